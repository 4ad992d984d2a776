package cn.selmero.plus.bean;

/**
 * The user's own place on the help leaderboard (GET contact/me/rank).
 */
public class ZhuLiGeRen {

    private int status_code;
    private int inner_code;
    private boolean ok;
    private String descr;
    private ResultBean result;

    public int getStatus_code() {
        return status_code;
    }

    public boolean isOk() {
        return ok;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * 0 when the user is not on the board.
         */
        private int rank;
        private int contributions;

        public int getRank() {
            return rank;
        }

        public int getContributions() {
            return contributions;
        }
    }
}
