package cn.selmero.plus.bean;

import java.util.List;

/**
 * Field names are the JSON keys as written; camelCase renames would break mapping.
 */
public class AddFriendBean {


    /**
     * context : {}
     * descr : string
     * inner_code : 0
     * ok : true
     * pagination : {"capacity":0,"index":0,"total":0}
     * result : [{"avatar":"string","id":"string","name":"string","status":1,"user_id":"string"}]
     * status_code : 0
     */

    public ContextBean context;
    public String descr;
    public int inner_code;
    public boolean ok;
    public PaginationBean pagination;
    public int status_code;
    public List<ResultBean> result;

    /**
     * Empty: the context object is read but none of its contents are kept.
     */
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
         * avatar : string
         * id : string
         * name : string
         * status : 1
         * user_id : string
         */

        public String avatar;
        public String id;
        public String name;
        /**
         * Primitive int, so an absent status reads as 0, not null.
         */
        public int status;
        public String user_id;
    }
}
