// Replacement for TwinklingRefreshLayout: written from this app's callers.
package com.lcodecore.tkrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayDeque;

/**
 * Hosts the content declared inside it. Pulling down while the content is at its top, or up while
 * it is at its end, moves the content and uncovers the header or bottom view behind it. Releasing
 * after at least that view's height calls onRefresh or onLoadMore and keeps the view uncovered
 * until finishRefreshing() or finishLoadmore(). Only one of the two can be busy at a time.
 */
public class TwinklingRefreshLayout extends RelativeLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;

    /** Share of the finger's travel that moves the content. */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_MS = 250;

    private final int mTouchSlop;
    /** Height of the header and bottom views: the pull that triggers, and the gap kept while busy. */
    private final int mBandHeight;
    private final int mMaxPull;

    private SinaRefreshView mHeaderView;
    private LoadingView mBottomView;
    private RefreshListenerAdapter mListener;
    private boolean mEnableLoadmore = true;
    private boolean mAutoLoadMore = false;

    private int mState = STATE_NONE;
    private int mSpinner;
    private ValueAnimator mAnimator;

    private float mDownY;
    private float mDragStartY;
    private boolean mDragging;
    private View mTarget;
    private boolean mTargetAtEnd;
    private RecyclerView mWatchedList;

    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    checkAutoLoadMore();
                }
            };

    private final RecyclerView.OnScrollListener mListWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            checkAutoLoadMore();
        }
    };

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mBandHeight = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
        mMaxPull = mBandHeight * 2;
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
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mBandHeight);
            params.addRule(ALIGN_PARENT_TOP);
            // Index 0: drawn underneath the content.
            addView(headerView, 0, params);
            headerView.reset();
            headerView.setVisibility(mSpinner > 0 ? VISIBLE : INVISIBLE);
        }
    }

    /** Replaces the view uncovered by a pull-up. */
    public void setBottomView(LoadingView bottomView) {
        if (mBottomView != null) {
            removeView(mBottomView);
        }
        mBottomView = bottomView;
        if (bottomView != null) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mBandHeight);
            params.addRule(ALIGN_PARENT_BOTTOM);
            addView(bottomView, 0, params);
            bottomView.setVisibility(mSpinner < 0 ? VISIBLE : INVISIBLE);
        }
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    /** Whether reaching the end of the content by scrolling starts a load-more without a pull. */
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    /**
     * Whether a fling that overshoots the top shows the header. This layout has no overshoot
     * bounce, so the header only ever shows on a pull, which is what false asks for.
     */
    public void setOverScrollRefreshShow(boolean show) {
    }

    /** Ends a running refresh and covers the header again. Does nothing when none is running. */
    public void finishRefreshing() {
        if (mState != STATE_REFRESHING) {
            return;
        }
        mState = STATE_NONE;
        animateSpinner(0);
    }

    /** Ends a running load-more and covers the bottom view again. Does nothing when none is running. */
    public void finishLoadmore() {
        if (mState != STATE_LOADING) {
            return;
        }
        mState = STATE_NONE;
        animateSpinner(0);
    }

    // ---- refresh / load-more ----

    private void startRefresh() {
        mState = STATE_REFRESHING;
        if (mHeaderView != null) {
            mHeaderView.startAnim();
        }
        animateSpinner(mBandHeight);
        mListener.onRefresh(this);
    }

    private void startLoadMore() {
        mState = STATE_LOADING;
        animateSpinner(-mBandHeight);
        mListener.onLoadMore(this);
    }

    private void checkAutoLoadMore() {
        View content = getContent();
        if (content == null) {
            return;
        }
        View target = currentTarget(content);
        boolean atEnd = target.canScrollVertically(-1) && !target.canScrollVertically(1);
        // Only the moment the end is reached counts, so a finished load at the end does not start
        // the next one until the user scrolls away and back.
        if (atEnd && !mTargetAtEnd && mAutoLoadMore && mEnableLoadmore && mListener != null
                && mState == STATE_NONE && !mDragging) {
            startLoadMore();
        }
        mTargetAtEnd = atEnd;
    }

    // ---- touch ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        View content = getContent();
        if (content == null || !isEnabled()) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = false;
                mDownY = e.getY();
                mTarget = findScrollTarget(content, e.getX(), e.getY());
                super.dispatchTouchEvent(e);
                // Kept even when no child takes the press, so the moves of this gesture arrive.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && mState == STATE_NONE && mListener != null) {
                    float dy = e.getY() - mDownY;
                    if (dy > mTouchSlop && !currentTarget(content).canScrollVertically(-1)) {
                        startDrag(e, STATE_PULL_DOWN);
                    } else if (dy < -mTouchSlop && mEnableLoadmore
                            && !currentTarget(content).canScrollVertically(1)) {
                        startDrag(e, STATE_PULL_UP);
                    }
                }
                if (mDragging) {
                    float pull = (e.getY() - mDragStartY) * DRAG_RATE;
                    if (mState == STATE_PULL_DOWN) {
                        pull = Math.max(0, Math.min(pull, mMaxPull));
                        if (mHeaderView != null) {
                            mHeaderView.onPullingDown(pull / mBandHeight);
                        }
                    } else {
                        pull = Math.min(0, Math.max(pull, -mMaxPull));
                    }
                    moveSpinner((int) pull);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private void startDrag(MotionEvent e, int state) {
        cancelAnimation();
        mDragging = true;
        mState = state;
        // Continues from wherever a closing animation had got to.
        mDragStartY = e.getY() - mSpinner / DRAG_RATE;
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private void onRelease() {
        if (mState == STATE_PULL_DOWN && mSpinner >= mBandHeight) {
            startRefresh();
        } else if (mState == STATE_PULL_UP && -mSpinner >= mBandHeight) {
            startLoadMore();
        } else {
            mState = STATE_NONE;
            animateSpinner(0);
        }
    }

    // ---- content offset ----

    private boolean isBand(View child) {
        return child == mHeaderView || child == mBottomView;
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isBand(child)) {
                child.setTranslationY(spinner);
            }
        }
        if (mHeaderView != null) {
            mHeaderView.setVisibility(spinner > 0 ? VISIBLE : INVISIBLE);
            if (spinner == 0 && mState == STATE_NONE) {
                mHeaderView.reset();
            }
        }
        if (mBottomView != null) {
            mBottomView.setVisibility(spinner < 0 ? VISIBLE : INVISIBLE);
        }
    }

    private void animateSpinner(int to) {
        cancelAnimation();
        if (mSpinner == to) {
            moveSpinner(to);
            return;
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, to);
        mAnimator.setDuration(ANIMATION_MS);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    // ---- finding the scrollable content ----

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isBand(child)) {
                return child;
            }
        }
        return null;
    }

    private View currentTarget(View content) {
        if (mTarget != null) {
            return mTarget;
        }
        View first = findFirstScrollable(content);
        return first != null ? first : content;
    }

    private static boolean isScrollable(View view) {
        return view instanceof AbsListView || view instanceof ScrollView
                || view instanceof ScrollingView || view instanceof WebView;
    }

    private static View findScrollTarget(View content, float x, float y) {
        View hit = findScrollableAt(content, x - content.getLeft() - content.getTranslationX(),
                y - content.getTop() - content.getTranslationY());
        if (hit != null) {
            return hit;
        }
        View first = findFirstScrollable(content);
        return first != null ? first : content;
    }

    /** The outermost scrollable view under the point, given in view's own coordinates. */
    private static View findScrollableAt(View view, float x, float y) {
        if (isScrollable(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            float localX = x + group.getScrollX();
            float localY = y + group.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                float childX = localX - child.getLeft() - child.getTranslationX();
                float childY = localY - child.getTop() - child.getTranslationY();
                if (childX >= 0 && childY >= 0 && childX < child.getWidth() && childY < child.getHeight()) {
                    View found = findScrollableAt(child, childX, childY);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    /** The outermost scrollable view in the tree, breadth first. */
    private static View findFirstScrollable(View root) {
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (isScrollable(view)) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return null;
    }

    // ---- attach ----

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
        View content = getContent();
        View first = content == null ? null : findFirstScrollable(content);
        if (first instanceof RecyclerView) {
            mWatchedList = (RecyclerView) first;
            mWatchedList.addOnScrollListener(mListWatcher);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        if (mWatchedList != null) {
            mWatchedList.removeOnScrollListener(mListWatcher);
            mWatchedList = null;
        }
        super.onDetachedFromWindow();
    }
}
