/*
 * Holds one page of charity wallet bills together with the paging numbers sent with it; every
 * field is read-only through getters.
 */
package cn.selmero.plus.bean;

import java.util.List;

/**
 * Charity wallet bills, one page (GET favor-wallet/bill?...&p=).
 */
public class AiXinWalletList {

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

    /**
     * Passed through as sent; nothing here computes pages from capacity, index or total.
     */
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
        /**
         * 1 income, 2 donation.
         */
        private int type;
        /**
         * In fen.
         */
        private int amount;
        private String title;
        /**
         * 0 settled, 1 about to arrive, 2 credited.
         */
        private int status;
        /**
         * yyyy-MM-dd HH:mm:ss
         */
        private String time;
        private String poster;

        public String getId() {
            return id;
        }

        /**
         * Only 1 and 2 are described; nothing here checks for other values.
         */
        public int getType() {
            return type;
        }

        /**
         * For example 1250 is 12.50 yuan.
         */
        public int getAmount() {
            return amount;
        }

        public String getTitle() {
            return title;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Returned as the raw string in the format noted above; no date parsing happens here.
         */
        public String getTime() {
            return time;
        }

        public String getPoster() {
            return poster;
        }
    }
}
