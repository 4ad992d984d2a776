/*
 * ActiveAndroid model stored in the table AixinSearchHistory, with columns aixingoodsName and
 * aixinshop. The two-argument constructor fills both before save(). DbSearchHistoryUtils works
 * only on SearchHistory, so rows here need their own queries.
 */
package cn.selmero.plus.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "AixinSearchHistory")
public class AixinSearchHistory extends Model {

    @Column(name = "aixingoodsName")
    public String aixingoodsName;

    @Column(name = "aixinshop")
    public String aixinshop;


    public AixinSearchHistory(String goodsName,String shop) {
        super();
        this.aixingoodsName = goodsName;
        this.aixinshop = shop;
    }

    /**
     * ActiveAndroid creates instances through this no-argument constructor when loading rows.
     */
    public AixinSearchHistory() {
        super();
    }

}
