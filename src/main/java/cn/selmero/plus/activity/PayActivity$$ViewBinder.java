/*
 * Binds PayActivity's views. The back arrow, the order description text, the total price text and
 * the two payment frames are found by id in the source and stored in the target. The back arrow
 * and both payment frames pass the clicked view to target.onViewClicked, which branches on its id.
 * unbind sets the five fields to null.
 */
package cn.selmero.plus.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    // The field price is bound to R.id.prrice; the id here, the annotation in PayActivity and the
    // layout must all use the same name.
    view = finder.findRequiredView(source, R.id.prrice, "field 'price'");
    target.price = finder.castView(view, R.id.prrice, "field 'price'");
    // The payment frames share one handler with the back arrow; the view id decides the action.
    view = finder.findRequiredView(source, R.id.zhifubao, "field 'zhifubao' and method 'onViewClicked'");
    target.zhifubao = finder.castView(view, R.id.zhifubao, "field 'zhifubao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.weixin, "field 'weixin' and method 'onViewClicked'");
    target.weixin = finder.castView(view, R.id.weixin, "field 'weixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets the bound fields to null; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.content = null;
    target.price = null;
    target.zhifubao = null;
    target.weixin = null;
  }
}
