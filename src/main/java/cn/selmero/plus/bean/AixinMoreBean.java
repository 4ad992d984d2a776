/*
 * Represents one page of a product list: status fields, pagination with capacity, index and total,
 * and entries that each carry price tags.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class AixinMoreBean {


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
     * Field names match the JSON keys listed above; result and price_tags stay null when their
     * keys are absent.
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
        public int sale_status;
        /**
         * A product with several prices keeps them all here, in the order of the JSON array.
         */
        public List<PriceTagsBean> price_tags;

        /**
         * Each tag pairs an int price with its tag text and an int type.
         */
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
