/*
 * Plain data holder for one product response. The top level carries the ok flag, status_code,
 * inner_code and descr, and one nested result describes the product, its shop, stock, favour
 * count, price tags, property groups, comments and SKU choices. No field carries a rename
 * annotation, so under Gson's default naming each field reads the JSON key spelled exactly like
 * it, and renaming a field changes which key fills it. Each nested type is a static class, so it
 * can be built without an outer instance.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class ProductBean {

    public ContextBean context;
    public boolean ok;
    public int status_code;
    public int inner_code;
    public String descr;
    public ResultBean result;

    /**
     * Has no fields, so whatever arrives under context is dropped when parsed into it.
     */
    public static class ContextBean {
    }

    public static class ResultBean {

        public String id;
        public int market;
        public int sale_status;
        public String description;
        public String poster;
        public String name;
        public String shop_id;
        public String shop_name;
        public String shop_logo;
        public String shop_address;
        public SkuBean sku;
        public FavorBean favor;
        public boolean favourite;
        /**
         * Primitive, so a missing key leaves 0 rather than null.
         */
        public int stock;
        public List<String> posters;
        public List<OriginBean> origin;
        public List<PriceTagsBean> price_tags;
        public List<PropertySetsBean> property_sets;
        public List<CommentsBean> comments;

        /**
         * current holds the selected property items, each with item_id, property_id, selected and
         * title. candidates lists each property with its choosable items. Each bundle pairs one
         * sku_id with a list of property item strings.
         */
        public static class SkuBean {

            public List<CurrentBean> current;
            public List<CandidatesBean> candidates;
            public List<BundlesBean> bundles;

            public static class CurrentBean {

                public String item_id;
                public String property_id;
                public String selected;
                public String title;
            }

            public static class CandidatesBean {

                public String id;
                public String name;
                public List<ItemsBean> items;

                public static class ItemsBean {

                    public String id;
                    public String name;

                }
            }

            public static class BundlesBean {

                public String sku_id;
                public List<String> property_items;
            }
        }

        public static class FavorBean {

            public int amount;
        }

        public static class OriginBean {

            public int id;
            public String name;
            public int flags;
        }

        /**
         * A list, so one product can carry several price and tag pairs, each with a numeric type;
         * no meaning for the type values is set here.
         */
        public static class PriceTagsBean {

            public int price;
            public String tag;
            public int type;
        }

        public static class PropertySetsBean {

            public String title;
            public List<ItemsBeanX> items;

            /**
             * Kept apart from CandidatesBean.ItemsBean because its fields differ: title and
             * description rather than id and name.
             */
            public static class ItemsBeanX {

                public String title;
                public String description;

            }
        }

        public static class CommentsBean {

            public String user_id;
            public String user_avatar;
            public String user_name;
            public int rating;
            public String content;
            public String time;
            public List<String> photos;
        }
    }
}
