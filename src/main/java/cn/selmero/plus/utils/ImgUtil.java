package cn.selmero.plus.utils;

import cn.selmero.plus.HttpModel;

/**
 * Image addresses. The server gives photos and avatars as paths on the image host
 * HttpModel.IMAGE_HEADER_GET; some are already full URLs.
 */
public class ImgUtil {

    /**
     * Full URL of an image path: "/a/b.jpg" gives IMAGE_HEADER_GET + "/a/b.jpg"; a path that is
     * already an http(s) URL is returned as is. Null or empty gives null, so Glide shows the
     * request's error image.
     */
    public static String getPhoto(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        if (path.startsWith("/")) {
            return HttpModel.IMAGE_HEADER_GET + path;
        }
        return HttpModel.IMAGE_HEADER_GET + "/" + path;
    }
}
