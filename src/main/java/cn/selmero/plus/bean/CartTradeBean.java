/*
 * Wraps a response whose result gives an amount, a freight and a list of trade ids.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class CartTradeBean {

    /**
     * context : {}
     * descr : string
     * inner_code : 0
     * ok : true
     * result : {"amount":0,"freight":0,"trades":[0]}
     * status_code : 0
     */

    public ContextBean context;
    public String descr;
    public int inner_code;
    public boolean ok;
    public ResultBean result;
    public int status_code;

    public static class ContextBean {
    }

    public static class ResultBean {
        /**
         * amount : 0
         * freight : 0
         * trades : [0]
         */

        public int amount;
        public int freight;
        /**
         * These are boxed Long ids; unboxing a null element throws NullPointerException.
         */
        public List<Long> trades;
    }
}
