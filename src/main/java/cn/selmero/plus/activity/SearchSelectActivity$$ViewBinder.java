/*
 * Binds SearchSelectActivity's back icon, search bar, fragment container and three sort icons to
 * its fields. Clicks on every bound view except the container go to the activity's onClick. bind
 * reads the inflated layout, so it runs after setContentView, and unbind nulls the six fields.
 */
package cn.selmero.plus.activity;

import android.view.View;

import cn.selmero.plus.R;

public class SearchSelectActivity$$ViewBinder<T extends cn.selmero.plus.activity.SearchSelectActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The required lookup fails with an error built from the quoted field description if the id is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.search_select_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.search_select_back, "field 'mBack'");
    // The debouncing listener collapses rapid repeated taps into one onClick call.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The container gets no listener; the activity adds, shows and replaces fragments inside it.
    view = finder.findRequiredView(source, R.id.ll_search_details_fragment, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.ll_search_details_fragment, "field 'mLinearLayout'");
    view = finder.findRequiredView(source, R.id.search_select_1, "field 'tvZongHe' and method 'onClick'");
    target.tvZongHe = finder.castView(view, R.id.search_select_1, "field 'tvZongHe'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.search_select_2, "field 'tvXiaoLiang' and method 'onClick'");
    target.tvXiaoLiang = finder.castView(view, R.id.search_select_2, "field 'tvXiaoLiang'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.search_select_3, "field 'tvPrice' and method 'onClick'");
    target.tvPrice = finder.castView(view, R.id.search_select_3, "field 'tvPrice'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The search bar is the last clickable view; its taps reach the same onClick as the icons,
    // which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.search_select_rl, "field 'mSearchRl' and method 'onClick'");
    target.mSearchRl = finder.castView(view, R.id.search_select_rl, "field 'mSearchRl'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; listeners attached in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mLinearLayout = null;
    target.tvZongHe = null;
    target.tvXiaoLiang = null;
    target.tvPrice = null;
    target.mSearchRl = null;
  }
}
