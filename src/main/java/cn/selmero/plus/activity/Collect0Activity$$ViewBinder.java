/*
 * Connects the collection screen's layout views to the fields of Collect0Activity and routes
 * clicks on three of them to its onClick. bind must run after the layout is set, and unbind clears
 * the same seven fields so the activity no longer holds the views.
 */
package cn.selmero.plus.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class Collect0Activity$$ViewBinder<T extends Collect0Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field and method when the id is
    // absent from the layout, so every id used here must exist in activity_collect0.
    view = finder.findRequiredView(source, R.id.collect0_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.collect0_back, "field 'mBack'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // mFinish is bound as a field only; no click handler is attached to it.
    view = finder.findRequiredView(source, R.id.collect0_wancheng, "field 'mFinish'");
    target.mFinish = finder.castView(view, R.id.collect0_wancheng, "field 'mFinish'");
    view = finder.findRequiredView(source, R.id.collect0_shangpin, "field 'mShangpin' and method 'onClick'");
    target.mShangpin = finder.castView(view, R.id.collect0_shangpin, "field 'mShangpin'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.collect0_dianpu, "field 'mDianpu' and method 'onClick'");
    target.mDianpu = finder.castView(view, R.id.collect0_dianpu, "field 'mDianpu'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.collect0_vp, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.collect0_vp, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.collect0_view1, "field 'mViewShangpin'");
    // The two indicator views are stored as plain View, so no cast is needed.
    target.mViewShangpin = view;
    view = finder.findRequiredView(source, R.id.collect0_view2, "field 'mViewDianpu'");
    target.mViewDianpu = view;
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mFinish = null;
    target.mShangpin = null;
    target.mDianpu = null;
    target.mViewPager = null;
    target.mViewShangpin = null;
    target.mViewDianpu = null;
  }
}
