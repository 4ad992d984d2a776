package cn.selmero.plus.bean;

/**
 * An id with a display name; the base of GroupInfo.
 */
public class BaseInfo {

    public String id;
    public String name;

    public BaseInfo() {
    }

    public BaseInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
