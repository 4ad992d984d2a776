// Replacement for PictureSelector's PictureConfig: written from this app's callers.
package com.luck.picture.lib.config;

/**
 * Constants passed to PictureSelector.
 */
public final class PictureConfig {

    /** Request code the app starts the picker with and matches in onActivityResult. */
    public static final int CHOOSE_REQUEST = 188;

    /** selectionMode value: several pictures may be chosen in one go. */
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
