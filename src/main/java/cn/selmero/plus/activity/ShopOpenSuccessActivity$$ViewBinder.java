/*
 * Connects ShopOpenSuccessActivity to its layout: bind finds the three required views by id, casts
 * them into their fields and gives each a debounced listener that forwards to onClick. unbind
 * clears them again.
 */
package cn.selmero.plus.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

/**
 * Fills the back arrow and the two buttons; all three route to onClick.
 */
public class ShopOpenSuccessActivity$$ViewBinder<T extends cn.selmero.plus.activity.ShopOpenSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws when its id is missing, so the layout must contain all three
    // views for bind to finish.
    view = finder.findRequiredView(source, R.id.shop_open_success_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.shop_open_success_back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_open_success_list, "field 'mList' and method 'onClick'");
    target.mList = finder.castView(view, R.id.shop_open_success_list, "field 'mList'");
    // A separate debouncing listener for each view, but all of them hand the clicked view to the
    // same onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_open_success_done, "field 'mDone' and method 'onClick'");
    target.mDone = finder.castView(view, R.id.shop_open_success_done, "field 'mDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears all three references, so the activity no longer holds the views after unbind.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mList = null;
    target.mDone = null;
  }
}
