// Part of the replacement for SmartRefreshLayout (also used by the TwinklingRefreshLayout
// replacement): written from this app's callers.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.support.v4.view.ScrollingView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import java.util.ArrayDeque;

/**
 * The pull machinery of a refresh layout. Pulling down while the content is at its top, or up while
 * it is at its end, moves the layout's children (all but its indicators) and uncovers the gap.
 * Releasing after at least the band's height starts a refresh or a load-more: the gap stays open
 * until finishRefresh() or finishLoadmore() closes it. Only one of the two can be busy at a time.
 * The layout forwards dispatchTouchEvent and attach / detach here; its Host decides the rest.
 */
public final class PullHelper {

    /** What the layout using a PullHelper supplies. */
    public interface Host {
        /** Whether child is a view shown in the gap, which stays where it is. */
        boolean isIndicator(View child);

        /** Whether a refresh may start now. */
        boolean canRefresh();

        /** Whether a load-more may start now. */
        boolean canLoadmore();

        /** Called during a pull-down with the pull so far in pixels, before the content moves. */
        void onPullingDown(float pull);

        /**
         * Called after the content moved to spinner (positive when pulled down, negative when up);
         * idle when no pull, refresh or load-more is under way.
         */
        void onSpinnerMoved(int spinner, boolean idle);

        /** A refresh started: the gap is opening. */
        void onRefresh();

        /** A load-more started: the gap is opening. */
        void onLoadmore();

        /** The layout's own ViewGroup.dispatchTouchEvent. */
        boolean superDispatchTouchEvent(MotionEvent e);
    }

    private static final int STATE_NONE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;

    /** Share of the finger's travel that moves the content. */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_MS = 250;

    private final ViewGroup mView;
    private final Host mHost;
    private final int mTouchSlop;
    /** Height of the band in the gap: the pull needed to trigger, and the gap kept while busy. */
    private final int mBandHeight;
    private final int mMaxPull;
    private boolean mAutoLoadmore;

    private int mState = STATE_NONE;
    /** Current vertical offset of the content: positive when pulled down, negative when up. */
    private int mSpinner;
    private ValueAnimator mAnimator;

