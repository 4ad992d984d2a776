package cn.selmero.plus.bean;

import java.util.List;

/**
 * Help leaderboard of the user's contacts (GET contact/rank).
 */
public class ZhuLiPaiHang {

    private int status_code;
    private int inner_code;
    private boolean ok;
    private String descr;
    private List<ResultBean> result;

    public boolean isOk() {
        return ok;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String id;
        private String name;
        private String slogan;
        private String avatar;
        /**
         * A numeric string; null for a contact without a place.
         */
        private String rank;
        /**
         * 1 can be invited, 2 already invited. The screen sets 2 itself after a successful
         * invitation.
         */
        private int invitation;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSlogan() {
            return slogan;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getRank() {
            return rank;
        }

        public int getInvitation() {
            return invitation;
        }

        public void setInvitation(int invitation) {
            this.invitation = invitation;
        }
    }
}
