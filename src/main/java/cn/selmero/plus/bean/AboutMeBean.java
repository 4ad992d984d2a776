package cn.selmero.plus.bean;

import java.util.List;

/**
 * With no SerializedName, each field name is the JSON key itself; renaming a field stops it being
 * filled.
 */
public class AboutMeBean {

    /**
     * descr : string
     * inner_code : 0
     * ok : true
     * result : [{"content":"string","creation":1517637901564,"id":"string","photos":["string"],"type":0,"user":{"avatar":"string","id":"string","name":"string"},"moment_id":"str"}]
     * status_code : 0
     */

    public String descr;
    public int inner_code;
    public boolean ok;
    public int status_code;
    public List<ResultBean> result;

    public static class ResultBean {
        /**
         * content : string
         * creation : 1517637901564
         * id : string
         * photos : ["string"]
         * type : 0
         * user : {"avatar":"string","id":"string","name":"string"}
         * moment_id : str
         */
        public String content;
        /**
         * Boxed Long, so a missing creation stays null; unboxing it into a long then throws.
         */
        public Long creation;
        public String id;
        public int type;
        public UserBean user;
        public String moment_id;
        /**
         * May be null or empty when a moment has no photos.
         */
        public List<String> photos;

        public static class UserBean {
            /**
             * avatar : string
             * id : string
             * name : string
             */
            public String avatar;
            public String id;
            public String name;
        }
    }
}
