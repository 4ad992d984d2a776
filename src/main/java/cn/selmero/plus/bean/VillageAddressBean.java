/*
 * Data holder for a response whose result is a list of entries, each an int id, a name and int
 * flags. Unlike the other list beans, it has no pagination.
 */
package cn.selmero.plus.bean;

import java.util.List;

public class VillageAddressBean {

    public int status_code;
    public int inner_code;
    public boolean ok;
    public String descr;
    public List<ResultBean> result;

    public static class ResultBean {

        public int id;
        public String name;
        public int flags;
    }
}
