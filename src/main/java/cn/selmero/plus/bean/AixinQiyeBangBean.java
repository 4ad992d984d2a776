package cn.selmero.plus.bean;

import java.util.List;

/**
 * Two descr fields exist: the response one here and a per-entry one in ResultBean.
 */
public class AixinQiyeBangBean {

    /**
     * context : {}
     * descr : string
     * inner_code : 0
     * ok : true
     * pagination : {"capacity":0,"index":0,"total":0}
     * result : [{"company_name":"string","descr":"string","id":"string","name":"string","photo":"string","rank":0}]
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
         * company_name : string
         * descr : string
         * id : string
         * name : string
         * photo : string
         * rank : 0
         */

        public String company_name;
        public String descr;
        public String id;
        public String name;
        public String photo;
        /**
         * Primitive int: 0 both for a sent 0 and for a missing rank.
         */
        public int rank;
    }
}
