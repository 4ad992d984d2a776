/*
 * Lets the user change their password. Three fields take the old password, the new one and its
 * repeat, and the confirm control submits them. postData checks the inputs, encrypts the old and
 * new passwords with RSA through sind, and sends them as JSON in a PUT to HttpModel.PASSWORD_EDIT
 * via OkGo. The reply is parsed into PostBean: success shows a toast and closes the screen, a
 * failure shows the server's descr text, and a network error shows a toast.
 */
package cn.selmero.plus.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.bean.PostBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.RSAUtils;
import cn.selmero.plus.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class PasswordActivity extends AppCompatActivity {


    @Bind(R.id.password_back)
    ImageView mBack;
    @Bind(R.id.password_edit1)
    EditText mEt1;
    @Bind(R.id.password_edit2)
    EditText mEt2;
    @Bind(R.id.password_edit3)
    EditText mEt3;
    @Bind(R.id.password_frame)
    FrameLayout mBtn;

    /**
     * Refreshed from the inputs by postData on each submit and read only within that call.
     */
    private String oldpassword, newpassword1, newpassword2;
    private static final String TAG = PasswordActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.password_back, R.id.password_frame})
    public void onClick(View view) {
        // Both ids reach this method through the binder; any other id falls through with no
        // action.
        switch (view.getId()) {
            case R.id.password_back://返回
                onBackPressed();
                break;
            case R.id.password_frame://确定
                postData();
                break;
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

    /**
     * Loads the fixed public key, then returns the RSA-encrypted form of source as RSAUtils
     * produces it. If encryption throws, the stack trace is printed and the empty string set above
     * is returned.
     */
    private String sind(String source) {
        RSAUtils.loadPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDhhWHoFYzW3zPczeDbvgFUgrQSNEUeDkFzKADACy9UmZd/o7bTpN0rCSywBy/g5USsouiW8f56QPuAe647OpAe5X6dsFPTrcPLpT1FaX7J6HshAi6iC6Mn7IqIPB+P8JcXtayp1IUgi99oyxKzHNo4CchyAW/sFRh6DqQQng9ChQIDAQAB");
        String s = "";
        try {
            RSAUtils.encryptWithRSA(source);
            s = RSAUtils.encryptWithRSA(source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    private void postData() {
        //旧密码
        oldpassword = mEt1.getText().toString().trim();
        //新密码
        newpassword1 = mEt2.getText().toString().trim();
        //再次确认密码
        newpassword2 = mEt3.getText().toString().trim();
        //三项都已填写且两次密码一致才提交
        if (!oldpassword.isEmpty() && !newpassword1.isEmpty() && !newpassword2.isEmpty() && newpassword1.equals(newpassword2)) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Only encrypted values go into the body. If a put fails, the trace is printed and
                // the request is still made with whichever keys were set.
                jsonObject.put("old", sind(oldpassword));
                jsonObject.put("new", sind(newpassword1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            OkGo.put(HttpModel.PASSWORD_EDIT)
                    .upJson(jsonObject)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.e(TAG, "s为" + s);
                            // When parsing yields null, the user sees no message.
                            PostBean postBean = JsonUtil.parseJsonToBean(s, PostBean.class);
                            if (postBean != null) {
                                if (postBean.ok == true) {
                                    ToastUtils.showToast("密码修改成功");
                                    finish();
                                } else {
                                    // The server's descr text is shown only when the raw reply
                                    // contains that key, so a failed reply without it shows
                                    // nothing.
                                    if (s.contains("descr")) {
                                        ToastUtils.showToast(postBean.descr);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // Network errors are logged and the user sees a message.
                            super.onError(call, response, e);
                            Log.e(TAG, "--error为" + e.getMessage());
                            ToastUtils.showToast("密码修改失败，请检查网络");
                        }
                    });
        } else {
            // Each check runs on its own, so one submit can raise several toasts. For example,
            // filled old password, new "a" and empty repeat gives both "please confirm password"
            // and "passwords do not match".
            if (oldpassword.isEmpty()) {
                ToastUtils.showToast("请输入旧密码");
            }
            if (newpassword1.isEmpty()) {
                ToastUtils.showToast("请输入新密码");
            }
            if (newpassword2.isEmpty()) {
                ToastUtils.showToast("请确认密码");
            }
            if (!newpassword1.equals(newpassword2)) {
                ToastUtils.showToast("两次密码输入不一致");
            }
        }


    }
}
