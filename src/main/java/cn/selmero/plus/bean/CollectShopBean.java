/*
 * Models one page of favourite shops. The envelope carries ok and descr, result holds the shops
 * and pagination holds the page counters. Only getters are offered, so a page is read exactly as
 * received.
 */
package cn.selmero.plus.bean;

import java.util.List;

/**
 * Favourite shops, one page (GET favorite/shop?p=).
 */
public class CollectShopBean {

    private int status_code;
    private int inner_code;
    private boolean ok;
    private String descr;
    private List<ResultBean> result;
    private PaginationBean pagination;

    public boolean isOk() {
        return ok;
    }

    public String getDescr() {
        return descr;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public PaginationBean getPagination() {
        return pagination;
    }

    public static class PaginationBean {

        /**
         * capacity, index and total are kept as sent; nothing in this class computes anything from
         * them.
         */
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
        private String photo;
        /**
         * 1 opens the shop home, 3 the charity enterprise page.
         */
        private int market;
        /**
         * Area names; the adapter shows them joined with ", ".
         */
        private List<String> areas;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public int getMarket() {
            return market;
        }

        /**
         * Returns the stored list itself, so the adapter's join follows its order: ["A", "B"]
         * shows as "A, B".
         */
        public List<String> getAreas() {
            return areas;
        }
    }
}
