/*
 * Declares one method through which an item returns its name's initial.
 */
package cn.selmero.plus.widget;

public interface Abbreviated {
    /**
     * 抽象一个接口，只需返回名字的首字母即可。
     */
    public String getInitial();
}
