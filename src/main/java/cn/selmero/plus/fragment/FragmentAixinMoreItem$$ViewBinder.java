/*
 * Binds the four annotated views of FragmentAixinMoreItem from its inflated layout. bind looks up
 * each view by resource id and casts it into the matching field of the target. unbind sets those
 * same fields back to null, so the fragment's network callbacks can tell that its views are gone
 * by checking mRefresh for null.
 */
package cn.selmero.plus.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.selmero.plus.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentAixinMoreItem$$ViewBinder<T extends FragmentAixinMoreItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a field description that ButterKnife puts in its error message if the id
    // is absent from the layout being bound.
    view = finder.findRequiredView(source, R.id.fragment_aixin_more_refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.fragment_aixin_more_refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.fragment_aixin_more_scrollView, "field 'mScroll'");
    target.mScroll = finder.castView(view, R.id.fragment_aixin_more_scrollView, "field 'mScroll'");
    view = finder.findRequiredView(source, R.id.fragment_aixin_more_wushuju_rl, "field 'mWushuju'");
    target.mWushuju = finder.castView(view, R.id.fragment_aixin_more_wushuju_rl, "field 'mWushuju'");
    view = finder.findRequiredView(source, R.id.fragment_aixin_more_recyclerview, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.fragment_aixin_more_recyclerview, "field 'mRecycler'");
  }

  /**
   * Clears every field that bind assigned, so the fragment does not keep references to views after
   * they are released.
   */
  @Override public void unbind(T target) {
    target.mRefresh = null;
    target.mScroll = null;
    target.mWushuju = null;
    target.mRecycler = null;
  }
}
