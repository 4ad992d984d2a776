package cn.selmero.plus.bean;

import java.util.List;

/**
 * Answer of the zipped photo upload (POST upload/photo/multi): one entry per stored picture.
 */
public class PhotosBean {

    private int status_code;
    private int inner_code;
    private boolean ok;
    private String descr;
    private List<ResultBean> result;

    public boolean isOk() {
        return ok;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Name of the uploaded file inside the zip.
         */
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
