/*
 * Keeps search history as SearchHistory rows through ActiveAndroid: addSearch saves one entry with
 * a non-empty goodsName, querySearch loads every row, isExist looks up a name, and deleteSearch
 * removes all rows. addSearch does not check for duplicates itself, so isExist is the way to find
 * an existing name first.
 */
package cn.selmero.plus.utils;

import android.util.Log;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class DbSearchHistoryUtils {
    private static final String TAG = DbSearchHistoryUtils.class.getSimpleName();

    //添加item
    public static void addSearch(SearchHistory product) {
        // goodsName must be non-null here. An empty name has zero bytes, so it is not saved but is
        // still logged below.
        if (product.goodsName.toString().getBytes().length > 0) {
            product.save();
        }
        Log.e(TAG, "addProduct: " + product.goodsName);
    }

    //删除
    public static  void deleteSearch() {
        Delete delete = new Delete();
        delete.from(SearchHistory.class).execute();
    }

    //查询所有
    public static List<SearchHistory> querySearch() {
        Select select = new Select();
        List<SearchHistory> list = select.from(SearchHistory.class).execute();
        for (int i = 0; i < list.size(); i++) {
            Log.e(TAG, list.get(i).goodsName);
        }
        return list;
    }


    //判断数据表中是否存在该条数据
    public static boolean isExist(String goodsName) {
        Select select = new Select();
        List<SearchHistory> list = select.from(SearchHistory.class).where("goodsName=?",goodsName).execute();
        // True when one or more rows match, since duplicates can exist.
        return list.size() == 0 ? false : true;

    }
}
