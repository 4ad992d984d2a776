/*
 * Holds a paged list of items alongside the same envelope fields as the other beans here.
 * Pagination gives capacity, index and total, and each result item carries id, name, poster, an
 * amount, a sale status and a list of price tags.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class FavorProductBean {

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

        public int favor_amount;
        public String id;
        public String name;
        public String poster;
        public int sale_status;
        public List<PriceTagsBean> price_tags;

        public static class PriceTagsBean {

            public int price;
            public String tag;
            public int type;
        }
    }
}
