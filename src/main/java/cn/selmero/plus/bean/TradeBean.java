package cn.selmero.plus.bean;

import java.util.List;

/**
 * Answer of a direct purchase (POST trade/express).
 */
public class TradeBean {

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

    public static class ResultBean {

        /**
         * In fen, freight included.
         */
        private int amount;
        /**
         * In fen.
         */
        private int freight;
        /**
         * Ids of the created trades.
         */
        private List<Long> trades;

        public int getAmount() {
            return amount;
        }

        public int getFreight() {
            return freight;
        }

        public List<Long> getTrades() {
            return trades;
        }
    }
}
