/*
 * Data holder for a paged list response: pagination gives index, total and capacity. result is a
 * list of groups, each with a String index, an identifier and its members, and every member has a
 * user_id, avatar, name, numeric friendship value and phone.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class RegisterFriBean {

    public ContextBean context;
    public boolean ok;
    public int status_code;
    public int inner_code;
    public String descr;
    public PaginationBean pagination;
    public List<ResultBean> result;

    public static class ContextBean {
    }

    public static class PaginationBean {

        public int index;
        public int total;
        public int capacity;
    }

    /**
     * index here is a String, unlike the int index in PaginationBean.
     */
    public static class ResultBean {

        public String index;
        public String identifier;
        public List<MembersBean> members;

        public static class MembersBean {

            public String user_id;
            public String user_avatar;
            public String name;
            public int friendship;
            public String phone;
        }
    }
}
