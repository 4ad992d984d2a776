/*
 * Wires ChooseNongHuActivity's six views, including the search field, the list, and the refresh
 * container that wraps it. Each view is a required lookup cast to the field's type. Only the back
 * icon gets a click handler, which calls the activity's onViewClicked. unbind nulls all six
 * fields.
 */
package cn.selmero.plus.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChooseNongHuActivity$$ViewBinder<T extends cn.selmero.plus.activity.ChooseNongHuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the click method, so a missing back icon
    // reports what depended on it.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.fl_title, "field 'mFlTitle'");
    target.mFlTitle = (FrameLayout) finder.castView(view, R.id.fl_title, "field 'mFlTitle'");
    view = finder.findRequiredView(source, R.id.edt_search, "field 'mEdtSearch'");
    target.mEdtSearch = (EditText) finder.castView(view, R.id.edt_search, "field 'mEdtSearch'");
    view = finder.findRequiredView(source, R.id.recycler_nong_hu, "field 'mRecyclerNongHu'");
    target.mRecyclerNongHu = (RecyclerView) finder.castView(view, R.id.recycler_nong_hu, "field 'mRecyclerNongHu'");
    // castView fails with this field's description if the view under R.id.refresh is not a
    // SmartRefreshLayout.
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = (SmartRefreshLayout) finder.castView(view, R.id.refresh, "field 'mRefresh'");
  }

  /**
   * Clears the fields so the activity stops referencing its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mFlTitle = null;
    target.mEdtSearch = null;
    target.mRecyclerNongHu = null;
    target.mRefresh = null;
  }
}
