/*
 * Holds a paged list of entries, each with an int category, the latest content and latest time as
 * strings, and an int missed count. They come with the shared envelope fields.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class MsgBean {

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

        public int category;
        public String latest_content;
        public String latest_time;
        public int missed;
    }
}
