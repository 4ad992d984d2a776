/*
 * Lists classification entries, each with an id, a name and a parent id, mapped through Gson's
 * SerializedName.
 */
package cn.selmero.plus.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassifyBean {

    /**
     * descr : string
     * inner_code : 0
     * ok : true
     * result : [{"id":0,"name":"string","parent":0}]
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
    public List<ResultBean> result;

    public static class ResultBean {
        /**
         * id : 0
         * name : string
         * parent : 0
         */

        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("parent")
        public int parent;
        /**
         * checked has no SerializedName and no listed key, so it starts false on every freshly
         * parsed entry.
         */
        public boolean checked;

    }
}
