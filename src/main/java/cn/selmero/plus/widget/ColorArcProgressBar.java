/*
 * onSizeChanged computes the arc bounds and the gradient shader that onDraw uses later.
 * setCurrentValues turns a value into an angle and animates currentAngle toward it. Each animation
 * frame invalidates the view, so onDraw repaints the grey track and then the coloured arc up to
 * that angle. With wrap_content the view asks for 150dp on each side.
 */
package cn.selmero.plus.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 270-degree arc gauge, open at the bottom. A grey track shows the full range 0-100, and a
 * coloured arc from the lower left covers the current value. setCurrentValues animates the arc
 * from the value shown to the new one.
 */
public class ColorArcProgressBar extends View {
    /**
     * Canvas angles run clockwise from three o'clock. An arc starting at 135 (lower left) and
     * sweeping 270 ends at 405, which is 45 (lower right), leaving a 90-degree gap at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;
    private static final float MAX_VALUE = 100;
    private static final long ANIM_DURATION = 1000;
    private static final int[] COLORS = {
            Color.parseColor("#00c853"), Color.parseColor("#ffd600"), Color.parseColor("#ff3d00")};

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float strokeWidth;
    private final int defaultSize;
    /**
     * Angle currently drawn by the coloured arc, 0 to SWEEP_ANGLE.
     */
    private float currentAngle = 0;
    private ValueAnimator animator;

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stroke width is converted from 10dp to pixels once. Both paints use it, and it is
        // also used to inset the arc in onSizeChanged.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150,
                getResources().getDisplayMetrics());

        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(Color.parseColor("#e6e6e6"));

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize returns the 150dp default for wrap_content, caps it under AT_MOST, and uses
        // the given size when the size is exact.
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float contentW = w - getPaddingLeft() - getPaddingRight();
        float contentH = h - getPaddingTop() - getPaddingBottom();
        // The stroke width is subtracted so half a stroke on each side stays inside the content.
        // Example: 300 px of content and a 30 px stroke give a 270 px diameter, so the outer edge
        // reaches 135 + 15 = 150 px from the centre.
        float diameter = Math.min(contentW, contentH) - strokeWidth;
        float cx = getPaddingLeft() + contentW / 2f;
        float cy = getPaddingTop() + contentH / 2f;
        arcRect.set(cx - diameter / 2f, cy - diameter / 2f, cx + diameter / 2f, cy + diameter / 2f);

        // The gradient runs clockwise from the arc's start, so low values are green and the
        // end of the range is red.
        float[] positions = {0f, SWEEP_ANGLE / 2f / 360f, SWEEP_ANGLE / 360f};
        SweepGradient gradient = new SweepGradient(cx, cy, COLORS, positions);
        Matrix matrix = new Matrix();
        // SweepGradient position 0 lies at three o'clock. Rotating the gradient by START_ANGLE
        // moves that position to the arc's start. The positions 0, 0.375 and 0.75 are 0, 135 and
        // 270 degrees along the arc.
        matrix.setRotate(START_ANGLE, cx, cy);
        gradient.setLocalMatrix(matrix);
        progressPaint.setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track is drawn first so the coloured arc paints over it.
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        // At value 0, only the grey track is drawn.
        if (currentAngle > 0) {
            canvas.drawArc(arcRect, START_ANGLE, currentAngle, false, progressPaint);
        }
    }

    /**
     * Shows value out of 100; values outside 0-100 are clamped.
     */
    public void setCurrentValues(int value) {
        float clamped = Math.max(0, Math.min(MAX_VALUE, value));
        // Example: 60 gives 60 / 100 * 270 = 162 degrees. An input of 150 is clamped to 100 and
        // gives 270.
        float targetAngle = clamped / MAX_VALUE * SWEEP_ANGLE;
        if (animator != null) {
            // The old animator is cancelled so two animators never write currentAngle at once. The
            // new one starts from whatever angle the old one last reached.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(currentAngle, targetAngle);
        animator.setDuration(ANIM_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops frames from invalidating the view once it has left the window.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
