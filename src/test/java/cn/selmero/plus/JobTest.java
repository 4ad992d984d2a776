package cn.selmero.plus;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;
import cn.selmero.plus.activity.LoginActivity;
import cn.selmero.plus.activity.MainActivity;
import cn.selmero.plus.utils.PrefUtils;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: each test starts from the program's start (MainActivity, App as the
 * Application) against the replacement backend, re-seeded before every test.
 */
@RunWith(JobRunner.class)
@Config(shadows = ShadowRealSleep.class)
public abstract class JobTest {
    private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

    protected static Backend backend() {
        return JobRunner.backend;
    }

    @Before
    public void resetBackend() {
        backend().reset();
    }

    @After
    public void tearDownSingletons() throws Exception {
        // answers still on their way would otherwise land in the next test
        OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app itself
            }
        }
        OkGo.getInstance().getCommonHeaders().clear();
        Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
        Glide.tearDown();
        // ButterKnife's click debounce re-enables itself through the main looper, which a test may not reach
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
    }

    /** The program's start: MainActivity created, started and resumed as the system would. */
    protected MainActivity start() {
        return launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        idle();
        return c.get();
    }

    /** Opens the screen that {@code from} started last, with the intent it started it with. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + cls.getSimpleName() + " to be started, got " + intent);
        }
        return launch(cls, intent);
    }

    /** Runs the main looper (and the fake clock) until the condition holds: answers arrive off the main thread. */
    /** Signs in through the app's own login screen as 张三 (13800000001), on his phone. */
    protected void signIn() {
        signIn("13800000001", "123456", "860000000000001");
    }

    /**
     * Signs in through LoginActivity. The password sign-in stand-in can't read the app's RSA text,
     * so it goes by the phone's device id (see README), which is set here.
     */
    protected void signIn(String phone, String password, String deviceId) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
        LoginActivity login = launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        type(login, R.id.login_zhanghao, phone);
        type(login, R.id.login_pwd, password);
        click(login, R.id.login_btn);
        // the login screen closes once it has also looked up the user's village (portal_id)
        await("sign-in", () -> PrefUtils.getString(App.ctx, "token", null) != null && login.isFinishing());
    }

    protected void await(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        idle();
    }

    protected String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /**
     * The view with this id in the topmost showing popup that has one, or null. MainActivity's
     * to-do popups may open over any screen a little after the start, even over the test's own
     * popup, so a test looks for its popup by a view in it among all popup windows shown.
     */
    protected View inPopup(int id) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View w = windows.get(i);
            View v = w.getClass().getName().startsWith(PopupWindow.class.getName()) && w.isShown() ? w.findViewById(id) : null;
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
