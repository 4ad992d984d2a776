/*
 * Binds each view field of the wallet detail activity to its view in the inflated layout, then
 * clears those fields again. bind runs each lookup through the Finder, which fails when a required
 * id is absent. It casts the view to the field's type and stores it on the target. The back image
 * also gets a click listener that forwards to onViewClicked. unbind nulls the same nineteen
 * fields, so bind must have run before any field is read.
 */
package cn.selmero.plus.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class AiXinWalletDetailActivity$$ViewBinder<T extends AiXinWalletDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the activity or view the Finder searches; the string passed with each id only names
   * the field and method for the error raised when that id is missing from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a fast double tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining ids are plain field bindings with no listener; castView checks each found view
    // against the field's declared type before it is assigned.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.fl_title, "field 'mFlTitle'");
    target.mFlTitle = finder.castView(view, R.id.fl_title, "field 'mFlTitle'");
    view = finder.findRequiredView(source, R.id.tv_bian_hao, "field 'mTvBianHao'");
    target.mTvBianHao = finder.castView(view, R.id.tv_bian_hao, "field 'mTvBianHao'");
    view = finder.findRequiredView(source, R.id.tv_jin_e, "field 'mTvJinE'");
    target.mTvJinE = finder.castView(view, R.id.tv_jin_e, "field 'mTvJinE'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_qi_ye, "field 'mTvQiYe'");
    target.mTvQiYe = finder.castView(view, R.id.tv_qi_ye, "field 'mTvQiYe'");
    view = finder.findRequiredView(source, R.id.tv_ai_xin_kuan, "field 'mTvAiXinKuan'");
    target.mTvAiXinKuan = finder.castView(view, R.id.tv_ai_xin_kuan, "field 'mTvAiXinKuan'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'mIvPic'");
    target.mIvPic = finder.castView(view, R.id.iv_pic, "field 'mIvPic'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'mTvGoodsName'");
    target.mTvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'mTvGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_dian_pu, "field 'mTvDianPu'");
    target.mTvDianPu = finder.castView(view, R.id.tv_dian_pu, "field 'mTvDianPu'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'mTv1'");
    target.mTv1 = finder.castView(view, R.id.tv_1, "field 'mTv1'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'mTv2'");
    target.mTv2 = finder.castView(view, R.id.tv_2, "field 'mTv2'");
    view = finder.findRequiredView(source, R.id.tv_3, "field 'mTv3'");
    target.mTv3 = finder.castView(view, R.id.tv_3, "field 'mTv3'");
    view = finder.findRequiredView(source, R.id.tv_4, "field 'mTv4'");
    target.mTv4 = finder.castView(view, R.id.tv_4, "field 'mTv4'");
    view = finder.findRequiredView(source, R.id.tv_5, "field 'mTv5'");
    target.mTv5 = finder.castView(view, R.id.tv_5, "field 'mTv5'");
    view = finder.findRequiredView(source, R.id.ll_content6, "field 'mLlContent6'");
    target.mLlContent6 = finder.castView(view, R.id.ll_content6, "field 'mLlContent6'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    target.mLlContent = finder.castView(view, R.id.ll_content, "field 'mLlContent'");
  }

  /**
   * Nulls every field set in bind, in the same order, so the activity no longer references its
   * views; the click listener attached to the back view is not removed here.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mFlTitle = null;
    target.mTvBianHao = null;
    target.mTvJinE = null;
    target.mTvTime = null;
    target.mTvQiYe = null;
    target.mTvAiXinKuan = null;
    target.mTvStatus = null;
    target.mIvPic = null;
    target.mTvGoodsName = null;
    target.mTvDianPu = null;
    target.mTv1 = null;
    target.mTv2 = null;
    target.mTv3 = null;
    target.mTv4 = null;
    target.mTv5 = null;
    target.mLlContent6 = null;
    target.mLlContent = null;
  }
}
