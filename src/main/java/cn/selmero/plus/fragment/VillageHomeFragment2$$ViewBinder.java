/*
 * Wires the views of VillageHomeFragment2 to its fields and click handler, and clears them again.
 * bind looks each view up by id in source, casts it to the field's declared type and stores it on
 * target. Eight of the fourteen views also get a debouncing click listener that forwards the
 * clicked view to target.onViewClicked, which then dispatches on the view id. unbind sets every
 * one of the fourteen fields back to null, so it must run after bind and leaves the target holding
 * no view references.
 */
package cn.selmero.plus.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class VillageHomeFragment2$$ViewBinder<T extends VillageHomeFragment2> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description in its message when an id is absent from
   * source's layout, so every listed id must exist in the content view before bind runs.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // statusbar is declared as plain View, so its lookup is stored without a castView step.
    view = finder.findRequiredView(source, R.id.statusbar, "field 'statusbar'");
    target.statusbar = view;
    view = finder.findRequiredView(source, R.id.kaitonggeshu, "field 'kaitonggeshu'");
    target.kaitonggeshu = finder.castView(view, R.id.kaitonggeshu, "field 'kaitonggeshu'");
    view = finder.findRequiredView(source, R.id.tv5, "field 'tv5'");
    target.tv5 = finder.castView(view, R.id.tv5, "field 'tv5'");
    view = finder.findRequiredView(source, R.id.fl5, "field 'fl5' and method 'onViewClicked'");
    target.fl5 = finder.castView(view, R.id.fl5, "field 'fl5'");
    // The debouncing listener drops a click that comes in before it has re-enabled itself after an
    // earlier one, so a fast double tap here reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onViewClicked'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onViewClicked'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    // fl1 and ll are bound without a listener, so taps on them never reach onViewClicked.
    view = finder.findRequiredView(source, R.id.fl1, "field 'fl1'");
    target.fl1 = finder.castView(view, R.id.fl1, "field 'fl1'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.chaxun, "field 'chaxun' and method 'onViewClicked'");
    target.chaxun = finder.castView(view, R.id.chaxun, "field 'chaxun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_tv1, "field 'mainTv1' and method 'onViewClicked'");
    target.mainTv1 = finder.castView(view, R.id.main_tv1, "field 'mainTv1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_tv2, "field 'mainTv2' and method 'onViewClicked'");
    target.mainTv2 = finder.castView(view, R.id.main_tv2, "field 'mainTv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhuliBanner, "field 'zhuliBanner' and method 'onViewClicked'");
    target.zhuliBanner = finder.castView(view, R.id.zhuliBanner, "field 'zhuliBanner'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    // parent is the last lookup; a missing id anywhere above aborts bind before the later fields
    // are set.
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
  }

  /**
   * Clearing the fields lets the target's mainTv1 == null checks, in its network callback and its
   * handler, detect that the views are gone.
   */
  @Override
  public void unbind(T target) {
    target.statusbar = null;
    target.kaitonggeshu = null;
    target.tv5 = null;
    target.fl5 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.fl1 = null;
    target.ll = null;
    target.chaxun = null;
    target.back = null;
    target.mainTv1 = null;
    target.mainTv2 = null;
    target.zhuliBanner = null;
    target.parent = null;
  }
}
