package cn.selmero.plus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ScrollView;

/**
 * ScrollView that reports how far it has scrolled as an alpha value for a title bar: 0 at the
 * top, rising linearly to 1 once the content has moved up by 200dp, and 1 beyond that.
 */
public class MyScroll extends ScrollView {
    private static final float FADE_DISTANCE_DP = 200;

    private OnTransListener transListener;
    private final float fadeDistance;

    public MyScroll(Context context) {
        this(context, null);
    }

    public MyScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        fadeDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, FADE_DISTANCE_DP,
                getResources().getDisplayMetrics());
    }

    public MyScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fadeDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, FADE_DISTANCE_DP,
                getResources().getDisplayMetrics());
    }

    public void setTransListener(OnTransListener transListener) {
        this.transListener = transListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (transListener != null) {
            float alpha = t <= 0 ? 0f : Math.min(1f, t / fadeDistance);
            transListener.trans(alpha);
        }
    }

    public interface OnTransListener {
        /**
         * @param alpha 0 at the top of the content, 1 once scrolled past the fade distance
         */
        void trans(float alpha);
    }
}
