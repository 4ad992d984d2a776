package cn.selmero.plus.bean;

import java.util.List;

/**
 * Children of one area level (GET base/area[/id] or jd/area[?parent=]). The pickers also build one
 * themselves, with the chosen path as result, and post it on EventBus.
 */
public class AreasBean {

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

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private int id;
        private String name;
        /**
         * Bit flags of the area level; 8 and 16 mark a city that has no districts below it.
         */
        private int flags;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getFlags() {
            return flags;
        }
    }
}
