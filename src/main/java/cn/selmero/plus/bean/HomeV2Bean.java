/*
 * Holds a response whose result carries only two ints, missed and my_rank, along with the shared
 * envelope fields.
 */
package cn.selmero.plus.bean;

public class HomeV2Bean {

    public ContextBean context;
    public String descr;
    public int inner_code;
    public boolean ok;
    public ResultBean result;
    public int status_code;

    public static class ContextBean {
    }

    public static class ResultBean {

        public int missed;
        public int my_rank;
    }
}
