/*
 * Looks up the views of SearchFriendActivity's layout by id, stores them in its fields, and sends
 * clicks on the back and search icons to the activity's onClick. bind reads the inflated layout,
 * so it must run after the content view is set. unbind clears the same five fields.
 */
package cn.selmero.plus.activity;

import android.view.View;

import cn.selmero.plus.R;

public class SearchFriendActivity$$ViewBinder<T extends cn.selmero.plus.activity.SearchFriendActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: findRequiredView fails with an error built from the quoted field
   * description when an id is absent, so a layout missing any of these five ids breaks binding
   * instead of leaving a null field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_friend_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.search_friend_back, "field 'mBack'");
    // The debouncing listener collapses rapid repeated taps, so the activity's onClick sees one
    // click per burst.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.search_friend_et, "field 'mSearchEt'");
    target.mSearchEt = finder.castView(view, R.id.search_friend_et, "field 'mSearchEt'");
    view = finder.findRequiredView(source, R.id.search_friend_search_iv, "field 'mSearchIv' and method 'onClick'");
    target.mSearchIv = finder.castView(view, R.id.search_friend_search_iv, "field 'mSearchIv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.search_friend_kongceng_ll, "field 'mKongceng'");
    target.mKongceng = finder.castView(view, R.id.search_friend_kongceng_ll, "field 'mKongceng'");
    // The list is the last view bound; mKongceng and mRecycerView get no listeners because the
    // activity drives them itself.
    view = finder.findRequiredView(source, R.id.search_friend_recycler, "field 'mRecycerView'");
    target.mRecycerView = finder.castView(view, R.id.search_friend_recycler, "field 'mRecycerView'");
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mSearchEt = null;
    target.mSearchIv = null;
    target.mKongceng = null;
    target.mRecycerView = null;
  }
}
