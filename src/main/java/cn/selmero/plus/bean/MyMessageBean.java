/*
 * Holds a user profile summary with the same fields as Fragment4Bean: id, name, avatar, slogan,
 * and cart, favorite and trade counts split by pending, paid, shipped and finished.
 */
package cn.selmero.plus.bean;

public class MyMessageBean {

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
        public int cart_products;
        public int favorite_products;
        public int finished_trades;
        public String id;
        public String name;
        public int paid_trades;
        public int pending_trades;
        public int shipped_trades;
        public String slogan;
    }
}
