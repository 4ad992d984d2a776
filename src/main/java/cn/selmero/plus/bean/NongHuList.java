package cn.selmero.plus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Farmers that can receive a donation, one page (GET favor/farmer?k=&p=).
 */
public class NongHuList {

    private int status_code;
    private int inner_code;
    private boolean ok;
    private String descr;
    private List<ResultBean> result;
    private PaginationBean pagination;

    public boolean isOk() {
        return ok;
    }

    public String getDescr() {
        return descr;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public PaginationBean getPagination() {
        return pagination;
    }

    public static class PaginationBean {

        private int capacity;
        private int index;
        private int total;

        public int getCapacity() {
            return capacity;
        }

        public int getIndex() {
            return index;
        }

        public int getTotal() {
            return total;
        }
    }

    /**
     * Serializable: the picked farmer travels to the amount screen in a Bundle.
     */
    public static class ResultBean implements Serializable {

        /**
         * Sent back as shop_id of the donation.
         */
        private String id;
        private String name;
        private String photo;
        /**
         * May be null.
         */
        private String tag;
        private String descr;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getTag() {
            return tag;
        }

        public String getDescr() {
            return descr;
        }
    }
}
