/*
 * Holds a response whose result carries only a string id. @SerializedName maps inner_code and
 * status_code onto camelCase fields.
 */
package cn.selmero.plus.bean;

import com.google.gson.annotations.SerializedName;

public class HuiFuBean {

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

        @SerializedName("id")
        public String id;
    }
}
