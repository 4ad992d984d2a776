/*
 * Connects the layout views of AiXinPaiMingActivity to its fields. bind looks up each view by id
 * in the given source, casts it to the field's type and stores it on the target, and wires the
 * back image to onViewClicked; unbind sets the same twelve fields back to null. bind has to run
 * after the activity's content view is set, because every lookup here is required.
 */
package cn.selmero.plus.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AiXinPaiMingActivity$$ViewBinder<T extends AiXinPaiMingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of calls finds the view and then casts it.
    // The quoted description is only used in the error raised when the id is missing from the
    // layout or the view has an incompatible type.
    View view;
    view = finder.findRequiredView(source, R.id.recycler_ai_xin_pai_ming, "field 'mRecyclerAiXinPaiMing'");
    target.mRecyclerAiXinPaiMing = finder.castView(view, R.id.recycler_ai_xin_pai_ming, "field 'mRecyclerAiXinPaiMing'");
    // This view serves both a field and a click binding, so its description names both.
    view = finder.findRequiredView(source, R.id.set_image_back, "field 'mSetImageBack' and method 'onViewClicked'");
    target.mSetImageBack = finder.castView(view, R.id.set_image_back, "field 'mSetImageBack'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.fl_title, "field 'mFlTitle'");
    target.mFlTitle = finder.castView(view, R.id.fl_title, "field 'mFlTitle'");
    view = finder.findRequiredView(source, R.id.rl_parent, "field 'mRlParent'");
    target.mRlParent = finder.castView(view, R.id.rl_parent, "field 'mRlParent'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.tv_ming_ci, "field 'mTvMingCi'");
    target.mTvMingCi = finder.castView(view, R.id.tv_ming_ci, "field 'mTvMingCi'");
    view = finder.findRequiredView(source, R.id.ll_ming_ci, "field 'mLlMingCi'");
    target.mLlMingCi = finder.castView(view, R.id.ll_ming_ci, "field 'mLlMingCi'");
    view = finder.findRequiredView(source, R.id.tv_wei_zhu_li, "field 'mTvWeiZhuLi'");
    target.mTvWeiZhuLi = finder.castView(view, R.id.tv_wei_zhu_li, "field 'mTvWeiZhuLi'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
    view = finder.findRequiredView(source, R.id.tv_juan_zeng_num, "field 'mTvJuanZengNum'");
    target.mTvJuanZengNum = finder.castView(view, R.id.tv_juan_zeng_num, "field 'mTvJuanZengNum'");
    view = finder.findRequiredView(source, R.id.tv_people_num, "field 'mTvPeopleNum'");
    target.mTvPeopleNum = finder.castView(view, R.id.tv_people_num, "field 'mTvPeopleNum'");
  }

  /**
   * Releases every view reference stored in bind so the target stops holding views. The click
   * listener set on the back view stays attached to that view.
   */
  @Override
  public void unbind(T target) {
    target.mRecyclerAiXinPaiMing = null;
    target.mSetImageBack = null;
    target.mTvTitle = null;
    target.mFlTitle = null;
    target.mRlParent = null;
    target.mRefresh = null;
    target.mTvMingCi = null;
    target.mLlMingCi = null;
    target.mTvWeiZhuLi = null;
    target.mTvMoney = null;
    target.mTvJuanZengNum = null;
    target.mTvPeopleNum = null;
  }
}
