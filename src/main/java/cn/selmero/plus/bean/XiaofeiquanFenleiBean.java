/*
 * Holds the reply with the first level of areas for the city picker; each entry pairs a numeric
 * area id with its display name.
 */
package cn.selmero.plus.bean;

import java.util.List;

/**
 * Top-level areas (provinces) for the city picker (GET base/area).
 */
public class XiaofeiquanFenleiBean {

    private int status_code;
    private int inner_code;
    private boolean ok;
    private String descr;
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * A plain int, like the areaId that AddressEvent carries.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
