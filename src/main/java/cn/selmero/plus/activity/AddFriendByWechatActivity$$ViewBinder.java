/*
 * ButterKnife binder for AddFriendByWechatActivity. bind looks up both required views by id,
 * stores them in the activity's mBack and mInvite fields and sends both clicks to the single
 * onClick method, which tells them apart by id. unbind clears the two fields again.
 */
package cn.selmero.plus.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

/**
 * Fills the back arrow and the invite button; both route to onClick, which tells them apart by id.
 */
public class AddFriendByWechatActivity$$ViewBinder<T extends cn.selmero.plus.activity.AddFriendByWechatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_friend_wechat_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.add_friend_wechat_back, "field 'mBack'");
    // The debouncing listener ignores clicks that follow one another too quickly, so a double tap
    // on invite starts one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_friend_wechat_invite, "field 'mInvite' and method 'onClick'");
    target.mInvite = finder.castView(view, R.id.add_friend_wechat_invite, "field 'mInvite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mInvite = null;
  }
}
