/*
 * Wraps a paged list of entries, each with an integer id, a name and a parent_id.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class AixinMoreLanmuBean {


    /**
     * context : {}
     * descr : string
     * inner_code : 0
     * ok : true
     * pagination : {"capacity":0,"index":0,"total":0}
     * result : [{"id":0,"name":"string","parent_id":0}]
     * status_code : 0
     */

    public ContextBean context;
    public String descr;
    public int inner_code;
    public boolean ok;
    public PaginationBean pagination;
    public int status_code;
    /**
     * result holds the entries in the order the JSON array lists them, or null if the key is
     * missing.
     */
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
         * name : string
         * parent_id : 0
         */

        public int id;
        public String name;
        /**
         * parent_id is a primitive int, so a missing key reads as 0, the same as a real 0.
         */
        public int parent_id;
    }
}
