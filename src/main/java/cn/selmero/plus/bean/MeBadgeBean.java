/*
 * Holds a response whose result is a list of items, each pairing an int count with a path string.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class MeBadgeBean {

    public ContextBean context;
    public String descr;
    public int inner_code;
    public boolean ok;
    public ResultBean result;
    public int status_code;

    public static class ContextBean {
    }

    public static class ResultBean {
        public List<ItemsBean> items;

        public static class ItemsBean {

            public int count;
            public String path;
        }
    }
}
