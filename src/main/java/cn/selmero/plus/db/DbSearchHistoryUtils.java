/*
 * Static helpers over the SearchHistory table: save a name, delete every row, load every row, and
 * check whether a name is already stored. addSearch does no duplicate check of its own, so callers
 * wanting unique entries must call isExist first.
 */
package cn.selmero.plus.db;

import android.util.Log;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * 搜索历史数据库操作类
 */
public class DbSearchHistoryUtils {
    private static final String TAG = DbSearchHistoryUtils.class.getSimpleName();

    /**
     * 增
     */
    public static void addSearch(SearchHistory history) {
        // Any non-empty string yields at least one byte, so only an empty name is skipped. A null
        // goodsName throws NullPointerException here.
        if(history.goodsName.getBytes().length>0){
            history.save();

        }
        // Runs whether or not the save happened.
        Log.e(TAG,"addProduct: "+history.goodsName);

    }

    /**
     * 清空
     */
    public static void deleteSearch() {
        new Delete().from(SearchHistory.class).execute();
    }

    /**
     * 查
     */
    public static List<SearchHistory> querySearch() {

        // There is no orderBy, so rows come back in whatever order the database returns them.
        List<SearchHistory> list = new Select().from(SearchHistory.class).execute();
        for (int i = 0; i < list.size(); i++) {
            Log.e(TAG,list.get(i).goodsName);
        }
        return list;

    }


    /**
     * 查询输入的商品名是否已在搜索历史中
     *
     * @param goodsName 输入的商品名
     */
    public static boolean isExist(String goodsName) {
        // The ? placeholder binds goodsName as an argument, so only an exact stored match counts.
        List<SearchHistory> products = new Select().from(SearchHistory.class).where("goodsName=?", goodsName).execute();
        return products.size() != 0;
    }


}
