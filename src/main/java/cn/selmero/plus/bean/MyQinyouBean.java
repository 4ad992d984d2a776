/*
 * Holds a paged list of groups, each with an identifier, an index and members. Unlike FriendBean's
 * members, these carry a nickname and a shop_id and compute no abbreviation or sort order.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class MyQinyouBean {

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

            public String avatar;
            public String id;
            public String name;
            public String nickname;
            /**
             * shop_id is a string, like every id in this class.
             */
            public String shop_id;
        }
    }
}
