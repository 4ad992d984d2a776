/*
 * Represents one page of products with id, market, name, poster, sale status and price tags.
 * Gson's SerializedName maps the snake_case keys onto camelCase fields.
 */
package cn.selmero.plus.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CollectProductBean {

    /**
     * descr : string
     * inner_code : 0
     * ok : true
     * pagination : {"limit":0,"page":0,"rows":0}
     * result : [{"id":"string","market":0,"name":"string","poster":"string","price_tags":[{"price":0,"tag":"string","type":0}],"sale_status":0}]
     * status_code : 0
     */

    @SerializedName("descr")
    public String descr;
    @SerializedName("inner_code")
    public int innerCode;
    @SerializedName("ok")
    public boolean ok;
    /**
     * This pagination uses limit, page and rows, unlike the capacity, index and total used by
     * other beans here, so paging code cannot share one type.
     */
    @SerializedName("pagination")
    public PaginationBean pagination;
    @SerializedName("status_code")
    public int statusCode;
    @SerializedName("result")
    public List<ResultBean> result;

    public static class PaginationBean {
        /**
         * limit : 0
         * page : 0
         * rows : 0
         */

        @SerializedName("limit")
        public int limit;
        @SerializedName("page")
        public int page;
        @SerializedName("rows")
        public int rows;
    }

    public static class ResultBean {
        /**
         * id : string
         * market : 0
         * name : string
         * poster : string
         * price_tags : [{"price":0,"tag":"string","type":0}]
         * sale_status : 0
         */

        @SerializedName("id")
        public String id;
        /**
         * market is an int here, whereas CartBean stores market as a String.
         */
        @SerializedName("market")
        public int market;
        @SerializedName("name")
        public String name;
        @SerializedName("poster")
        public String poster;
        @SerializedName("sale_status")
        public int saleStatus;
        /**
         * priceTags is null when the key is absent; check it before indexing.
         */
        @SerializedName("price_tags")
        public List<PriceTagsBean> priceTags;

        /**
         * PriceTagsBean is nested per bean, so this type differs from AixinMoreBean's despite
         * having the same fields.
         */
        public static class PriceTagsBean {
            /**
             * price : 0
             * tag : string
             * type : 0
             */

            @SerializedName("price")
            public int price;
            @SerializedName("tag")
            public String tag;
            @SerializedName("type")
            public int type;
        }
    }
}
