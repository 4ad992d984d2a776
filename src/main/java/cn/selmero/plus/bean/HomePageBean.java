/*
 * Holds one user profile with id, name, phone, avatar and slogan. It also has int counts of
 * contributions, followed shops and friends, plus an int friendship value, with the shared
 * envelope fields.
 */
package cn.selmero.plus.bean;

public class HomePageBean {

    public ContextBean context;
    public String descr;
    public int inner_code;
    public boolean ok;
    public ResultBean result;
    public int status_code;

    public static class ContextBean {
    }

    public static class ResultBean {

        public String avatar;
        public int contributions;
        public int following_shops;
        public int friends;
        public int friendship;
        public String id;
        public String name;
        public String phone;
        public String slogan;
    }
}
