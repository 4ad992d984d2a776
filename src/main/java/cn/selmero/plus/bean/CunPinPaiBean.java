/*
 * Describes a single record returned in result: an applicant with address, id card, name and
 * phone; a list of areas; a company with its contact person's details; and id, status and type
 * numbers.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class CunPinPaiBean {

    /**
     * context : {}
     * descr : string
     * inner_code : 0
     * ok : true
     * result : {"applicant":{"address":"string","id_card":"string","name":"string","phone":"string"},"areas":["string"],"company":{"address":"string","contact_person":"string","contact_person_id_card":"string","contact_person_phone":"string","name":"string"},"id":0,"status":0,"type":1}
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
         * applicant : {"address":"string","id_card":"string","name":"string","phone":"string"}
         * areas : ["string"]
         * company : {"address":"string","contact_person":"string","contact_person_id_card":"string","contact_person_phone":"string","name":"string"}
         * id : 0
         * status : 0
         * type : 1
         */

        public ApplicantBean applicant;
        /**
         * applicant and company are separate objects, either of which is null when its key is
         * absent.
         */
        public CompanyBean company;
        public int id;
        public int status;
        /**
         * status and type are primitive ints, so a missing key reads as 0 and cannot be told apart
         * from a sent 0.
         */
        public int type;
        /**
         * areas keeps the order of the JSON array.
         */
        public List<String> areas;

        public static class ApplicantBean {
            /**
             * address : string
             * id_card : string
             * name : string
             * phone : string
             */

            public String address;
            public String id_card;
            public String name;
            public String phone;
        }

        /**
         * CompanyBean keeps its contact person's data as flat fields rather than an
         * applicant-style nested object, so the two cannot share a type.
         */
        public static class CompanyBean {
            /**
             * address : string
             * contact_person : string
             * contact_person_id_card : string
             * contact_person_phone : string
             * name : string
             */

            public String address;
            public String contact_person;
            public String contact_person_id_card;
            public String contact_person_phone;
            public String name;
        }
    }
}
