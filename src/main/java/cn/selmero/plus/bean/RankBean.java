/*
 * Models one page of the shop ranking: the ok flag, a list of ranked shops and the pagination
 * counters, all read through getters. descr has no getter, so callers see only ok.
 */
package cn.selmero.plus.bean;

import java.util.List;

/**
 * Shop ranking, one page (GET shop/rank?p=&keyword=).
 */
public class RankBean {

    private int status_code;
    private int inner_code;
    private boolean ok;
    private String descr;
    private List<ResultBean> result;
    private PaginationBean pagination;

    public boolean isOk() {
        return ok;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public PaginationBean getPagination() {
        return pagination;
    }

    public static class PaginationBean {

        private int capacity;
        private int index;
        private int total;

        public int getCapacity() {
            return capacity;
        }

        public int getIndex() {
            return index;
        }

        public int getTotal() {
            return total;
        }
    }

    public static class ResultBean {

        private String id;
        private String name;
        private String descr;
        private String photo;
        /**
         * rank is the position as sent; this class neither sorts the list nor checks that ranks
         * are consecutive.
         */
        private int rank;
        /**
         * A plain boolean, so when it is never set it reads as false, the Java default.
         */
        private boolean contributed;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescr() {
            return descr;
        }

        public String getPhoto() {
            return photo;
        }

        public int getRank() {
            return rank;
        }

        public boolean isContributed() {
            return contributed;
        }
    }
}
