/*
 * Wires ZhangPengH5Activity's webview field to the view with id web when the activity binds, and
 * clears that field on unbind so the view is no longer referenced.
 */
package cn.selmero.plus.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.selmero.plus.R;

public class ZhangPengH5Activity$$ViewBinder<T extends cn.selmero.plus.activity.ZhangPengH5Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web, "field 'webview'");
    target.webview = finder.castView(view, R.id.web, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
  }
}
