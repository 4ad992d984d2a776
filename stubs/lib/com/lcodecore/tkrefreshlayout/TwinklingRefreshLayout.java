// Replacement for TwinklingRefreshLayout: written from this app's callers.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.scwang.smartrefresh.layout.PullHelper;

/**
 * Hosts the content declared inside it. Pulling down while the content is at its top, or up while
 * it is at its end, moves the content and uncovers the header or bottom view behind it. Releasing
 * after at least that view's height calls onRefresh or onLoadMore and keeps the view uncovered
 * until finishRefreshing() or finishLoadmore(). Only one of the two can be busy at a time. The
 * pulling is the SmartRefreshLayout replacement's PullHelper.
 */
public class TwinklingRefreshLayout extends RelativeLayout {

    private SinaRefreshView mHeaderView;
    private LoadingView mBottomView;
    private RefreshListenerAdapter mListener;
    private boolean mEnableLoadmore = true;

    private final PullHelper mPull = new PullHelper(this, 2f, new PullHelper.Host() {
        @Override
        public boolean isIndicator(View child) {
            return child == mHeaderView || child == mBottomView;
        }

        @Override
        public boolean canRefresh() {
            return mListener != null;
        }

        @Override
        public boolean canLoadmore() {
            return mEnableLoadmore && mListener != null;
        }

        @Override
        public void onPullingDown(float pull) {
            if (mHeaderView != null) {
                mHeaderView.onPullingDown(pull / mPull.getBandHeight());
            }
        }

        @Override
        public void onSpinnerMoved(int spinner, boolean idle) {
            if (mHeaderView != null) {
                mHeaderView.setVisibility(spinner > 0 ? VISIBLE : INVISIBLE);
                if (spinner == 0 && idle) {
                    mHeaderView.reset();
                }
            }
            if (mBottomView != null) {
                mBottomView.setVisibility(spinner < 0 ? VISIBLE : INVISIBLE);
            }
        }

        @Override
        public void onRefresh() {
            if (mHeaderView != null) {
                mHeaderView.startAnim();
            }
            mListener.onRefresh(TwinklingRefreshLayout.this);
        }

        @Override
        public void onLoadmore() {
            mListener.onLoadMore(TwinklingRefreshLayout.this);
        }

        @Override
        public boolean superDispatchTouchEvent(MotionEvent e) {
            return TwinklingRefreshLayout.super.dispatchTouchEvent(e);
        }
    });

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // ---- calls made by the app ----

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    /** Replaces the view uncovered by a pull-down. */
    public void setHeaderView(SinaRefreshView headerView) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = headerView;
        if (headerView != null) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mPull.getBandHeight());
            params.addRule(ALIGN_PARENT_TOP);
            // Index 0: drawn underneath the content.
            addView(headerView, 0, params);
            headerView.reset();
            headerView.setVisibility(mPull.getSpinner() > 0 ? VISIBLE : INVISIBLE);
        }
    }

    /** Replaces the view uncovered by a pull-up. */
    public void setBottomView(LoadingView bottomView) {
        if (mBottomView != null) {
            removeView(mBottomView);
        }
        mBottomView = bottomView;
        if (bottomView != null) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mPull.getBandHeight());
            params.addRule(ALIGN_PARENT_BOTTOM);
            addView(bottomView, 0, params);
            bottomView.setVisibility(mPull.getSpinner() < 0 ? VISIBLE : INVISIBLE);
        }
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    /** Whether reaching the end of the content by scrolling starts a load-more without a pull. */
    public void setAutoLoadMore(boolean autoLoadMore) {
        mPull.setAutoLoadmore(autoLoadMore);
    }

    /**
     * Whether a fling that overshoots the top shows the header. This layout has no overshoot
     * bounce, so the header only ever shows on a pull, which is what false asks for.
     */
    public void setOverScrollRefreshShow(boolean show) {
    }

    /** Ends a running refresh and covers the header again. Does nothing when none is running. */
    public void finishRefreshing() {
        mPull.finishRefresh();
    }

    /** Ends a running load-more and covers the bottom view again. Does nothing when none is running. */
    public void finishLoadmore() {
        mPull.finishLoadmore(false);
    }

    // ---- touch / attach ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        return mPull.dispatchTouchEvent(e);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mPull.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        mPull.onDetachedFromWindow();
        super.onDetachedFromWindow();
    }
}
