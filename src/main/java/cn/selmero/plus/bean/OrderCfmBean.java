/*
 * Models the order preview that the confirmation screen reads after parsing. ResultBean holds the
 * totals and the shops, each shop holds its products, and each product holds its price tags, the
 * invoice kinds it allows and its charity amount. Only edit can change after parsing, through
 * setEdit, so it can carry the buyer's note for a shop; every other field is read-only.
 */
package cn.selmero.plus.bean;

import java.util.List;

/**
 * Order preview handed to the confirmation screen as the JSON extra s.
 */
public class OrderCfmBean {

    private int status_code;
    private int inner_code;
    private boolean ok;
    private String descr;
    private ResultBean result;

    /**
     * Only the result has a getter; the envelope's ok and descr are not exposed.
     */
    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * In fen, without freight.
         */
        private int amount;
        /**
         * In fen.
         */
        private int freight;
        private int quantity;
        private List<ShopsBean> shops;

        /**
         * amount leaves out freight, so a freight-inclusive sum is amount + freight: 5000 + 800 =
         * 5800 fen, shown as 58.00.
         */
        public int getAmount() {
            return amount;
        }

        public int getFreight() {
            return freight;
        }

        /**
         * Order-level quantity, kept apart from each product's quantity; nothing here sums one to
         * check the other.
         */
        public int getQuantity() {
            return quantity;
        }

        public List<ShopsBean> getShops() {
            return shops;
        }

        public static class ShopsBean {

            private String id;
            private String name;
            private int market;
            /**
             * The buyer's note to this shop, typed on the screen.
             */
            private String edit;
            private List<ProductsBean> products;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getMarket() {
                return market;
            }

            public String getEdit() {
                return edit;
            }

            /**
             * Stores the string as given, null included.
             */
            public void setEdit(String edit) {
                this.edit = edit;
            }

            public List<ProductsBean> getProducts() {
                return products;
            }

            public static class ProductsBean {

                private String id;
                private String item_id;
                private String name;
                private String poster;
                private int quantity;
                private List<PriceTagsBean> price_tags;
                private InvoiceBean invoice;
                private FavorBean favor;

                public String getId() {
                    return id;
                }

                public String getItem_id() {
                    return item_id;
                }

                public String getName() {
                    return name;
                }

                public String getPoster() {
                    return poster;
                }

                public int getQuantity() {
                    return quantity;
                }

                public List<PriceTagsBean> getPrice_tags() {
                    return price_tags;
                }

                public InvoiceBean getInvoice() {
                    return invoice;
                }

                public FavorBean getFavor() {
                    return favor;
                }

                public static class PriceTagsBean {

                    /**
                     * type is kept as sent; a product can list several tags, each with its own
                     * type and price.
                     */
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

                public static class InvoiceBean {

                    /**
                     * Invoice kinds the product allows: 1 paper, any other value electronic; null
                     * or empty means none.
                     */
                    private List<Integer> supported;

                    /**
                     * For example, [1] offers paper only, [2] electronic only and [1, 2] both; a
                     * null or empty list offers none, so a caller checks for null before
                     * iterating.
                     */
                    public List<Integer> getSupported() {
                        return supported;
                    }
                }

                public static class FavorBean {

                    /**
                     * Charity amount in fen; null when the product earns none.
                     */
                    private Integer amount;

                    /**
                     * Integer rather than int keeps "none" as null; unboxing a null into int
                     * throws NullPointerException, so callers test for null first.
                     */
                    public Integer getAmount() {
                        return amount;
                    }
                }
            }
        }
    }
}
