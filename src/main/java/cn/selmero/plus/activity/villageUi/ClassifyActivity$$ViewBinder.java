/*
 * Connects ClassifyActivity's back image and its left and right RecyclerViews by required id,
 * casting each view to its field type. Clicks on back go through a debouncing listener to
 * onViewClicked. unbind sets all three fields back to null.
 */
package cn.selmero.plus.activity.villageUi;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class ClassifyActivity$$ViewBinder<T extends ClassifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.<ImageView>castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The two lists get no listeners here; ClassifyActivity sets their adapters and item clicks
    // itself.
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    target.left = finder.<RecyclerView>castView(view, R.id.left, "field 'left'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.<RecyclerView>castView(view, R.id.right, "field 'right'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.left = null;
    target.right = null;
  }
}
