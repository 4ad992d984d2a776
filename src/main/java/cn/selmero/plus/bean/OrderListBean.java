package cn.selmero.plus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Member-mall orders, one page (GET trade?p=&status=). Fields are read directly.
 */
public class OrderListBean {

    public int status_code;
    public int inner_code;
    public boolean ok;
    public String descr;
    public List<ResultBean> result;
    public PaginationBean pagination;

    public static class PaginationBean {

        public int capacity;
        public int index;
        public int total;
    }

    /**
     * Serializable, with everything inside it: an order travels to the review screen in a Bundle.
     */
    public static class ResultBean implements Serializable {

        public String id;
        public String shop_id;
        public String shop_name;
        /**
         * 3 is the charity market.
         */
        public int market;
        /**
         * 1 awaiting payment, 2 awaiting shipment, 3 and 4 awaiting receipt, 5 received, 6 closed,
         * 7 cancelled.
         */
        public int status;
        /**
         * Bit mask of the allowed actions: 1 cancel, 2 pay, 4 confirm receipt, 8 review, 32
         * reviewed, 128 after-sales.
         */
        public long attributes;
        /**
         * In fen, freight included.
         */
        public int amount;
        /**
         * In fen.
         */
        public int freight;
        public List<ProductsBean> products;

        /**
         * content, photos, rating and anonymous are also filled in on the review screen.
         */
        public static class ProductsBean implements Serializable {

            public String id;
            public String name;
            public String poster;
            public int quantity;
            /**
             * In fen.
             */
            public int amount;
            public FavorBean favor;
            public String content;
            public List<String> photos;
            /**
             * 1 good, 2 neutral, 3 bad; null until the user picks one.
             */
            public Integer rating;
            public Boolean anonymous;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public List<String> getPhotos() {
                return photos;
            }

            public void setPhotos(List<String> photos) {
                this.photos = photos;
            }

            public Integer getRating() {
                return rating;
            }

            public void setRating(int rating) {
                this.rating = rating;
            }

            public Boolean isAnonymous() {
                return anonymous;
            }

            public void setAnonymous(boolean anonymous) {
                this.anonymous = anonymous;
            }

            public static class FavorBean implements Serializable {

                /**
                 * Charity amount in fen; null when the product earns none.
                 */
                public Integer amount;
            }
        }
    }
}
