/*
 * Holds the response for one charity wallet bill: an envelope with an ok flag and a result
 * carrying the amount, status, time and the nested parts that say where the money came from or
 * went. Only getters are exposed, so readers cannot change it.
 */
package cn.selmero.plus.bean;

/**
 * One charity wallet bill (GET favor-wallet/bill/{id}).
 */
public class AiXinWalletDetail {

    private int status_code;
    private int inner_code;
    private boolean ok;
    private String descr;
    private ResultBean result;

    /**
     * The only envelope field with a getter.
     */
    public boolean isOk() {
        return ok;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * trade, product and shop belong to a sale commission (type 1); donation to a donation (type
     * 2). Absent parts stay null.
     */
    public static class ResultBean {

        /**
         * Charity amount in fen; a donation may arrive negative.
         */
        private int amount;
        private int status;
        /**
         * Kept as the string sent; nothing here parses it.
         */
        private String time;
        private TradeBean trade;
        private ProductBean product;
        private ShopBean shop;
        private DonationBean donation;

        public int getAmount() {
            return amount;
        }

        public int getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public TradeBean getTrade() {
            return trade;
        }

        public ProductBean getProduct() {
            return product;
        }

        public ShopBean getShop() {
            return shop;
        }

        public DonationBean getDonation() {
            return donation;
        }

        /**
         * The order behind a sale commission; its amount is the order total, separate from the
         * outer charity amount.
         */
        public static class TradeBean {

            private String id;
            /**
             * Order amount in fen.
             */
            private int amount;
            private String time;

            public String getId() {
                return id;
            }

            public int getAmount() {
                return amount;
            }

            public String getTime() {
                return time;
            }
        }

        /**
         * Poster and name of the sold product.
         */
        public static class ProductBean {

            private String poster;
            private String name;

            public String getPoster() {
                return poster;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * The shop that made the sale, with its company name and shop name as separate strings.
         */
        public static class ShopBean {

            private String company_name;
            private String name;

            public String getCompany_name() {
                return company_name;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * Who received a donation, by id and name.
         */
        public static class DonationBean {

            private String id;
            private String receiver_name;

            public String getId() {
                return id;
            }

            public String getReceiver_name() {
                return receiver_name;
            }
        }
    }
}
