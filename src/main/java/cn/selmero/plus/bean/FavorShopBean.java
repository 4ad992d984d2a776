/*
 * Holds a paged list of entries, each with id, name, company name, description and photo strings.
 * They come with the shared envelope fields and a pagination block of capacity, index and total.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class FavorShopBean {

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

        public String company_name;
        public String descr;
        public String id;
        public String name;
        public String photo;
    }
}
