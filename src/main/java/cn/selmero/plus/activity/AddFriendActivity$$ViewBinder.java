/*
 * Connects AddFriendActivity to its layout. bind finds eight views by id in the source, casts each
 * one and stores it in the matching field of the target. The back button, the search icon and the
 * tongxunlu and weixin tiles also get debouncing click listeners that call target.onClick, which
 * then switches on the view id. unbind sets the eight fields to null but does not remove those
 * listeners.
 */
package cn.selmero.plus.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class AddFriendActivity$$ViewBinder<T extends cn.selmero.plus.activity.AddFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with this field-and-method description, so the
    // layout ids and the @Bind ids in AddFriendActivity must match.
    view = finder.findRequiredView(source, R.id.add_friend_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.add_friend_back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_add_friend_searchrl, "field 'mRlSearch'");
    target.mRlSearch = finder.castView(view, R.id.activity_add_friend_searchrl, "field 'mRlSearch'");
    view = finder.findRequiredView(source, R.id.add_friend_search_iv, "field 'mSearchIv' and method 'onClick'");
    target.mSearchIv = finder.castView(view, R.id.add_friend_search_iv, "field 'mSearchIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_friend_search_et, "field 'mSearchEt'");
    target.mSearchEt = finder.castView(view, R.id.add_friend_search_et, "field 'mSearchEt'");
    view = finder.findRequiredView(source, R.id.tongxunlu, "field 'tongxunlu' and method 'onClick'");
    target.tongxunlu = finder.castView(view, R.id.tongxunlu, "field 'tongxunlu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.weixin, "field 'weixin' and method 'onClick'");
    target.weixin = finder.castView(view, R.id.weixin, "field 'weixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list and kongceng_msg get no listener here; the activity drives them itself, switching
    // between the list and the empty layout after each page load.
    view = finder.findRequiredView(source, R.id.add_friend_recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.add_friend_recyclerview, "field 'mRecyclerview'");
    view = finder.findRequiredView(source, R.id.kongceng_msg, "field 'kongceng_msg'");
    target.kongceng_msg = finder.castView(view, R.id.kongceng_msg, "field 'kongceng_msg'");
  }

  /**
   * After unbind, any code that reads these fields gets null.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mRlSearch = null;
    target.mSearchIv = null;
    target.mSearchEt = null;
    target.tongxunlu = null;
    target.weixin = null;
    target.mRecyclerview = null;
    target.kongceng_msg = null;
  }
}
