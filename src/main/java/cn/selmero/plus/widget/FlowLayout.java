/*
 * onMeasure and onLayout both walk the visible children with the same rule for breaking rows.
 * onMeasure sums row widths and heights to choose the size, and onLayout places each child within
 * the final bounds. The two must break rows identically, or children land outside the measured
 * height. The layout-params overrides give every child MarginLayoutParams, which both passes cast
 * to.
 */
package cn.selmero.plus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child would not fit in
 * the width. Children are spaced 10dp apart horizontally and vertically, and each row is as tall
 * as its tallest child. Child margins are honoured as well.
 */
public class FlowLayout extends ViewGroup {
    private static final float SPACING_DP = 10;

    /**
     * 10dp converted to whole pixels; for example, 20 px at density 2. The cast truncates any
     * fraction.
     */
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SPACING_DP,
                getResources().getDisplayMetrics());
        horizontalSpacing = spacing;
        verticalSpacing = spacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // With an unspecified width everything stays on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int contentWidth = 0;
        int contentHeight = 0;
        // Tracks whether the row already holds a child, so that no spacing is added before a row's
        // first child. A first child is always placed, even when it is wider than maxLineWidth.
        boolean lineHasChild = false;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // With zero used width, each child is measured against the full width minus padding
            // and its own margins, no matter where it falls in its row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Example: maxLineWidth 300 and spacing 20 with children 120, 120 and 80 wide. The
            // second child needs 120 + 20 + 120 = 260 and fits. The third needs 260 + 20 + 80 =
            // 360 and starts a new row; the first row's 260 goes into contentWidth, and its height
            // plus 20 is added to contentHeight.
            int needed = lineHasChild ? lineWidth + horizontalSpacing + childWidth : childWidth;
            if (lineHasChild && needed > maxLineWidth) {
                contentWidth = Math.max(contentWidth, lineWidth);
                contentHeight += lineHeight + verticalSpacing;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            lineHasChild = true;
        }
        // The last row is closed here with no spacing after it. With no visible children, the
        // content size stays 0 and only the padding remains.
        if (lineHasChild) {
            contentWidth = Math.max(contentWidth, lineWidth);
            contentHeight += lineHeight;
        }

        int width = contentWidth + getPaddingLeft() + getPaddingRight();
        int height = contentHeight + getPaddingTop() + getPaddingBottom();
        // EXACTLY takes the given size, AT_MOST caps the content size at it, and UNSPECIFIED uses
        // the content size.
        setMeasuredDimension(
                widthMode == MeasureSpec.EXACTLY ? widthSize
                        : widthMode == MeasureSpec.AT_MOST ? Math.min(width, widthSize) : width,
                heightMode == MeasureSpec.EXACTLY ? heightSize
                        : heightMode == MeasureSpec.AT_MOST ? Math.min(height, heightSize) : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // maxRight is the right edge of the content area in this view's own coordinates.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        boolean lineHasChild = false;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // This is the same break test as in onMeasure, because left starts at the left padding
            // and grows by the row width.
            if (lineHasChild && left + horizontalSpacing + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight + verticalSpacing;
                lineHeight = 0;
                lineHasChild = false;
            }
            if (lineHasChild) {
                left += horizontalSpacing;
            }
            // The slot width includes the margins, so the child itself is offset by its left and
            // top margins inside the slot.
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            lineHasChild = true;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Plain LayoutParams are rejected, so addView converts them and the casts to
        // MarginLayoutParams always hold.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // For children from XML, the margins are read from the layout_margin attributes.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        // Only the width and height carry over; the margins start at zero.
        return new MarginLayoutParams(p);
    }
}
