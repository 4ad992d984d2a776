/*
 * Runs the phone-number registration screen, which takes the user through three server calls in
 * order. Focusing the image-code field or tapping the image asks the server for a token and loads
 * the matching picture code. The image code and token then request an SMS code while a 60-second
 * countdown locks the resend button. Finally the phone and password are RSA-encrypted and sent
 * with the SMS code, token and device details. The token from the first call is kept in imgtoken
 * and reused by the later two. A text-watcher helper recolours the register button as the four
 * input fields change.
 */
package cn.selmero.plus.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.BaseActivity;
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

public class RegistActivity extends BaseActivity {
    @Bind(R.id.regist_back)
    ImageView registBack;
    @Bind(R.id.regist_phone)
    EditText registPhone;
    @Bind(R.id.regist_imgyzm)
    EditText registImgyzm;
    @Bind(R.id.regist_getimgyzm)
    ImageView registGetimgyzm;
    @Bind(R.id.regist_yzm)
    EditText registYzm;
    @Bind(R.id.regist_getyzm)
    Button registGetyzm;
    @Bind(R.id.regist_pwd)
    EditText registPwd;
    @Bind(R.id.login_yanjing)
    ImageView loginYanjing;
    @Bind(R.id.regist_btn)
    Button registBtn;
    @Bind(R.id.login_regist)
    TextView loginRegist;
    /**
     * True while the password is shown in plain text; onViewClicked flips it together with the eye
     * icon and input type.
     */
    private boolean isX = false;
    private String TAG = "RegistActivity";
    /**
     * Set only by a successful smsToken reply. getYanzhengma sends it as "token" and regist sends
     * it as "sms_token", so both depend on an image code having been loaded first.
     */
    private String imgtoken;
    /**
     * A new countdown is created for every SMS request. It is cancelled when the server answers
     * with ok false, or when the screen is destroyed.
     */
    TimeCount time;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // initView then uses registImgyzm and registPhone from it.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Gaining focus on the image-code field fetches a fresh image automatically, but only when
        // the phone field holds text; otherwise a toast asks for the phone number and nothing is
        // requested.
        registImgyzm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.e(TAG, "onFocusChange: "+hasFocus );
                if(hasFocus){
                    if(registPhone.getText().toString() != null && !registPhone.getText().toString().equals("")){
                        smsToken();
                    }else{
                        ToastUtils.showToast("请先填入手机号码");
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume( this );
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause( this );
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks no longer touch registGetyzm after the screen is
        // gone; time stays null if no SMS was ever requested.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen rebuilds and re-registers the
        // text-change listener with the helper.
        initPhoneEdtListener();
    }

    /**
     * The phone is trimmed first, so input made only of spaces is rejected with a toast before any
     * request is made.
     */
    private void smsToken() {
        final String phone = registPhone.getText().toString().trim();
        if(phone.equals("")||phone == null){
            ToastUtils.showToast("请先填写手机号");
            return;
        }
        JSONObject ob = new JSONObject();
        try {
            ob.put("phone",phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.<String>post(HttpModel.SMSTOKEN)
                .upJson(ob)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: "+s);
                        TokenBean bean = JsonUtil.parseJsonToBean(s,TokenBean.class);
                        // The reply is mapped onto TokenBean; on ok false the server's descr text
                        // is shown and imgtoken keeps its earlier value.
                        if(bean.ok){
                            imgtoken = bean.result.token;
                            // The image is fetched from the IMGTOKEN address with the new token as
                            // a query parameter, so the picture shown and the token saved always
                            // come from the same reply.
                            Glide.with(App.ctx).load(HttpModel.IMGTOKEN+"?token="+imgtoken).into(registGetimgyzm);
                        }else{
                            ToastUtils.showToast(bean.descr);
                        }

                    }
                });

    }

    private void initPhoneEdtListener(){
        // The helper watches the four input fields and reports through the callback below; the
        // flag picks shape_red_btn or shape_hui_btn as the register button's background.
        EditChangeListenerUtil.textChangeListener textChangeListener = new EditChangeListenerUtil.textChangeListener(registBtn);
        textChangeListener.addAllEditText(registPhone,registImgyzm,registYzm,registPwd);
        EditChangeListenerUtil.setChangeListener(new EditChangeListenerUtil.IEditTextChangeListener() {
            @Override
            public void textChange(boolean isHasContent) {
                if(isHasContent){
                    registBtn.setBackgroundResource(R.drawable.shape_red_btn);
                }else {
                    registBtn.setBackgroundResource(R.drawable.shape_hui_btn);
                }
            }
        });
    }

