package cn.selmero.plus.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts for lists.
 */
public class TimeUtils {

    /**
     * Turns a server time "yyyy-MM-dd HH:mm:ss" into how long ago it was: under a minute
     * "刚刚", under an hour "N分钟前", under a day "N小时前", otherwise "MM-dd HH:mm" in the
     * current year and "yyyy-MM-dd" before it.
     *
     * @throws ParseException when the text is null or not in that form
     */
    public static String secondToTime(String time) throws ParseException {
        if (time == null) {
            throw new ParseException("null time", 0);
        }
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
        long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (seconds < 60) {
            return "刚刚";
        }
        if (seconds < 60 * 60) {
            return seconds / 60 + "分钟前";
        }
        if (seconds < 24 * 60 * 60) {
            return seconds / (60 * 60) + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * Formats a millisecond time stamp with the pattern in the device's time zone, e.g.
     * "MM-dd HH:mm" gives "03-07 14:05".
     */
    public static String stampToDate(long stamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(stamp));
    }
}
