// Replacement for SmartRefreshLayout: written from this app's callers.
package com.scwang.smartrefresh.layout;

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
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayDeque;

/**
 * Hosts one content view (usually a list or a scroll view, declared inside it in the layout).
 * Pulling down while the content is at its top, or up while it is at its end, moves the content and
 * shows a spinner in the gap. Releasing after at least the spinner band's height starts a refresh or
 * a load-more: the gap stays open and the listener is called until finishRefresh() or
 * finishLoadmore() closes it. Only one of the two can be busy at a time.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;

    /** Share of the finger's travel that moves the content. */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_MS = 250;
    /** Delay of autoRefresh() without an argument. */
    private static final int AUTO_REFRESH_DELAY_MS = 400;

    private final int mTouchSlop;
    /** Height of the spinner band: the pull needed to trigger, and the gap kept while busy. */
    private final int mIndicatorHeight;
    private final int mMaxPull;
    private final ProgressBar mHeader;
    private final ProgressBar mFooter;

    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableRefresh = true;
    /** Off until a load-more listener is set, unless setEnableLoadmore decided it first. */
    private boolean mEnableLoadmore = false;
    private boolean mManualLoadmore = false;
    private boolean mEnableAutoLoadmore = true;
    private boolean mEnableScrollContentWhenLoaded = true;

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

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mIndicatorHeight = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
        mMaxPull = mIndicatorHeight * 5 / 2;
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
        mEnableAutoLoadmore = enable;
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
                if (mState == STATE_NONE && !mDragging && mEnableRefresh && mRefreshListener != null) {
                    startRefresh();
                }
            }
        }, delayed);
    }

    /** Ends a running refresh and closes the gap. Does nothing when no refresh is running. */
    public void finishRefresh() {
        if (mState != STATE_REFRESHING) {
            return;
        }
        mState = STATE_NONE;
        animateSpinner(0);
    }

    /** Ends a running load-more and closes the gap. Does nothing when no load-more is running. */
    public void finishLoadmore() {
        if (mState != STATE_LOADING) {
            return;
        }
        mState = STATE_NONE;
        View content = getContent();
        View target = content == null ? null : currentTarget(content);
        if (mEnableScrollContentWhenLoaded && target != null && target.canScrollVertically(1)) {
            // Scrolling by the gap while dropping the offset keeps the rows where they are on
            // screen, so the rows below the old end show up in the footer's place.
            int distance = -mSpinner;
            cancelAnimation();
            scrollTarget(target, distance);
            moveSpinner(0);
        } else {
            animateSpinner(0);
        }
    }

    // ---- refresh / load-more ----

    private void startRefresh() {
        mState = STATE_REFRESHING;
        animateSpinner(mIndicatorHeight);
        mRefreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        mState = STATE_LOADING;
        animateSpinner(-mIndicatorHeight);
        mLoadmoreListener.onLoadmore(this);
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
        if (atEnd && !mTargetAtEnd && mEnableAutoLoadmore && mEnableLoadmore
                && mLoadmoreListener != null && mState == STATE_NONE && !mDragging) {
            startLoadmore();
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
                if (!mDragging && mState == STATE_NONE) {
                    float dy = e.getY() - mDownY;
                    if (dy > mTouchSlop && mEnableRefresh && mRefreshListener != null
                            && !currentTarget(content).canScrollVertically(-1)) {
                        startDrag(e, STATE_PULL_DOWN);
                    } else if (dy < -mTouchSlop && mEnableLoadmore && mLoadmoreListener != null
                            && !currentTarget(content).canScrollVertically(1)) {
                        startDrag(e, STATE_PULL_UP);
                    }
                }
                if (mDragging) {
                    float pull = (e.getY() - mDragStartY) * DRAG_RATE;
                    if (mState == STATE_PULL_DOWN) {
                        pull = Math.max(0, Math.min(pull, mMaxPull));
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
        if (mState == STATE_PULL_DOWN && mSpinner >= mIndicatorHeight) {
            startRefresh();
        } else if (mState == STATE_PULL_UP && -mSpinner >= mIndicatorHeight) {
            startLoadmore();
        } else {
            mState = STATE_NONE;
            animateSpinner(0);
        }
    }

    // ---- content offset ----

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                child.setTranslationY(spinner);
            }
        }
        mHeader.setVisibility(spinner > 0 ? VISIBLE : INVISIBLE);
        mFooter.setVisibility(spinner < 0 ? VISIBLE : INVISIBLE);
    }

    private void animateSpinner(int to) {
        cancelAnimation();
        if (mSpinner == to) {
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

    private static void scrollTarget(View target, int distance) {
        if (target instanceof AbsListView) {
            ((AbsListView) target).scrollListBy(distance);
        } else {
            target.scrollBy(0, distance);
        }
    }

    // ---- finding the scrollable content ----

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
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

    // ---- attach / measure / layout ----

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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int indicatorSpec = MeasureSpec.makeMeasureSpec(mIndicatorHeight, MeasureSpec.AT_MOST);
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
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (child == mHeader || child == mFooter) {
                int left = (width - childWidth) / 2;
                int top = (mIndicatorHeight - childHeight) / 2;
                if (child == mFooter) {
                    top += height - mIndicatorHeight;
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
