/*
 * Represents one page of products with the same fields and nesting as AixinMoreBean, but as
 * separate types, so instances of the two cannot be cast to each other.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class AixinTuijianMoreBean {

    /**
     * context : {}
     * descr : string
     * inner_code : 0
     * ok : true
     * pagination : {"capacity":0,"index":0,"total":0}
     * result : [{"favor_amount":0,"id":"string","name":"string","poster":"string","price_tags":[{"price":0,"tag":"string","type":0}],"sale_status":0}]
     * status_code : 0
     */

    public ContextBean context;
    public String descr;
    public int inner_code;
    public boolean ok;
    public PaginationBean pagination;
    public int status_code;
    /**
     * result stays null if the key is missing and is empty if the JSON array is empty; check for
     * both before binding.
     */
    public List<ResultBean> result;

    public static class ContextBean {
    }

    /**
     * capacity, index and total are primitive ints, so missing pagination fields read as 0.
     */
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
         * favor_amount : 0
         * id : string
         * name : string
         * poster : string
         * price_tags : [{"price":0,"tag":"string","type":0}]
         * sale_status : 0
         */

        public int favor_amount;
        public String id;
        public String name;
        public String poster;
        /**
         * sale_status is kept as the raw int sent by the server; this class maps it to no named
         * states.
         */
        public int sale_status;
        public List<PriceTagsBean> price_tags;

        public static class PriceTagsBean {
            /**
             * price : 0
             * tag : string
             * type : 0
             */

            public int price;
            public String tag;
            public int type;
        }
    }
}
