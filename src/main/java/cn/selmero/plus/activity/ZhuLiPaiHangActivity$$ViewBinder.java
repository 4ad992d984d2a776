/*
 * Wires ZhuLiPaiHangActivity's annotated fields to views from its layout and routes back-button
 * clicks to its handler. bind looks up each view by id, casts it to the field's type, and stores
 * it on the target; unbind nulls the same five fields. bind must run after the layout is set,
 * because every lookup is required.
 */
package cn.selmero.plus.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ZhuLiPaiHangActivity$$ViewBinder<T extends ZhuLiPaiHangActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing any of these five views cannot be bound.
    view = finder.findRequiredView(source, R.id.recycler_zhu_li_pai_hang, "field 'mRecyclerZhuLiPaiHang'");
    target.mRecyclerZhuLiPaiHang = finder.castView(view, R.id.recycler_zhu_li_pai_hang, "field 'mRecyclerZhuLiPaiHang'");
    view = finder.findRequiredView(source, R.id.set_image_back, "field 'mSetImageBack' and method 'onViewClicked'");
    target.mSetImageBack = finder.castView(view, R.id.set_image_back, "field 'mSetImageBack'");
    // The debouncing listener drops rapid repeat taps, so onViewClicked is not triggered twice by
    // one quick double press.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.fl_title, "field 'mFlTitle'");
    target.mFlTitle = finder.castView(view, R.id.fl_title, "field 'mFlTitle'");
    view = finder.findRequiredView(source, R.id.rl_parent, "field 'mRlParent'");
    target.mRlParent = finder.castView(view, R.id.rl_parent, "field 'mRlParent'");
  }

  /**
   * Clears exactly the fields bind assigned, so the activity no longer holds the views.
   */
  @Override
  public void unbind(T target) {
    target.mRecyclerZhuLiPaiHang = null;
    target.mSetImageBack = null;
    target.mTvTitle = null;
    target.mFlTitle = null;
    target.mRlParent = null;
  }
}
