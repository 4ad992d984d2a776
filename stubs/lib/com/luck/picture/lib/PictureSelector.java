// Replacement for PictureSelector: written from this app's callers.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands the choice of pictures to the device's own picker (ACTION_GET_CONTENT for images, started
 * for result with the caller's request code) and turns the picker's answer into LocalMedia items
 * with obtainMultipleResult.
 *
 * The device picker has no grid, preview, camera tile, zoom, sound or crop screen of its own, so
 * the options for those (imageSpanCount, previewImage, isCamera, isZoomAnim, sizeMultiplier,
 * enableCrop and the crop settings, openClickSound, previewEggs) are accepted without effect; the
 * app opens it with cropping off. maxSelectNum, selectionMode and compress are applied.
 */
public final class PictureSelector {

    /** Longest side, in pixels, that compressed copies are scaled down to at most. */
    private static final int COMPRESS_MAX_SIDE = 1280;
    private static final int COMPRESS_QUALITY = 80;

    // obtainMultipleResult only receives the picker's Intent, so forResult leaves the options it
    // needs here.
    private static Context sAppContext;
    private static int sMaxSelectNum = Integer.MAX_VALUE;
    private static boolean sCompress;

    private final Activity mActivity;
    private int mMaxSelectNum = 9;
    private int mSelectionMode = PictureConfig.MULTIPLE;
    private boolean mCompress;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** The picker is opened for pictures, the only kind PictureMimeType offers. */
    public PictureSelector openGallery(int mimeType) {
        return this;
    }

    /** At most this many of the chosen pictures are returned. */
    public PictureSelector maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    /** PictureConfig.MULTIPLE lets the picker return several pictures at once. */
    public PictureSelector selectionMode(int selectionMode) {
        mSelectionMode = selectionMode;
        return this;
    }

    /** With true, each picture also gets a scaled-down JPEG copy, given by getCompressPath(). */
    public PictureSelector compress(boolean compress) {
        mCompress = compress;
        return this;
    }

    public PictureSelector imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelector previewImage(boolean enablePreview) {
        return this;
    }

    public PictureSelector isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelector isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelector sizeMultiplier(float sizeMultiplier) {
        return this;
    }

    public PictureSelector enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelector withAspectRatio(int aspectRatioX, int aspectRatioY) {
        return this;
    }

    public PictureSelector freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    public PictureSelector circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    public PictureSelector showCropFrame(boolean showCropFrame) {
        return this;
    }

    public PictureSelector showCropGrid(boolean showCropGrid) {
        return this;
    }

    public PictureSelector openClickSound(boolean openClickSound) {
        return this;
    }

    public PictureSelector previewEggs(boolean previewEggs) {
        return this;
    }

    public PictureSelector cropWH(int cropWidth, int cropHeight) {
        return this;
    }

    public PictureSelector rotateEnabled(boolean rotateEnabled) {
        return this;
    }

    public PictureSelector scaleEnabled(boolean scaleEnabled) {
        return this;
    }

    /** Starts the device's picker; its answer arrives in the activity's onActivityResult. */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (mSelectionMode == PictureConfig.MULTIPLE && mMaxSelectNum > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        sAppContext = mActivity.getApplicationContext();
        sMaxSelectNum = mMaxSelectNum;
        sCompress = mCompress;
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * The pictures in the picker's result, in the order picked and at most maxSelectNum of them.
     * Each is resolved to a readable file: the media store's file when it can be read, otherwise
     * a copy in the app's cache folder. Pictures that cannot be read are left out.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        long stamp = System.currentTimeMillis();
        List<String> paths = PickedFiles.paths(sAppContext, data, sMaxSelectNum, "picture_selector",
                "image.jpg", stamp);
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            result.add(new LocalMedia(path, sCompress ? compressCopy(path, stamp, i) : null));
        }
        return result;
    }

    /**
     * A JPEG copy in the cache folder, halved in size until its longest side is at most
     * COMPRESS_MAX_SIDE and turned upright from its EXIF orientation. Files that do not decode as
     * pictures are returned as they are.
     */
    private static String compressCopy(String path, long stamp, int index) {
        if (sAppContext == null) {
            return path;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return path;
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > COMPRESS_MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        int degrees = exifDegrees(path);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        String stem = new File(path).getName();
        int dot = stem.lastIndexOf('.');
        if (dot > 0) {
            stem = stem.substring(0, dot);
        }
        File dir = new File(sAppContext.getCacheDir(), "picture_compress");
        dir.mkdirs();
        File out = new File(dir, stem + "_" + stamp + "_" + index + ".jpg");
        try {
            FileOutputStream stream = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, stream);
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            return path;
        } finally {
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }

    private static int exifDegrees(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
