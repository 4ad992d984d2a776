/*
 * Holds the reply comparing help between the user and one contact. result gives each side's avatar
 * and total amount, the contact's name, and items as a single history of separate help records.
 * Amounts are whole fen, so showing one in yuan needs a conversion such as AmountUtils.changeF2Y,
 * where 1234 gives "12.34".
 */
package cn.selmero.plus.bean;

import java.util.List;

/**
 * Help exchanged between the user and one contact (GET contact/pk/{id}[?mine=1]).
 */
public class ZhuLiPK {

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
         * me and friend are the two sides of the comparison; only FriendBean carries a name.
         */
        private MeBean me;
        private FriendBean friend;
        /**
         * Each item's mine flag tells which side the record belongs to, so this one list holds
         * both directions of help.
         */
        private List<ItemsBean> items;

        public MeBean getMe() {
            return me;
        }

        public FriendBean getFriend() {
            return friend;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class MeBean {

            private String avatar;
            /**
             * In fen.
             */
            private int amount;

            public String getAvatar() {
                return avatar;
            }

            public int getAmount() {
                return amount;
            }
        }

        public static class FriendBean {

            private String avatar;
            /**
             * In fen.
             */
            private int amount;
            private String name;

            public String getAvatar() {
                return avatar;
            }

            public int getAmount() {
                return amount;
            }

            public String getName() {
                return name;
            }
        }

        public static class ItemsBean {

            /**
             * true for help the user gave, false for help received.
             */
            private boolean mine;
            private String name;
            /**
             * In fen.
             */
            private int amount;
            /**
             * Kept as the text of the reply; nothing here parses it into a date.
             */
            private String time;

            public boolean isMine() {
                return mine;
            }

            public String getName() {
                return name;
            }

            public int getAmount() {
                return amount;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
