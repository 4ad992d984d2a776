/*
 * Data holder for a response whose result carries signing values: sign, timestamp, noncestr,
 * pre_pay_id, package, app_id and partner_id.
 */
package cn.selmero.plus.bean;

import com.google.gson.annotations.SerializedName;

public class Weixinbean {

    public int status_code;
    public int inner_code;
    public boolean ok;
    public String descr;
    public ResultBean result;

    public static class ResultBean {

        public String sign;
        public int timestamp;
        public String noncestr;
        public String pre_pay_id;
        /**
         * package is a Java keyword and can't name a field, so packageX is bound to the JSON key
         * package here.
         */
        @SerializedName("package")
        public String packageX;
        public String app_id;
        public String partner_id;
    }
}
