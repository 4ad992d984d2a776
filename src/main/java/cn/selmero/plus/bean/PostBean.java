/*
 * Holds only the envelope fields ok, status_code, inner_code and descr, with no result.
 */
package cn.selmero.plus.bean;

public class PostBean {

    public String descr;
    public int inner_code;
    public boolean ok;
    public int status_code;
}
