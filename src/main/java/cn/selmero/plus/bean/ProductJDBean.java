/*
 * Data holder for a product response whose camelCase Java fields are each pinned to a JSON key by
 * @SerializedName, so a field can be renamed freely as long as the annotation value stays. The
 * result carries an int sku, name, a market and sales price pair, status, vendor details, a focus
 * flag, presentation text blocks and a list of photo strings.
 */
package cn.selmero.plus.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductJDBean {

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

        @SerializedName("sku")
        public int sku;
        @SerializedName("name")
        public String name;
        @SerializedName("price")
        public PriceBean price;
        @SerializedName("status")
        public int status;
        @SerializedName("vendor")
        public VendorBean vendor;
        @SerializedName("focus")
        public boolean focus;
        @SerializedName("presentation")
        public PresentationBean presentation;
        @SerializedName("photos")
        public List<String> photos;

        /**
         * Both prices are ints, so a decimal number in the JSON fails to parse into them and
         * amounts must arrive as whole units.
         */
        public static class PriceBean {

            @SerializedName("market")
            public int market;
            @SerializedName("sales")
            public int sales;
        }

        /**
         * areas is a plain list of strings with no nested structure.
         */
        public static class VendorBean {

            @SerializedName("id")
            public int id;
            @SerializedName("name")
            public String name;
            @SerializedName("logo")
            public String logo;
            @SerializedName("areas")
            public List<String> areas;
        }

        /**
         * The inner String named presentation sits inside a field also named presentation, so its
         * JSON path is result.presentation.presentation.
         */
        public static class PresentationBean {

            @SerializedName("packing_list")
            public String packingList;
            @SerializedName("after_service")
            public String afterService;
            @SerializedName("presentation")
            public String presentation;
            @SerializedName("specification")
            public String specification;
        }
    }
}
