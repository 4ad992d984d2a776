/*
 * Holds a response envelope whose result carries latest_version, min_version, a download URL,
 * release notes and an update_method code. Unlike most beans here, its fields are private and
 * reached only through getters and setters.
 */
package cn.selmero.plus.bean;

public class GengXinBean {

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
     * isOk uses the "is" prefix for a boolean; ok reads false until a value is stored.
     */
    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    /**
     * The accessor names keep the underscores of their fields, as in getStatus_code and
     * getInner_code, rather than camelCase.
     */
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

    /**
     * Both version fields are ints, so they compare numerically with no string parsing. Nothing in
     * this class defines what each update_method value means.
     */
    public static class ResultBean {

        private int latest_version;
        private int min_version;
        private String download_url;
        private String release_note;
        private int update_method;

        public int getLatest_version() {
            return latest_version;
        }

        public void setLatest_version(int latest_version) {
            this.latest_version = latest_version;
        }

        public int getMin_version() {
            return min_version;
        }

        public void setMin_version(int min_version) {
            this.min_version = min_version;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public String getRelease_note() {
            return release_note;
        }

        public void setRelease_note(String release_note) {
            this.release_note = release_note;
        }

        public int getUpdate_method() {
            return update_method;
        }

        public void setUpdate_method(int update_method) {
            this.update_method = update_method;
        }
    }

    /**
     * Declares no fields, so an instance keeps no context data at all.
     */
    public static class ContextBean {
    }
}
