/*
 * ActiveAndroid model for the table SearchHistory, with goodsName and shop columns. It is the
 * table DbSearchHistoryUtils saves, clears, lists and searches. The where clause in isExist
 * depends on the column name goodsName staying as written.
 */
package cn.selmero.plus.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "SearchHistory")
public class SearchHistory extends Model {

    @Column(name = "goodsName")
    public String goodsName;

    @Column(name = "shop")
    public String shop;


    public SearchHistory(String goodsName, String shop) {
        super();
        this.goodsName = goodsName;
        this.shop = shop;

    }

    /**
     * ActiveAndroid needs this no-argument constructor to build instances when loading rows.
     */
    public SearchHistory() {
        super();
    }

}
