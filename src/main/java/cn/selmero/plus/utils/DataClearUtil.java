package cn.selmero.plus.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Every clean method deletes what a directory holds, subdirectories included, never the directory
 * itself.
 */
public class DataClearUtil {
    
    /**
     * 清理内部缓存
     * /data/data/<package name>/cache
     * @param context
     */
    public static void cleanInternalCache(Context context){
    	
        if(context != null) {
            delFilesByDir(context.getCacheDir());
        }
        
    }
    
    /**
     * 清理外部缓存
     * /mnt/sdcard/android/data/<package name>/cache
     * @param context
     */
    public static void cleanExternalCache(Context context){
    	
        // The external cache is touched only when SDCardUtil reports the card as available.
        if(context != null && SDCardUtil.isSDCardEnable()) {
            delFilesByDir(context.getExternalCacheDir());
        }
        
    }
    
    /**
     * 清理内部文件
     * /data/data/<package name>/files
     * 以及外部存储中的应用私有文件
     * @param context
     */
    public static void cleanFiles(Context context){
    	
        if(context != null) {
            delFilesByDir(context.getFilesDir());
        }
        
        // The app's external files directory is cleared under the same availability check
        // used for the external cache.
        if(context != null && SDCardUtil.isSDCardEnable()) {
            delFilesByDir(context.getExternalFilesDir(null));
        }
    }
    
    /**
     * 清理数据库
     * /data/data/<package name>/databases
     * 
     * @param context
     */
    public static void cleanDB(Context context){
        if(context != null) {
            // The databases path is built from the package name rather than taken from the
            // context.
            delFilesByDir(new File("/data/data/" + context.getPackageName() + "/databases"));
        }
    }
    
    /**
     * 根据名称清理数据库
     * /data/data/<package name>/databases
     * 
     * @param context
     */
    public static void cleanDBByName(Context context, String dbName){
        if(context != null && !TextUtils.isEmpty(dbName)) {
            context.deleteDatabase(dbName);
        }
    }
    
    /**
     * 清除指定目录下的文件
     *
     * @param filePath
     */
    public static void cleanCustomFile(String filePath){
        if(!TextUtils.isEmpty(filePath)) {
            delFilesByDir(new File(filePath));
        }
    }
    
    /**
     * 清理非空的私有应用数据
     *
     * @param filePath 文件路径
     */
    public static void cleanApplicationData(Context context, String... filePath){
        cleanInternalCache(context);
        cleanExternalCache(context);
        cleanDB(context);
        cleanFiles(context);
        
        // Each extra path goes through cleanCustomFile, so null or empty entries are skipped.
        for(String filePathStr : filePath) {
            cleanCustomFile(filePathStr);
        }
    }
    
    /**
     * 循环遍历文件删除
     *
     * @param path
     */
    private static void delFilesByDir(File path){
        if(path == null) {
            return;
        }
        if(path.exists() && path.isDirectory()) {
            File[] subFile = path.listFiles();
            if(subFile == null) {
                return;
            }
            // File.delete removes only files and empty directories, so a subdirectory is emptied
            // first. The false result is not checked.
            for(File file : subFile) {
                delFilesByDir(file);
                file.delete();
            }
        }
    }
}
