/*
 * Binds ShouYiRenActivity's back arrow and product-name text into its fields when ButterKnife.bind
 * runs, and clears them on unbind.
 */
package cn.selmero.plus.activity.baoxianUi;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

/**
 * Fills the back arrow, which routes to onClick, and the product name.
 */
public class ShouYiRenActivity$$ViewBinder<T extends cn.selmero.plus.activity.baoxianUi.ShouYiRenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shou_yi_ren_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.shou_yi_ren_back, "field 'mBack'");
    // Only the back arrow gets a listener; its debounced click forwards to onClick, which finishes
    // the screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mProduct gets no listener; the activity writes the pro extra into it right after binding.
    view = finder.findRequiredView(source, R.id.shou_yi_ren_product, "field 'mProduct'");
    target.mProduct = finder.castView(view, R.id.shou_yi_ren_product, "field 'mProduct'");
  }

  @Override public void unbind(T target) {
    target.mBack = null;
    target.mProduct = null;
  }
}
