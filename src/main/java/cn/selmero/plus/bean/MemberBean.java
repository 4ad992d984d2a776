/*
 * Holds a paged list of entries with avatar, name, uid and latest strings. Its pagination uses
 * limit, page and rows instead of capacity, index and total.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class MemberBean {

    public String descr;
    public int inner_code;
    public boolean ok;
    public PaginationBean pagination;
    public int status_code;
    public List<ResultBean> result;

    public static class PaginationBean {

        public int limit;
        public int page;
        public int rows;
    }

    public static class ResultBean {

        public String avatar;
        public String latest;
        public String name;
        public String uid;
    }
}
