package cn.selmero.plus.bean;

/**
 * Fields have no access modifier, so only code in cn.selmero.plus.bean can read or set them.
 */
public class TiBean {
    String title;
    int type;

    public static class XuanXiang {
        String name;
        boolean daan;
    }

}
