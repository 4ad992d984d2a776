package cn.selmero.plus.bean;

/**
 * A picture picked for a village post. Built on the client only.
 */
public class PictureModel {

    /**
     * File name, matched against the upload answer.
     */
    private String name;
    /**
     * Local path of the picked, compressed picture.
     */
    private String path;
    /**
     * Server URL once the upload answered.
     */
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
