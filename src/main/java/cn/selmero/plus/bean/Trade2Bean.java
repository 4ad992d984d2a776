/*
 * Data holder for a response whose result gives an int id and a paymentless flag. Each field is
 * bound to its JSON key through @SerializedName.
 */
package cn.selmero.plus.bean;

import com.google.gson.annotations.SerializedName;

public class Trade2Bean {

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

        @SerializedName("id")
        public int id;
        /**
         * A missing key leaves this false, the same as an explicit false.
         */
        @SerializedName("paymentless")
        public boolean paymentless;
    }
}
