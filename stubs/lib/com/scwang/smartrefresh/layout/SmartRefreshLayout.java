// Replacement for SmartRefreshLayout: written from this app's callers.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Hosts one content view (usually a list or a scroll view, declared inside it in the layout).
 * Pulling down while the content is at its top, or up while it is at its end, moves the content and
 * shows a spinner in the gap. Releasing after at least the spinner band's height starts a refresh or
 * a load-more: the gap stays open and the listener is called until finishRefresh() or
 * finishLoadmore() closes it. Only one of the two can be busy at a time. The pulling is PullHelper's.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** Delay of autoRefresh() without an argument. */
    private static final int AUTO_REFRESH_DELAY_MS = 400;

    private final ProgressBar mHeader;
    private final ProgressBar mFooter;

    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableRefresh = true;
    /** Off until a load-more listener is set, unless setEnableLoadmore decided it first. */
    private boolean mEnableLoadmore = false;
    private boolean mManualLoadmore = false;
    private boolean mEnableScrollContentWhenLoaded = true;

    private final PullHelper mPull = new PullHelper(this, 2.5f, new PullHelper.Host() {
        @Override
        public boolean isIndicator(View child) {
            return child == mHeader || child == mFooter;
        }

        @Override
        public boolean canRefresh() {
            return mEnableRefresh && mRefreshListener != null;
        }

        @Override
        public boolean canLoadmore() {
            return mEnableLoadmore && mLoadmoreListener != null;
        }

        @Override
        public void onPullingDown(float pull) {
        }

        @Override
        public void onSpinnerMoved(int spinner, boolean idle) {
            mHeader.setVisibility(spinner > 0 ? VISIBLE : INVISIBLE);
            mFooter.setVisibility(spinner < 0 ? VISIBLE : INVISIBLE);
        }

        @Override
        public void onRefresh() {
            mRefreshListener.onRefresh(SmartRefreshLayout.this);
        }

        @Override
        public void onLoadmore() {
            mLoadmoreListener.onLoadmore(SmartRefreshLayout.this);
        }

        @Override
        public boolean superDispatchTouchEvent(MotionEvent e) {
            return SmartRefreshLayout.super.dispatchTouchEvent(e);
        }
    });

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPull.setAutoLoadmore(true);
        // Added before the layout's own children, so they are drawn underneath the content and
        // only show in the gap a pull opens.
        mHeader = createIndicator(context);
        mFooter = createIndicator(context);
        addView(mHeader);
        addView(mFooter);
    }

    private static ProgressBar createIndicator(Context context) {
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        bar.setIndeterminate(true);
        bar.setVisibility(INVISIBLE);
        return bar;
    }

    // ---- calls made by the app ----

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        if (!mManualLoadmore && listener != null) {
            mEnableLoadmore = true;
        }
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadmoreListener(listener);
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        mManualLoadmore = true;
        mEnableLoadmore = enable;
    }

    /** Whether reaching the end of the content by scrolling starts a load-more without a pull. */
    public void setEnableAutoLoadmore(boolean enable) {
        mPull.setAutoLoadmore(enable);
    }

    /**
     * Whether finishLoadmore scrolls the content up by the footer's gap, so rows added during the
     * load come into view where the spinner was, instead of the content sliding back down.
     */
    public void setEnableScrollContentWhenLoaded(boolean enable) {
        mEnableScrollContentWhenLoaded = enable;
    }

    public void autoRefresh() {
        autoRefresh(AUTO_REFRESH_DELAY_MS);
    }

    /**
     * Starts a refresh after the delay, as if the user had pulled: the gap opens and the refresh
     * listener set by then is called. Nothing happens if the layout is busy or refresh is off.
     */
    public void autoRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mPull.autoRefresh();
            }
        }, delayed);
    }

    /** Ends a running refresh and closes the gap. Does nothing when no refresh is running. */
    public void finishRefresh() {
        mPull.finishRefresh();
    }

    /** Ends a running load-more and closes the gap. Does nothing when no load-more is running. */
    public void finishLoadmore() {
        mPull.finishLoadmore(mEnableScrollContentWhenLoaded);
    }

    // ---- touch / attach / measure / layout ----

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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int indicatorSpec = MeasureSpec.makeMeasureSpec(mPull.getBandHeight(), MeasureSpec.AT_MOST);
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader || child == mFooter) {
                child.measure(indicatorSpec, indicatorSpec);
                continue;
            }
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        maxWidth = Math.max(maxWidth + horizontalPadding, getSuggestedMinimumWidth());
        maxHeight = Math.max(maxHeight + verticalPadding, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));

        // Children that match the parent get this layout's final size.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader || child == mFooter || child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (lp.width != LayoutParams.MATCH_PARENT && lp.height != LayoutParams.MATCH_PARENT) {
                continue;
            }
            int horizontalUsed = horizontalPadding + lp.leftMargin + lp.rightMargin;
            int verticalUsed = verticalPadding + lp.topMargin + lp.bottomMargin;
            int childWidthSpec = lp.width == LayoutParams.MATCH_PARENT
                    ? MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - horizontalUsed), MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(widthMeasureSpec, horizontalUsed, lp.width);
            int childHeightSpec = lp.height == LayoutParams.MATCH_PARENT
                    ? MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - verticalUsed), MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(heightMeasureSpec, verticalUsed, lp.height);
            child.measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int band = mPull.getBandHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (child == mHeader || child == mFooter) {
                int left = (width - childWidth) / 2;
                int top = (band - childHeight) / 2;
                if (child == mFooter) {
                    top += height - band;
                }
                child.layout(left, top, left + childWidth, top + childHeight);
            } else {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int left = getPaddingLeft() + lp.leftMargin;
                int top = getPaddingTop() + lp.topMargin;
                child.layout(left, top, left + childWidth, top + childHeight);
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
