/*
 * Attaches ResetSucceedActivity's two views: bind looks each one up by id, stores it in its field
 * and sends its clicks to one shared onClick, which tells them apart by view id. unbind clears
 * both fields.
 */
package cn.selmero.plus.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

/**
 * Fills the back arrow and the back-to-login button; both route to onClick.
 */
public class ResetSucceedActivity$$ViewBinder<T extends cn.selmero.plus.activity.ResetSucceedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reset_succeed_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.reset_succeed_back, "field 'mBack'");
    // Each view gets its own debouncing listener. Both listeners forward the clicked view, so
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reset_succeed_login, "field 'mLogin' and method 'onClick'");
    target.mLogin = finder.castView(view, R.id.reset_succeed_login, "field 'mLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mLogin = null;
  }
}
