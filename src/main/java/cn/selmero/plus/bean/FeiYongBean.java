/*
 * Holds a response whose result gives freight, paid and total amounts and a list of shops, each
 * with its products. Gson's @SerializedName maps snake_case keys such as inner_code and
 * title_photo onto the camelCase fields.
 */
package cn.selmero.plus.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeiYongBean {

    @SerializedName("descr")
    public String descr;
    @SerializedName("inner_code")
    public int innerCode;
    @SerializedName("ok")
    public boolean ok;
    @SerializedName("result")
    public ResultBean result;
    @SerializedName("status_code")
    public int statusCode;

    public static class ResultBean {

        /**
         * All three amounts are ints, so Gson rejects a JSON number with a fractional part here
         * rather than rounding it.
         */
        @SerializedName("freight")
        public int freight;
        @SerializedName("paid")
        public int paid;
        @SerializedName("total")
        public int total;
        @SerializedName("shops")
        public List<ShopsBean> shops;

        public static class ShopsBean {

            public String edit;
            @SerializedName("id")
            public int id;
            @SerializedName("market")
            public String market;
            @SerializedName("name")
            public String name;
            @SerializedName("products")
            public List<ProductsBean> products;

            public static class ProductsBean {

                @SerializedName("name")
                public String name;
                @SerializedName("quantity")
                public int quantity;
                @SerializedName("sales")
                public int sales;
                @SerializedName("sku")
                public int sku;
                @SerializedName("title_photo")
                public String titlePhoto;
            }
        }
    }
}
