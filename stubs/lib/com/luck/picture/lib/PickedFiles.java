// Part of the replacement for PictureSelector (also used by the GalleryFinal replacement):
// written from this app's callers.
package com.luck.picture.lib;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Turns the answer of the device's picture picker into readable file paths. */
public final class PickedFiles {

    private PickedFiles() {
    }

    /**
     * The picked items' files, in picking order and at most max of them, leaving out unreadable
     * ones. Each is the media store's file when it can be read, otherwise a copy of the content in
     * the cache folder named folder (fallbackName when the item has no name; stamp keeps the copies
     * of one answer apart from earlier ones). Without a context only file items can be read.
     */
    public static List<String> paths(Context context, Intent data, int max, String folder,
                                     String fallbackName, long stamp) {
        List<String> paths = new ArrayList<>();
        if (data == null) {
            return paths;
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
        for (int i = 0; i < uris.size() && paths.size() < max; i++) {
            String path = resolvePath(context, uris.get(i), folder, fallbackName, stamp + "_" + i + "_");
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static String resolvePath(Context context, Uri uri, String folder, String fallbackName,
                                      String prefix) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (context == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        String mediaPath = queryColumn(resolver, uri, MediaStore.MediaColumns.DATA);
        if (mediaPath != null && new File(mediaPath).canRead()) {
            return mediaPath;
        }
        String name = queryColumn(resolver, uri, OpenableColumns.DISPLAY_NAME);
        if (name == null) {
            name = fallbackName;
        }
        File dir = new File(context.getCacheDir(), folder);
        dir.mkdirs();
        File copy = new File(dir, prefix + name.replace('/', '_'));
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
