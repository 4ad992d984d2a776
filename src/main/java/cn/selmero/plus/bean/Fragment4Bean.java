/*
 * Holds one user profile summary: id, name, avatar, slogan, and counts of cart items, favorites
 * and trades split into pending, paid, shipped and finished, with the shared envelope fields.
 */
package cn.selmero.plus.bean;

public class Fragment4Bean {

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
