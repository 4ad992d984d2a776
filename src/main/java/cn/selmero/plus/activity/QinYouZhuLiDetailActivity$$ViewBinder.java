/*
 * Connects QinYouZhuLiDetailActivity to its layout: bind looks up each required view by id, casts
 * it into its field and hooks the back arrow to the activity's onClick. unbind clears the same
 * five fields.
 */
package cn.selmero.plus.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

/**
 * Fills the header texts, the list and its empty text; only the back arrow routes to onClick.
 */
public class QinYouZhuLiDetailActivity$$ViewBinder<T extends cn.selmero.plus.activity.QinYouZhuLiDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw with this description, which names both the field
    // and the click method that depend on that view.
    view = finder.findRequiredView(source, R.id.qin_you_zhu_li_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.qin_you_zhu_li_back, "field 'mBack'");
    // The debouncing listener drops clicks that follow the previous one too closely, so a fast
    // double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rank and count texts keep their layout text until loadRank writes them.
    view = finder.findRequiredView(source, R.id.qin_you_zhu_li_rank, "field 'mRank'");
    target.mRank = finder.castView(view, R.id.qin_you_zhu_li_rank, "field 'mRank'");
    view = finder.findRequiredView(source, R.id.qin_you_zhu_li_count, "field 'mCount'");
    target.mCount = finder.castView(view, R.id.qin_you_zhu_li_count, "field 'mCount'");
    view = finder.findRequiredView(source, R.id.qin_you_zhu_li_recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.qin_you_zhu_li_recycler, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.qin_you_zhu_li_empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.qin_you_zhu_li_empty, "field 'mEmpty'");
  }

  /**
   * All five fields are null after this, so the views can be released along with the layout.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mRank = null;
    target.mCount = null;
    target.mRecycler = null;
    target.mEmpty = null;
  }
}
