/*
 * Holds a paged list of entries, each with id, name, area, photo and tag strings. They come with
 * the shared envelope fields and a capacity, index and total pagination block.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class GongZhuHomeBean {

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

        public String area;
        public String id;
        public String name;
        public String photo;
        public String tag;
    }
}
