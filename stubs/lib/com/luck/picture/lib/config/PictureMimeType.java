// Replacement for PictureSelector's PictureMimeType: written from this app's callers.
package com.luck.picture.lib.config;

/**
 * Kinds of media the picker can be opened for.
 */
public final class PictureMimeType {

    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    /** Pictures only. */
    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
