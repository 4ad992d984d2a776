// Replacement for GalleryFinal's GalleryFinal: written from this app's callers.
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

/**
 * Opens the device's own picture picker through {@link PhotoPickActivity} and reports the picked
 * photos to a callback instead of onActivityResult. A cancelled pick reports nothing.
 */
public class GalleryFinal {

    public interface OnHanlderResultCallback {
        /** The picked photos, at most the configured number, as readable files. */
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    /** Callback of the pick in progress; taken by PhotoPickActivity when the picker answers. */
    private static OnHanlderResultCallback sCallback;

    private GalleryFinal() {
    }

    /**
     * Lets the user pick up to config's maximum of photos. A maximum below 1 fails at once, as
     * does a missing application to start the picker from.
     */
    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        int maxSize = config == null ? 0 : config.getMaxSize();
        if (maxSize <= 0) {
            if (callback != null) {
                callback.onHanlderFailure(requestCode, "The selection limit must be at least 1");
            }
            return;
        }
        Context context = currentApplication();
        if (context == null) {
            if (callback != null) {
                callback.onHanlderFailure(requestCode, "No application to open the picker from");
            }
            return;
        }
        sCallback = callback;
        Intent intent = new Intent(context, PhotoPickActivity.class);
        intent.putExtra(PhotoPickActivity.EXTRA_REQUEST_CODE, requestCode);
        intent.putExtra(PhotoPickActivity.EXTRA_MAX_SIZE, maxSize);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static OnHanlderResultCallback takeCallback() {
        OnHanlderResultCallback callback = sCallback;
        sCallback = null;
        return callback;
    }

    /**
     * The running application. The caller passes no Context, so it is read from the framework's
     * ActivityThread.
     */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
