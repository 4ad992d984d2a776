/*
 * Binds the order list screen's back arrow, tab bar and pager into target's fields by id.
 * Back-arrow clicks are forwarded to onClick, and unbind nulls all three fields.
 */
package cn.selmero.plus.activity.villageUi;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aixin_more_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.aixin_more_back, "field 'mBack'");
    // The debouncing listener drops a second tap that arrives before the first is handled, so one
    // double tap does not call onBackPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aixin_more_tablayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.aixin_more_tablayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.aixin_more_viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.aixin_more_viewpager, "field 'mViewpager'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTabLayout = null;
    target.mViewpager = null;
  }
}
