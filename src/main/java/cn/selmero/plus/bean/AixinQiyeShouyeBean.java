/*
 * Describes a single entity returned in result: names, description, photo, a following flag, a
 * product count, and two product lists, new_products and products, each with price tags.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class AixinQiyeShouyeBean {

    /**
     * context : {}
     * descr : string
     * inner_code : 0
     * ok : true
     * result : {"company_name":"string","descr":"string","following":true,"id":"string","name":"string","new_products":[{"favor_amount":0,"id":"string","name":"string","poster":"string","price_tags":[{"price":0,"tag":"string","type":0}],"sale_status":0}],"photo":"string","product_num":0,"products":[{"favor_amount":0,"id":"string","name":"string","poster":"string","price_tags":[{"price":0,"tag":"string","type":0}],"sale_status":0}]}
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

    /**
     * result is one object rather than a list, so a missing result leaves it null, and every
     * nested read needs a null check first.
     */
    public static class ResultBean {
        /**
         * company_name : string
         * descr : string
         * following : true
         * id : string
         * name : string
         * new_products : [{"favor_amount":0,"id":"string","name":"string","poster":"string","price_tags":[{"price":0,"tag":"string","type":0}],"sale_status":0}]
         * photo : string
         * product_num : 0
         * products : [{"favor_amount":0,"id":"string","name":"string","poster":"string","price_tags":[{"price":0,"tag":"string","type":0}],"sale_status":0}]
         */

        public String company_name;
        public String descr;
        /**
         * following is a primitive boolean, so an absent key reads as false.
         */
        public boolean following;
        public String id;
        public String name;
        public String photo;
        /**
         * product_num is a separate field sent by the server, not computed from products.size().
         */
        public int product_num;
        /**
         * new_products and products share the same JSON shape but use separate nested types, so an
         * element of one cannot be added to the other without copying its fields.
         */
        public List<NewProductsBean> new_products;
        public List<ProductsBean> products;

        public static class NewProductsBean {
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
            public List<PriceTagsBean> price_tags;

            /**
             * This PriceTagsBean is nested in NewProductsBean and is a different class from the
             * same-named types nested in other beans; only the enclosing path tells them apart.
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

        public static class ProductsBean {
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
            public List<PriceTagsBeanX> price_tags;

            /**
             * The X suffix keeps this price-tag type distinct from NewProductsBean.PriceTagsBean,
             * although both have identical fields.
             */
            public static class PriceTagsBeanX {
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
}
