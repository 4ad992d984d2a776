/*
 * Shows the account-and-password login screen and then runs a two-step network sequence. onCreate
 * binds the views and asks for the phone-state permission; the login button calls login() only
 * once isPersition is true, and otherwise asks again. login() posts the RSA-encrypted
 * "account;password" string with device info. On success it saves the token and profile to
 * preferences, sets a push alias, adds an auth header to later OkGo requests and calls checkMine.
 * checkMine stores a portal id for members and finishes the activity in onAfter.
 */
package cn.selmero.plus.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import cn.selmero.plus.utils.EditChangeListenerUtil;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.MD5;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.utils.RSAUtils;
import cn.selmero.plus.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.umeng.analytics.MobclickAgent;

import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private String TAG="LoginActivity";
    /**
     * Static handle on the live instance, set in onCreate; onDestroy clears it only if it still
     * points at this instance, so an older instance being destroyed cannot wipe a newer one.
     */
    public static LoginActivity context;

    @Bind(R.id.login_zhanghao)
    EditText loginZhanghao;
    @Bind(R.id.login_pwd)
    EditText loginPwd;
    @Bind(R.id.login_yanjing)
    ImageView loginYanjing;
    @Bind(R.id.login_btn)
    Button loginBtn;
    @Bind(R.id.login_forget)
    TextView loginForget;
    @Bind(R.id.login_regist)
    TextView loginRegist;
    @Bind(R.id.login_phone)
    TextView loginPhone;
    /**
     * True while the password is shown as plain text; starts false to match the masked input type.
     */
    private boolean isX=false;
    /**
     * Request code passed to requestPermissions and compared in onRequestPermissionsResult; any
     * value works as long as both use this field.
     */
    private int PERMISSION_REQUEST_CODE_READ_CONTACTS=66;
    /**
     * Whether READ_PHONE_STATE is granted; it gates login because the device id read in
     * getDeviceId_2 needs it.
     */
    private boolean isPersition;
    /**
     * Mirrors whether the change listener last reported content in both fields; onResume uses it
     * to re-enable the button.
     */
    private boolean btnEnbal = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        App.getInstance().addActivity(this);
        context=this;
        ButterKnife.bind(this);
        // Asking at startup makes the prompt appear before the user first taps login.
        checkPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // A new listener is attached on each resume, so the button background follows the fields
        // again after returning from another screen.
        initPhoneEdtListener();
        // This only turns the button on; when btnEnbal is false the button keeps whatever state it
        // already has.
        if (btnEnbal) {
            loginBtn.setEnabled(true);
        }
    }

    @OnClick({R.id.login_yanjing, R.id.login_forget, R.id.login_regist,R.id.login_btn, R.id.login_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_yanjing:
                // Changing the input type can move the cursor, so each branch puts the selection
                // back at the end of the text before flipping isX.
                if(isX){
                    loginYanjing.setImageResource(R.mipmap.loginpwdy);
                    loginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable etable = loginPwd.getText();
                    Selection.setSelection(etable, etable.length());
                    isX=false;
                }else{
                    loginYanjing.setImageResource(R.mipmap.loginpwdx);
                    loginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable etable = loginPwd.getText();
                    Selection.setSelection(etable, etable.length());
                    isX=true;
                }
                break;
            case R.id.login_btn:
                // Without the permission the tap only re-requests it; the user must tap again
                // after granting to log in.
                if(isPersition){
                    login();
                }else{
                    checkPermission();
                }
                break;
            case R.id.login_forget:
                startActivity(new Intent(LoginActivity.this,FindPwdActivity.class));
                break;
            case R.id.login_regist:
                startActivity(new Intent(LoginActivity.this,RegistActivity.class));
                break;
            case R.id.login_phone:
                startActivity(new Intent(LoginActivity.this,LoginByPhoneActivity.class));
                break;
        }
    }

    private String getDeviceId_2() {
        // Requires READ_PHONE_STATE; the id feeds both the udid in the login body and the push
        // alias.
        TelephonyManager TelephonyMgr = (TelephonyManager) this.getSystemService(this.TELEPHONY_SERVICE);
        String szImei = TelephonyMgr.getDeviceId();
        return  szImei;
    }

    /**
     * A JSONException leaves the object partly filled rather than aborting the login; os and
     * platform are fixed codes sent with every request.
     */
    private JSONObject getDeviceInfo(){
        JSONObject ob=new JSONObject();
        try {
            ob.put("udid",getDeviceId_2());
            ob.put("name",android.os.Build.MODEL);
            ob.put("os",3);
            ob.put("platform",2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ob;
    }

    // Encrypts the credentials with the server's RSA public key; empty string on failure
    private String sind(String source){
        // Loads the public key into RSAUtils right before encrypting, so the key is in place
        // regardless of what ran earlier.
        RSAUtils.loadPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDhhWHoFYzW3zPczeDbvgFUgrQSNEUeDkFzKADACy" +
                "9UmZd/o7bTpN0rCSywBy/g5USsouiW8f56QPuAe647OpAe5X6dsFPTrcPLpT1FaX7J6HshAi6iC6Mn7IqIPB+P8JcXtayp1IUgi99oyxKzH" +
                "No4CchyAW/sFRh6DqQQng9ChQIDAQAB");
        String s="";
        try {
            RSAUtils.encryptWithRSA(source);
            s=RSAUtils.encryptWithRSA(source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    private void initPhoneEdtListener() {
        // The utility watches both fields on loginBtn; the callback swaps the background between
        // the red and grey shapes and records the state in btnEnbal.
        EditChangeListenerUtil.textChangeListener textChangeListener = new EditChangeListenerUtil.textChangeListener(loginBtn);
        textChangeListener.addAllEditText(loginZhanghao, loginPwd);
        EditChangeListenerUtil.setChangeListener(new EditChangeListenerUtil.IEditTextChangeListener() {
            @Override
            public void textChange(boolean isHasContent) {
                if (isHasContent) {
                    loginBtn.setBackgroundResource(R.drawable.shape_red_btn);
                    btnEnbal = true;
                } else {
                    loginBtn.setBackgroundResource(R.drawable.shape_hui_btn);
                    btnEnbal = false;
                }
            }
        });
    }

    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "checkPermission: false" );
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    PERMISSION_REQUEST_CODE_READ_CONTACTS);
            // Stays false until onRequestPermissionsResult reports a grant for this request code.
            isPersition = false;
        } else {
            isPersition = true;
            Log.e(TAG, "checkPermission: true" );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e(TAG, "0000000000000000000000" );
        if (requestCode == PERMISSION_REQUEST_CODE_READ_CONTACTS) {
            // An empty grantResults array, as on a cancelled request, is treated like a denial: a
            // toast points the user to settings.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                isPersition = true;
            } else {
                ToastUtils.showToast("您已拒绝了手机识别访问权限，可以去设置开启");
                isPersition = false;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        switch ( keyCode ){
            // Back finishes any existing MainActivity and starts a new one before closing this
            // screen, so the user lands on a new main screen instead of the old instance.
            case KeyEvent.KEYCODE_BACK:
                if (MainActivity.context != null) {
                    MainActivity.context.finish();
                }
                startActivity(new Intent(LoginActivity.this,MainActivity.class));
                finish();
                ret = true;
                break;

            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    private void login() {
        // The account is checked first, so with both fields empty only the account toast appears.
        if(TextUtils.isEmpty(loginZhanghao.getText().toString())){
            ToastUtils.showToast("帐号不能为空");
        }else if(TextUtils.isEmpty(loginPwd.getText().toString())){
            ToastUtils.showToast("密码不能为空");
        }else{
            loadingShow("登录中...");
            JSONObject ob=new JSONObject();
            try {
                // The account is trimmed but the password is not: account " alice " with password
                // "pw " becomes "alice;pw " before encryption.
                ob.put("encrypted",sind(loginZhanghao.getText().toString().trim()+";"+loginPwd.getText().toString()));
                ob.put("device",getDeviceInfo());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e(TAG, "onSuccess: "+ HttpModel.LOGIN+"~~"+ob);
            OkGo.<String>post(HttpModel.LOGIN)
                    .upJson(ob)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.e(TAG, "onSuccess");
                            loadingDismiss();
                            LoginSmsBean bean= JsonUtil.parseJsonToBean(s,LoginSmsBean.class);
                            // Only when the server reports ok are the token, id, name, avatar and
                            // login number written to preferences.
                            if(bean.isOk()){
                                PrefUtils.putString(App.ctx,"token",bean.getResult().getToken());
                                PrefUtils.putString(App.ctx,"uid",bean.getResult().getId());
                                PrefUtils.putString(App.ctx,"name",bean.getResult().getName());
                                // loginnum stores the trimmed account text as typed, not a value
                                // returned by the server.
                                PrefUtils.putString(App.ctx,"loginnum",loginZhanghao.getText().toString().trim());
                                PrefUtils.putString(App.ctx,"avatar",bean.getResult().getAvatar());
                                // The alias is the MD5 of the device id, so it names the device
                                // rather than the account; the callback result is only logged.
                                JPushInterface.setAlias(App.ctx, MD5.getMD5(getDeviceId_2()), new TagAliasCallback() {
                                    @Override
                                    public void gotResult(int i, String s, Set<String> set) {
                                        Log.e("JPushInterface","gotResult: "+i+s+"\n"+ MD5.getMD5(getDeviceId_2()));
                                    }
                                });
                                // For id 12 and token abc the header value is "uid=12;token=abc";
                                // as a common header it rides on every later OkGo request.
                                String auth="uid="+bean.getResult().getId()+";token="+bean.getResult().getToken();
                                HttpHeaders headers = new HttpHeaders();
                                headers.put("X-Auth-Cookies",auth);
                                OkGo.getInstance().addCommonHeaders(headers);
                                Log.e(TAG, "onSuccess: common headers set");
                                // checkMine runs after the header is installed, so its request
                                // already carries the credentials.
                                App.login=true;
                                checkMine();
                            }else {
                                // For inner code 235 the toast says the account has no password
                                // and opens phone-code login; the server's descr toast is still
                                // shown afterwards.
                                if(bean.getInner_code()==235){
                                    ToastUtils.showToast("您的账号未设置密码，请用手机验证码登录");
                                    startActivity(new Intent(LoginActivity.this,LoginByPhoneActivity.class));
                                }
                                ToastUtils.showToast(bean.getDescr());
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            loadingDismiss();
                            ToastUtils.showToast("登录失败，请稍后重试");
                        }
                    });
        }
    }

    /**
     * isLandmark and portal_id are set only for members; portal_id is also persisted for other
     * screens.
     */
    private boolean isLandmark=false;
    int portal_id;
    private void checkMine() {
        Log.e(TAG, "checkMine: " );
        OkGo.<String>get(HttpModel.LANDMARKMINE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "LANDMARKMINE: "+s );
                        LandmarkBean bean=JsonUtil.parseJsonToBean(s,LandmarkBean.class);
                        if(bean.ok){
                            // For non-members nothing is written, so any portal_id already in
                            // preferences stays as it was.
                            if(bean.result.member){
                                isLandmark=true;
                                portal_id=bean.result.id;
                                PrefUtils.putInt(App.ctx,"portal_id",portal_id);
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

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (context == this) {
            context = null;
        }
    }
}
