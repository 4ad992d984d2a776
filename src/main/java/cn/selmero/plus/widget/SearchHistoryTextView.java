/*
 * A TextView that carries an extra shop string alongside its displayed text.
 */
package cn.selmero.plus.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class SearchHistoryTextView extends TextView {
    /**
     * Held separately from the text shown; it stays null until setShop is called, and setting it
     * does not change what the view displays.
     */
    private String shop;
    public SearchHistoryTextView(Context context) {
        super(context);
    }
    public SearchHistoryTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchHistoryTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }
}
