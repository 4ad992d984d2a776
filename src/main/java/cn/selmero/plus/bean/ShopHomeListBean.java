/*
 * Models one page of a shop's products: result holds the items, each with id, name, poster and
 * price tags, and pagination holds the page counters. Only getResult and getPagination are
 * exposed, so ok and descr are not read through this class.
 */
package cn.selmero.plus.bean;

import java.util.List;

/**
 * A shop's products, one page (GET shop/{id}/product?by=&p=).
 */
public class ShopHomeListBean {

    private int status_code;
    private int inner_code;
    private boolean ok;
    private String descr;
    private List<ResultBean> result;
    private PaginationBean pagination;

    public List<ResultBean> getResult() {
        return result;
    }

    public PaginationBean getPagination() {
        return pagination;
    }

    public static class PaginationBean {

        /**
         * capacity, index and total are passed on as sent, with no arithmetic done on them here.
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
        private String poster;
        private List<PriceTagsBean> price_tags;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPoster() {
            return poster;
        }

        public List<PriceTagsBean> getPrice_tags() {
            return price_tags;
        }

        /**
         * A product can carry several tags; each has a type kept as sent and a price in fen, so
         * 1250 shows as 12.50.
         */
        public static class PriceTagsBean {

            private int type;
            /**
             * In fen.
             */
            private int price;

            public int getType() {
                return type;
            }

            public int getPrice() {
                return price;
            }
        }
    }
}
