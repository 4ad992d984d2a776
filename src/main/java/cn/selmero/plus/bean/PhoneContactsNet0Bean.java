/*
 * Holds a paged list of groups with an identifier, an index and members. Each member carries a
 * name, phone, user_id, user_avatar and an int friendship, and none computes a sort order.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class PhoneContactsNet0Bean {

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

        public int capacity;
        public int index;
        public int total;
    }

    public static class ResultBean {

        public String identifier;
        public String index;
        public List<MembersBean> members;

        public static class MembersBean {

            public int friendship;
            public String name;
            /**
             * A single string here, whereas PhoneContactsBean keeps a list of numbers per contact.
             */
            public String phone;
            public String user_avatar;
            public String user_id;
        }
    }
}
