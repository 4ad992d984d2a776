/*
 * Holds a response whose result carries three ints, crowdfunding_amount, limit and total, along
 * with the shared envelope fields.
 */
package cn.selmero.plus.bean;

public class GetPayBean {

    public ContextBean context;
    public String descr;
    public int inner_code;
    public boolean ok;
    public ResultBean result;
    public int status_code;

    public static class ContextBean {
    }

    public static class ResultBean {

        public int crowdfunding_amount;
        public int limit;
        public int total;
    }
}
