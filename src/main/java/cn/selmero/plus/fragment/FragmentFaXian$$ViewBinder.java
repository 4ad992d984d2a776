/*
 * Connects the fragment's view fields to views in its inflated layout, and clears those fields
 * again. bind finds each required view by id, casts it to the field's declared type and stores it
 * on the target. It also sends clicks on the to-top image to the fragment's onViewClicked. unbind
 * nulls every field that bind set, so the fragment stops holding views it no longer shows.
 */
package cn.selmero.plus.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selmero.plus.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentFaXian$$ViewBinder<T extends FragmentFaXian> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description in its message if the id is missing
        // from source, so a layout change shows up as a clear bind error; castView then casts to
        // the type of the field it is assigned to.
        view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
        target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.iv_set, "field 'mIvSet'");
        target.mIvSet = finder.castView(view, R.id.iv_set, "field 'mIvSet'");
        view = finder.findRequiredView(source, R.id.recycler_fa_xian, "field 'mRecyclerFaXian'");
        target.mRecyclerFaXian = finder.castView(view, R.id.recycler_fa_xian, "field 'mRecyclerFaXian'");
        view = finder.findRequiredView(source, R.id.tv_header, "field 'mTvHeader'");
        target.mTvHeader = finder.castView(view, R.id.tv_header, "field 'mTvHeader'");
        view = finder.findRequiredView(source, R.id.ll_footer, "field 'mLlFooter'");
        target.mLlFooter = finder.castView(view, R.id.ll_footer, "field 'mLlFooter'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
        target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
        // The description names both the field and the click method because this one view serves
        // both.
        view = finder.findRequiredView(source, R.id.iv_to_top, "field 'mIvToTop' and method 'onViewClicked'");
        target.mIvToTop = finder.castView(view, R.id.iv_to_top, "field 'mIvToTop'");
        // The debouncing listener drops rapid repeated clicks, so a burst of taps runs
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.statusbar, "field 'statusbar'");
        // The field is a plain View, so no cast is needed.
        target.statusbar = view;
    }

    @Override
    public void unbind(T target) {
        // The fields are nulled in the same set that bind filled, so nothing keeps a reference to
        // the destroyed view tree.
        target.mBack = null;
        target.mIvSet = null;
        target.mRecyclerFaXian = null;
        target.mTvHeader = null;
        target.mLlFooter = null;
        target.refresh = null;
        target.mScrollView = null;
        target.mIvToTop = null;
        target.statusbar = null;
    }
}
