/*
 * Binds RankActivity's back image, search field, list and empty-state layout to its fields when
 * ButterKnife.bind runs, and sends clicks on the back image to onViewClicked through a debouncing
 * listener. unbind clears the same four fields.
 */
package cn.selmero.plus.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class RankActivity$$ViewBinder<T extends RankActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The target method takes no arguments, so the clicked view p0 is not passed on.
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view = finder.findRequiredView(source, R.id.xrecyler, "field 'xrecyler'");
    target.xrecyler = finder.castView(view, R.id.xrecyler, "field 'xrecyler'");
    view = finder.findRequiredView(source, R.id.kongceng_msg, "field 'kongcengMsg'");
    target.kongcengMsg = finder.castView(view, R.id.kongceng_msg, "field 'kongcengMsg'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.edit = null;
    target.xrecyler = null;
    target.kongcengMsg = null;
  }
}
