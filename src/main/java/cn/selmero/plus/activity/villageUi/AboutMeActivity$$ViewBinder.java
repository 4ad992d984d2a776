/*
 * Connects an AboutMeActivity's views to its fields. bind looks up each view by id in the source,
 * casts it to the field's type and stores it in the field, and routes clicks on back to
 * onViewClicked through a debouncing listener. unbind clears the same three fields. Every lookup
 * is required, so a layout missing one of these ids fails at bind time instead of leaving a null
 * field.
 */
package cn.selmero.plus.activity.villageUi;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AboutMeActivity$$ViewBinder<T extends AboutMeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.<ImageView>castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The list and the refresh container are bound as fields only, with no click handling.
    view = finder.findRequiredView(source, R.id.recyler, "field 'recyler'");
    target.recyler = finder.<RecyclerView>castView(view, R.id.recyler, "field 'recyler'");
    view = finder.findRequiredView(source, R.id.smart, "field 'smart'");
    target.smart = finder.<SmartRefreshLayout>castView(view, R.id.smart, "field 'smart'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.recyler = null;
    target.smart = null;
  }
}
