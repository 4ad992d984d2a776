/*
 * Connects FenLeiActivity's views to its fields: bind finds the back icon and the web view in the
 * source, stores them on the target and makes back taps call onViewClicked, while unbind clears
 * both fields.
 */
package cn.selmero.plus.activity;

import android.view.View;

import cn.selmero.plus.R;

public class FenLeiActivity$$ViewBinder<T extends cn.selmero.plus.activity.FenLeiActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes the bind fail when the id is absent from the inflated layout, instead
    // of leaving the field null.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.webview = null;
  }
}
