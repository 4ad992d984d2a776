package cn.selmero.plus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;

/**
 * One photo full screen, from the "url" extra (an avatar, a shop photo or a moment's only photo).
 * A tap on the photo or the back arrow closes it.
 */
public class PhotoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        String url = getIntent().getStringExtra("url");
        ImageView img = (ImageView) findViewById(R.id.photo_img);
        Glide.with(this).load(url).apply(new RequestOptions().error(R.mipmap.image_1)).into(img);

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        img.setOnClickListener(close);
        findViewById(R.id.back).setOnClickListener(close);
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
}
