/*
 * Converts between dp, sp and pixels using the display metrics of the given context, and reads the
 * screen size in pixels.
 */
package cn.selmero.plus.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and unit conversions, rounded to the nearest pixel.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10dp at
        // density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dpValue * density + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font scale: 40px at 3.0 is 13.33, so 13sp.
        return (int) (pxValue / scaledDensity + 0.5f);
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
