/*
 * Data holder for a paged response whose result entries each pair an id with relative_name,
 * relative_id and relative_phone. All four are strings, and they sit beneath the common status
 * envelope and index/total/capacity pagination.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class ShopAddListBean {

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
        public String relative_name;
        public String relative_id;
        public String relative_phone;
    }
}
