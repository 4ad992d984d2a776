/*
 * Data holder for a stock response. Its result carries a status String, an int remaining count and
 * a list of area strings, each field tied to its JSON key by @SerializedName.
 */
package cn.selmero.plus.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockBean {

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
         * A String here, unlike the int status in ProductJDBean, so the two can't be compared
         * without conversion.
         */
        @SerializedName("status")
        public String status;
        /**
         * Primitive, so a missing key reads as 0.
         */
        @SerializedName("remaining")
        public int remaining;
        @SerializedName("areas")
        public List<String> areas;
    }
}
