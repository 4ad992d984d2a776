package cn.selmero.plus.utils;

import android.os.Environment;

import java.io.File;

/**
 * External storage state and path.
 */
public class SDCardUtil {

    /**
     * Whether external storage is mounted for reading and writing.
     */
    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The external storage root, ending with a separator.
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
}
