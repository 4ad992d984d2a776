/*
 * Connects the wallet activity's layout to its fields and its click handler. bind looks up each id
 * in source through the finder, casts the view to the field's type and stores it on target. Seven
 * views get a DebouncingOnClickListener that passes the clicked view to target.onViewClicked,
 * which then switches on its id. unbind nulls the fourteen view fields so target stops holding
 * them, while the listeners set in bind stay attached to the views.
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

public class AiXinWalletActivity$$ViewBinder<T extends cn.selmero.plus.activity.AiXinWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup, and each step reassigns it before casting or attaching a listener,
    // so each listener goes on the view found just above it.
    View view;
    // findRequiredView throws if the id is absent from source, and the text names the field and
    // method for that error; a layout missing any of these ids fails at bind time rather than at
    // first use.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener ignores further clicks until the first one has been handled, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.fl_title, "field 'mFlTitle'");
    target.mFlTitle = finder.castView(view, R.id.fl_title, "field 'mFlTitle'");
    view = finder.findRequiredView(source, R.id.tv_yu_e, "field 'mTvYuE'");
    target.mTvYuE = finder.castView(view, R.id.tv_yu_e, "field 'mTvYuE'");
    view = finder.findRequiredView(source, R.id.tv_juan_zeng, "field 'mTvJuanZeng' and method 'onViewClicked'");
    target.mTvJuanZeng = finder.castView(view, R.id.tv_juan_zeng, "field 'mTvJuanZeng'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money1, "field 'mTvMoney1'");
    target.mTvMoney1 = finder.castView(view, R.id.tv_money1, "field 'mTvMoney1'");
    view = finder.findRequiredView(source, R.id.ll_money1, "field 'mLlMoney1' and method 'onViewClicked'");
    target.mLlMoney1 = finder.castView(view, R.id.ll_money1, "field 'mLlMoney1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money2, "field 'mTvMoney2'");
    target.mTvMoney2 = finder.castView(view, R.id.tv_money2, "field 'mTvMoney2'");
    view = finder.findRequiredView(source, R.id.ll_money2, "field 'mLlMoney2' and method 'onViewClicked'");
    target.mLlMoney2 = finder.castView(view, R.id.ll_money2, "field 'mLlMoney2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money3, "field 'mTvMoney3'");
    target.mTvMoney3 = finder.castView(view, R.id.tv_money3, "field 'mTvMoney3'");
    view = finder.findRequiredView(source, R.id.ll_money3, "field 'mLlMoney3' and method 'onViewClicked'");
    target.mLlMoney3 = finder.castView(view, R.id.ll_money3, "field 'mLlMoney3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wallet_detail, "field 'mTvWalletDetail' and method 'onViewClicked'");
    target.mTvWalletDetail = finder.castView(view, R.id.tv_wallet_detail, "field 'mTvWalletDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_wallet, "field 'mRecyclerWallet'");
    target.mRecyclerWallet = finder.castView(view, R.id.recycler_wallet, "field 'mRecyclerWallet'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
    // This view is bound only for its click listener and has no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.tv_gong_shi, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mFlTitle = null;
    target.mTvYuE = null;
    target.mTvJuanZeng = null;
    target.mTvMoney1 = null;
    target.mLlMoney1 = null;
    target.mTvMoney2 = null;
    target.mLlMoney2 = null;
    target.mTvMoney3 = null;
    target.mLlMoney3 = null;
    target.mTvWalletDetail = null;
    target.mRecyclerWallet = null;
    target.mRefresh = null;
  }
}
