/*
 * Carries the prompt shown after a donation: isOk says whether the call succeeded, and getResult
 * gives the title and the HTML content to render.
 */
package cn.selmero.plus.bean;

/**
 * Prompt shown after a donation (GET favor/prompt?action=&donation=).
 */
public class PopupWindowInfo {

    private int status_code;
    private int inner_code;
    private boolean ok;
    private String descr;
    private ResultBean result;

    public boolean isOk() {
        return ok;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String title;
        /**
         * HTML.
         */
        private String content;

        public String getTitle() {
            return title;
        }

        /**
         * Returned as raw HTML text; rendering it is left to the caller.
         */
        public String getContent() {
            return content;
        }
    }
}
