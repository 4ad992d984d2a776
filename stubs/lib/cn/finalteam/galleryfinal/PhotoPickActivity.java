// Replacement for GalleryFinal's photo screen: written from this app's callers.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import cn.finalteam.galleryfinal.model.PhotoInfo;
import com.luck.picture.lib.PickedFiles;

import java.util.ArrayList;
import java.util.List;

/**
 * Invisible go-between (declare it with a translucent theme): starts the device's picture picker,
 * turns its answer into PhotoInfo items and hands them to the callback given to
 * GalleryFinal.openGalleryMuti, then closes.
 */
public class PhotoPickActivity extends Activity {

    static final String EXTRA_REQUEST_CODE = "galleryfinal.request_code";
    static final String EXTRA_MAX_SIZE = "galleryfinal.max_size";

    private int mRequestCode;
    private int mMaxSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestCode = getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0);
        mMaxSize = getIntent().getIntExtra(EXTRA_MAX_SIZE, 1);
        if (savedInstanceState != null) {
            // Recreated while the picker is open: its answer still comes to onActivityResult.
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (mMaxSize > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            startActivityForResult(pick, mRequestCode);
        } catch (ActivityNotFoundException e) {
            GalleryFinal.OnHanlderResultCallback callback = GalleryFinal.takeCallback();
            if (callback != null) {
                callback.onHanlderFailure(mRequestCode, "No picture picker on this device");
            }
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != mRequestCode) {
            return;
        }
        GalleryFinal.OnHanlderResultCallback callback = GalleryFinal.takeCallback();
        if (resultCode == RESULT_OK && callback != null) {
            List<PhotoInfo> photos = collect(data);
            if (photos.isEmpty()) {
                callback.onHanlderFailure(mRequestCode, "No readable photo was picked");
            } else {
                callback.onHanlderSuccess(mRequestCode, photos);
            }
        }
        finish();
    }

    /** The picked photos in picking order, at most mMaxSize, leaving out unreadable ones. */
    private List<PhotoInfo> collect(Intent data) {
        List<PhotoInfo> photos = new ArrayList<>();
        for (String path : PickedFiles.paths(this, data, mMaxSize, "gallery_final", "photo.jpg",
                System.currentTimeMillis())) {
            photos.add(new PhotoInfo(path));
        }
        return photos;
    }
}
