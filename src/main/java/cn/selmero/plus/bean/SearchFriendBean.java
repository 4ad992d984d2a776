/*
 * Data holder for a paged response listing entries as id, name and avatar. It uses the same
 * ok/status_code/inner_code/descr envelope and index/total/capacity pagination as the other list
 * beans in this package.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class SearchFriendBean {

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

    public static class ResultBean {

        public String id;
        public String name;
        public String avatar;
    }
}
