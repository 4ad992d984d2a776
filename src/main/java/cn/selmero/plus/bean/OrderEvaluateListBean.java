/*
 * Holds a paged list of entries, each with content, an int rating, a time string, user_id,
 * user_name and user_avatar, and a list of photo strings. They come with the shared envelope
 * fields.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class OrderEvaluateListBean {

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
        public int rating;
        public String time;
        public String user_avatar;
        public String user_id;
        public String user_name;
        public List<String> photos;
    }
}
