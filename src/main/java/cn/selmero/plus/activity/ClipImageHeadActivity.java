/*
 * Reads the image uri from the intent twice through the content resolver, once for its size and
 * once sampled down. It keeps the centre square, at most 800x800, in clipped for the preview.
 * Confirming compresses clipped to JPEG and writes it to a new cache file. For type 2 the same
 * bytes are then uploaded before done hands the file's uri back. If the image can't be read, the
 * screen ends at once with RESULT_CANCELED.
 */
package cn.selmero.plus.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.selmero.plus.App;
import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Crops a picked or taken image (the intent's data uri) to its centre square, at most 800 pixels a
 * side, and saves it as a JPEG in the app's cache folder. "type" 2 (Fragment4's avatar) also
 * uploads it as the new avatar (POST upload/me/avatar) before returning. The result is RESULT_OK
 * with the saved file's uri as the data; cancelling returns RESULT_CANCELED.
 */
public class ClipImageHeadActivity extends BaseActivity {
    private static final String TAG = "ClipImageHeadActivity";
    private static final int TYPE_AVATAR = 2;
    private static final int MAX_SIDE = 800;

    private int type;
    private Bitmap clipped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image_head);
        type = getIntent().getIntExtra("type", 0);

        View.OnClickListener cancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        };
        findViewById(R.id.back).setOnClickListener(cancel);
        findViewById(R.id.clip_cancel).setOnClickListener(cancel);
        findViewById(R.id.clip_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        // save uses clipped without a null check, so a failed decode ends the screen here instead
        // of showing an empty preview.
        clipped = centreSquare(getIntent().getData());
        if (clipped == null) {
            ToastUtils.showToast("图片读取失败");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.clip_img)).setImageBitmap(clipped);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Decodes the image, sampled down while it is more than twice MAX_SIDE, and cuts the centre
     * square: a 1200x1600 image gives its 1200x1200 middle, scaled to 800x800. Null when the uri
     * can't be read as an image.
     */
    private Bitmap centreSquare(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight and allocates no pixels, so the
            // sample size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            // A stream that is not a decodable image leaves the bounds unset or negative, so it is
            // rejected before any pixel decode.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            int sample = 1;
            // The sample doubles while the long side, halved once more, would still be at least
            // 1600. For a 4000x3000 image, 4000/2 = 2000 passes, so sample becomes 2. Then 4000/4
            // = 1000 fails, so the decode is 2000x1500, whose 1500 square is then scaled to 800.
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE * 2) {
                sample *= 2;
            }
            // A fresh Options object clears inJustDecodeBounds for the real decode. The stream is
            // opened again because the bounds pass has already read and closed the first one.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            Bitmap src = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (src == null) {
                return null;
            }
            int side = Math.min(src.getWidth(), src.getHeight());
            // The offsets centre the square on the longer axis. A 1500x2000 bitmap gives side 1500
            // and a crop starting at (0, 250).
            Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
            // A square already within 800 a side keeps its own size, so small images are never
            // scaled up.
            if (side > MAX_SIDE) {
                square = Bitmap.createScaledBitmap(square, MAX_SIDE, MAX_SIDE, true);
            }
            return square;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void save() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // This one byte array is both written to the file and, for the avatar, uploaded, so the
        // two hold identical data.
        clipped.compress(Bitmap.CompressFormat.JPEG, 90, bos);
        byte[] bytes = bos.toByteArray();
        File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showToast("图片保存失败");
            return;
        }
        if (type == TYPE_AVATAR) {
            upload(bytes, file);
        } else {
            done(file);
        }
    }

    /**
     * Uploads the avatar. The answer's result.url, the new avatar's address, replaces the saved
     * "avatar" preference.
     */
    private void upload(byte[] bytes, final File file) {
        loadingShow("上传中...");
        OkGo.post(HttpModel.POST_AVATER)
                .upMedia(bytes, "image/jpeg")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        try {
                            JSONObject ob = new JSONObject(s);
                            // Only ok:true finishes the screen with a result. A refusal shows the
                            // server's "descr" and leaves the screen open for another try, while
                            // the cache file stays.
                            if (ob.optBoolean("ok")) {
                                JSONObject result = ob.optJSONObject("result");
                                // The "avatar" preference is replaced only when the answer carries
                                // a non-empty result.url. Otherwise the old value remains even
                                // though the upload succeeded.
                                if (result != null && result.optString("url").length() > 0) {
                                    PrefUtils.putString(App.ctx, "avatar", result.optString("url"));
                                }
                                ToastUtils.showToast("头像上传成功");
                                done(file);
                            } else {
                                ToastUtils.showToast(ob.optString("descr"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast("头像上传失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showToast("头像上传失败");
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        // onAfter runs after success and after failure alike, so the upload dialog
                        // is closed on both paths.
                        loadingDismiss();
                    }
                });
    }

    private void done(File file) {
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }
}
