package cn.selmero.plus.bean;

import java.util.List;

/**
 * Charity ranking among the user's contacts (GET contact/favor-rank). result is a bare list.
 */
public class AiXinRank {

    private int status_code;
    private int inner_code;
    private boolean ok;
    private String descr;
    private List<ResultBean> result;

    public boolean isOk() {
        return ok;
    }

    public String getDescr() {
        return descr;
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
         * A numeric string such as "4"; null for a contact without a place, whose row then shows
         * the invitation state.
         */
        private String rank;
        private boolean me;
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

        public boolean isMe() {
            return me;
        }

        public int getInvitation() {
            return invitation;
        }

        public void setInvitation(int invitation) {
            this.invitation = invitation;
        }
    }
}
