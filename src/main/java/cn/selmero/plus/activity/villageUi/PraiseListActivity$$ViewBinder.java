/*
 * Binds the likers screen's views to its activity: bind finds the required back image, the recyler
 * list and the kongceng placeholder and stores them on the target, then routes taps on back to
 * onViewClicked. unbind clears all three fields.
 */
package cn.selmero.plus.activity.villageUi;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class PraiseListActivity$$ViewBinder<T extends cn.selmero.plus.activity.villageUi.PraiseListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Debouncing drops rapid repeat taps, so a double tap on back triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.recyler, "field 'recyler'");
    target.recyler = finder.castView(view, R.id.recyler, "field 'recyler'");
    view = finder.findRequiredView(source, R.id.kongceng, "field 'kongceng'");
    target.kongceng = finder.castView(view, R.id.kongceng, "field 'kongceng'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields means the target no longer refers to views of a layout that has been
    // torn down.
    target.back = null;
    target.recyler = null;
    target.kongceng = null;
  }
}
