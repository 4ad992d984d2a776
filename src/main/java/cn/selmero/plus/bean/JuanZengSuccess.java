/*
 * Holds a response envelope whose result carries only a string id. Its private fields are exposed
 * through getters and setters named after the snake_case fields.
 */
package cn.selmero.plus.bean;

public class JuanZengSuccess {

    private ResultBean result;
    private ContextBean context;
    private boolean ok;
    private int status_code;
    private int inner_code;
    private String descr;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public ContextBean getContext() {
        return context;
    }

    public void setContext(ContextBean context) {
        this.context = context;
    }

    /**
     * ok is a primitive boolean, so it reads false until set, just as status_code and inner_code
     * read 0.
     */
    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public int getInner_code() {
        return inner_code;
    }

    public void setInner_code(int inner_code) {
        this.inner_code = inner_code;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public static class ResultBean {

        /**
         * Private like the outer fields; getId returns null until a value is stored.
         */
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Declares no fields, so an instance holds no data.
     */
    public static class ContextBean {
    }
}
