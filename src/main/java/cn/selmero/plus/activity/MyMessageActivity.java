/*
 * onCreate binds the views and loads the profile once; the reply fills the avatar, the editable
 * nickname and, through showSign, both the slogan text and the slogan field. That field is the
 * state shared between steps: it is sent to SetSignActivity when the slogan row is tapped and
 * replaced by what that screen returns with RESULT_OK. Saving reads the nickname box, rejects an
 * empty one, sends it, and on success also stores the name in preferences under "name".
 */
package cn.selmero.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.bean.MyMessageBean;
import cn.selmero.plus.bean.PostBean;
import cn.selmero.plus.utils.ImgUtil;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.LoginUtil;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料: shows my avatar, nickname and slogan from GET MY_MESSAGE, saves a changed nickname
 * with PUT MY_MESSAGE_EDIT + "me" {name}, and opens SetSignActivity for the slogan. Started from
 * SetActivity with no extras.
 */
public class MyMessageActivity extends BaseActivity {

    private static final String TAG = MyMessageActivity.class.getSimpleName();
    /**
     * SetSignActivity returns RESULT_OK with the saved slogan under "sign".
     */
    private static final int REQUEST_SIGN = 1;

    @Bind(R.id.my_message_back)
    ImageView mBack;
    @Bind(R.id.my_message_avatar)
    ImageView mAvatar;
    @Bind(R.id.my_message_name)
    EditText mName;
    @Bind(R.id.my_message_sign_rl)
    RelativeLayout mSignRl;
    @Bind(R.id.my_message_sign)
    TextView mSign;
    @Bind(R.id.my_message_save)
    TextView mSave;

    /**
     * The slogan as last loaded or saved; null when none is set.
     */
    private String slogan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        ButterKnife.bind(this);
        // Loaded once here rather than on resume, so an edited but unsaved nickname survives a
        // trip to SetSignActivity.
        loadData();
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

    private void loadData() {
        loadingShow();
        OkGo.get(HttpModel.MY_MESSAGE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        // A 401 reply (not logged in) opens the login screen.
                        LoginUtil.toLogin(MyMessageActivity.this, s);
                        // A null bean leaves the screen as laid out; the spinner is still removed
                        // by onAfter.
                        MyMessageBean bean = JsonUtil.parseJsonToBean(s, MyMessageBean.class);
                        if (bean == null) {
                            return;
                        }
                        // An ok reply with no result falls to the branch below and only toasts
                        // when descr is present.
                        if (bean.ok && bean.result != null) {
                            MyMessageBean.ResultBean result = bean.result;
                            // If the avatar cannot be loaded, user02 is shown instead.
                            Glide.with(MyMessageActivity.this).load(ImgUtil.getPhoto(result.avatar))
                                    .apply(new RequestOptions().error(R.mipmap.user02)).into(mAvatar);
                            // A missing name shows as an empty box rather than the text "null".
                            mName.setText(result.name == null ? "" : result.name);
                            // Puts the cursor after the last character so typing continues the
                            // name.
                            mName.setSelection(mName.getText().length());
                            showSign(result.slogan);
                        } else if (s.contains("descr")) {
                            ToastUtils.showToast(bean.descr);
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        loadingDismiss();
                    }
                });
    }

    private void showSign(String sign) {
        // The raw value is kept, so null and "" stay as given while the view shows the placeholder
        // for either.
        slogan = sign;
        mSign.setText(sign == null || sign.equals("") ? "请设置个性签名" : sign);
    }

    @OnClick({R.id.my_message_back, R.id.my_message_sign_rl, R.id.my_message_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_message_back:
                onBackPressed();
                break;
            case R.id.my_message_sign_rl:
                Intent intent = new Intent(this, SetSignActivity.class);
                // slogan is null here when none is set or nothing has loaded yet.
                intent.putExtra("sign", slogan);
                startActivityForResult(intent, REQUEST_SIGN);
                break;
            case R.id.my_message_save:
                saveName();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of SetSignActivity, or any other result, leaves the current slogan as it
        // was.
        if (requestCode == REQUEST_SIGN && resultCode == RESULT_OK && data != null) {
            showSign(data.getStringExtra("sign"));
        }
    }

    private void saveName() {
        // Trimmed first, so a name of only spaces counts as empty and is never sent; the trimmed
        // text is what the server and the cache receive.
        final String name = mName.getText().toString().trim();
        if (name.equals("")) {
            ToastUtils.showToast("昵称不能为空");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The body is {"name": trimmed name}.
            jsonObject.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadingShow("保存中...");
        OkGo.put(HttpModel.MY_MESSAGE_EDIT + "me")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "saveName: " + s);
                        PostBean postBean = JsonUtil.parseJsonToBean(s, PostBean.class);
                        // Only a parsed ok reply updates the cache; on failure the old cached name
                        // stays.
                        if (postBean != null && postBean.ok) {
                            // The cached name is what Fragment4 shows before its own reload and
                            // what the invitations put in front of their text.
                            PrefUtils.putString(App.ctx, "name", name);
                            ToastUtils.showToast("保存成功");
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
