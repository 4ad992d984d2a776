package cn.selmero.plus.bean;

import java.util.List;

/**
 * Help a shop has received, per helper (GET shop/{id}/receiving?by=).
 */
public class XiangCshopBean {

    private int status_code;
    private int inner_code;
    private boolean ok;
    private String descr;
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One helper of the shop; mine marks the user's own entry.
     */
    public static class ResultBean {

        private boolean mine;
        private String relative_name;
        private String relative_nickname;
        private List<ReceivingBean> receiving;

        public boolean isMine() {
            return mine;
        }

        public String getRelative_name() {
            return relative_name;
        }

        public String getRelative_nickname() {
            return relative_nickname;
        }

        public List<ReceivingBean> getReceiving() {
            return receiving;
        }

        public static class ReceivingBean {

            /**
             * Kind of help; null is family help.
             */
            private String tag;
            private int quantity;

            public String getTag() {
                return tag;
            }

            public int getQuantity() {
                return quantity;
            }
        }
    }
}
