/*
 * Drives the account screens end to end under Robolectric: password and SMS login, setting a first
 * password, password reset, registration, password change, the settings screens, logout, an
 * expired session, and the input checks on the login, register and reset screens. Each test moves
 * through real activities with JobTest's helpers, reads picture and SMS codes from the backend()
 * double, and checks the outcome in PrefUtils, OkGo's common headers, the JPush alias and the last
 * toast. A MainActivity built by startMain is kept in mainController, so backToMain can bring it
 * to the front and stopMain can end it after each test. Where a result depends on the device,
 * onDevice is called before any screen starts.
 */
package cn.selmero.plus.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import cn.jpush.android.api.JPushInterface;
import cn.selmero.plus.App;
import cn.selmero.plus.JobTest;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.AboutXiangchouActivity;
import cn.selmero.plus.activity.CreatePwdActivity;
import cn.selmero.plus.activity.FindPwdActivity;
import cn.selmero.plus.activity.LoginActivity;
import cn.selmero.plus.activity.LoginByPhoneActivity;
import cn.selmero.plus.activity.MainActivity;
import cn.selmero.plus.activity.MyMessageActivity;
import cn.selmero.plus.activity.NoReceiveMsgActivity;
import cn.selmero.plus.activity.PasswordActivity;
import cn.selmero.plus.activity.RegistActivity;
import cn.selmero.plus.activity.ResetSucceedActivity;
import cn.selmero.plus.activity.SetActivity;
import cn.selmero.plus.activity.SetSignActivity;
import cn.selmero.plus.fragment.Fragment1;
import cn.selmero.plus.fragment.VillageHomeLoginFragment;
import cn.selmero.plus.utils.MD5;
import cn.selmero.plus.utils.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends JobTest {
    /**
     * The toast sendSms waits for as its sign that the SMS request succeeded.
     */
    private static final String SMS_SENT = "短信发送成功，请注意接收";
    /**
     * Set only by startMain; tests that open screens through start() leave it null, so stopMain
     * skips them.
     */
    private ActivityController<MainActivity> mainController;

    @After
    public void stopMain() {
        if (mainController != null) {
            try {
                // The lifecycle chain runs in its normal order; any RuntimeException from it is
                // swallowed so teardown never fails a test.
                mainController.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // finished by the app itself
            }
        }
    }

    /** A1: from the me tab to the login screen and back to the village home, logged in. */
    @Test
    public void logInWithPassword() {
        // Set before MainActivity starts, so the JPush alias checked at the end can be the MD5 of
        // this id.
        onDevice("860000000000001");
        MainActivity main = startMain();
        LoginActivity login = openLogin(main);
        type(login, R.id.login_zhanghao, "13800000001");
        type(login, R.id.login_pwd, "123456");
        click(login, R.id.login_btn);
        // Login goes through the network, so the test polls until the screen closes instead of
        // asserting at once.
        await("login screen closed", () -> login.isFinishing());
        // Restarts and resumes the kept MainActivity, as happens when the login screen closes over
        // it, so the fragment check below sees it in front.
        backToMain();

        // The token is issued by the backend, so it is read back rather than fixed; the header
        // below must embed it.
        String token = PrefUtils.getString(App.ctx, "token", null);
        assertEquals("10001", PrefUtils.getString(App.ctx, "uid", null));
        assertEquals("张三", PrefUtils.getString(App.ctx, "name", null));
        assertEquals(2, PrefUtils.getInt(App.ctx, "portal_id", 0));
        // The header joins uid and token: uid 10001 with token t gives "uid=10001;token=t".
        assertEquals("uid=10001;token=" + token, OkGo.getInstance().getCommonHeaders().get("X-Auth-Cookies"));
        assertEquals(MD5.getMD5("860000000000001"), JPushInterface.getAlias());
        // shown returns the visible fragment in main_group; the switch may come after a reply,
        // hence the wait.
        await("portal home", () -> shown(main) instanceof VillageHomeLoginFragment);
    }

    /** A2: the phone login: picture code, SMS code, signed in with the village looked up. */
    @Test
    public void logInByPhoneAndSmsCode() {
        onDevice("860000000000011");
        // Already has the picture code typed and the SMS sent for this number.
        LoginByPhoneActivity phone = openPhoneLogin("13800000001");
        type(phone, R.id.login_yzm, backend().lastSmsCode("13800000001"));
        click(phone, R.id.login_phone_login);
        await("phone login closed", () -> phone.isFinishing());

        assertEquals("10001", PrefUtils.getString(App.ctx, "uid", null));
        assertEquals(2, PrefUtils.getInt(App.ctx, "portal_id", 0));
        // The password login screen under the phone login is closed as well, through the static
        // context LoginActivity keeps.
        assertTrue(LoginActivity.context.isFinishing());
        String token = PrefUtils.getString(App.ctx, "token", null);
        assertEquals("uid=10001;token=" + token, OkGo.getInstance().getCommonHeaders().get("X-Auth-Cookies"));
    }

    /** A3: an account without a password finishes its SMS login by setting one; it has no village yet. */
    @Test
    public void smsLoginWithoutPasswordSetsOne() {
        onDevice("860000000000002");
        LoginByPhoneActivity phone = openPhoneLogin("13800000002");
        type(phone, R.id.login_yzm, backend().lastSmsCode("13800000002"));
        click(phone, R.id.login_phone_login);
        // Success here is another screen being started from the phone login rather than the phone
        // login closing.
        await("set password screen", () -> shadowOf(phone).peekNextStartedActivity() != null);
        assertEquals("您的账号还未设置密码，请先设置密码", toast());
        CreatePwdActivity create = next(phone, CreatePwdActivity.class);
        type(create, R.id.create_pwd_pwd, "abc123");
        // A repeat that differs from the first password by one character is refused on the screen
        // with a toast.
        type(create, R.id.create_pwd_repwd, "abc124");
        click(create, R.id.create_pwd_btn);
        assertEquals("两次密码输入不一致", toast());
        type(create, R.id.create_pwd_repwd, "abc123");
        click(create, R.id.create_pwd_btn);
        await("password set", () -> create.isFinishing());
        // Setting the password closes both the phone login and the login screen beneath it.
        assertTrue(phone.isFinishing());
        assertTrue(LoginActivity.context.isFinishing());
        assertEquals("10002", PrefUtils.getString(App.ctx, "uid", null));

        // A fresh MainActivity from JobTest's start(); the account has no village, so main_aixin
        // is refused.
        MainActivity main = start();
        click(main, R.id.main_aixin);
        assertEquals("您还未加入村子，请先加入一个村子", toast());

        // The password now works on this phone.
        PrefUtils.putString(App.ctx, "token", null);
        signIn("13800000002", "abc123", "860000000000002");
        assertEquals("10002", PrefUtils.getString(App.ctx, "uid", null));
    }

    /** A4: a forgotten password is reset by SMS; the help page for a missing SMS opens. */
    @Test
    public void resetForgottenPassword() {
        onDevice("860000000000004");
        LoginActivity login = openLogin(startMain());
        click(login, R.id.login_forget);
        FindPwdActivity find = next(login, FindPwdActivity.class);
        // The help page for a missing SMS opens on top; the test then keeps using find.
        click(find, R.id.findpwd_cantsavemsg);
        next(find, NoReceiveMsgActivity.class);

        type(find, R.id.findpwd_phone, "13800000004");
        // Focusing the picture code field is what asks for the picture here, not a tap.
        find.findViewById(R.id.findpwd_imgyzm).requestFocus();
        String code = captcha(find, R.id.findpwd_getimgyzm, "13800000004");
        sendSms(find, R.id.findpwd_imgyzm, R.id.findpwd_getyzm, code);
        type(find, R.id.findpwd_yzm, backend().lastSmsCode("13800000004"));
        type(find, R.id.findpwd_pwd, "newpass1");
        click(find, R.id.findpwd_next);
        await("reset", () -> find.isFinishing());
        // On success the reset screen starts the success screen as it finishes.
        ResetSucceedActivity done = next(find, ResetSucceedActivity.class);
        click(done, R.id.reset_succeed_login);
        next(done, LoginActivity.class);

        // Before the reset this account had never signed in on a phone; now it signs in here.
        signIn("13800000004", "newpass1", "860000000000004");
        assertEquals("10004", PrefUtils.getString(App.ctx, "uid", null));
    }

    /** A5: a new account registered with picture code and SMS code, then signed in. */
    @Test
    public void registerAnAccount() {
        onDevice("860000000000009");
        LoginActivity login = openLogin(startMain());
        click(login, R.id.login_regist);
        RegistActivity regist = next(login, RegistActivity.class);
        type(regist, R.id.regist_phone, "13800000009");
        // The tap asks for the picture that captcha waits for.
        click(regist, R.id.regist_getimgyzm);
        String code = captcha(regist, R.id.regist_getimgyzm, "13800000009");
        sendSms(regist, R.id.regist_imgyzm, R.id.regist_getyzm, code);
        type(regist, R.id.regist_yzm, backend().lastSmsCode("13800000009"));
        type(regist, R.id.regist_pwd, "abc123");
        click(regist, R.id.regist_btn);
        await("registered", () -> regist.isFinishing());
        assertEquals("注册成功", toast());

        signIn("13800000009", "abc123", "860000000000009");
        // The expected name ends with 0009, the last four digits of the registered number.
        assertEquals("用户0009", PrefUtils.getString(App.ctx, "name", null));
    }

    /** A6: the password is changed from the settings. */
    @Test
    public void changePassword() {
        // Signs in, starts MainActivity and opens settings from the me tab.
        SetActivity set = openSettings();
        click(set, R.id.set_rl_password);
        PasswordActivity password = next(set, PasswordActivity.class);
        type(password, R.id.password_edit1, "123456");
        // edit2 holds the new password and edit3 its repeat; password_frame submits.
        type(password, R.id.password_edit2, "abcdef");
        type(password, R.id.password_edit3, "abcdee");
        click(password, R.id.password_frame);
        assertEquals("两次密码输入不一致", toast());
        type(password, R.id.password_edit3, "abcdef");
        click(password, R.id.password_frame);
        await("changed", () -> password.isFinishing());
        assertEquals("密码修改成功", toast());
    }

    /** A7: my info and signature, about, clear cache, log out. */
    @Test
    public void settings() throws Exception {
        // 4096 bytes written to the cache dir make the cache size shown before clearing differ
        // from "0K".
        File junk = new File(App.ctx.getCacheDir(), "junk.bin");
        FileOutputStream out = new FileOutputStream(junk);
        out.write(new byte[4096]);
        out.close();
        SetActivity set = openSettings();
        // Kept before logout so the test can check that logout finishes it.
        MainActivity main = MainActivity.context;
        click(set, R.id.set_rl_my);
        MyMessageActivity my = next(set, MyMessageActivity.class);
        await("my name", () -> "张三".equals(text(my, R.id.my_message_name)));
        click(my, R.id.my_message_sign_rl);
        SetSignActivity sign = next(my, SetSignActivity.class);
        type(sign, R.id.set_sign_edit, "乡里乡亲");
        click(sign, R.id.set_sign_save);
        await("signature saved", () -> sign.isFinishing());
        // Hands the signature screen's result code and intent to my, as its onActivityResult would
        // get them.
        shadowOf(my).receiveResult(sign.getIntent(), shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        assertEquals("乡里乡亲", text(my, R.id.my_message_sign));
        // A new instance loads the signature again, so the check does not rest on the value passed
        // back in the result.
        MyMessageActivity again = launch(MyMessageActivity.class, new Intent(App.ctx, MyMessageActivity.class));
        await("signature read back", () -> "乡里乡亲".equals(text(again, R.id.my_message_sign)));

        click(set, R.id.set_rl_about);
        AboutXiangchouActivity about = next(set, AboutXiangchouActivity.class);
        assertTrue(text(about, R.id.about_version).startsWith("版本号："));

        assertTrue(!"0K".equals(text(set, R.id.set_tv_clearno)));
        click(set, R.id.set_rl_clear);
        assertEquals("0K", text(set, R.id.set_tv_clearno));

        // The first tap only arms logout and changes the label; the second one logs out.
        click(set, R.id.set_login_out);
        assertEquals("再按一次退出登录", text(set, R.id.set_login_out_text));
        click(set, R.id.set_login_out);
        assertTrue(set.isFinishing());
        assertTrue(main.isFinishing());
        // Logout starts a fresh MainActivity after finishing the old one.
        next(set, MainActivity.class);
        assertNull(PrefUtils.getString(App.ctx, "uid", null));
        // The default -1 proves portal_id was written as 0, not just left unset.
        assertEquals(0, PrefUtils.getInt(App.ctx, "portal_id", -1));
        // The auth header is left as an empty string rather than removed.
        assertEquals("", OkGo.getInstance().getCommonHeaders().get("X-Auth-Cookies"));
        assertNull(JPushInterface.getAlias());
    }

    /** A8: a session the server no longer knows: the friends home's 401 clears the login and opens the login screen. */
    @Test
    public void expiredSessionOpensLogin() {
        signIn();
        // The backend forgets every session, so the stored token no longer matches.
        backend().reset();
        MainActivity main = start();
        // Opening this tab makes its first request, which meets the 401.
        click(main, R.id.main_gongyingshang);
        assertTrue(shown(main) instanceof Fragment1);
        await("login cleared", () -> PrefUtils.getString(App.ctx, "uid", null) == null);
        assertEquals("登录信息失效，请重新登录", toast());
        assertNull(PrefUtils.getString(App.ctx, "token", null));
        assertEquals("", OkGo.getInstance().getCommonHeaders().get("X-Auth-Cookies"));
        next(main, LoginActivity.class);
    }

    /** The password login's button waits for both fields (an empty one leaves it disabled); the server's refusal is shown. */
    @Test
    public void passwordLoginChecksItsFields() {
        onDevice("860000000000004");
        LoginActivity login = openLogin(startMain());
        // Both fields empty; the button turns on only when both have text, and clearing one turns
        // it off again.
        assertFalse(enabled(login, R.id.login_btn));
        type(login, R.id.login_zhanghao, "13800000004");
        assertFalse(enabled(login, R.id.login_btn));
        type(login, R.id.login_pwd, "654321");
        assertTrue(enabled(login, R.id.login_btn));
        type(login, R.id.login_zhanghao, "");
        assertFalse(enabled(login, R.id.login_btn));
        type(login, R.id.login_zhanghao, "13800000004");
        click(login, R.id.login_btn);
        // toast() is checked for null first, as there may be no toast yet while the request runs.
        await("refusal", () -> toast() != null && toast().startsWith("账号不存在"));
        assertTrue(!login.isFinishing());
        // A refused login stores no uid.
        assertNull(PrefUtils.getString(App.ctx, "uid", null));
    }

    /** The phone login's checks: no number, a bad number, no or a wrong picture code, a wrong SMS code; the button waits for all three fields. */
    @Test
    public void phoneLoginChecksItsFields() {
        onDevice("860000000000001");
        LoginActivity login = openLogin(startMain());
        click(login, R.id.login_phone);
        LoginByPhoneActivity phone = next(login, LoginByPhoneActivity.class);
        assertFalse(enabled(phone, R.id.login_phone_login));
        // Asking for a picture with no number is refused before any request.
        click(phone, R.id.login_getimgyzm);
        assertEquals("请先填写手机号", toast());
        // A seven-digit number gets the format toast, which may arrive later, hence the wait.
        type(phone, R.id.login_phone, "1380000");
        click(phone, R.id.login_getimgyzm);
        await("bad phone", () -> "手机号格式不正确".equals(toast()));
        click(phone, R.id.login_getyzm);
        assertEquals("图片验证码不能为空", toast());

        type(phone, R.id.login_phone, "13800000001");
        click(phone, R.id.login_getimgyzm);
        String code = captcha(phone, R.id.login_getimgyzm, "13800000001");
        // Appending a digit makes the picture code wrong for sure.
        type(phone, R.id.login_imgyzm, code + "9");
        click(phone, R.id.login_getyzm);
        await("wrong picture code", () -> "图片验证码错误".equals(toast()));
        // The label does not change after the refusal, so no SMS countdown started.
        assertEquals("获取验证码", text(phone, R.id.login_getyzm));
        assertFalse(enabled(phone, R.id.login_phone_login));
        sendSms(phone, R.id.login_imgyzm, R.id.login_getyzm, code);
        String sms = backend().lastSmsCode("13800000001");
        // Picks a code that cannot match: 111111 if the real code is 000000, else 000000.
        type(phone, R.id.login_yzm, sms.equals("000000") ? "111111" : "000000");
        // With number, picture code and SMS code filled, the button is on even though the code is
        // wrong.
        assertTrue(enabled(phone, R.id.login_phone_login));
        click(phone, R.id.login_phone_login);
        await("wrong sms code", () -> "短信验证码错误".equals(toast()));
        assertNull(PrefUtils.getString(App.ctx, "uid", null));
    }

    /** The register screen's checks: its button waits for all four fields; the server's refusal of a registered number shown. */
    @Test
    public void registerChecksItsFields() {
        onDevice("860000000000001");
        LoginActivity login = openLogin(startMain());
        click(login, R.id.login_regist);
        RegistActivity regist = next(login, RegistActivity.class);
        assertFalse(enabled(regist, R.id.regist_btn));
        click(regist, R.id.regist_getimgyzm);
        assertEquals("请先填写手机号", toast());
        // This number belongs to an existing account, which the server refuses at the end.
        type(regist, R.id.regist_phone, "13800000001");
        click(regist, R.id.regist_getyzm);
        assertEquals("图片验证码不能为空", toast());
        click(regist, R.id.regist_getimgyzm);
        String again = captcha(regist, R.id.regist_getimgyzm, "13800000001");
        sendSms(regist, R.id.regist_imgyzm, R.id.regist_getyzm, again);
        type(regist, R.id.regist_yzm, backend().lastSmsCode("13800000001"));
        // Still off with three of the four fields filled; the password makes it four.
        assertFalse(enabled(regist, R.id.regist_btn));
        type(regist, R.id.regist_pwd, "abc123");
        assertTrue(enabled(regist, R.id.regist_btn));
        click(regist, R.id.regist_btn);
        await("already registered", () -> "该手机号已注册，请直接登录".equals(toast()));
        assertTrue(!regist.isFinishing());
    }

    /** The reset screen's checks: its button waits for the picture code, SMS code and password; the server's refusal of an unknown number shown. */
    @Test
    public void findPasswordChecksItsFields() {
        onDevice("860000000000005");
        LoginActivity login = openLogin(startMain());
        click(login, R.id.login_forget);
        FindPwdActivity find = next(login, FindPwdActivity.class);
        // With no number typed, focusing the picture field gets the number toast instead of a
        // picture.
        find.findViewById(R.id.findpwd_imgyzm).requestFocus();
        assertEquals("请先填写手机号", toast());
        click(find, R.id.findpwd_getyzm);
        assertEquals("图片验证码不能为空", toast());
        assertFalse(enabled(find, R.id.findpwd_next));

        type(find, R.id.findpwd_phone, "13800000005");
        // Focus leaves the picture field and comes back, so the picture is asked for now that a
        // number is set.
        find.findViewById(R.id.findpwd_phone).requestFocus();
        find.findViewById(R.id.findpwd_imgyzm).requestFocus();
        String code = captcha(find, R.id.findpwd_getimgyzm, "13800000005");
        sendSms(find, R.id.findpwd_imgyzm, R.id.findpwd_getyzm, code);
        // Off with only the picture code, and after the SMS code; the password turns it on.
        assertFalse(enabled(find, R.id.findpwd_next));
        type(find, R.id.findpwd_yzm, backend().lastSmsCode("13800000005"));
        assertFalse(enabled(find, R.id.findpwd_next));
        type(find, R.id.findpwd_pwd, "abc123");
        assertTrue(enabled(find, R.id.findpwd_next));
        click(find, R.id.findpwd_next);
        // 13800000005 is unknown to the server, so the reset is refused and the screen stays.
        await("unknown number", () -> "该手机号未注册，请先注册".equals(toast()));
        assertTrue(!find.isFinishing());
    }

    // ---- set-up ----

    private void onDevice(String deviceId) {
        Application app = RuntimeEnvironment.getApplication();
        // Grants READ_PHONE_STATE and sets the id on the shadow TelephonyManager, so the app can
        // read the id under test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
    }

    /** MainActivity kept with its controller, so it can come back to the front after another screen. */
    private MainActivity startMain() {
        // setup() takes the activity through create, start and resume; idle then drains posted
        // work.
        mainController = Robolectric.buildActivity(MainActivity.class, new Intent(App.ctx, MainActivity.class)).setup();
        idle();
        return mainController.get();
    }

    private void backToMain() {
        // The activity never goes through destroy here, so the same instance returns to the front.
        mainController.pause().stop().restart().resume();
        idle();
    }

    /** The me tab's login entry. */
    private LoginActivity openLogin(MainActivity main) {
        // The me tab first, then its login entry, which starts LoginActivity from main.
        click(main, R.id.main_my);
        click(main, R.id.login);
        return next(main, LoginActivity.class);
    }

    /** The phone login screen, with a picture code read and the SMS code sent. */
    private LoginByPhoneActivity openPhoneLogin(String number) {
        LoginActivity login = openLogin(startMain());
        click(login, R.id.login_phone);
        LoginByPhoneActivity phone = next(login, LoginByPhoneActivity.class);
        type(phone, R.id.login_phone, number);
        click(phone, R.id.login_getimgyzm);
        String code = captcha(phone, R.id.login_getimgyzm, number);
        sendSms(phone, R.id.login_imgyzm, R.id.login_getyzm, code);
        return phone;
    }

    /** Waits for the picture asked for (by a tap or a focus) and reads its code off it. */
    private String captcha(Activity a, int picture, String number) {
        // The picture's tag being set is taken as the sign that the picture has loaded.
        ImageView image = (ImageView) a.findViewById(picture);
        await("captcha picture", () -> image.getTag() != null);
        // The backend maps the number to its captcha token, then the token to the code it drew.
        return backend().captchaCode(backend().captchaToken(number));
    }

    /**
     * Typing the picture code and tapping send both happen on the given screen; it waits for the
     * SMS_SENT toast.
     */
    private void sendSms(Activity a, int codeField, int button, String code) {
        type(a, codeField, code);
        click(a, button);
        await("sms sent", () -> SMS_SENT.equals(toast()));
    }

    /**
     * Signs in with JobTest's default account and opens settings through the me tab.
     */
    private SetActivity openSettings() {
        signIn();
        MainActivity main = start();
        click(main, R.id.main_my);
        click(main, R.id.my_set);
        return next(main, SetActivity.class);
    }

    private static boolean enabled(Activity a, int id) {
        return a.findViewById(id).isEnabled();
    }

    private static Fragment shown(MainActivity main) {
        // Returns the first fragment in main_group that is not hidden, or null when none is.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_group && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }
}
