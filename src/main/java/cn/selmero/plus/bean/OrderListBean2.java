/*
 * Holds a list of records, each with an int id, a market, freight, total, an int stage, a vendor
 * and products. Gson's @SerializedName maps keys such as title_image onto camelCase fields.
 */
package cn.selmero.plus.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderListBean2 {

    @SerializedName("descr")
    public String descr;
    @SerializedName("inner_code")
    public int innerCode;
    @SerializedName("ok")
    public boolean ok;
    @SerializedName("status_code")
    public int statusCode;
    @SerializedName("result")
    public List<ResultBean> result;

    /**
     * Implements Serializable, as do VendorBean and ProductsBean, so a ResultBean can go through
     * Java serialization together with its vendor and products. The outer OrderListBean2 does not
     * implement Serializable.
     */
    public static class ResultBean implements Serializable {

        /**
         * Freight, total and price are ints, so Gson rejects a JSON number with a fractional part
         * rather than rounding it.
         */
        @SerializedName("freight")
        public  int freight;
        @SerializedName("id")
        public int id;
        @SerializedName("market")
        public String market;
        @SerializedName("total")
        public int total;
        @SerializedName("vendor")
        public VendorBean vendor;
        @SerializedName("products")
        public List<ProductsBean> products;
        @SerializedName("stage")
        public int stage;

        public static class VendorBean implements Serializable {

            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;
        }

        public static class ProductsBean implements Serializable {

            @SerializedName("name")
            public String name;
            @SerializedName("price")
            public int price;
            @SerializedName("quantity")
            public int quantity;
            @SerializedName("sku")
            public int sku;
            @SerializedName("title_image")
            public String titleImage;
        }
    }
}
