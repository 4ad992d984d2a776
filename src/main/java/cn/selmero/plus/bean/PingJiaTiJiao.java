/*
 * Builds the review upload. The constructor fixes the order part, and the caller fills each
 * ProductsBean through its setters and passes the list in before the object is serialised.
 */
package cn.selmero.plus.bean;

import java.util.List;

/**
 * Body of POST trade/comment, written out with Gson: the order id, the three 1-5 scores and one
 * entry per product.
 */
public class PingJiaTiJiao {

    private String id;
    private int expectation;
    private int attitude;
    private int logistics;
    private List<ProductsBean> products;

    /**
     * Stores the values as given with no range check, so the caller must keep each score within
     * 1-5; the products list is held, not copied.
     */
    public PingJiaTiJiao(String id, int expectation, int attitude, int logistics,
            List<ProductsBean> products) {
        this.id = id;
        this.expectation = expectation;
        this.attitude = attitude;
        this.logistics = logistics;
        this.products = products;
    }

    public static class ProductsBean {

        private String sku;
        /**
         * Boxed so that an unset value stays null; by default Gson leaves null fields out of the
         * JSON instead of sending 0 or false.
         */
        private Integer rating;
        private String content;
        private Boolean anonymous;
        /**
         * URLs returned by the photo upload.
         */
        private List<String> photos;

        public void setSku(String sku) {
            this.sku = sku;
        }

        public void setRating(Integer rating) {
            this.rating = rating;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setAnonymous(Boolean anonymous) {
            this.anonymous = anonymous;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public void setPhotos(List<String> photos) {
            this.photos = photos;
        }
    }
}
