package cn.selmero.plus.bean;

/**
 * Only the four envelope fields shared by every response; any result payload is dropped.
 */
public class BaseBean {

    /**
     * descr : string
     * inner_code : 0
     * ok : true
     * status_code : 0
     */

    public String descr;
    public int inner_code;
    public boolean ok;
    public int status_code;
}
