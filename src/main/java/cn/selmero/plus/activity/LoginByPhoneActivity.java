/*
 * Runs an SMS-code login screen. The user types a phone number, then focuses or taps the image
 * captcha, which fetches a token and its picture into imgtoken. Entering the captcha text sends an
 * SMS request with that token and starts a 60-second resend countdown. Login then posts the phone,
 * SMS code, token and device info. On success it stores the user's token, uid, name, phone and
 * avatar, sets a JPush alias and an OkGo auth header, and closes LoginActivity. Last, it queries
 * landmark membership before finishing. The phone-state permission is needed because the device id
 * goes into both the login body and the alias.
 */
package cn.selmero.plus.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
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

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.selmero.plus.App;
import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.bean.LandmarkBean;
import cn.selmero.plus.bean.LoginSmsBean;
import cn.selmero.plus.bean.TokenBean;
import cn.selmero.plus.utils.EditChangeListenerUtil;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.MD5;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.umeng.analytics.MobclickAgent;

import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信登陆界面
 */

public class LoginByPhoneActivity extends BaseActivity {
    //    静态变量记录对象
    public static LoginByPhoneActivity context;
    //    返回按钮
    @Bind(R.id.login_back)
    ImageView loginBack;
    //    手机号输入框
    @Bind(R.id.login_phone)
    EditText loginPhone;
    //    图片验证码输入框
    @Bind(R.id.login_imgyzm)
    EditText loginImgyzm;
    //    图片验证码ImageView
    @Bind(R.id.login_getimgyzm)
    ImageView loginGetimgyzm;
    //    短信验证码输入框
    @Bind(R.id.login_yzm)
    EditText loginYzm;
    //    获取验证码按钮
    @Bind(R.id.login_getyzm)
    Button loginGetyzm;
    @Bind(R.id.login_phone_ll)
    LinearLayout loginPhoneLl;
    //    登录按钮
    @Bind(R.id.login_phone_login)
    Button loginPhoneLogin;
    /**
     * Clicking this text calls onBackPressed rather than submitting anything.
     */
    @Bind(R.id.login_qiehuan)
    TextView loginQiehuan;
    private String TAG = "LoginByPhoneActivity";
    //    图片验证码token
    private String imgtoken;
    //    自定义获取验证码倒计时计时器
    TimeCount time;
    //    登录按钮是否可用的标志位
    private boolean btnEnbal = false;
    //    是否有手机状态权限的标志位
    private boolean isPersition;
    //    请求读取手机信息code
    private int PERMISSION_REQUEST_CODE_READ_CONTACTS = 66;
    //    是否是地标会员
    private boolean isLandmark = false;
    //    获取陆标id
    int portal_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_phone);
        // The static reference lets other screens reach this instance. onDestroy clears it only if
        // it still points here.
        context = this;
//        检查权限
        checkPermission();
        // Binding has to happen before the focus listener below is set, because loginImgyzm is
        // null until ButterKnife fills it.
        ButterKnife.bind(this);
