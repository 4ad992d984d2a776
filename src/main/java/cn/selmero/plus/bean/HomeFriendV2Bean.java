/*
 * Holds a paged list of people, each with a name, an avatar, a me flag and a list of shops
 * carrying id, name, poster, status and a contribution flag.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class HomeFriendV2Bean {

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

        public String avatar;
        /**
         * Only id in this class is private, reached through getId and setId, while the other
         * fields stay public.
         */
        private String id;
        public boolean me;
        public String name;
        public List<ShopsBean> shops;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public static class ShopsBean {

            /**
             * Boxed Boolean, so it can be null as well as true or false.
             */
            public Boolean cotributed;
            public String id;
            public String name;
            public String poster;
            public int status;
        }
    }
}
