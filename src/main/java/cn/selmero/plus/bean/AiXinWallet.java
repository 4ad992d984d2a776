package cn.selmero.plus.bean;

/**
 * Charity wallet totals (GET favor-wallet). result may be null, which the screen shows as zeros.
 */
public class AiXinWallet {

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

    /**
     * All four amounts are integers in fen.
     */
    public static class ResultBean {

        private int balance;
        private int total;
        private int frozen;
        private int donations;

        public int getBalance() {
            return balance;
        }

        public int getTotal() {
            return total;
        }

        public int getFrozen() {
            return frozen;
        }

        public int getDonations() {
            return donations;
        }
    }
}
