/*
 * Holds a paged list of items, each with an int id, a title and a long creation value.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class NewsBean {

    public String descr;
    public int inner_code;
    public boolean ok;
    /**
     * Typed as MemberBean.PaginationBean, so its fields are limit, page and rows.
     */
    public MemberBean.PaginationBean pagination;
    public int status_code;
    public List<ResultBean> result;

    public static class ResultBean {

        /**
         * A long rather than an int, so creation can hold values beyond 2147483647.
         */
        public long creation;
        public int id;
        public String title;
    }

    public static class PaginationBean {

        public int limit;
        public int page;
        public int rows;
    }
}
