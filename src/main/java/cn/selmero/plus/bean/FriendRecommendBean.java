/*
 * Holds a paged list of user entries, each with only an id, a name and an avatar. They come with
 * the shared envelope fields and a capacity, index and total pagination block.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class FriendRecommendBean {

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
        public String id;
        public String name;
    }
}
