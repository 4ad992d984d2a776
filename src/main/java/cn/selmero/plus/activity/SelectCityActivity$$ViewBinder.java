/*
 * Connects SelectCityActivity's annotated fields to the views of its inflated layout. bind looks
 * up each required id in the source, casts the view to the field's type and stores it on the
 * target. It also gives the back image a debounced click listener that calls target.onClick().
 * unbind clears the same four fields, so the activity stops holding its views.
 */
package cn.selmero.plus.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class SelectCityActivity$$ViewBinder<T extends SelectCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what the finder reports if this id is missing from the layout, so
    // binding fails at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.selectcity_back, "field 'selectcityBack' and method 'onClick'");
    target.selectcityBack = (ImageView) finder.castView(view, R.id.selectcity_back, "field 'selectcityBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.selectcity_recyler1, "field 'selectcityRecyler1'");
    target.selectcityRecyler1 = (RecyclerView) finder.castView(view, R.id.selectcity_recyler1, "field 'selectcityRecyler1'");
    view = finder.findRequiredView(source, R.id.selectcity_recyler2, "field 'selectcityRecyler2'");
    target.selectcityRecyler2 = (RecyclerView) finder.castView(view, R.id.selectcity_recyler2, "field 'selectcityRecyler2'");
    view = finder.findRequiredView(source, R.id.selectcity_recyler3, "field 'selectcityRecyler3'");
    target.selectcityRecyler3 = (RecyclerView) finder.castView(view, R.id.selectcity_recyler3, "field 'selectcityRecyler3'");
  }

  @Override public void unbind(T target) {
    target.selectcityBack = null;
    target.selectcityRecyler1 = null;
    target.selectcityRecyler2 = null;
    target.selectcityRecyler3 = null;
  }
}
