// Replacement for GalleryFinal's photo screen: written from this app's callers.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
        if (data == null) {
            return photos;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        long stamp = System.currentTimeMillis();
        for (int i = 0; i < uris.size() && photos.size() < mMaxSize; i++) {
            String path = resolvePath(uris.get(i), stamp, i);
            if (path != null) {
                photos.add(new PhotoInfo(path));
            }
        }
        return photos;
    }

    /**
     * A readable file for the picked item: the media store's file when it can be read, otherwise
     * a copy of the content in the app's cache folder.
     */
    private String resolvePath(Uri uri, long stamp, int index) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        ContentResolver resolver = getContentResolver();
        String mediaPath = queryColumn(resolver, uri, MediaStore.MediaColumns.DATA);
        if (mediaPath != null && new File(mediaPath).canRead()) {
            return mediaPath;
        }
        String name = queryColumn(resolver, uri, OpenableColumns.DISPLAY_NAME);
        if (name == null) {
            name = "photo.jpg";
        }
        File dir = new File(getCacheDir(), "gallery_final");
        dir.mkdirs();
        File copy = new File(dir, stamp + "_" + index + "_" + name.replace('/', '_'));
        try {
            InputStream in = resolver.openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                OutputStream out = new FileOutputStream(copy);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
        return copy.getAbsolutePath();
    }

    private static String queryColumn(ContentResolver resolver, Uri uri, String column) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{column}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0 && !cursor.isNull(index)) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // Providers without this column refuse the query.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
