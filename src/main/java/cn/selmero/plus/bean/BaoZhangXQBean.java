package cn.selmero.plus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * result is a list of plans, each with its premium and item list.
 */
public class BaoZhangXQBean {

    /**
     * context : {}
     * descr : string
     * inner_code : 0
     * ok : true
     * pagination : {"capacity":0,"index":0,"total":0}
     * result : [{"id":0,"items":[{"description":"string","id":0,"name":"string","value":"string"}],"premium":0,"value":"string"}]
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

    /**
     * This class and its ItemsBean implement Serializable, so a plan can travel in a Bundle.
     */
    public static class ResultBean implements Serializable{
        /**
         * id : 0
         * items : [{"description":"string","id":0,"name":"string","value":"string"}]
         * premium : 0
         * value : string
         */

        public int id;
        public int premium;
        public String value;
        public List<ItemsBean> items;

        public static class ItemsBean implements Serializable {
            /**
             * description : string
             * id : 0
             * name : string
             * value : string
             */

            public String description;
            public int id;
            public String name;
            public String value;
        }
    }
}
