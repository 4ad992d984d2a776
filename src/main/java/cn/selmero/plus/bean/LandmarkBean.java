/*
 * Holds one record with an int id, name, owner, avatar and banner, a rating string with an int
 * trend, membership fields and signboards. Its envelope has no context field.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class LandmarkBean {

    public String descr;
    public int inner_code;
    public boolean ok;
    public ResultBean result;
    public int status_code;

    public static class ResultBean {

        public String avatar;
        public String banner;
        public int id;
        public boolean member;
        public int members;
        /**
         * Boxed Integer, so it can be null where the int members count defaults to 0.
         */
        public Integer moments;
        public String name;
        public String owner;
        public String rating;
        public int rating_trend;
        public List<String> signboards;
    }
}