    private float mDownY;
    private float mDragStartY;
    private boolean mDragging;
    /** The scrollable view under the last touch, whose edges decide whether a pull may start. */
    private View mTarget;
    private boolean mTargetAtEnd;
    private RecyclerView mWatchedList;

    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    checkAutoLoadmore();
                }
            };

    private final RecyclerView.OnScrollListener mListWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            checkAutoLoadmore();
        }
    };

    /** maxPullBands: the longest pull, in band heights. */
    public PullHelper(ViewGroup view, float maxPullBands, Host host) {
        mView = view;
        mHost = host;
        mTouchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        mBandHeight = (int) (60 * view.getResources().getDisplayMetrics().density + 0.5f);
        mMaxPull = (int) (mBandHeight * maxPullBands);
    }

    public int getBandHeight() {
        return mBandHeight;
    }

    public int getSpinner() {
        return mSpinner;
    }

    /** Whether reaching the end of the content by scrolling starts a load-more without a pull. */
    public void setAutoLoadmore(boolean autoLoadmore) {
        mAutoLoadmore = autoLoadmore;
    }

    /** Starts a refresh as if the user had pulled, unless busy, dragging or refresh is not allowed. */
    public void autoRefresh() {
        if (mState == STATE_NONE && !mDragging && mHost.canRefresh()) {
            startRefresh();
        }
    }

    /** Ends a running refresh and closes the gap. Does nothing when no refresh is running. */
    public void finishRefresh() {
        if (mState != STATE_REFRESHING) {
            return;
        }
        mState = STATE_NONE;
        animateSpinner(0);
    }

    /**
     * Ends a running load-more and closes the gap. Does nothing when no load-more is running. With
     * scrollContent, the content is scrolled up by the gap instead of sliding back down, so rows
     * added during the load come into view where the footer was.
     */
    public void finishLoadmore(boolean scrollContent) {
        if (mState != STATE_LOADING) {
            return;
        }
        mState = STATE_NONE;
        View content = getContent();
        View target = content == null ? null : currentTarget(content);
        if (scrollContent && target != null && target.canScrollVertically(1)) {
            // Scrolling by the gap while dropping the offset keeps the rows where they are on
            // screen, so the rows below the old end show up in the footer's place.
            int distance = -mSpinner;
            cancelAnimation();
            if (target instanceof AbsListView) {
                ((AbsListView) target).scrollListBy(distance);
            } else {
                target.scrollBy(0, distance);
            }
            moveSpinner(0);
        } else {
            animateSpinner(0);
        }
    }

    // ---- refresh / load-more ----

    private void startRefresh() {
        mState = STATE_REFRESHING;
        animateSpinner(mBandHeight);
        mHost.onRefresh();
    }

    private void startLoadmore() {
        mState = STATE_LOADING;
        animateSpinner(-mBandHeight);
        mHost.onLoadmore();
    }

    private void checkAutoLoadmore() {
        View content = getContent();
        if (content == null) {
            return;
        }
        View target = currentTarget(content);
        boolean atEnd = target.canScrollVertically(-1) && !target.canScrollVertically(1);
        // Only the moment the end is reached counts, so a finished load at the end does not start
        // the next one until the user scrolls away and back.
        if (atEnd && !mTargetAtEnd && mAutoLoadmore && mHost.canLoadmore()
                && mState == STATE_NONE && !mDragging) {
            startLoadmore();
        }
        mTargetAtEnd = atEnd;
    }

    // ---- touch ----

    public boolean dispatchTouchEvent(MotionEvent e) {
        View content = getContent();
        if (content == null || !mView.isEnabled()) {
            return mHost.superDispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = false;
                mDownY = e.getY();
                mTarget = findScrollTarget(content, e.getX(), e.getY());
                mHost.superDispatchTouchEvent(e);
                // Kept even when no child takes the press, so the moves of this gesture arrive.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && mState == STATE_NONE) {
                    float dy = e.getY() - mDownY;
                    if (dy > mTouchSlop && mHost.canRefresh()
                            && !currentTarget(content).canScrollVertically(-1)) {
                        startDrag(e, STATE_PULL_DOWN);
                    } else if (dy < -mTouchSlop && mHost.canLoadmore()
                            && !currentTarget(content).canScrollVertically(1)) {
                        startDrag(e, STATE_PULL_UP);
                    }
                }
                if (mDragging) {
                    float pull = (e.getY() - mDragStartY) * DRAG_RATE;
                    if (mState == STATE_PULL_DOWN) {
                        pull = Math.max(0, Math.min(pull, mMaxPull));
                        mHost.onPullingDown(pull);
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
        return mHost.superDispatchTouchEvent(e);
    }

    private void startDrag(MotionEvent e, int state) {
        cancelAnimation();
        mDragging = true;
        mState = state;
        // Continues from wherever a closing animation had got to.
        mDragStartY = e.getY() - mSpinner / DRAG_RATE;
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        mHost.superDispatchTouchEvent(cancel);
        cancel.recycle();
        ViewParent parent = mView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private void onRelease() {
        if (mState == STATE_PULL_DOWN && mSpinner >= mBandHeight) {
            startRefresh();
        } else if (mState == STATE_PULL_UP && -mSpinner >= mBandHeight) {
            startLoadmore();
        } else {
            mState = STATE_NONE;
            animateSpinner(0);
        }
    }

    // ---- content offset ----

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        for (int i = 0; i < mView.getChildCount(); i++) {
            View child = mView.getChildAt(i);
            if (!mHost.isIndicator(child)) {
                child.setTranslationY(spinner);
            }
        }
        mHost.onSpinnerMoved(spinner, mState == STATE_NONE);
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
        for (int i = 0; i < mView.getChildCount(); i++) {
            View child = mView.getChildAt(i);
            if (!mHost.isIndicator(child)) {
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
                if (child.getVisibility() != View.VISIBLE) {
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

    /** To be called from the layout's onAttachedToWindow, after super. */
    public void onAttachedToWindow() {
        mView.getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
        View content = getContent();
        View first = content == null ? null : findFirstScrollable(content);
        if (first instanceof RecyclerView) {
            mWatchedList = (RecyclerView) first;
            mWatchedList.addOnScrollListener(mListWatcher);
        }
    }

    /** To be called from the layout's onDetachedFromWindow, before super. */
    public void onDetachedFromWindow() {
        mView.getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        if (mWatchedList != null) {
            mWatchedList.removeOnScrollListener(mListWatcher);
            mWatchedList = null;
        }
    }
}
