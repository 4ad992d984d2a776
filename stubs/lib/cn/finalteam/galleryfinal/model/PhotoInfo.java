// Replacement for GalleryFinal's PhotoInfo: written from this app's callers.
package cn.finalteam.galleryfinal.model;

/**
 * One picked photo, as a readable file path.
 */
public class PhotoInfo {

    private final String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
