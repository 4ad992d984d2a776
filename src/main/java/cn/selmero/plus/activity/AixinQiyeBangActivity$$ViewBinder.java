/*
 * Wires the company-ranking screen's views into the activity's fields and clears them again. bind
 * looks up each id in source through the finder, casts it to the field's type and stores it. The
 * back button also gets a debounced click listener that forwards to the activity's onClick. unbind
 * nulls the same eight fields so the activity stops holding views, and bind must run before any of
 * these fields is read.
 */
package cn.selmero.plus.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

public class AixinQiyeBangActivity$$ViewBinder<T extends AixinQiyeBangActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, and the description string names the
    // field and method in that failure.
    view = finder.findRequiredView(source, R.id.aixin_qiye_bang_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.aixin_qiye_bang_back, "field 'mBack'");
    // ButterKnife's debouncing listener filters rapid repeat clicks before forwarding the
    // surviving one to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aixin_qiye_bang_refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.aixin_qiye_bang_refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.aixin_qiye_bang_scrollView, "field 'mScroll'");
    target.mScroll = finder.castView(view, R.id.aixin_qiye_bang_scrollView, "field 'mScroll'");
    view = finder.findRequiredView(source, R.id.aixin_qiye_bang_wushuju, "field 'mWushuju'");
    target.mWushuju = finder.castView(view, R.id.aixin_qiye_bang_wushuju, "field 'mWushuju'");
    view = finder.findRequiredView(source, R.id.aixin_qiye_bang_wushujuiv, "field 'mWushujuIv'");
    target.mWushujuIv = finder.castView(view, R.id.aixin_qiye_bang_wushujuiv, "field 'mWushujuIv'");
    view = finder.findRequiredView(source, R.id.aixin_qiye_bang_wushujutext, "field 'mWushujuTv'");
    target.mWushujuTv = finder.castView(view, R.id.aixin_qiye_bang_wushujutext, "field 'mWushujuTv'");
    view = finder.findRequiredView(source, R.id.aixin_qiye_bang_banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.aixin_qiye_bang_banner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.aixin_qiye_bang_recyclerview, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.aixin_qiye_bang_recyclerview, "field 'mRecycler'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is nulled here, so a newly bound field needs a matching line in both
    // methods.
    target.mBack = null;
    target.mRefresh = null;
    target.mScroll = null;
    target.mWushuju = null;
    target.mWushujuIv = null;
    target.mWushujuTv = null;
    target.mBanner = null;
    target.mRecycler = null;
  }
}