    /**
     * Only emptiness of the image code is checked here; the phone number is not sent, as the
     * request carries just the token and the typed image code.
     */
    private void getYanzhengma() {
        if(TextUtils.isEmpty(registImgyzm.getText().toString())){
            ToastUtils.showToast("图片验证码不能为空");
            return;
        }

        // The countdown starts before the request goes out, so onTick locks the button at once and
        // repeat taps cannot send a second request while one is pending.
        time = new TimeCount(60000, 1000);
        time.start();
        JSONObject o = new JSONObject();
        try {
            o.put("token", imgtoken);
            o.put("visual_code", registImgyzm.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.<String>post(HttpModel.SMSSEND)
                .upJson(o)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s + "~~" + o.toString());
                        Log.e(TAG, "onSuccess: "+ HttpModel.SMSSEND);
                        JSONObject ob;
                        try {
                            ob = new JSONObject(s);
                            if (ob.optBoolean("ok")) {
                                ToastUtils.showToast("短信发送成功，请注意接收");
                            } else {
                                // On refusal the timer is stopped and the button text and
                                // clickability are restored by hand, because onFinish will not run
                                // for a cancelled timer.
                                time.cancel();
                                registGetyzm.setText("获取验证码");
                                registGetyzm.setClickable(true);
                                ToastUtils.showToast(ob.optString("descr"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The fields are checked in order phone, image code, SMS code, password; the first empty one
     * shows its own toast and nothing is sent.
     */
    private void regist() {
        if(TextUtils.isEmpty(registPhone.getText().toString())){
            ToastUtils.showToast("手机号不能为空");
            return;
        }
        if(TextUtils.isEmpty(registImgyzm.getText().toString())){
            ToastUtils.showToast("图片验证码不能为空");
            return;
        }
        if(TextUtils.isEmpty(registYzm.getText().toString())){
            ToastUtils.showToast("短信验证码不能为空");
            return;
        }
        if(TextUtils.isEmpty(registPwd.getText().toString())){
            ToastUtils.showToast("请输入6位以上密码");
            return;
        }
        loadingShow("提交中...");
        JSONObject ob = new JSONObject();
        try {
            // Phone and password are trimmed and joined with a semicolon before encryption, e.g.
            // "13800000000" and "secret1" become "13800000000;secret1", and only the encrypted
            // form leaves the device.
            ob.put("encrypted",sind(registPhone.getText().toString().trim() + ";" + registPwd.getText().toString().trim()));
            ob.put("sms_code",registYzm.getText().toString());
            ob.put("sms_token",imgtoken);
            ob.put("device", getDeviceInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.<String>post(HttpModel.REGIST)
                .upJson(ob)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        JSONObject ob;
                        try {
                            ob = new JSONObject(s);
                            if (ob.optBoolean("ok")) {
                                ToastUtils.showToast("注册成功");
                                // A successful registration closes the screen through
                                // onBackPressed; on failure the user stays here with the server's
                                // descr message.
                                onBackPressed();
                            } else {
                                ToastUtils.showToast(ob.optString("descr"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        loadingDismiss();
                    }
                });
    }


    /**
     * Reads the telephony device id, a call Android allows only when the app holds phone-state
     * permission.
     */
    private String getDeviceId_2() {
        TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String szImei = TelephonyMgr.getDeviceId();
        return szImei;
    }

    /**
     * Builds the "device" object for the register request: the telephony id as udid, Build.MODEL
     * as name, and the fixed values 3 for os and 2 for platform.
     */
    private JSONObject getDeviceInfo() {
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
     * Loads the embedded public key on each call and returns the RSA result; if encryption throws,
     * the exception is printed and the empty string is returned, which regist still sends.
     */
    private String sind(String source){
        String PUBLIC_KEY="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDhhWHoFYzW3zPczeDbvgFUgrQSNEUeDkFzKADACy9UmZd/o7bTpN0rCSywBy/g5USsouiW8f56QPuAe647OpAe5X6dsFPTrcPLpT1FaX7J6HshAi6iC6Mn7IqIPB+P8JcXtayp1IUgi99oyxKzHNo4CchyAW/sFRh6DqQQng9ChQIDAQAB";
        RSAUtils.loadPublicKey(PUBLIC_KEY);
        String s = "";
        try {
            RSAUtils.encryptWithRSA(source);
            s = RSAUtils.encryptWithRSA(source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Inner class so its callbacks can reach registGetyzm directly; getYanzhengma creates it with
     * 60000 ms total and 1000 ms steps.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            registGetyzm.setText("获取验证码");
            registGetyzm.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division truncates, e.g. 45300 ms left shows "45秒后重发"; the button is set
            // unclickable on every tick.
            registGetyzm.setText(millisUntilFinished / 1000 + "秒后重发");
            registGetyzm.setClickable(false);
        }
    }



    /**
     * The ids here match the five views bound with listeners in the view binder, so each debounced
     * click lands in this switch.
     */
    @OnClick({R.id.login_yanjing, R.id.regist_back, R.id.regist_getimgyzm, R.id.regist_getyzm, R.id.regist_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.regist_back:
                onBackPressed();
                break;
            case R.id.regist_getimgyzm:
                smsToken();
                break;
            case R.id.login_yanjing:
                // Switching between plain and visible-password input types shows or hides the
                // text; the cursor is then put back at the end, because changing the input type
                // can move it.
                if (isX) {
                    loginYanjing.setImageResource(R.mipmap.loginpwdy);
                    registPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable etable = registPwd.getText();
                    Selection.setSelection(etable, etable.length());
                    isX = false;
                } else {
                    loginYanjing.setImageResource(R.mipmap.loginpwdx);
                    registPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable etable = registPwd.getText();
                    Selection.setSelection(etable, etable.length());
                    isX = true;
                }
                break;
            case R.id.regist_getyzm:
                getYanzhengma();
                break;
            case R.id.regist_btn:
                regist();
                break;
        }
    }
}
