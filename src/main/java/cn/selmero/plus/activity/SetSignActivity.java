package cn.selmero.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.bean.PostBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个性签名: edits my slogan. The "sign" extra holds the current slogan (null when none is set).
 * Saving sends PUT MY_MESSAGE_EDIT + "me" with {slogan}. On success the screen returns RESULT_OK
 * with the new slogan under "sign" (read by MyMessageActivity); when started without a result
 * request (from HomePageActivity) it sets the "updatePosition" preference so HomePageActivity
 * reloads my data when it resumes.
 */
public class SetSignActivity extends BaseActivity {

    private static final String TAG = SetSignActivity.class.getSimpleName();

    @Bind(R.id.set_sign_back)
    ImageView mBack;
    @Bind(R.id.set_sign_save)
    TextView mSave;
    @Bind(R.id.set_sign_edit)
    EditText mEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_sign);
        ButterKnife.bind(this);
        String sign = getIntent().getStringExtra("sign");
        if (sign != null) {
            mEdit.setText(sign);
            mEdit.setSelection(sign.length());
        }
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

    @OnClick({R.id.set_sign_back, R.id.set_sign_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_sign_back:
                onBackPressed();
                break;
            case R.id.set_sign_save:
                save();
                break;
        }
    }

    private void save() {
        final String sign = mEdit.getText().toString().trim();
        if (sign.equals("")) {
            ToastUtils.showToast("请输入个性签名");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("slogan", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadingShow("保存中...");
        OkGo.put(HttpModel.MY_MESSAGE_EDIT + "me")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        PostBean postBean = JsonUtil.parseJsonToBean(s, PostBean.class);
                        if (postBean != null && postBean.ok) {
                            ToastUtils.showToast("保存成功");
                            // HomePageActivity starts this screen with startActivity and reloads
                            // my data on resume when "updatePosition" is set; MyMessageActivity
                            // starts it for a result and reads "sign" instead, so the flag is set
                            // only when there is no calling activity waiting for a result.
                            if (getCallingActivity() == null) {
                                PrefUtils.putBoolean(App.ctx, "updatePosition", true);
                            }
                            setResult(RESULT_OK, new Intent().putExtra("sign", sign));
                            finish();
                        } else if (postBean != null && s.contains("descr")) {
                            ToastUtils.showToast(postBean.descr);
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        loadingDismiss();
                    }
                });
    }
}
