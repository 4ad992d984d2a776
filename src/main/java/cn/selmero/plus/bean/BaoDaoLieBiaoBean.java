package cn.selmero.plus.bean;

import java.util.List;

/**
 * One page of list entries; pagination carries capacity, index and total.
 */
public class BaoDaoLieBiaoBean {

    /**
     * context : {}
     * descr : string
     * inner_code : 0
     * ok : true
     * pagination : {"capacity":0,"index":0,"total":0}
     * result : [{"id":0,"period":"string","premium":0,"product":"string","stage":0}]
     * status_code : 0
     */

    public ContextBean context;
    public String descr;
    public int inner_code;
    public boolean ok;
    public PaginationBean pagination;
    public int status_code;
    public List<ResultBean> result;

    public static class ContextBean {
    }

    public static class PaginationBean {
        /**
         * capacity : 0
         * index : 0
         * total : 0
         */

        public int capacity;
        public int index;
        public int total;
    }

    public static class ResultBean {
        /**
         * id : 0
         * period : string
         * premium : 0
         * product : string
         * stage : 0
         */

        public int id;
        public String period;
        public int premium;
        /**
         * A plain String here, while the detail beans hold a full product object.
         */
        public String product;
        public int stage;
    }
}
