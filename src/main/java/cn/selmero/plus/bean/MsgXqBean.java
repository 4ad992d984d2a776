/*
 * Holds a paged list of entries with id, title, content, time, a read flag and an int to. Extras
 * is a string-to-string map, so each extra value is held as a string.
 */
package cn.selmero.plus.bean;

import java.util.List;
import java.util.Map;

public class MsgXqBean {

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

        public String content;
        public Map<String, String> extras;
        public String id;
        public boolean read;
        public String time;
        public String title;
        public int to;
    }
}
