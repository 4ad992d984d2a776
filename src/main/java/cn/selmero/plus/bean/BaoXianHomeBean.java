/*
 * Models a response whose result lists banner image strings, shops with area, description, id,
 * insured count, name and photo, a help link, and promotions that pair a banner with a link.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class BaoXianHomeBean {


    /**
     * context : {}
     * descr : string
     * inner_code : 0
     * ok : true
     * result : {"banners":["string"],"farmer_shops":[{"area":"string","descr":"string","id":"string","insureds":0,"name":"string","photo":"string"}],"help_link":"string","promotions":[{"banner":"string","link":"string"}]}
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
         * banners : ["string"]
         * farmer_shops : [{"area":"string","descr":"string","id":"string","insureds":0,"name":"string","photo":"string"}]
         * help_link : string
         * promotions : [{"banner":"string","link":"string"}]
         */

        public String help_link;
        /**
         * banners are plain strings, while each promotion pairs its own banner with a link, so the
         * two lists are independent.
         */
        public List<String> banners;
        public List<FarmerShopsBean> farmer_shops;
        /**
         * Each list is null when its key is absent; check before binding.
         */
        public List<PromotionsBean> promotions;

        public static class FarmerShopsBean {
            /**
             * area : string
             * descr : string
             * id : string
             * insureds : 0
             * name : string
             * photo : string
             */

            public String area;
            public String descr;
            public String id;
            /**
             * insureds is a primitive int, so a missing key reads as 0.
             */
            public int insureds;
            public String name;
            public String photo;
        }

        public static class PromotionsBean {
            /**
             * banner : string
             * link : string
             */

            public String banner;
            public String link;
        }
    }
}
