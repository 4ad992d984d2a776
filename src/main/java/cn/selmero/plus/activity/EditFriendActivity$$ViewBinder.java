/*
 * Attaches each view of the activity's layout to its matching field by id and casts it to that
 * field's type. It also sends debounced clicks on the back icon and the confirm button to the
 * activity's onViewClicked. bind must run after the layout is set, since every lookup is required.
 * unbind nulls the same twelve fields but leaves the click listeners on the views.
 */
package cn.selmero.plus.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

/**
 * The type is generic over subclasses of the activity, so one binder serves them all. It writes
 * the fields directly, so they must be at least package-visible.
 */
public class EditFriendActivity$$ViewBinder<T extends EditFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so a failure message points at
    // everything that depends on this id.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener drops a second tap that lands before the main thread re-enables
    // clicks, so a fast double tap on back or confirm reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same method, which tells back from confirm by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.edt_ta_shi_wo, "field 'mEdtTaShiWo'");
    target.mEdtTaShiWo = finder.castView(view, R.id.edt_ta_shi_wo, "field 'mEdtTaShiWo'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    target.mLlContent = finder.castView(view, R.id.ll_content, "field 'mLlContent'");
    view = finder.findRequiredView(source, R.id.recycler_ta_shi_wo, "field 'mRecyclerTaShiWo'");
    target.mRecyclerTaShiWo = finder.castView(view, R.id.recycler_ta_shi_wo, "field 'mRecyclerTaShiWo'");
    view = finder.findRequiredView(source, R.id.edt_wo_shi_ta, "field 'mEdtWoShiTa'");
    target.mEdtWoShiTa = finder.castView(view, R.id.edt_wo_shi_ta, "field 'mEdtWoShiTa'");
    view = finder.findRequiredView(source, R.id.recycler_wo_shi_ta, "field 'mRecyclerWoShiTa'");
    target.mRecyclerWoShiTa = finder.castView(view, R.id.recycler_wo_shi_ta, "field 'mRecyclerWoShiTa'");
    view = finder.findRequiredView(source, R.id.ll_wo_shi_ta, "field 'mLlWoShiTa'");
    target.mLlWoShiTa = finder.castView(view, R.id.ll_wo_shi_ta, "field 'mLlWoShiTa'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.recycler_shai_xuan, "field 'mRecyclerShaiXuan'");
    target.mRecyclerShaiXuan = finder.castView(view, R.id.recycler_shai_xuan, "field 'mRecyclerShaiXuan'");
    view = finder.findRequiredView(source, R.id.ll_btn, "field 'mLlBtn'");
    target.mLlBtn = finder.castView(view, R.id.ll_btn, "field 'mLlBtn'");
  }

  /**
   * Nulls the fields so the target stops holding references to these views.
   */
  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mEdtTaShiWo = null;
    target.mLlContent = null;
    target.mRecyclerTaShiWo = null;
    target.mEdtWoShiTa = null;
    target.mRecyclerWoShiTa = null;
    target.mLlWoShiTa = null;
    target.mBtnConfirm = null;
    target.mTvContent = null;
    target.mRecyclerShaiXuan = null;
    target.mLlBtn = null;
  }
}
