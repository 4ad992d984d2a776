// Replacement for PictureSelector's LocalMedia: written from this app's callers.
package com.luck.picture.lib.entity;

/**
 * One picked picture: the readable file it was resolved to, and the compressed copy made when the
 * picker was opened with compress(true) (null otherwise).
 */
public class LocalMedia {

    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
