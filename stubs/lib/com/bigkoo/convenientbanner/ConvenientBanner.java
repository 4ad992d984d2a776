// Replacement for ConvenientBanner: written from this app's callers.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A paging banner: a ViewPager showing one page per data item, built by the holders the app's
 * creator makes. With more than one item the pages go round in both directions. startTurning
 * advances a page at a fixed interval (paused while the banner is touched) until stopTurning.
 * Page dots appear once setPageIndicator gives their two images.
 */
public class ConvenientBanner extends RelativeLayout {

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    /** How many times the items repeat in the pager, so it can be swiped round either way. */
    private static final int LOOP_ROUNDS = 1000;

    private final ViewPager mPager;
    private final LinearLayout mIndicatorBar;
    private final List<ImageView> mDots = new ArrayList<>();

    private CBViewHolderCreator<?> mCreator;
    private List<Object> mData = new ArrayList<>();
    /** [0] for the other pages' dots, [1] for the current page's dot. */
    private int[] mIndicatorIds;
    private OnItemClickListener mItemClickListener;

    private long mTurningTime;
    /** True between startTurning and stopTurning. */
    private boolean mCanTurn;
    /** True while a page turn is scheduled; false while the banner is held. */
    private boolean mTurning;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            if (!mTurning) {
                return;
            }
            PagerAdapter adapter = mPager.getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                int next = mPager.getCurrentItem() + 1;
                if (next >= count) {
                    mPager.setCurrentItem(loopStart() + next % mData.size(), false);
                } else {
                    mPager.setCurrentItem(next, true);
                }
            }
            postDelayed(this, mTurningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;

        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });

        mIndicatorBar = new LinearLayout(context);
        mIndicatorBar.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorBar.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams barParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        barParams.addRule(ALIGN_PARENT_RIGHT);
        barParams.bottomMargin = (int) (10 * density);
        barParams.rightMargin = (int) (10 * density);
        addView(mIndicatorBar, barParams);
    }

    // ---- calls made by the app ----

    /**
     * Shows one page per item of data (copied, so later changes to the caller's list need another
     * setPages). Each page gets its own holder from the creator.
     */
    public ConvenientBanner setPages(CBViewHolderCreator<?> holderCreator, List<?> data) {
        mCreator = holderCreator;
        mData = data == null ? new ArrayList<Object>() : new ArrayList<Object>(data);
        mPager.setAdapter(new BannerAdapter());
        if (mData.size() > 1) {
            mPager.setCurrentItem(loopStart(), false);
        }
        buildIndicator();
        return this;
    }

    /** Two drawable ids: the dot for the other pages, then the dot for the current page. */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorIds) {
        mIndicatorIds = pageIndicatorIds;
        buildIndicator();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) mIndicatorBar.getLayoutParams();
        if (align == PageIndicatorAlign.CENTER_HORIZONTAL) {
            params.addRule(ALIGN_PARENT_RIGHT, 0);
            params.rightMargin = 0;
            params.addRule(CENTER_HORIZONTAL);
        }
        mIndicatorBar.setLayoutParams(params);
        return this;
    }

    /** Taps on a page report the index of its item in the list given to setPages. */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mItemClickListener = onItemClickListener;
    }

    /** Advances one page every autoTurningTime milliseconds until stopTurning. */
    public void startTurning(long autoTurningTime) {
        removeCallbacks(mTurnTask);
        mTurningTime = autoTurningTime;
        mCanTurn = true;
        mTurning = true;
        postDelayed(mTurnTask, autoTurningTime);
    }

    public void stopTurning() {
        mCanTurn = false;
        mTurning = false;
        removeCallbacks(mTurnTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mCanTurn) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // Held pages stay put; turning resumes a full interval after the finger lifts.
                mTurning = false;
                removeCallbacks(mTurnTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mTurning = true;
                removeCallbacks(mTurnTask);
                postDelayed(mTurnTask, mTurningTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // ---- pages ----

    /** Pager position of item 0 in the middle round. */
    private int loopStart() {
        return mData.size() * (LOOP_ROUNDS / 2);
    }

    private void buildIndicator() {
        mIndicatorBar.removeAllViews();
        mDots.clear();
        if (mIndicatorIds == null) {
            return;
        }
        int padding = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mData.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(padding, 0, padding, 0);
            mIndicatorBar.addView(dot);
            mDots.add(dot);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        if (mIndicatorIds == null || mData.isEmpty()) {
            return;
        }
        int current = mPager.getCurrentItem() % mData.size();
        for (int i = 0; i < mDots.size(); i++) {
            mDots.get(i).setImageResource(i == current ? mIndicatorIds[1] : mIndicatorIds[0]);
        }
    }

    private final class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int size = mData.size();
            return size <= 1 ? size : size * LOOP_ROUNDS;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int index = position % mData.size();
            Holder<Object> holder = (Holder<Object>) mCreator.createHolder();
            View page = holder.createView(getContext());
            holder.UpdateUI(getContext(), index, mData.get(index));
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(index);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
