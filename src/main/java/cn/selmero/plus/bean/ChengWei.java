package cn.selmero.plus.bean;

import java.util.List;

/**
 * Relation titles (GET base/relative?...).
 */
public class ChengWei {

    private int status_code;
    private int inner_code;
    private boolean ok;
    private String descr;
    private List<ResultBean> result;
    private PaginationBean pagination;

    public boolean isOk() {
        return ok;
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
     * A relation title and its id. The screen also builds its fixed titles locally and copies the
     * ids in from the server list.
     */
    public static class ResultBean {

        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
