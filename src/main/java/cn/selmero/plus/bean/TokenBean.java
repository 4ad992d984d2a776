/*
 * Data holder for a response whose result carries one token string under the usual ok and code
 * envelope.
 */
package cn.selmero.plus.bean;

public class TokenBean {

    public boolean ok;
    public int status_code;
    public int inner_code;
    public String descr;
    public ResultBean result;

    public static class ResultBean {

        public String token;
    }
}
