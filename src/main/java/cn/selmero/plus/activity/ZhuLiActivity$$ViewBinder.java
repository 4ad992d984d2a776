/*
 * Binds ZhuLiActivity's back image, the three option frames f1 to f3 and the zhuli button by id. A
 * click on any of them goes to the same onViewClicked method, which tells them apart by view id,
 * and unbind clears all five fields.
 */
package cn.selmero.plus.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class ZhuLiActivity$$ViewBinder<T extends cn.selmero.plus.activity.ZhuLiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description when the id is absent, so all five ids
    // must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread's next
    // pass, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.f1, "field 'f1' and method 'onViewClicked'");
    target.f1 = finder.castView(view, R.id.f1, "field 'f1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.f2, "field 'f2' and method 'onViewClicked'");
    target.f2 = finder.castView(view, R.id.f2, "field 'f2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.f3, "field 'f3' and method 'onViewClicked'");
    target.f3 = finder.castView(view, R.id.f3, "field 'f3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.zhuli, "field 'zhuli' and method 'onViewClicked'");
    target.zhuli = finder.castView(view, R.id.zhuli, "field 'zhuli'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.f1 = null;
    target.f2 = null;
    target.f3 = null;
    target.zhuli = null;
  }
}
