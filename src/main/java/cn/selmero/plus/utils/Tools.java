package cn.selmero.plus.utils;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class Tools {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Whether the text is a mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
