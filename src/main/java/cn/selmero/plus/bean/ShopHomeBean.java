/*
 * Models the header of a shop's home page as one ResultBean. It holds the shop's id, name and
 * photo, its owner, a track id, the viewer's follow and relative flags with the related names, and
 * recommended products with their price tags. Only getters are offered, so the header is read as
 * received.
 */
package cn.selmero.plus.bean;

import java.util.List;

/**
 * Header of a shop's home page (GET shop/{id}?by=shop|farmer).
 */
public class ShopHomeBean {

    private int status_code;
    private int inner_code;
    private boolean ok;
    private String descr;
    private ResultBean result;

    public boolean isOk() {
        return ok;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String id;
        private String name;
        private String photo;
        private String owner_id;
        private String owner_name;
        private String track_id;
        /**
         * following and relative are plain booleans, so an unset flag reads as false.
         */
        private boolean following;
        private boolean relative;
        /**
         * relative_nickname, relative_title and my_nickname are kept as sent; nothing here ties
         * them to relative being true.
         */
        private String relative_nickname;
        private String relative_title;
        private String my_nickname;
        /**
         * Returned as the stored list, so changes a caller makes to it show up here as well.
         */
        private List<RecommendationsBean> recommendations;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getOwner_id() {
            return owner_id;
        }

        public String getOwner_name() {
            return owner_name;
        }

        public String getTrack_id() {
            return track_id;
        }

        public boolean isFollowing() {
            return following;
        }

        public boolean isRelative() {
            return relative;
        }

        public String getRelative_nickname() {
            return relative_nickname;
        }

        public String getRelative_title() {
            return relative_title;
        }

        public String getMy_nickname() {
            return my_nickname;
        }

        public List<RecommendationsBean> getRecommendations() {
            return recommendations;
        }

        /**
         * Only the type of its price tags is named, by the screen's unused getPrice helper; nothing
         * reads latest_product, so no field holds it.
         */
        public static class LatestProductBean {

            /**
             * Holds the same fields as RecommendationsBean.PriceTagsBeanX, but the two are
             * separate types, so a tag of one kind can't be passed where the other is expected.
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

        /**
         * A recommended product with its id, name, poster image and price tags; one product can
         * carry several tags of different types.
         */
        public static class RecommendationsBean {

            private String id;
            private String name;
            private String poster;
            private List<PriceTagsBeanX> price_tags;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPoster() {
                return poster;
            }

            public List<PriceTagsBeanX> getPrice_tags() {
                return price_tags;
            }

            public static class PriceTagsBeanX {

                private int type;
                /**
                 * In fen.
                 */
                private int price;

                public int getType() {
                    return type;
                }

                /**
                 * Fen to yuan divides by 100, so 2590 shows as 25.90.
                 */
                public int getPrice() {
                    return price;
                }
            }
        }
    }
}
