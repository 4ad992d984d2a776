/*
 * Wraps one address response: status fields plus a single address with the same fields as an
 * AddressListBean entry, mapped through Gson's SerializedName.
 */
package cn.selmero.plus.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DefaultAddressBean {


    /**
     * descr : string
     * inner_code : 0
     * ok : true
     * result : {"address":"string","area_names":["string"],"contact":"string","default":true,"id":"string","jd":[["string"]],"phone":"string","scopes":0,"yuan":[["string"]]}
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
    /**
     * result is a single object, null when the key is missing.
     */
    @SerializedName("result")
    public ResultBean result;

    /**
     * This class is not Serializable and differs from AddressListBean.ResultBean, so it cannot be
     * passed where that type or a Serializable extra is expected without copying.
     */
    public static class ResultBean {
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
         * The key "default" is a Java keyword, so the annotation maps it to defaultX.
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
