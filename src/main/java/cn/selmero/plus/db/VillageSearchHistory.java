/*
 * ActiveAndroid model for the table VillageSearchHistory, holding a single goodsName column. It
 * reuses SearchHistory's column name but is a separate table, so DbSearchHistoryUtils queries
 * never see these rows.
 */
package cn.selmero.plus.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "VillageSearchHistory")
public class VillageSearchHistory extends Model {

    @Column(name = "goodsName")
    public String goodsName;


    public VillageSearchHistory(String goodsName) {
        super();
        this.goodsName = goodsName;

    }

    /**
     * Needed by ActiveAndroid to build instances when loading rows.
     */
    public VillageSearchHistory() {
        super();
    }

}
