/*
 * Data holder for a paged search response whose result rows each have an id, name, poster and a
 * list of price tags. The rows sit under the usual status envelope and index/total/capacity
 * pagination.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class SearchListBean {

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
        public String poster;
        public List<PriceTagsBean> price_tags;

        /**
         * Same shape as ProductBean.ResultBean.PriceTagsBean but a distinct type, so values can't
         * be assigned between the two without copying fields.
         */
        public static class PriceTagsBean {

            public int price;
            public String tag;
            public int type;
        }
    }
}
