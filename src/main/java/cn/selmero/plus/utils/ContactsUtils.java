package cn.selmero.plus.utils;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Name abbreviations for the alphabetical contact lists.
 */
public class ContactsUtils {

    /**
     * GB2312 codes of the first character of each pinyin initial in the level-1 Chinese
     * characters (which GB2312 orders by pinyin). I, U and V start no pinyin syllable. The last
     * entry is the end of level 1.
     */
    private static final int[] GB_BOUNDS = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6,
            0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA
    };
    private static final char[] GB_INITIALS = {
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K',
            'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W',
            'X', 'Y', 'Z'
    };
    private static final Charset GB2312 = Charset.forName("GB2312");

    /**
     * One upper-case letter for each character of the trimmed name: a Latin letter stays itself,
     * a common Chinese character gives its pinyin initial ("张三" gives "ZS"), anything else gives
     * "#" ("3D打印" gives "##DY"). Null gives null and an empty name gives "".
     */
    public static String getAbbreviation(String name) {
        if (name == null) {
            return null;
        }
        String trimmed = name.trim();
        StringBuilder sb = new StringBuilder(trimmed.length());
        for (int i = 0; i < trimmed.length(); i++) {
            sb.append(initialOf(trimmed.charAt(i)));
        }
        return sb.toString();
    }

    private static char initialOf(char c) {
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(c).toUpperCase(Locale.US).charAt(0);
        }
        if (c < 0x4E00 || c > 0x9FA5) {
            return '#';
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length != 2) {
            return '#';
        }
        int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        for (int i = 0; i < GB_INITIALS.length; i++) {
            if (code >= GB_BOUNDS[i] && code < GB_BOUNDS[i + 1]) {
                return GB_INITIALS[i];
            }
        }
        // Level-2 characters are ordered by radical, not by pinyin.
        return '#';
    }
}
