/*
 * Data holder for a detail response whose single result holds an id, my_nickname and my_title, a
 * relation_id, the relative_ name, nickname, title and phone, an address string and a list of area
 * strings. All values are strings, so any numeric id arrives as text.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class ShopOpenDeatilBean {

    public ContextBean context;
    public boolean ok;
    public int status_code;
    public int inner_code;
    public String descr;
    public ResultBean result;

    public static class ContextBean {
    }

    public static class ResultBean {

        public String id;
        public String my_nickname;
        public String my_title;
        public String relation_id;
        public String relative_name;
        public String relative_nickname;
        public String relative_title;
        public String relative_phone;
        public String address;
        public List<String> areas;

    }
}
