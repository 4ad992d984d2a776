/*
 * Glide calls transform with the decoded bitmap and the target size, and reads equals, hashCode
 * and updateDiskCacheKey to decide whether a cached result can be reused. Those three depend only
 * on the class, so every instance counts as the same transformation and shares cache entries.
 */
package cn.selmero.plus.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that scales the image to cover a square of the smaller target side,
 * centred, and cuts it to the circle inscribed in that square; the corners are transparent.
 */
public class CircleTransformation extends BitmapTransformation {
    /**
     * Feeds both hashCode and the disk cache key, so changing the text means earlier circles on
     * disk no longer match.
     */
    private static final String ID = "cn.selmero.plus.widget.CircleTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    public CircleTransformation(Context context) {
        super();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(outWidth, outHeight);
        int srcWidth = toTransform.getWidth();
        int srcHeight = toTransform.getHeight();
        // Max, not min, so the image covers the square and the overflow is cut off. Example:
        // target 100x100, source 200x100 gives scale max(0.5, 1.0) = 1.0, dx = (100 - 200) / 2 =
        // -50, dy = 0, so 50 px are cropped from each side.
        float scale = Math.max((float) size / srcWidth, (float) size / srcHeight);
        float dx = (size - srcWidth * scale) / 2f;
        float dy = (size - srcHeight * scale) / 2f;

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // Keeps the alpha channel so the corners outside the circle stay transparent.
        result.setHasAlpha(true);

        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        paint.setShader(shader);
        Canvas canvas = new Canvas(result);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        // Detaches the canvas from the result before the bitmap is handed back to Glide.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Any instance equals any other, matching the constant hashCode and the shared cache key.
        return o instanceof CircleTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
