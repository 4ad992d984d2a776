/*
 * Resets a login password through three requests that share state in fields. imgToken posts the
 * phone number for a token and shows the picture code loaded with it. getYanzhengma posts that
 * token with the typed picture code to send an SMS code and starts a 60-second resend countdown.
 * login posts the phone, SMS code, token, device info and the RSA-encrypted new password. The
 * phone comes either from an intent extra, which hides the phone input, or from the input when the
 * picture-code box gains focus. Every click is routed through onViewClicked.
 */
package cn.selmero.plus.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.bean.TokenBean;
import cn.selmero.plus.utils.EditChangeListenerUtil;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.RSAUtils;
import cn.selmero.plus.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回/修改登录密码
 */
public class FindPwdActivity extends AppCompatActivity {

    @Bind(R.id.findpwd_back)
    ImageView findpwdBack;
    @Bind(R.id.findpwd_phone)
    EditText findpwdPhone;
    @Bind(R.id.findpwd_imgyzm)
    EditText findpwdImgyzm;
    @Bind(R.id.findpwd_getimgyzm)
    ImageView findpwdGetimgyzm;
    @Bind(R.id.findpwd_yzm)
    EditText findpwdYzm;
    @Bind(R.id.findpwd_getyzm)
    Button findpwdGetyzm;
    @Bind(R.id.findpwd_next)
    Button findpwdNext;
    @Bind(R.id.findpwd_cantsavemsg)
    TextView findpwdCantsavemsg;
    @Bind(R.id.findpwd_pwd)
    EditText findpwdPwd;
    @Bind(R.id.findpwd_yanjing)
    ImageView findpwdYanjing;
    @Bind(R.id.phone)
    TextView phonet;
    /**
     * A new timer is created on each send request, and onDestroy cancels the most recent one.
     */
    private TimeCount time;
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.line)
    View line;
    /**
     * True while the password is shown as plain text; the eye icon flips it.
     */
    private boolean isX = false;
    /**
     * Set only by a successful imgToken response and null until then; it is sent as the picture
     * token and also as sms_token.
     */
    private String imgtoken;
    private String TAG = "FindPwdActivity";
    /**
     * Holds the intent extra, or the phone input's text copied on focus or at submit.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        ButterKnife.bind(this);
        //传入手机号时直接显示该手机号
        phone = getIntent().getStringExtra("phone");
        // A supplied number replaces the input row: tv and phonet show it, and ll and line are
        // hidden.
        if (phone != null) {
            tv.setVisibility(View.VISIBLE);
            phonet.setVisibility(View.VISIBLE);
            ll.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            phonet.setText(phone);
        } else {
            tv.setVisibility(View.GONE);
            phonet.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }

        //已有手机号时直接获取图片验证码
        if (phone != null) {
            //获取图片token
            imgToken();
        } else {
            //获取图片验证码
            findpwdImgyzm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                // Each time the picture-code box gains focus with a phone typed, a new token and
                // picture are fetched, so focusing again replaces the picture.
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    //获得焦点时检查是否已填写手机号
                    if (hasFocus) {
                        phone = findpwdPhone.getText().toString();
                        if (phone != null && !phone.equals("")) {
                            //获取图片token
                            imgToken();
                        } else {
                            ToastUtils.showToast("请先填写手机号");
                        }
                    }
                }
            });
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the text watcher is built and
        // registered again each time.
        initPhoneEdtListener();
    }

    private void initPhoneEdtListener() {
        //获取输入框变化
        EditChangeListenerUtil.textChangeListener listener = new EditChangeListenerUtil.textChangeListener(findpwdNext);
        listener.addAllEditText(findpwdImgyzm, findpwdYzm, findpwdPwd);
        // The callback is registered through a static setter on EditChangeListenerUtil rather than
        // on the listener instance.
        EditChangeListenerUtil.setChangeListener(new EditChangeListenerUtil.IEditTextChangeListener() {
            @Override
            public void textChange(boolean isHasContent) {
                // Only the button background changes here, and login still checks each box itself.
                if (isHasContent) {
                    findpwdNext.setBackgroundResource(R.drawable.shape_red_btn);
                } else {
                    findpwdNext.setBackgroundResource(R.drawable.shape_hui_btn);
                }
            }
        });
    }

    /**
     * 获取图片的token
     */
    private void imgToken() {
        JSONObject ob = new JSONObject();
        try {
            ob.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The phone is sent as JSON, and the returned result.token becomes the picture URL's
        // query, for example HttpModel.IMGTOKEN + "?token=t1".
        OkGo.<String>post(HttpModel.SMSTOKEN)
                .upJson(ob)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        TokenBean bean = JsonUtil.parseJsonToBean(s, TokenBean.class);
                        // On failure the server's descr text is shown and imgtoken keeps whatever
                        // value it had before.
                        if (bean.ok == true) {
                            imgtoken = bean.result.token;
                            Glide.with(App.ctx).load(HttpModel.IMGTOKEN + "?token=" + imgtoken).into(findpwdGetimgyzm);
                        } else {
                            ToastUtils.showToast(bean.descr);
                        }
                    }
                });
    }

    /**
     * 点击获取获取验证码
     */
    private void getYanzhengma() {
        if (TextUtils.isEmpty(findpwdImgyzm.getText().toString())) {
            ToastUtils.showToast("图片验证码不能为空");
        } else {
            // The 60000 ms countdown with 1000 ms ticks starts before the request, so the button
            // is locked while the reply is pending.
            time = new TimeCount(60000, 1000);
            time.start();
            JSONObject o = new JSONObject();
            try {
                o.put("token", imgtoken);
                o.put("visual_code", findpwdImgyzm.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkGo.<String>post(HttpModel.SMSSEND)
                    .upJson(o)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.e(TAG, "onSuccess: " + s);
                            JSONObject ob = null;
                            try {
                                ob = new JSONObject(s);
                                if (ob.optBoolean("ok") == true) {
                                    ToastUtils.showToast("短信发送成功，请注意接收");
                                } else {
                                    // cancel alone would leave the countdown text on the button,
                                    // so onFinish is called directly to restore the label and
                                    // clickability at once.
                                    time.cancel();
                                    time.onFinish();
                                    ToastUtils.showToast(ob.optString("descr"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * 用 RSA 公钥加密密码，失败时返回空串
     */
    private String sind(String source) {
        String endstr = "";
        // The public key is loaded again on every call before encrypting.
        RSAUtils.loadPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDhhWHoFYzW3zPczeDbvgFUgrQSNEUeDkFzKADACy9UmZd/o7bTpN0rCSywBy/g5USsouiW8f56QPuAe647OpAe5X6dsFPTrcPLpT1FaX7J6HshAi6iC6Mn7IqIPB+P8JcXtayp1IUgi99oyxKzHNo4CchyAW/sFRh6DqQQng9ChQIDAQAB");
        try {
            RSAUtils.encryptWithRSA(source);
            endstr = RSAUtils.encryptWithRSA(source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return endstr;
    }

    /**
     * 提交重置密码
     */

    private void login() {

            // phone is still null only when no extra was passed and the picture-code box never
            // gained focus, so the input is read here.
            if (phone == null) {
                phone = findpwdPhone.getText().toString();
            }

            // Checks run in screen order and stop at the first empty box; the phone number itself
            // is not checked here.
            if (TextUtils.isEmpty(findpwdImgyzm.getText().toString())) {
                ToastUtils.showToast("图片验证码不能为空");
            } else if (TextUtils.isEmpty(findpwdYzm.getText().toString())) {
                ToastUtils.showToast("短信验证码不能为空");
            } else if (TextUtils.isEmpty(findpwdPwd.getText().toString())) {
                ToastUtils.showToast("填写6位以上密码");
            } else {
                JSONObject ob = new JSONObject();
                try {
                    // If any step in this block throws, the remaining puts are skipped and the
                    // request still goes out with the fields set so far.
                    String mi = sind(findpwdPwd.getText().toString());
                    ob.put("phone", phone);
                    ob.put("sms_code", findpwdYzm.getText().toString());
                    // The picture-code token is also sent as the SMS token.
                    ob.put("sms_token", imgtoken);
                    // getDeviceInfo can throw from getDeviceId, for example a SecurityException
                    // without phone-state permission; the catch below then leaves both device and
                    // new out of the request.
                    ob.put("device", getDeviceInfo());
                    //加密
                    ob.put("new", mi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                OkGo.<String>post(HttpModel.INITPWD)
                        .upJson(ob)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                Log.e(TAG, "onSuccess: " + s);
                                try {
                                    JSONObject o = new JSONObject(s);
                                    // On success the result screen opens and onBackPressed closes
                                    // this one, so going back from the result screen does not
                                    // return here.
                                    if (o.optBoolean("ok") == true) {
                                        startActivity(new Intent(FindPwdActivity.this, ResetSucceedActivity.class));
                                        onBackPressed();
                                    } else {
                                        ToastUtils.showToast(o.optString("descr"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }

    }

    private String getDeviceId_2() {
        TelephonyManager TelephonyMgr = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        String szImei = TelephonyMgr.getDeviceId();
        return szImei;
    }

    private JSONObject getDeviceInfo() {
        JSONObject ob = new JSONObject();
        try {
            ob.put("udid", getDeviceId_2());
            ob.put("name", Build.MODEL);
            // os and platform are fixed numbers sent as they are.
            ob.put("os", 3);
            ob.put("platform", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ob;
    }

    @OnClick({R.id.findpwd_back, R.id.findpwd_getimgyzm, R.id.findpwd_getyzm, R.id.findpwd_yanjing, R.id.findpwd_next, R.id.findpwd_cantsavemsg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.findpwd_back:
                onBackPressed();
                break;
            case R.id.findpwd_getimgyzm:
                imgToken();
                break;
            case R.id.findpwd_getyzm:
                getYanzhengma();
                break;
            case R.id.findpwd_yanjing:
                // While plain text is shown, a tap masks the password and sets the loginpwdy icon;
                // otherwise it reveals the password and sets the loginpwdx icon.
                if (isX) {
                    findpwdYanjing.setImageResource(R.mipmap.loginpwdy);
                    findpwdPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    Editable etable = findpwdPwd.getText();
                    // After the input type changes, the cursor is put back at the end of the text.
                    Selection.setSelection(etable, etable.length());
                    isX = false;
                } else {
                    findpwdYanjing.setImageResource(R.mipmap.loginpwdx);
                    findpwdPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    Editable etable = findpwdPwd.getText();
                    Selection.setSelection(etable, etable.length());
                    isX = true;
                }
                break;
            case R.id.findpwd_next:
                login();
                break;
            case R.id.findpwd_cantsavemsg:
                startActivity(new Intent(this, NoReceiveMsgActivity.class));
                break;
        }
    }

    /**
     * Drives the send-code button: each tick shows the whole seconds left and blocks taps, and
     * finishing restores the label and clickability.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms left shows "59秒后重发".
            findpwdGetyzm.setText((millisUntilFinished / 1000) + "秒后重发");
            findpwdGetyzm.setClickable(false);//设置不能点击
        }

        @Override
        public void onFinish() {
            findpwdGetyzm.setText("获取验证码");
            findpwdGetyzm.setClickable(true);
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

    @Override
    protected void onDestroy() {
        // time stays null until the first send request, hence the check; cancelling stops ticks
        // from updating the button after the activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }


}
