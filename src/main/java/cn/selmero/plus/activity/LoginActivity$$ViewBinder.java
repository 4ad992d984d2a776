/*
 * Wires LoginActivity's views and clicks: bind finds each required view by id in the source, casts
 * it into the matching field on the target, and gives the five clickable views a debouncing
 * listener that forwards to onViewClicked. unbind clears the same seven fields so the target no
 * longer holds the views.
 */
package cn.selmero.plus.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.selmero.plus.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is not in the inflated layout,
   * so every id used here must exist in activity_login. The single view variable is reused for
   * each lookup, so each listener must be set before the next lookup overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_zhanghao, "field 'loginZhanghao'");
    target.loginZhanghao = finder.castView(view, R.id.login_zhanghao, "field 'loginZhanghao'");
    view = finder.findRequiredView(source, R.id.login_pwd, "field 'loginPwd'");
    target.loginPwd = finder.castView(view, R.id.login_pwd, "field 'loginPwd'");
    view = finder.findRequiredView(source, R.id.login_yanjing, "field 'loginYanjing' and method 'onViewClicked'");
    target.loginYanjing = finder.castView(view, R.id.login_yanjing, "field 'loginYanjing'");
    // The debouncing listener suppresses clicks arriving in quick succession, so rapid taps on the
    // eye icon or a button do not reach onViewClicked repeatedly.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_forget, "field 'loginForget' and method 'onViewClicked'");
    target.loginForget = finder.castView(view, R.id.login_forget, "field 'loginForget'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_regist, "field 'loginRegist' and method 'onViewClicked'");
    target.loginRegist = finder.castView(view, R.id.login_regist, "field 'loginRegist'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_phone, "field 'loginPhone' and method 'onViewClicked'");
    target.loginPhone = finder.castView(view, R.id.login_phone, "field 'loginPhone'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.loginZhanghao = null;
    target.loginPwd = null;
    target.loginYanjing = null;
    target.loginBtn = null;
    target.loginForget = null;
    target.loginRegist = null;
    target.loginPhone = null;
  }
}
