/*
 * Holds a response whose result pairs an int amount with areas, a list of string lists.
 * @SerializedName ties the camelCase innerCode and statusCode to the inner_code and status_code
 * keys.
 */
package cn.selmero.plus.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FreightBean {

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

        @SerializedName("amount")
        public int amount;
        @SerializedName("areas")
        public List<List<String>> areas;
    }
}
