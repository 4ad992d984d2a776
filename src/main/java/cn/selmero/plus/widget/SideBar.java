/*
 * Divides the padded height into 27 equal slots, one per letter; onDraw paints each letter centred
 * in its slot, and dispatchTouchEvent maps the finger's y to a slot index. The shared field choose
 * links the two: a touch sets it, and the next draw highlights that letter in blue bold. The
 * listener and the overlay are both optional and are updated only when the touched index changes.
 */
package cn.selmero.plus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical A-Z index bar ending with "#". Touching or dragging over a letter reports it once per
 * change, and shows it in the overlay TextView until the finger is lifted.
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private TextView mTextDialog;
    /**
     * Index of the letter under the finger, or -1 when not touched.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12sp converted to pixels once, using the display metrics at construction.
     */
    private final float maxTextSize;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The overlay that shows the touched letter; it is hidden while the bar is not touched.
     */
    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // Height of one letter slot; for example, 540px of content gives 540 / 27 = 20px per slot.
        float singleHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / LETTERS.length;
        // Letters shrink to fit a short bar and never grow past 12sp.
        paint.setTextSize(Math.min(maxTextSize, singleHeight * 0.8f));
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            if (i == choose) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                paint.setColor(Color.parseColor("#666666"));
                paint.setTypeface(Typeface.DEFAULT);
            }
            float centerY = getPaddingTop() + singleHeight * i + singleHeight / 2;
            // ascent is negative and descent positive, so subtracting their mean moves the
            // baseline down until the glyph is vertically centred on centerY.
            float baseline = centerY - (fm.ascent + fm.descent) / 2;
            canvas.drawText(LETTERS[i], width / 2f, baseline, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY() - getPaddingTop();
        final int oldChoose = choose;
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Maps y to a slot: y = 100 with 540px of content gives (int) (100 / 540 * 27) = 5, which
        // is "F". Because the cast truncates toward zero, a y just above the top (down to one slot
        // height) still gives 0. With zero content height, c is -1 and nothing is chosen.
        int c = contentHeight > 0 ? (int) (y / contentHeight * LETTERS.length) : -1;

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // An index past "#" or below zero is ignored, so dragging off the bar keeps the
                // last letter highlighted. Repeated moves within one slot do not call the listener
                // again.
                if (oldChoose != c && c >= 0 && c < LETTERS.length) {
                    choose = c;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(LETTERS[c]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Consuming every event keeps the move and up events of the gesture coming to this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
