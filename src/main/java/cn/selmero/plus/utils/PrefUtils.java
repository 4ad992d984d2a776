package cn.selmero.plus.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value settings of the app, all kept in the private prefs file "config". Writes are
 * committed at once, because MainActivity may end the process right after one. Putting a null
 * string removes the key, so a later get returns its default.
 */
public class PrefUtils {

    private static final String PREFS_NAME = "config";

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context ctx, String key, String defValue) {
        return prefs(ctx).getString(key, defValue);
    }

    public static void putString(Context ctx, String key, String value) {
        prefs(ctx).edit().putString(key, value).commit();
    }

    public static int getInt(Context ctx, String key, int defValue) {
        return prefs(ctx).getInt(key, defValue);
    }

    public static void putInt(Context ctx, String key, int value) {
        prefs(ctx).edit().putInt(key, value).commit();
    }

    public static boolean getBoolean(Context ctx, String key, boolean defValue) {
        return prefs(ctx).getBoolean(key, defValue);
    }

    public static void putBoolean(Context ctx, String key, boolean value) {
        prefs(ctx).edit().putBoolean(key, value).commit();
    }
}
