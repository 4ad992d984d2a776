/*
 * Static switches for the code-scanning features: flash, beep, vibration, barcode formats and
 * focus.
 */
package cn.selmero.plus.widget;

/**
 * Only KEY_FRONT_LIGHT is non-final and can change at runtime; the rest are compile-time
 * constants, inlined into their readers when compiled.
 */
public class Config {
    /** 闪光灯调节 */
    public static boolean KEY_FRONT_LIGHT = false;
    /** 扫描成功后是否发出声音提示 */
    public static final boolean KEY_PLAY_BEEP = false;
    /** 扫描成功后是否震动提示 */
    public static final boolean KEY_VIBRATE = true;
    /** 是否识别一维码 */
    public static final boolean KEY_DECODE_1D = false;
    /** 是否识别二维码 */
    public static final boolean KEY_DECODE_QR = false;
    /** 是否识别Data Matrix码 */
    public static final boolean KEY_DECODE_DATA_MATRIX = false;
    /** 是否禁用连续对焦 */
    public static final boolean KEY_DISABLE_CONTINUOUS_FOCUS = true;
    /** 是否启动自动聚焦 */
    public static final boolean AOTO_FOCUS = true;
}
