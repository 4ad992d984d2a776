/*
 * Models one page of the discovery feed. Each ResultBean is one entry with a numeric type, an
 * attributes string read as bit flags, author fields, optional linked ids in ExtrasBean and a
 * product list whose prices sit in PriceTagsBean. The entry and product setters let
 * MultiTypeActivity build sample entries locally, including num and picUrls, which server entries
 * leave unset.
 */
package cn.selmero.plus.bean;

import java.util.List;

/**
 * Discovery feed, one page (GET discovery/v1?p=).
 */
public class FaXian {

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

    /**
     * Holds only index and total: unlike the other page envelopes, there is no capacity, so any
     * page arithmetic that needs a page size has nothing to read here.
     */
    public static class PaginationBean {

        private int index;
        private int total;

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
         * Kept as sent; setType lets local sample entries choose their own type.
         */
        private int type;
        /**
         * A number in text form; the adapter parses it and reads it as bits.
         */
        private String attributes;
        private String title;
        private String avatar;
        private String content;
        private String time;
        /**
         * id, poster, poster_header and extras have getters but no setters, so local sample
         * entries built through setters keep them null.
         */
        private String poster;
        private String poster_header;
        private ExtrasBean extras;
        private List<ProductsBean> products;
        /**
         * Set only by the local sample items of MultiTypeActivity.
         */
        private int num;
        /**
         * Set only by the local sample items of MultiTypeActivity.
         */
        private List<String> picUrls;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Returns the text as stored, and the adapter does the parsing, so a null or non-numeric
         * value reaches it unchanged. For example, "12" parses to 12, binary 1100, so the 4 and 8
         * bits are set and the 1 and 2 bits are clear.
         */
        public String getAttributes() {
            return attributes;
        }

        public void setAttributes(String attributes) {
            this.attributes = attributes;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getPoster() {
            return poster;
        }

        public String getPoster_header() {
            return poster_header;
        }

        public ExtrasBean getExtras() {
            return extras;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        /**
         * Stores the reference without copying, so later changes to the passed list also show in
         * this entry.
         */
        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setPicUrls(List<String> picUrls) {
            this.picUrls = picUrls;
        }

        /**
         * Ids the entry links to; any of them may be null.
         */
        public static class ExtrasBean {

            private String fid;
            private String hid;
            private String sid;
            private String uid;

            public String getFid() {
                return fid;
            }

            public String getHid() {
                return hid;
            }

            public String getSid() {
                return sid;
            }

            public String getUid() {
                return uid;
            }
        }

        public static class ProductsBean {

            private String id;
            private String name;
            private String poster;
            /**
             * A product may carry several tags; each pairs a price in fen with a tag string.
             */
            private List<PriceTagsBean> price_tags;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPoster() {
                return poster;
            }

            public void setPoster(String poster) {
                this.poster = poster;
            }

            public List<PriceTagsBean> getPrice_tags() {
                return price_tags;
            }

            public void setPrice_tags(List<PriceTagsBean> price_tags) {
                this.price_tags = price_tags;
            }

            public static class PriceTagsBean {

                /**
                 * In fen.
                 */
                private int price;
                private String tag;

                /**
                 * Fen to yuan divides by 100, so 1999 shows as 19.99.
                 */
                public int getPrice() {
                    return price;
                }

                public void setPrice(int price) {
                    this.price = price;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }
            }
        }
    }
}
