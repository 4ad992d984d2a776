/*
 * Holds a response whose result carries a single url string, along with the shared envelope
 * fields.
 */
package cn.selmero.plus.bean;

public class ImageBean {

    public ContextBean context;
    public String descr;
    public int inner_code;
    public boolean ok;
    public ResultBean result;
    public int status_code;

    public static class ContextBean {
    }

    public static class ResultBean {

        public String url;
    }
}
