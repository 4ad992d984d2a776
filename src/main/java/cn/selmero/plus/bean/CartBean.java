/*
 * Models a cart response: a result with shops, each listing its products with cart id, quantity,
 * sales, sku, status, stock and photo. Gson's SerializedName maps the keys onto camelCase fields.
 */
package cn.selmero.plus.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartBean {

    /**
     * descr : string
     * inner_code : 0
     * ok : true
     * result : {"shops":[{"id":0,"market":"string","name":"string","products":[{"cart_id":"string","name":"string","quantity":0,"sales":0,"sku":0,"status":0,"stock":0,"title_photo":"string"}]}]}
     * status_code : 0
     */

    @SerializedName("descr")
    public String descr;
    @SerializedName("inner_code")
    public int innerCode;
    @SerializedName("ok")
    public boolean ok;
    @SerializedName("status_code")
    public int statusCode;
    @SerializedName("result")
    public ResultBean result;

    public static class ResultBean {
        @SerializedName("shops")
        public List<ShopsBean> shops;

        public static class ShopsBean {

            @SerializedName("id")
            public int id;
            @SerializedName("market")
            public String market;
            @SerializedName("name")
            public String name;
            @SerializedName("products")
            public List<ProductsBean> products;

            /**
             * choosed has no SerializedName and matches no listed key, so a freshly parsed shop
             * starts with it false. Re-parsing the cart creates new objects and discards flags set
             * on the old ones.
             */
            public boolean choosed;
            public static class ProductsBean {
                /**
                 * cart_id is a String while sku is an int; they are separate identifiers.
                 */
                @SerializedName("cart_id")
                public String cartId;
                @SerializedName("name")
                public String name;
                @SerializedName("quantity")
                public int quantity;
                @SerializedName("sales")
                public int sales;
                @SerializedName("sku")
                public int sku;
                @SerializedName("status")
                public int status;
                @SerializedName("stock")
                public int stock;
                @SerializedName("title_photo")
                public String titlePhoto;


                /**
                 * Follows the same rule as the shop flag: it is false after each parse, so a
                 * selection must be restored on the new objects if it has to survive a refresh.
                 */
                public boolean choosed;
            }
        }
    }
}
