/*
 * A compound view made of an icon, a text label and an unread badge. The constructor inflates
 * view_remind_unread into this LinearLayout, styles the label and icon from the urv_ attributes,
 * picks the badge type and applies the starting count. After that, setUnreadCount rebuilds the
 * badge from the count and the current type, and setType reapplies the stored count.
 */
package cn.selmero.plus.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selmero.plus.R;

public class UnreadRemindView extends LinearLayout {


    private TextView tv_content;
    private TextView tv_count;
    private int mUnreadCount;
    /**
     * Always TYPE_COUNT or TYPE_POINT; any other requested value falls back to TYPE_COUNT.
     */
    private int mType;
    private ImageView img;

    public static final int TYPE_COUNT = 0;
    public static final int TYPE_POINT = 1;

    public UnreadRemindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_remind_unread, this, true);
        img = (ImageView) findViewById(R.id.img);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_count = (TextView) findViewById(R.id.tv_count);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UnreadRemindView);
        try {
            // 按 R.styleable.UnreadRemindView 中的属性下标读取
            String text = typedArray.getString(R.styleable.UnreadRemindView_urv_text);
            // An absent or empty urv_text hides the label entirely instead of leaving an empty
            // line.
            if (!TextUtils.isEmpty(text)) {
                tv_content.setText(text);
            }else{
                this.tv_content.setVisibility(View.GONE);
            }
            img.setImageResource(typedArray.getResourceId(R.styleable.UnreadRemindView_urv_icon, 0));
            ColorStateList textColor = typedArray.getColorStateList(R.styleable.UnreadRemindView_urv_textColor);
            tv_content.setTextColor(textColor == null ? ColorStateList.valueOf(0xff383636) : textColor);
            // Without urv_textSize the label is 14 pixels, since the default goes through
            // getDimensionPixelSize unchanged and is applied in COMPLEX_UNIT_PX.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(R.styleable.UnreadRemindView_urv_textSize, 14));
            // urv_textMarginTop becomes the label's top margin, not its padding.
            int padding = typedArray.getDimensionPixelSize(R.styleable.UnreadRemindView_urv_textMarginTop, 0);

            // The cast needs the label's layout parameters to support margins, which depends on
            // its parent in view_remind_unread.
            MarginLayoutParams params = (MarginLayoutParams) tv_content.getLayoutParams();
            params.topMargin = padding;
            tv_content.setLayoutParams(params);

            int padding1 = typedArray.getDimensionPixelSize(R.styleable.UnreadRemindView_urv_iconPadding, 0);
            // urv_iconPadding pads the icon equally on all four sides.
            img.setPadding(padding1,padding1,padding1,padding1);

            // mType must be settled here, before setUnreadCount below reads it to size the badge.
            int type = typedArray.getInteger(R.styleable.UnreadRemindView_urv_type, 0);
            switch (type) {
                case TYPE_POINT:
                    mType = TYPE_POINT;
                    break;
                default:
                    mType = TYPE_COUNT;
                    break;
            }
            mUnreadCount = typedArray.getInteger(R.styleable.UnreadRemindView_urv_unreadCount, 0);
            setUnreadCount(mUnreadCount);
        } finally {
            // Recycling in finally releases the TypedArray even if reading an attribute throws.
            typedArray.recycle();
        }


    }



    public void setImageResource(int id){
        img.setImageResource(id);
    }
    public void setText(String text){
        tv_content.setText(text);
    }
    public String getText(){
        return tv_content.getText().toString();
    }

    public void setTextColor(int color) {
        tv_content.setTextColor(color);
    }

    public void setTextSize(int unit, float size) {
        tv_content.setTextSize(unit, size);
    }


    /**
     * Changing the type redraws the badge at once by reapplying the stored count; for example,
     * setType(5) gives TYPE_COUNT.
     */
    public void setType(int type) {
        switch (type) {
            case TYPE_POINT:
                mType = TYPE_POINT;
                break;
            default:
                mType = TYPE_COUNT;
                break;
        }
        setUnreadCount(mUnreadCount);
    }

    /**
     * Zero or a negative count hides the badge but is still stored. Width and height get the same
     * dimension, so the badge is square: R.dimen.txt_8 with no text for TYPE_POINT, R.dimen.txt_14
     * showing the number for TYPE_COUNT. A count of 3 shows "3" in count mode and an empty badge
     * in point mode.
     */
    public void setUnreadCount(int unreadCount) {
        if (unreadCount > 0) {
            tv_count.setVisibility(View.VISIBLE);
        } else {
            tv_count.setVisibility(View.GONE);
        }
        mUnreadCount = unreadCount;
        int len;
        ViewGroup.LayoutParams params = tv_count.getLayoutParams();
        switch (mType) {
            case TYPE_POINT:
                len = getContext().getResources().getDimensionPixelSize(R.dimen.txt_8);
                tv_count.setText("");
                break;
            case TYPE_COUNT:
            default:
                len = getContext().getResources().getDimensionPixelSize(R.dimen.txt_14);
                tv_count.setText(String.valueOf(mUnreadCount));
                break;
        }
        params.height = len;
        params.width = len;
        tv_count.setLayoutParams(params);
    }

    public int getUnreadCount() {
        return mUnreadCount;
    }

    public boolean isUnread() {
        return mUnreadCount > 0;
    }
}
