/*
 * Wires the detail screen's twelve views into the activity's fields and sends taps on four of them
 * to its single click handler, onViewClicked. bind must run after the activity's layout is set,
 * because each lookup searches that content. unbind nulls the same twelve fields, so code that
 * touches them afterwards sees null.
 */
package cn.selmero.plus.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

import com.makeramen.roundedimageview.RoundedImageView;

public class AiXinPaiMingDetailActivity$$ViewBinder<T extends AiXinPaiMingDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One reusable local holds each found view long enough to cast it and, for the clickable
        // ones, to attach a listener before the next lookup overwrites it.
        View view;
        // findRequiredView fails rather than returning null when the id is absent from source; the
        // quoted text names the field and method, so the failure message says which binding broke.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a fast double tap yields one call to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These lookups attach no listener, so taps on the title, photo and rank views go nowhere.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.fl_title, "field 'mFlTitle'");
        target.mFlTitle = (FrameLayout) finder.castView(view, R.id.fl_title, "field 'mFlTitle'");
        view = (View) finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto'");
        target.mIvPhoto = (RoundedImageView) finder.castView(view, R.id.iv_photo, "field 'mIvPhoto'");
        view = (View) finder.findRequiredView(source, R.id.tv_ming_ci, "field 'mTvMingCi'");
        target.mTvMingCi = (TextView) finder.castView(view, R.id.tv_ming_ci, "field 'mTvMingCi'");
        view = (View) finder.findRequiredView(source, R.id.ll_ming_ci, "field 'mLlMingCi'");
        target.mLlMingCi = (LinearLayout) finder.castView(view, R.id.ll_ming_ci, "field 'mLlMingCi'");
        view = (View) finder.findRequiredView(source, R.id.tv_wei_zhu_li, "field 'mTvWeiZhuLi'");
        target.mTvWeiZhuLi = (TextView) finder.castView(view, R.id.tv_wei_zhu_li, "field 'mTvWeiZhuLi'");
        view = (View) finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
        target.mTvMoney = (TextView) finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
        // Both content rows get the same kind of listener as back, so onViewClicked receives them
        // and tells them apart only by view id.
        view = (View) finder.findRequiredView(source, R.id.ll_content1, "field 'mLlContent1' and method 'onViewClicked'");
        target.mLlContent1 = (LinearLayout) finder.castView(view, R.id.ll_content1, "field 'mLlContent1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_num, "field 'mTvNum'");
        target.mTvNum = (TextView) finder.castView(view, R.id.tv_num, "field 'mTvNum'");
        view = (View) finder.findRequiredView(source, R.id.ll_content2, "field 'mLlContent2' and method 'onViewClicked'");
        target.mLlContent2 = (LinearLayout) finder.castView(view, R.id.ll_content2, "field 'mLlContent2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The donate button is the fourth and last routed view; onViewClicked checks its id to
        // start ChooseNongHuActivity.
        view = (View) finder.findRequiredView(source, R.id.btn_qu_juan_zeng, "field 'mBtnQuJuanZeng' and method 'onViewClicked'");
        target.mBtnQuJuanZeng = (Button) finder.castView(view, R.id.btn_qu_juan_zeng, "field 'mBtnQuJuanZeng'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the listeners set in bind stay on the views and
        // still call onViewClicked for as long as those views exist.
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mFlTitle = null;
        target.mIvPhoto = null;
        target.mTvMingCi = null;
        target.mLlMingCi = null;
        target.mTvWeiZhuLi = null;
        target.mTvMoney = null;
        target.mLlContent1 = null;
        target.mTvNum = null;
        target.mLlContent2 = null;
        target.mBtnQuJuanZeng = null;
    }
}
