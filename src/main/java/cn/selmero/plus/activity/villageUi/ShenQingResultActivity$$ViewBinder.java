/*
 * Binds ShenQingResultActivity's back arrow and done button by id, sets both fields on the
 * activity and clears them again in unbind. bind has to run, after setContentView, before the
 * activity touches mBack or mDone.
 */
package cn.selmero.plus.activity.villageUi;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

/**
 * Fills the back arrow and the done button; both route to onClick.
 */
public class ShenQingResultActivity$$ViewBinder<T extends cn.selmero.plus.activity.villageUi.ShenQingResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting this description when the id is absent from the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.shen_qing_result_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.shen_qing_result_back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shen_qing_result_done, "field 'mDone' and method 'onClick'");
    target.mDone = finder.castView(view, R.id.shen_qing_result_done, "field 'mDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the fields leaves the activity holding no views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mDone = null;
  }
}
