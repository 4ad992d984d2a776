/*
 * Models a response whose result gives counts (insureds, members, score), a shop name, and a list
 * of matchings. Each matching links a member, product, order and shop, with names and a stage.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class BaoXianFamilyBean {

    /**
     * context : {}
     * descr : string
     * inner_code : 0
     * ok : true
     * result : {"insureds":0,"matchings":[{"avatar":"string","family_member_id":0,"id":"string","name":"string","nickname":"string","order_id":0,"product_id":0,"product_name":"string","remark":"string","shop_id":"string","shop_name":"string","stage":0}],"members":0,"score":0,"shop_name":"string"}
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
         * insureds : 0
         * matchings : [{"avatar":"string","family_member_id":0,"id":"string","name":"string","nickname":"string","order_id":0,"product_id":0,"product_name":"string","remark":"string","shop_id":"string","shop_name":"string","stage":0}]
         * members : 0
         * score : 0
         * shop_name : string
         */

        public int insureds;
        /**
         * insureds and members are counts sent by the server, not derived from matchings.size().
         */
        public int members;
        public int score;
        public String shop_name;
        /**
         * matchings is null when the key is absent, and otherwise keeps the order of the JSON
         * array.
         */
        public List<MatchingsBean> matchings;

        public static class MatchingsBean {
            /**
             * avatar : string
             * family_member_id : 0
             * id : string
             * name : string
             * nickname : string
             * order_id : 0
             * product_id : 0
             * product_name : string
             * remark : string
             * shop_id : string
             * shop_name : string
             * stage : 0
             */

            public String avatar;
            /**
             * family_member_id, order_id and product_id are primitive ints, so missing keys read
             * as 0.
             */
            public int family_member_id;
            public String id;
            public String name;
            public String nickname;
            public int order_id;
            public int product_id;
            public String product_name;
            public String remark;
            public String shop_id;
            public String shop_name;
            /**
             * stage is a boxed Integer, unlike the other numeric fields, so it is null when the
             * key is missing; unboxing it, as in a switch or an int assignment, then throws
             * NullPointerException.
             */
            public Integer stage;
        }
    }
}
