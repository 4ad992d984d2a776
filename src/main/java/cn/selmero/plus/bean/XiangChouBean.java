/*
 * Holds the reply listing the shops the user is helping. ok tells whether the request succeeded,
 * and result carries one entry per shop, whose contributed flag marks whether the user has already
 * given to that shop.
 */
package cn.selmero.plus.bean;

import java.util.List;

/**
 * Shops a user is helping (GET contribution/shop/{id|me}/helping/v2).
 */
public class XiangChouBean {

    private int status_code;
    private int inner_code;
    private boolean ok;
    private String descr;
    /**
     * A reply without a result list leaves this null, so callers check it before iterating.
     */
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
        private String descr;
        private String photo;
        private boolean contributed;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescr() {
            return descr;
        }

        public String getPhoto() {
            return photo;
        }

        public boolean isContributed() {
            return contributed;
        }
    }
}
