/*
 * Lets the user set a password by typing it twice, then sends it RSA-encrypted, together with the
 * fields of the "ob" JSON extra, to the INITPWD endpoint. A successful reply logs the user in:
 * token, uid and name go into preferences, an auth header is added to every later OkGo request,
 * and the login screens and this one are closed. The submit button's background tracks whether the
 * fields have content, while onViewClicked repeats the empty and mismatch checks before any
 * request is sent.
 */
package cn.selmero.plus.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.bean.LoginSmsBean;
import cn.selmero.plus.utils.EditChangeListenerUtil;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.utils.RSAUtils;
import cn.selmero.plus.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class CreatePwdActivity extends AppCompatActivity {

    @Bind(R.id.create_pwd_back)
    ImageView createPwdBack;
    @Bind(R.id.create_pwd_pwd)
    EditText createPwdPwd;
    @Bind(R.id.create_pwd_repwd)
    EditText createPwdRepwd;
    @Bind(R.id.create_pwd_btn)
    Button createPwdBtn;

    /**
     * JSON text from the launching intent; it is parsed on each submit and becomes the request
     * body once "password" is added.
     */
    private String ob;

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
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_pwd);
        ButterKnife.bind(this);
        ob = getIntent().getStringExtra("ob");
        Log.e("onCreate", "onCreate: " + ob);
        initPhoneEdtListener();
    }

    /**
     * Loads the fixed public key and returns source encrypted by RSAUtils; if encryption throws,
     * the stack trace is printed and "" is returned instead.
     */
    private String sind(String source) {
        RSAUtils.loadPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDhhWHoFYzW3zPczeDbvgFUgrQSNEUeDkFzKADACy9UmZd/o7bTpN0rCSywBy/g5USsouiW8f56QPuAe647OpAe5X6dsFPTrcPLpT1FaX7J6HshAi6iC6Mn7IqIPB+P8JcXtayp1IUgi99oyxKzHNo4CchyAW/sFRh6DqQQng9ChQIDAQAB");
        String result;
        try {
            RSAUtils.encryptWithRSA(source);
            result = RSAUtils.encryptWithRSA(source);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    @OnClick({R.id.create_pwd_back, R.id.create_pwd_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.create_pwd_back:
                onBackPressed();
                break;
            case R.id.create_pwd_btn:

                // The checks run in order, and each one stops the submit with a toast: empty
                // password, then empty confirmation, then mismatch. For example, "abc" and "abd"
                // pass the first two checks and fail the third.
                if (TextUtils.isEmpty(createPwdPwd.getText().toString())) {
                    ToastUtils.showToast("密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(createPwdRepwd.getText().toString())) {
                    ToastUtils.showToast("确认密码不能为空");
                    return;
                }
                if (!createPwdPwd.getText().toString().equals(createPwdRepwd.getText().toString())) {
                    ToastUtils.showToast("两次密码输入不一致");
                    return;
                }
                //更新给服务器RSA加密密码
                JSONObject obj = null;
                try {
                    obj = new JSONObject(ob);
                    // put replaces any "password" key already present in ob, so only the encrypted
                    // value is sent.
                    obj.put("password", sind(createPwdPwd.getText().toString()));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("onViewClicked", "onViewClicked: " + ob.toString());
                // upJson sends obj as the JSON request body; only onSuccess is handled here.
                OkGo.post(HttpModel.INITPWD).upJson(obj).execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("CreatePwd", "onSuccess");
                        // isOk decides the branch; on failure the bean's descr text is shown and
                        // the screen stays open.
                        LoginSmsBean bean = JsonUtil.parseJsonToBean(s, LoginSmsBean.class);
                        if (bean.isOk()) {
                            PrefUtils.putString(App.ctx, "token", bean.getResult().getToken());
                            PrefUtils.putString(App.ctx, "uid", bean.getResult().getId());
                            PrefUtils.putString(App.ctx, "name", bean.getResult().getName());
                            // For example, id 42 and token t1 give "uid=42;token=t1", which every
                            // OkGo request sends under X-Auth-Cookies from now on.
                            String auth = "uid=" + bean.getResult().getId() + ";token=" + bean.getResult().getToken();
                            HttpHeaders headers = new HttpHeaders();
                            headers.put("X-Auth-Cookies", auth);//添加一个公共的请求头
                            OkGo.getInstance().addCommonHeaders(headers);
                            Log.e("CreatePwd", "onSuccess: common headers updated");
                            // The login screens expose themselves through static context fields,
                            // and each is finished only if its field is set, so none of them
                            // remain behind this screen.
                            if (LoginActivity.context != null) {
                                LoginActivity.context.finish();
                            }
                            if (LoginByPhoneActivity.context != null) {
                                LoginByPhoneActivity.context.finish();
                            }
                            CreatePwdActivity.this.finish();
                        } else {
                            ToastUtils.showToast(bean.getDescr());
                        }
                    }
                });
                break;
        }
    }

    //密码确认手机输入框监听
    private void initPhoneEdtListener() {
        // EditChangeListenerUtil watches both password fields for createPwdBtn and reports through
        // textChange whether they have content.
        EditChangeListenerUtil.textChangeListener listener = new EditChangeListenerUtil.textChangeListener(createPwdBtn);
        listener.addAllEditText(createPwdPwd, createPwdRepwd);
        EditChangeListenerUtil.setChangeListener(new EditChangeListenerUtil.IEditTextChangeListener() {
            @Override
            public void textChange(boolean isHasContent) {
                // Only the background changes here: shape_red_btn when content is reported,
                // shape_hui_btn otherwise. The checks in onViewClicked still run either way.
                if (isHasContent == true) {
                    createPwdBtn.setBackgroundResource(R.drawable.shape_red_btn);
                } else {
                    createPwdBtn.setBackgroundResource(R.drawable.shape_hui_btn);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view references through the binder's unbind.
        ButterKnife.unbind(this);
    }
}
