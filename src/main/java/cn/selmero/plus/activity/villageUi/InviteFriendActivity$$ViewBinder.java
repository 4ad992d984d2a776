/*
 * Wires the invite-friend screen's ten views into the matching fields of target by id. Only the
 * back arrow and the next button also get a click listener forwarding to onViewClicked; the other
 * eight are just stored. unbind sets all ten fields back to null so the activity no longer holds
 * its views.
 */
package cn.selmero.plus.activity.villageUi;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class InviteFriendActivity$$ViewBinder<T extends InviteFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so every id
    // bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tichu, "field 'tichu'");
    target.tichu = finder.castView(view, R.id.tichu, "field 'tichu'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.phonefl, "field 'phonefl'");
    target.phonefl = finder.castView(view, R.id.phonefl, "field 'phonefl'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.zhanghao, "field 'zhanghao'");
    target.zhanghao = finder.castView(view, R.id.zhanghao, "field 'zhanghao'");
    view = finder.findRequiredView(source, R.id.zhanghaofl, "field 'zhanghaofl'");
    target.zhanghaofl = finder.castView(view, R.id.zhanghaofl, "field 'zhanghaofl'");
    view = finder.findRequiredView(source, R.id.chenggongfl, "field 'chenggongfl'");
    target.chenggongfl = finder.castView(view, R.id.chenggongfl, "field 'chenggongfl'");
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    // As with back, the debouncing listener drops a second tap that arrives before the first is
    // handled. This keeps a quick double tap on next from starting the current step's request
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.tichu = null;
    target.phone = null;
    target.phonefl = null;
    target.img = null;
    target.name = null;
    target.zhanghao = null;
    target.zhanghaofl = null;
    target.chenggongfl = null;
    target.next = null;
  }
}
