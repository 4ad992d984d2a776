/*
 * Holds a response envelope (ok, status_code, inner_code, descr and an empty context) whose result
 * carries a favor balance, counters and a list of recommended items, each with its own list of
 * price tags.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class FavorBean {

    public ContextBean context;
    public String descr;
    public int inner_code;
    public boolean ok;
    public ResultBean result;
    public int status_code;

    public static class ContextBean {
    }

    public static class ResultBean {

        public int favor_balance;
        /**
         * Boxed Integer, unlike the int counters beside it, so it can stay null where missed and
         * favor_balance default to 0.
         */
        public Integer friends;
        public int missed;
        public List<RecommendationsBean> recommendations;

        public static class RecommendationsBean {

            public int favor_amount;
            public String id;
            public String name;
            public String poster;
            public int sale_status;
            public List<PriceTagsBean> price_tags;

            public static class PriceTagsBean {

                public int price;
                public String tag;
                public int type;
            }
        }
    }
}
