// Replacement for XRecyclerView: written from this app's callers.
package com.jcodecraeer.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with pull-to-refresh and load-more. The app's adapter is wrapped so that a
 * refresh header comes first, then the views given to addHeaderView, then the app's rows, then a
 * load-more footer. The app's adapter only ever sees its own positions.
 *
 * Pulling down while the list is at its top opens the refresh header; releasing it past its full
 * height calls onRefresh() and keeps it open until refreshComplete(). Scrolling down until the
 * app's last row is visible calls onLoadMore() once and shows the footer until loadMoreComplete().
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    /** View type of the first added header; the next headers follow it. */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE + 2;
    /** Finger travel per pixel of refresh header. */
    private static final float DRAG_RATE = 2f;
    private static final int ANIMATION_MS = 250;

    private final int mIndicatorHeight;
    private final FrameLayout mRefreshHeader;
    private final FrameLayout mFooter;
    private final List<View> mHeaderViews = new ArrayList<>();

    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;

    private float mLastY = -1;
    private boolean mPulling;
    private float mPulled;
    private ValueAnimator mHeaderAnimator;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mIndicatorHeight = (int) (50 * getResources().getDisplayMetrics().density + 0.5f);
        // Both rows are a bare spinner, where the library's refresh header also shows an arrow and
        // status text and its footer shows loading text.
        mRefreshHeader = createIndicator(context);
        mFooter = createIndicator(context);
    }

    private static FrameLayout createIndicator(Context context) {
        FrameLayout box = new FrameLayout(context);
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        bar.setIndeterminate(true);
        box.addView(bar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Collapsed until a pull or a load shows it.
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return box;
    }

    // ---- calls made by the app ----

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
        if (!enabled) {
            mLoadingMore = false;
            setIndicatorHeight(mFooter, 0);
        }
    }

    /**
     * The indicator is always the platform spinner, so the style number picks nothing here.
     */
    public void setRefreshProgressStyle(int style) {
    }

    /**
     * The indicator is always the platform spinner, so the style number picks nothing here.
     */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /**
     * true opens the refresh header and calls onRefresh(), as a completed pull would (only with
     * pull-to-refresh on and a listener set); false ends a running refresh like refreshComplete().
     */
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            refreshComplete();
            return;
        }
        if (mPullRefreshEnabled && mLoadingListener != null && !mRefreshing) {
            mRefreshing = true;
            animateRefreshHeader(mIndicatorHeight);
            mLoadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        mRefreshing = false;
        if (!mPulling) {
            animateRefreshHeader(0);
        }
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
        setIndicatorHeight(mFooter, 0);
    }

    /** Adds a row shown above the app's rows, after any header added before it. */
    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            mWrapAdapter.release();
        }
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        applySpanLookup();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        applySpanLookup();
    }

    // ---- pull to refresh ----

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                if (mPulling || (canPullRefresh() && isOnTop())) {
                    float next = mPulled + dy / DRAG_RATE;
                    if (mPulling || next > 0) {
                        if (!mPulling) {
                            // The list stops following this gesture while the header is pulled.
                            mPulling = true;
                            cancelHeaderAnimation();
                            forward(e, MotionEvent.ACTION_CANCEL);
                        }
                        mPulled = Math.max(0, Math.min(next, mIndicatorHeight * 3));
                        setIndicatorHeight(mRefreshHeader, (int) mPulled);
                        if (mPulled == 0) {
                            // Pushed back shut: the list scrolls again from here.
                            mPulling = false;
                            forward(e, MotionEvent.ACTION_DOWN);
                        }
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (mPulling) {
                    mPulling = false;
                    releaseRefreshHeader();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    private void forward(MotionEvent e, int action) {
        MotionEvent copy = MotionEvent.obtain(e);
        copy.setAction(action);
        super.onTouchEvent(copy);
        copy.recycle();
    }

    /** The refresh header, row 0, is laid out at the top edge, so the list shows its start. */
    private boolean isOnTop() {
        return mRefreshHeader.getParent() == this && mRefreshHeader.getTop() >= getPaddingTop();
    }

    private boolean canPullRefresh() {
        return mPullRefreshEnabled && mLoadingListener != null && !mRefreshing && !mLoadingMore;
    }

    private void releaseRefreshHeader() {
        if (mPulled >= mIndicatorHeight && mLoadingListener != null && !mRefreshing) {
            mRefreshing = true;
            animateRefreshHeader(mIndicatorHeight);
            mLoadingListener.onRefresh();
        } else {
            animateRefreshHeader(0);
        }
    }

    private void animateRefreshHeader(int to) {
        cancelHeaderAnimation();
        int from = mRefreshHeader.getLayoutParams().height;
        if (from == to) {
            mPulled = to;
            return;
        }
        mHeaderAnimator = ValueAnimator.ofInt(from, to);
        mHeaderAnimator.setDuration(ANIMATION_MS);
        mHeaderAnimator.setInterpolator(new DecelerateInterpolator());
        mHeaderAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (Integer) animation.getAnimatedValue();
                mPulled = height;
                setIndicatorHeight(mRefreshHeader, height);
            }
        });
        mHeaderAnimator.start();
    }

    private void cancelHeaderAnimation() {
        if (mHeaderAnimator != null) {
            mHeaderAnimator.cancel();
            mHeaderAnimator = null;
        }
    }

    private static void setIndicatorHeight(View indicator, int height) {
        ViewGroup.LayoutParams lp = indicator.getLayoutParams();
        height = Math.max(0, height);
        if (lp.height != height) {
            lp.height = height;
            indicator.setLayoutParams(lp);
        }
    }

    // ---- load more ----

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Load-more is also checked on every downward scroll step, while the library checks only
        // once scrolling has stopped, so onLoadMore can come before the list settles.
        if (dy > 0) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    private void checkLoadMore() {
        if (mLoadingListener == null || !mLoadingMoreEnabled || mLoadingMore || mRefreshing
                || mWrapAdapter == null) {
            return;
        }
        LayoutManager layout = getLayoutManager();
        if (layout == null || layout.getChildCount() == 0) {
            return;
        }
        int rows = mWrapAdapter.mInner.getItemCount();
        if (rows == 0) {
            return;
        }
        int lastShown = -1;
        for (int i = 0; i < layout.getChildCount(); i++) {
            lastShown = Math.max(lastShown, layout.getPosition(layout.getChildAt(i)));
        }
        // Lists that fit on screen never load more: some row must be off screen.
        if (lastShown >= mWrapAdapter.offset() + rows - 1 && layout.getItemCount() > layout.getChildCount()) {
            mLoadingMore = true;
            setIndicatorHeight(mFooter, mIndicatorHeight);
            mLoadingListener.onLoadMore();
        }
    }

    // ---- grid spans ----

    /** Header and footer rows span the whole width of a grid. */
    private void applySpanLookup() {
        LayoutManager layout = getLayoutManager();
        if (!(layout instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager grid = (GridLayoutManager) layout;
        GridLayoutManager.SpanSizeLookup current = grid.getSpanSizeLookup();
        if (current instanceof FullSpanLookup) {
            return;
        }
        grid.setSpanSizeLookup(new FullSpanLookup(grid, current));
    }

    private final class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager mGrid;
        private final GridLayoutManager.SpanSizeLookup mAppLookup;

        FullSpanLookup(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup appLookup) {
            mGrid = grid;
            mAppLookup = appLookup;
        }

        @Override
        public int getSpanSize(int position) {
            if (mWrapAdapter == null) {
                return 1;
            }
            int row = position - mWrapAdapter.offset();
            if (row < 0 || row >= mWrapAdapter.mInner.getItemCount()) {
                return mGrid.getSpanCount();
            }
            return mAppLookup.getSpanSize(row);
        }
    }

    // ---- adapter wrapping ----

    private static final class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }

    private final class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter<ViewHolder> mInner;

        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + offset(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + offset(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + offset(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + offset(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                if (itemCount == 1) {
                    notifyItemMoved(fromPosition + offset(), toPosition + offset());
                } else {
                    notifyDataSetChanged();
                }
            }
        };

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter<?> inner) {
            mInner = (Adapter<ViewHolder>) inner;
            setHasStableIds(inner.hasStableIds());
            mInner.registerAdapterDataObserver(mObserver);
        }

        void release() {
            mInner.unregisterAdapterDataObserver(mObserver);
        }

        /** Wrapper position of the app's row 0: the refresh header plus the added headers. */
        int offset() {
            return 1 + mHeaderViews.size();
        }

        private boolean isFixed(ViewHolder holder) {
            return holder instanceof FixedHolder;
        }

        @Override
        public int getItemCount() {
            return offset() + mInner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            int offset = offset();
            if (position < offset) {
                return TYPE_HEADER_BASE + position - 1;
            }
            int row = position - offset;
            if (row < mInner.getItemCount()) {
                return mInner.getItemViewType(row);
            }
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            int row = position - offset();
            if (position > 0 && row >= 0 && row < mInner.getItemCount()) {
                return mInner.getItemId(row);
            }
            return getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new FixedHolder(mRefreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new FixedHolder(mFooter);
            }
            if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaderViews.size()) {
                View header = mHeaderViews.get(viewType - TYPE_HEADER_BASE);
                if (header.getLayoutParams() == null) {
                    header.setLayoutParams(new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                return new FixedHolder(header);
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isFixed(holder)) {
                mInner.onBindViewHolder(holder, position - offset());
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!isFixed(holder)) {
                mInner.onBindViewHolder(holder, position - offset(), payloads);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!isFixed(holder)) {
                mInner.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
            return isFixed(holder) ? super.onFailedToRecycleView(holder) : mInner.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!isFixed(holder)) {
                mInner.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!isFixed(holder)) {
                mInner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            mInner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            mInner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
