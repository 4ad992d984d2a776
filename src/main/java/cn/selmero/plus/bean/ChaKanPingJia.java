/*
 * Holds the review of one order as read from the response. The envelope's ok flag and descr wrap
 * one ResultBean, which carries the order-wide scores, a time string and one entry per product. No
 * field has a setter, so values change only when a response is parsed into the object.
 */
package cn.selmero.plus.bean;

import java.util.List;

/**
 * The review given for one order (GET trade/{id}/comment).
 */
public class ChaKanPingJia {

    private int status_code;
    private int inner_code;
    private boolean ok;
    private String descr;
    private ResultBean result;

    public boolean isOk() {
        return ok;
    }

    public String getDescr() {
        return descr;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * The three order scores run from 1 to 5.
     */
    public static class ResultBean {

        /**
         * Each of expectation, attitude and logistics holds one of the 1-5 order scores; int
         * starts at 0, so a 0 means the score was never set.
         */
        private int expectation;
        private int attitude;
        private int logistics;
        /**
         * Kept as the raw string from the response; nothing here parses it into a date.
         */
        private String time;
        private List<ProductsBean> products;

        public int getExpectation() {
            return expectation;
        }

        public int getAttitude() {
            return attitude;
        }

        public int getLogistics() {
            return logistics;
        }

        public String getTime() {
            return time;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public static class ProductsBean {

            private String poster;
            private String name;
            /**
             * 1 good, 2 neutral, 3 bad.
             */
            private int rating;
            private String content;
            private List<String> photos;

            public String getPoster() {
                return poster;
            }

            public String getName() {
                return name;
            }

            public int getRating() {
                return rating;
            }

            public String getContent() {
                return content;
            }

            public List<String> getPhotos() {
                return photos;
            }
        }
    }
}
