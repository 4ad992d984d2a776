/*
 * Holds a response whose result is a list of items, each with a title, content, an int scene and
 * extras kept as a raw string rather than a structured object.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class HomeToDoBean {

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

            public String content;
            public String extras;
            public int scene;
            public String title;
        }
    }
}
