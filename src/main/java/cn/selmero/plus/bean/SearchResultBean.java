/*
 * Data holder for a search response mapped with @SerializedName. result gives a rows count, a list
 * of products, and plain string lists of categories and brands. Each product has an int sku, name,
 * status, a single photo string and a market/sales price pair.
 */
package cn.selmero.plus.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResultBean {

    @SerializedName("status_code")
    public int statusCode;
    @SerializedName("inner_code")
    public int innerCode;
    @SerializedName("ok")
    public boolean ok;
    @SerializedName("descr")
    public String descr;
    @SerializedName("result")
    public ResultBean result;

    public static class ResultBean {

        /**
         * Comes from its own key and isn't derived from products, so the two counts can differ.
         */
        @SerializedName("rows")
        public int rows;
        @SerializedName("products")
        public List<ProductsBean> products;
        @SerializedName("categories")
        public List<String> categories;
        @SerializedName("brands")
        public List<String> brands;

        public static class ProductsBean {

            @SerializedName("sku")
            public int sku;
            @SerializedName("name")
            public String name;
            @SerializedName("price")
            public PriceBean price;
            @SerializedName("status")
            public int status;
            @SerializedName("photo")
            public String photo;

            /**
             * Same shape as ProductJDBean.ResultBean.PriceBean but a separate type. Both values
             * are ints, so decimal prices in the JSON fail to parse.
             */
            public static class PriceBean {

                @SerializedName("market")
                public int market;
                @SerializedName("sales")
                public int sales;
            }
        }

    }
}
