/*
 * Wires the registration screen's views to the fields of a RegistActivity and routes its clickable
 * controls to the activity. bind runs once per inflated layout: it looks up each view by id, casts
 * it into the matching field, and for five of them attaches a listener that forwards to
 * onViewClicked. unbind later clears the same ten fields. Together they keep the activity's view
 * references valid only between the two calls.
 */
package cn.selmero.plus.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class RegistActivity$$ViewBinder<T extends RegistActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.regist_back, "field 'registBack' and method 'onViewClicked'");
    target.registBack = finder.castView(view, R.id.regist_back, "field 'registBack'");
    // Debouncing listeners drop a second click arriving right after the first, so a double tap on
    // back, refresh or register calls onViewClicked once; the activity then switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.regist_phone, "field 'registPhone'");
    target.registPhone = finder.castView(view, R.id.regist_phone, "field 'registPhone'");
    view = finder.findRequiredView(source, R.id.regist_imgyzm, "field 'registImgyzm'");
    target.registImgyzm = finder.castView(view, R.id.regist_imgyzm, "field 'registImgyzm'");
    view = finder.findRequiredView(source, R.id.regist_getimgyzm, "field 'registGetimgyzm' and method 'onViewClicked'");
    target.registGetimgyzm = finder.castView(view, R.id.regist_getimgyzm, "field 'registGetimgyzm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.regist_yzm, "field 'registYzm'");
    target.registYzm = finder.castView(view, R.id.regist_yzm, "field 'registYzm'");
    view = finder.findRequiredView(source, R.id.regist_getyzm, "field 'registGetyzm' and method 'onViewClicked'");
    target.registGetyzm = finder.castView(view, R.id.regist_getyzm, "field 'registGetyzm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.regist_pwd, "field 'registPwd'");
    target.registPwd = finder.castView(view, R.id.regist_pwd, "field 'registPwd'");
    view = finder.findRequiredView(source, R.id.login_yanjing, "field 'loginYanjing' and method 'onViewClicked'");
    target.loginYanjing = finder.castView(view, R.id.login_yanjing, "field 'loginYanjing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.regist_btn, "field 'registBtn' and method 'onViewClicked'");
    target.registBtn = finder.castView(view, R.id.regist_btn, "field 'registBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // loginRegist is bound as a field only; no click listener is attached, and it is not among the
    // ids onViewClicked handles.
    view = finder.findRequiredView(source, R.id.login_regist, "field 'loginRegist'");
    target.loginRegist = finder.castView(view, R.id.login_regist, "field 'loginRegist'");
  }

  @Override
  public void unbind(T target) {
    target.registBack = null;
    target.registPhone = null;
    target.registImgyzm = null;
    target.registGetimgyzm = null;
    target.registYzm = null;
    target.registGetyzm = null;
    target.registPwd = null;
    target.loginYanjing = null;
    target.registBtn = null;
    target.loginRegist = null;
  }
}
