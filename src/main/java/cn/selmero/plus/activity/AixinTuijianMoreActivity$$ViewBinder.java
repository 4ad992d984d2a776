/*
 * Looks up each of the activity's bound views by id under source and stores it in the matching
 * field, and on unbind sets those same fields back to null. Taps on the back arrow go through a
 * debouncing listener to the activity's onClick.
 */
package cn.selmero.plus.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AixinTuijianMoreActivity$$ViewBinder<T extends AixinTuijianMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used for every id, so a layout without one of these views fails during
    // binding instead of leaving a null field; the string names the field in that failure.
    view = finder.findRequiredView(source, R.id.aixin_tuijian_more_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.aixin_tuijian_more_back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aixin_tuijian_more_refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.aixin_tuijian_more_refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.aixin_tuijian_scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.aixin_tuijian_scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.aixin_tuijian_more_recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.aixin_tuijian_more_recycler, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.aixin_tuijian_kongceng, "field 'mWushuju'");
    target.mWushuju = finder.castView(view, R.id.aixin_tuijian_kongceng, "field 'mWushuju'");
  }

  /**
   * Nulling the fields lets callbacks that outlive the screen detect it, as the activity's network
   * callbacks do when they check mRefresh for null.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mRefresh = null;
    target.mScrollView = null;
    target.mRecycler = null;
    target.mWushuju = null;
  }
}
