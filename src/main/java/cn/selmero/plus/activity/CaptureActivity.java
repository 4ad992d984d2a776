package cn.selmero.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.utils.ToastUtils;

import com.umeng.analytics.MobclickAgent;

/**
 * QR scan from the friends home ("扫一扫").
 *
 * STAND-IN: the camera scanner is not here (this machine has no camera), so the screen says that
 * scanning is unavailable and takes the code's text from an input field instead. "确定" handles
 * the text as a scanned code: the app's own shop links (HttpModel.SHARE + "shop/{id}", the link
 * the shop pages share) open that shop's home page; anything else is reported as unrecognised.
 */
public class CaptureActivity extends BaseActivity {

    private EditText code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        code = (EditText) findViewById(R.id.capture_code);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.capture_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleResult(code.getText().toString().trim());
            }
        });
    }

    /**
     * Handles one scanned text, e.g. "http://m.main.mall.example/shop/15" opens shop 15.
     */
    private void handleResult(String result) {
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showToast("请输入二维码内容");
            return;
        }
        String prefix = HttpModel.SHARE + "shop/";
        if (result.startsWith(prefix)) {
            String id = result.substring(prefix.length());
            // The id ends at the first '/', '?' or '#'.
            for (int i = 0; i < id.length(); i++) {
                char c = id.charAt(i);
                if (c == '/' || c == '?' || c == '#') {
                    id = id.substring(0, i);
                    break;
                }
            }
            if (id.length() > 0) {
                startActivity(new Intent(this, ShopHomeActivity.class).putExtra("id", id));
                finish();
                return;
            }
        }
        ToastUtils.showToast("无法识别的二维码");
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
