/*
 * Describes a single record returned in result: contract number, start and expiration, insured
 * details, a product with claims, one clause, images, plans and a presentation, and a stage
 * number.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class BaoDanXqBean {

    /**
     * context : {}
     * descr : string
     * inner_code : 0
     * ok : true
     * result : {"contract":{"expiration":1505892460293,"number":"string","start":1505892460293},"id":0,"insured":{"address":"string","area":"string","id":"string","id_card":"string","name":"string","phone":"string"},"product":{"agent":"string","claims":[{"content":"string","name":"string","type":0}],"clause":{"content":"string","name":"string","type":0},"id":0,"images":["string"],"name":"string","period":"string","plans":[{"id":0,"items":[{"id":0,"name":"string","value":"string"}],"premium":0,"value":"string"}],"presentation":{"content":"string","name":"string","type":0},"provider":"string"},"stage":0}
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
     * Unlike BaoDanXinxiBean's result, this one has no premium field, and its contract has no pdf;
     * data for those is not available through this class.
     */
    public static class ResultBean {
        /**
         * contract : {"expiration":1505892460293,"number":"string","start":1505892460293}
         * id : 0
         * insured : {"address":"string","area":"string","id":"string","id_card":"string","name":"string","phone":"string"}
         * product : {"agent":"string","claims":[{"content":"string","name":"string","type":0}],"clause":{"content":"string","name":"string","type":0},"id":0,"images":["string"],"name":"string","period":"string","plans":[{"id":0,"items":[{"id":0,"name":"string","value":"string"}],"premium":0,"value":"string"}],"presentation":{"content":"string","name":"string","type":0},"provider":"string"}
         * stage : 0
         */

        public ContractBean contract;
        /**
         * id is an int while insured.id is a String; the two are separate identifiers.
         */
        public int id;
        public InsuredBean insured;
        /**
         * product and its nested lists may each be null when their keys are absent; check before
         * iterating claims, images or plans.
         */
        public ProductBean product;
        /**
         * stage is the raw int sent by the server.
         */
        public int stage;

        /**
         * These nested classes mirror BaoDanXinxiBean's but are separate types, so an instance
         * from one bean cannot stand in for the other.
         */
        public static class ContractBean {
            /**
             * expiration : 1505892460293
             * number : string
             * start : 1505892460293
             */

            public String expiration;
            public String number;
            /**
             * start and expiration are Strings although the sample shows numbers; parse them
             * before comparing or formatting.
             */
            public String start;
        }

        public static class InsuredBean {
            /**
             * address : string
             * area : string
             * id : string
             * id_card : string
             * name : string
             * phone : string
             */

            public String address;
            public String area;
            public String id;
            public String id_card;
            public String name;
            public String phone;
        }

        public static class ProductBean {
            /**
             * agent : string
             * claims : [{"content":"string","name":"string","type":0}]
             * clause : {"content":"string","name":"string","type":0}
             * id : 0
             * images : ["string"]
             * name : string
             * period : string
             * plans : [{"id":0,"items":[{"id":0,"name":"string","value":"string"}],"premium":0,"value":"string"}]
             * presentation : {"content":"string","name":"string","type":0}
             * provider : string
             */

            public String agent;
            /**
             * clause is a single object here, where BaoDanXinxiBean has a clauses list; code
             * shared between the two must handle both forms.
             */
            public ClauseBean clause;
            public int id;
            public String name;
            public String period;
            public PresentationBean presentation;
            public String provider;
            public List<ClaimsBean> claims;
            /**
             * images keeps the strings in the order the JSON array lists them.
             */
            public List<String> images;
            public List<PlansBean> plans;

            /**
             * ClauseBean, PresentationBean and ClaimsBean have the same fields but are distinct
             * types, so a value of one cannot be passed where another is expected.
             */
            public static class ClauseBean {
                /**
                 * content : string
                 * name : string
                 * type : 0
                 */

                public String content;
                public String name;
                public int type;
            }

            public static class PresentationBean {
                /**
                 * content : string
                 * name : string
                 * type : 0
                 */

                public String content;
                public String name;
                public int type;
            }

            public static class ClaimsBean {
                /**
                 * content : string
                 * name : string
                 * type : 0
                 */

                public String content;
                public String name;
                public int type;
            }

            /**
             * Each plan holds its own premium, which is the only premium anywhere in this bean.
             */
            public static class PlansBean {
                /**
                 * id : 0
                 * items : [{"id":0,"name":"string","value":"string"}]
                 * premium : 0
                 * value : string
                 */

                public int id;
                /**
                 * premium is a primitive int, so a missing key reads as 0.
                 */
                public int premium;
                public String value;
                /**
                 * items keeps the order of the JSON array and is null when the key is missing.
                 */
                public List<ItemsBean> items;

                public static class ItemsBean {
                    /**
                     * id : 0
                     * name : string
                     * value : string
                     */

                    public int id;
                    public String name;
                    public String value;
                }
            }
        }
    }
}