//        获取验证码图片
        loginImgyzm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Each time the captcha box gains focus a new captcha is fetched. This replaces
                // imgtoken and the picture shown.
                if (hasFocus) {
                    if (loginPhone.getText().toString() == null || loginPhone.getText().toString().equals("")) {
                        ToastUtils.showToast("请先填写手机号");
                    } else {
                        imgToken();
                    }
                }
            }
        });
    }

    /**
     * 检查手机状态读取权限
     * 6.0特有权限
     */
    private void checkPermission() {
        // requestPermissions only opens the system prompt and returns at once. isPersition stays
        // false until onRequestPermissionsResult reports a grant.
        if (ContextCompat.checkSelfPermission(LoginByPhoneActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // 申请权限
            Log.e(TAG, "checkPermission: false");
            ActivityCompat.requestPermissions(LoginByPhoneActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_CODE_READ_CONTACTS);
            isPersition = false;
        } else {
            isPersition = true;
            Log.e(TAG, "checkPermission: true");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e(TAG, "0000000000000000000000");
        if (requestCode == PERMISSION_REQUEST_CODE_READ_CONTACTS) {
            // An empty grantResults array, which happens when the prompt is dismissed, is treated
            // the same as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //允许权限
                isPersition = true;
            } else {
                //拒绝权限
                ToastUtils.showToast("您已拒绝了手机识别访问权限，可以去设置开启");
                isPersition = false;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The input watcher is registered again on every onStart, including a return from another
        // screen.
        initPhoneEdtListener();
        if (btnEnbal) {
            loginPhoneLogin.setEnabled(true);
        }
    }

    @OnClick({R.id.login_getimgyzm, R.id.login_getyzm, R.id.login_phone_login, R.id.login_qiehuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_getimgyzm:
                imgToken();
                break;
            case R.id.login_getyzm:
                getYanzhengma();
                break;
            case R.id.login_phone_login:
                // Without the permission, a tap only asks for it again and does not log in. The
                // user has to tap login a second time after granting it.
                if (isPersition) {
                    //            正常登陆
                    login();
                } else {
                    checkPermission();
                }

                break;
            case R.id.login_qiehuan:
                onBackPressed();
                break;
        }
    }

    /**
     * 登录接口
     */
    private void login() {
        // Checks run in this order: phone, image captcha, SMS code. The first empty field shows
        // its toast and no request is sent. The captcha text is only checked for presence here;
        // the login body carries just its token.
        if (TextUtils.isEmpty(loginPhone.getText().toString())) {
            ToastUtils.showToast("手机号不能为空");
        } else if (TextUtils.isEmpty(loginImgyzm.getText().toString())) {
            ToastUtils.showToast("图片验证码不能为空");
        } else if (TextUtils.isEmpty(loginYzm.getText().toString())) {
            ToastUtils.showToast("短信验证码不能为空");
        } else {
            // The loading dialog is dismissed in onSuccess and again in onAfter. onAfter also runs
            // when the request fails, so a network error does not leave the dialog showing.
            loadingShow("登录中...");
            JSONObject ob = new JSONObject();
            try {
                ob.put("phone", loginPhone.getText().toString());
                ob.put("sms_code", loginYzm.getText().toString());
                ob.put("sms_token", imgtoken);
                ob.put("device", getDeviceInfo());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e(TAG, "onSuccess: " + ob);
            // Example body:
            // {"phone":"138…","sms_code":"1234","sms_token":imgtoken,"device":{"udid":…,"name":Build.MODEL,"os":3,"platform":2}}.
            OkGo.post(HttpModel.SMSLOGIN).upJson(ob).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.e(TAG, "onSuccess");
                    loadingDismiss();
                    LoginSmsBean bean = JsonUtil.parseJsonToBean(s, LoginSmsBean.class);
                    if (bean.isOk()) {
                        PrefUtils.putString(App.ctx, "token", bean.getResult().getToken());
                        PrefUtils.putString(App.ctx, "uid", bean.getResult().getId());
                        PrefUtils.putString(App.ctx, "name", bean.getResult().getName());
//                    存储手机号
                        PrefUtils.putString(App.ctx, "loginnum", loginPhone.getText().toString().trim());
//                        存储头像
                        PrefUtils.putString(App.ctx, "avatar", bean.getResult().getAvatar());
//                        设置极光别名
                        JPushInterface.setAlias(App.ctx, MD5.getMD5(getDeviceId_2()), new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                                Log.e("JPushInterface", "gotResult: " + i + s + "\n" + MD5.getMD5(getDeviceId_2()));
                            }
                        });
                        // With id 42 and token abc this builds "uid=42;token=abc". Adding it as a
                        // common header puts it on every later OkGo request, so it must be set
                        // before checkMine runs.
                        String auth = "uid=" + bean.getResult().getId() + ";token=" + bean.getResult().getToken();
                        HttpHeaders headers = new HttpHeaders();
                        headers.put("X-Auth-Cookies", auth);
                        OkGo.getInstance().addCommonHeaders(headers);
                        Log.e(TAG, "onSuccess: common headers updated");
                        App.login = true;
                        if (LoginActivity.context != null) {
                            LoginActivity.context.finish();
                        }
                        checkMine();
                    } else {
                        ToastUtils.showToast(bean.getDescr());
                        // On any failure the server's descr is shown. When inner code 228 comes
                        // back, CreatePwdActivity opens as well and receives the same request JSON
                        // as the string extra "ob".
                        if (bean.getInner_code() == 228) {
                            startActivity(new Intent(LoginByPhoneActivity.this, CreatePwdActivity.class).putExtra("ob", ob.toString()));
                        }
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

    /**
     * Asks whether the logged-in user is a landmark member, sending the auth header just added.
     * When ok and member are both true, it keeps the id in portal_id and saves it to preferences.
     * onAfter finishes the activity whatever the outcome, so a failed query still closes the
     * screen.
     */
    private void checkMine() {
        Log.e(TAG, "checkMine: ");
        OkGo.get(HttpModel.LANDMARKMINE).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "LANDMARKMINE: " + s);
                LandmarkBean bean = JsonUtil.parseJsonToBean(s, LandmarkBean.class);
                if (bean.ok) {
                    if (bean.result.member) {
                        isLandmark = true;
                        portal_id = bean.result.id;
                        PrefUtils.putInt(App.ctx, "portal_id", portal_id);
                    }
                }

            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                finish();
            }
        });
    }

    /**
     * 获取手机唯一标识
     * @return 手机唯一标识
     */
    //    android 6.0 需要额外权限
    private String getDeviceId_2() {
        // getDeviceId needs READ_PHONE_STATE on Android 6.0 and later. This is why login is held
        // back until isPersition is true.
        TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String szImei = TelephonyMgr.getDeviceId();
        return szImei;
    }

    /**
     * 获取设备信息json
     * @return 设备信息
     */
    private JSONObject getDeviceInfo() {
        // A failed put only logs the error, and the object is still returned with the fields added
        // so far.
        JSONObject ob = new JSONObject();
        try {
            ob.put("udid", getDeviceId_2());
            ob.put("name", Build.MODEL);
            ob.put("os", 3);
            ob.put("platform", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ob;
    }

    /**
     * 获取验证码
     */
    private void getYanzhengma() {
        // The countdown starts before the request is sent, so the button is disabled at once. If
        // the server answers with ok false, the countdown is cancelled and the button restored. If
        // no success callback arrives, the countdown simply runs out.
        if (TextUtils.isEmpty(loginImgyzm.getText().toString())) {
            ToastUtils.showToast("图片验证码不能为空");
        } else {
            // 60000 ms in total with a tick every 1000 ms. For example, with 45300 ms left the
            // button reads "45秒后重新发送".
            time = new TimeCount(60000, 1000);
            time.start();
            JSONObject o = new JSONObject();
            try {
                o.put("token", imgtoken);
                o.put("visual_code", loginImgyzm.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkGo.post(HttpModel.SMSSEND).upJson(o).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.e(TAG, "onSuccess: " + s);
                    JSONObject ob = null;
                    try {
                        ob = new JSONObject(s);
                        if (ob.optBoolean("ok")) {
                            ToastUtils.showToast("短信发送成功，请注意接收");
                        } else {
                            ToastUtils.showToast(ob.optString("descr"));
                            time.cancel();
                            loginGetyzm.setText("获取验证码");
                            loginGetyzm.setClickable(true);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * 获取图片验证码
     */
    private void imgToken() {
        // Each call replaces imgtoken. Glide then loads HttpModel.IMGTOKEN + "?token=" + the new
        // token into the captcha image, so the picture always matches the latest token.
        String phone = loginPhone.getText().toString().trim();
        if (phone.equals("") || phone == null) {
            ToastUtils.showToast("请先填写手机号");
        } else {
            JSONObject ob = new JSONObject();
            try {
                ob.put("phone", phone);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkGo.post(HttpModel.SMSTOKEN).upJson(ob).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.e(TAG, "onSuccess: " + s);
                    TokenBean bean = JsonUtil.parseJsonToBean(s, TokenBean.class);
                    if (bean.ok) {
                        imgtoken = bean.result.token;
                        Glide.with(App.ctx).load(HttpModel.IMGTOKEN + "?token=" + imgtoken).into(loginGetimgyzm);
                    } else {
                        ToastUtils.showToast(bean.descr);
                    }
                }
            });
        }
    }

    /**
     * 初始化输入框
     */
    private void initPhoneEdtListener() {
        // The login button and the three inputs are handed to the utility. Its callback turns the
        // button red when it reports content and grey when it does not.
        EditChangeListenerUtil.textChangeListener textChangeListener1 = new EditChangeListenerUtil.textChangeListener(loginPhoneLogin);
        textChangeListener1.addAllEditText(loginPhone, loginYzm, loginImgyzm);
        EditChangeListenerUtil.setChangeListener(new EditChangeListenerUtil.IEditTextChangeListener() {
            @Override
            public void textChange(boolean isHasContent) {
                if (isHasContent) {
                    loginPhoneLogin.setBackgroundResource(R.drawable.shape_red_btn);
                } else {
                    loginPhoneLogin.setBackgroundResource(R.drawable.shape_hui_btn);
                }
            }
        });
    }

    /**
     * Inner class so its callbacks can write loginGetyzm. It keeps the button unclickable while
     * ticking and makes it clickable again on finish.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            loginGetyzm.setText("获取验证码");
            loginGetyzm.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            loginGetyzm.setText(millisUntilFinished / 1000 + "秒后重新发送");
            loginGetyzm.setClickable(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page statistics are recorded in pairs: onResume here, onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick and onFinish from touching the button after the
        // activity is gone. Clearing context only when it is this instance leaves a newer
        // instance's reference in place.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
        if (context == this) {
            context = null;
        }
    }
}
