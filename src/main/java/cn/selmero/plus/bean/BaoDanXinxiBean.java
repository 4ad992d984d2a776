/*
 * Describes a single record returned in result: a contract with number, start, expiration and a
 * pdf entry; insured details with name, phone, id_card and address; a premium; a product with
 * claims, clauses, images, plans and a presentation; and a stage number.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class BaoDanXinxiBean {

    /**
     * context : {}
     * descr : string
     * inner_code : 0
     * ok : true
     * result : {"contract":{"expiration":1505895805736,"number":"string","pdf":{"content":"string","name":"string","type":0},"start":1505895805736},"id":0,"insured":{"address":"string","area":"string","id":"string","id_card":"string","name":"string","phone":"string"},"premium":0,"product":{"agent":"string","claims":[{"content":"string","name":"string","type":0}],"clauses":[{"content":"string","name":"string","type":0}],"id":0,"images":["string"],"name":"string","period":"string","plans":[{"id":0,"items":[{"id":0,"name":"string","value":"string"}],"premium":0,"value":"string"}],"presentation":{"content":"string","name":"string","type":0},"provider":"string"},"stage":0}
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
     * result is a single object, so a missing result is null, and each nested object below can be
     * null too; guard each step of a chain such as result.contract.pdf.content.
     */
    public static class ResultBean {
        /**
         * contract : {"expiration":1505895805736,"number":"string","pdf":{"content":"string","name":"string","type":0},"start":1505895805736}
         * id : 0
         * insured : {"address":"string","area":"string","id":"string","id_card":"string","name":"string","phone":"string"}
         * premium : 0
         * product : {"agent":"string","claims":[{"content":"string","name":"string","type":0}],"clauses":[{"content":"string","name":"string","type":0}],"id":0,"images":["string"],"name":"string","period":"string","plans":[{"id":0,"items":[{"id":0,"name":"string","value":"string"}],"premium":0,"value":"string"}],"presentation":{"content":"string","name":"string","type":0},"provider":"string"}
         * stage : 0
         */

        public ContractBean contract;
        public int id;
        public InsuredBean insured;
        /**
         * premium is a primitive int, so a missing key reads as 0.
         */
        public int premium;
        public ProductBean product;
        /**
         * stage is kept as the raw int sent by the server.
         */
        public int stage;

        public static class ContractBean {
            /**
             * expiration : 1505895805736
             * number : string
             * pdf : {"content":"string","name":"string","type":0}
             * start : 1505895805736
             */

            public String expiration;
            public String number;
            /**
             * pdf, presentation, and each claim and clause share the content, name and type shape
             * but are separate classes, so a helper written for one will not accept the others.
             */
            public PdfBean pdf;
            public String start;

            public static class PdfBean {
                /**
                 * content : string
                 * name : string
                 * type : 0
                 */

                public String content;
                public String name;
                public int type;
            }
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
            /**
             * id_card and id are separate strings; neither is derived from the other.
             */
            public String id_card;
            public String name;
            public String phone;
        }

        public static class ProductBean {
            /**
             * agent : string
             * claims : [{"content":"string","name":"string","type":0}]
             * clauses : [{"content":"string","name":"string","type":0}]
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
             * The product id is an int while the insured id is a String, so the two cannot be
             * compared directly.
             */
            public int id;
            public String name;
            public String period;
            public PresentationBean presentation;
            public String provider;
            public List<ClaimsBean> claims;
            /**
             * clauses is a list here, while BaoDanXqBean's product has a single clause object, so
             * code moving between the two beans must handle both forms.
             */
            public List<ClausesBean> clauses;
            /**
             * images holds plain strings, kept in the order of the JSON array.
             */
            public List<String> images;
            /**
             * plans keeps the order of the JSON array, and each plan holds its own items list, so
             * one product can list several plans with different items.
             */
            public List<PlansBean> plans;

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

            public static class ClausesBean {
                /**
                 * content : string
                 * name : string
                 * type : 0
                 */

                public String content;
                public String name;
                public int type;
            }

            public static class PlansBean {
                /**
                 * id : 0
                 * items : [{"id":0,"name":"string","value":"string"}]
                 * premium : 0
                 * value : string
                 */

                public int id;
                public int premium;
                public String value;
                /**
                 * items is null if the plan's JSON has no items key, so iterate only after a null
                 * check.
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
