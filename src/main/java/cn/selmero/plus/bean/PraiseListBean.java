/*
 * Holds a list of records, each pairing a long creation value with a user carrying id, name and
 * avatar. @SerializedName maps inner_code and status_code onto camelCase fields.
 */
package cn.selmero.plus.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PraiseListBean {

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
         * A long rather than an int, so creation can hold values beyond 2147483647.
         */
        @SerializedName("creation")
        public long creation;
        @SerializedName("user")
        public UserBean user;

        public static class UserBean {

            @SerializedName("avatar")
            public String avatar;
            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;
        }
    }
}
