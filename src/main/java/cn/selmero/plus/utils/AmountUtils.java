package cn.selmero.plus.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money conversions. The server counts money as a whole number of fen (1 yuan = 100 fen); the
 * screens show yuan with two decimals.
 */
public class AmountUtils {

    private static final BigDecimal HUNDRED = new BigDecimal(100);

    /**
     * Fen to yuan text with two decimals: 1234 gives "12.34", 5 gives "0.05", -250 gives "-2.50".
     */
    public static String changeF2Y(int fen) {
        return BigDecimal.valueOf(fen).divide(HUNDRED, 2, RoundingMode.UNNECESSARY).toPlainString();
    }

    /**
     * Yuan text to fen text: "12.34" gives "1234", "10" gives "1000", "0.5" gives "50". Digits
     * past the second decimal are rounded half up. Text that is not a number throws
     * NumberFormatException.
     */
    public static String changeY2F(String yuan) {
        return new BigDecimal(yuan.trim()).multiply(HUNDRED).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }
}
