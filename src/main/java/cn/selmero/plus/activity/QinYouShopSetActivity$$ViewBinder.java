/*
 * Binds the five views of QinYouShopSetActivity's layout to its fields when ButterKnife.bind runs.
 * Clicks on the back image and the confirm text both go to onViewClicked through a debouncing
 * listener, which passes on the clicked view so the activity can switch on its id. unbind clears
 * the same five fields.
 */
package cn.selmero.plus.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class QinYouShopSetActivity$$ViewBinder<T extends QinYouShopSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this field and method when the layout has no
    // set_image_back, so a renamed id breaks binding as soon as the screen opens.
    view = finder.findRequiredView(source, R.id.set_image_back, "field 'mSetImageBack' and method 'onViewClicked'");
    target.mSetImageBack = finder.castView(view, R.id.set_image_back, "field 'mSetImageBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'mTvDes'");
    target.mTvDes = finder.castView(view, R.id.tv_des, "field 'mTvDes'");
    view = finder.findRequiredView(source, R.id.recycler_qin_you, "field 'mRecyclerQinYou'");
    target.mRecyclerQinYou = finder.castView(view, R.id.recycler_qin_you, "field 'mRecyclerQinYou'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = finder.castView(view, R.id.tv_confirm, "field 'mTvConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears only the field references; the click listeners set in bind stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mSetImageBack = null;
    target.mTvTitle = null;
    target.mTvDes = null;
    target.mRecyclerQinYou = null;
    target.mTvConfirm = null;
  }
}
