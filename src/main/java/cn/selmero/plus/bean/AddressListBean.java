/*
 * Models a response that lists addresses: status fields plus a list of address entries. Gson's
 * SerializedName maps the snake_case keys onto camelCase fields.
 */
package cn.selmero.plus.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so the list can be written with Java serialization; every nested type it
 * reaches must do the same.
 */
public class AddressListBean implements Serializable {

    /**
     * descr : string
     * inner_code : 0
     * ok : true
     * result : [{"address":"string","area_names":["string"],"contact":"string","default":true,"id":"string","jd":[["string"]],"phone":"string","scopes":0,"yuan":[["string"]]}]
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

    /**
     * Must stay Serializable: serializing the outer bean walks into each entry, and a
     * non-serializable entry makes writeObject throw NotSerializableException.
     */
    public static class ResultBean implements Serializable {
        /**
         * address : string
         * area_names : ["string"]
         * contact : string
         * default : true
         * id : string
         * jd : [["string"]]
         * phone : string
         * scopes : 0
         * yuan : [["string"]]
         */

        @SerializedName("address")
        public String address;
        @SerializedName("contact")
        public String contact;
        /**
         * The key "default" is a Java keyword, so the field takes another name and the annotation
         * maps it back.
         */
        @SerializedName("default")
        public boolean defaultX;
        @SerializedName("id")
        public String id;
        @SerializedName("phone")
        public String phone;
        @SerializedName("scopes")
        public int scopes;
        @SerializedName("area_names")
        public List<String> areaNames;
        @SerializedName("jd")
        public List<List<String>> jd;
        @SerializedName("yuan")
        public List<List<String>> yuan;
    }
}
