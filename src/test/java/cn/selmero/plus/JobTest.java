package cn.selmero.plus;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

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

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.Backend;
import cn.selmero.plus.activity.LoginActivity;
import cn.selmero.plus.activity.MainActivity;
import cn.selmero.plus.activity.OrderConfirmation2Activity;
import cn.selmero.plus.activity.villageUi.ProductActivity;
import cn.selmero.plus.utils.PrefUtils;

import static org.junit.Assert.assertEquals;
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

    /** Leaves the screen for good: paused, stopped and destroyed, as the system does. */
    protected void destroy(Activity a) {
        for (int i = 0; i < started.size(); i++) {
            if (started.get(i).get() == a) {
                started.remove(i).pause().stop().destroy();
                return;
            }
        }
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

    /** Runs the main looper (and the fake clock) until the condition holds: answers arrive off the main thread. */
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

    /** Presses the view with this id on the screen (see {@link #tap}). */
    protected void click(Activity a, int id) {
        View v = a.findViewById(id);
        if (v == null) {
            fail("no view " + a.getResources().getResourceEntryName(id) + " on " + a.getClass().getSimpleName());
        }
        tap(v);
    }

    protected String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with this id under {@code v}. */
    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with this id in the row at this adapter position (the list must be laid out). */
    protected static String rowText(RecyclerView rv, int position, int id) {
        return text(rv.findViewHolderForAdapterPosition(position).itemView, id);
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

    /** Store tab, the first banner's product, buy now from its sheet: the village order confirmation. */
    protected OrderConfirmation2Activity buyNowFromTheStore(MainActivity main) {
        click(main, R.id.main_qinyou);
        await("store", () -> main.findViewById(R.id.gg1) != null);
        tap(main.findViewById(R.id.gg1));
        ProductActivity p = next(main, ProductActivity.class);
        // (the buy sheet reads the product, which may arrive after its stock)
        await("product", () -> text(p, R.id.name).length() > 0);
        View[] buy = new View[1];
        await("stock", () -> {
            click(p, R.id.buynow);
            buy[0] = inPopup(R.id.buy);
            return buy[0] != null;
        });
        tap(buy[0]);
        return next(p, OrderConfirmation2Activity.class);
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Measures the list 1080 wide and exactly {@code height} tall and lays it out, so its rows get bound. */
    protected static <V extends View> V laidOut(V list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list;
    }

    /** The list with this id under {@code root}, laid out {@code height} tall (see {@link #laidOut}). */
    protected static RecyclerView list(View root, int id, int height) {
        return laidOut((RecyclerView) root.findViewById(id), height);
    }

    /** The list with this id on the screen, laid out {@code height} tall (see {@link #laidOut}). */
    protected static RecyclerView list(Activity a, int id, int height) {
        return list(a.getWindow().getDecorView(), id, height);
    }

    /** The texts of the TextViews with this id in the rows shown once the list is laid out {@code height} tall. */
    protected static List<String> texts(RecyclerView rv, int id, int height) {
        laidOut(rv, height);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i).findViewById(id);
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /** Clicks the view as a user presses it, then runs the main looper; fails unless a user can press it (see {@link #pressable}). */
    protected void tap(View v) {
        pressable(v).performClick();
        idle();
    }

    /** Taps the row at this position of the list, which must be laid out with that row in it (see {@link #laidOut}). */
    protected void tapItem(AbsListView lv, int position) {
        View row = lv.getChildAt(position - lv.getFirstVisiblePosition());
        if (row == null) {
            fail("row " + position + " of " + name(lv) + " is not laid out");
        }
        pressable(lv);
        pressable(row);
        lv.performItemClick(row, position, lv.getItemIdAtPosition(position));
        idle();
    }

    /** Taps the tab at this index of the tab bar, as a user selects it. */
    protected void tapTab(TabLayout tabs, int index) {
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(index));
    }

    /**
     * The view, if a user can press it: shown (it and every parent visible, in a window that is
     * showing) and enabled. Fails, naming the view, otherwise.
     */
    protected static <V extends View> V pressable(V v) {
        if (v == null) {
            fail("no view to press");
        }
        if (!v.isShown()) {
            View hidden = v;
            while (hidden.getVisibility() == View.VISIBLE && hidden.getParent() instanceof View) {
                hidden = (View) hidden.getParent();
            }
            fail(name(v) + " is not shown: " + (hidden.getVisibility() != View.VISIBLE
                    ? name(hidden) + " is " + (hidden.getVisibility() == View.GONE ? "gone" : "invisible")
                    : "it is in no showing window"));
        }
        if (!v.isEnabled()) {
            fail(name(v) + " is not enabled");
        }
        return v;
    }

    /** The view's id name, else its class and text. */
    protected static String name(View v) {
        if (v.getId() != View.NO_ID) {
            try {
                return v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException noName) {
                // an id made in code
            }
        }
        return v.getClass().getSimpleName() + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "");
    }

    /** The screen's shown support fragment of this class; fails if there is none. */
    protected static <T extends Fragment> T fragment(Activity a, Class<T> cls) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    /** Calls the SmartRefreshLayout's load-more listener (by reflection), as a pull-up would. */
    protected static void loadMore(SmartRefreshLayout layout) throws Exception {
        Field f = SmartRefreshLayout.class.getDeclaredField("mLoadmoreListener");
        f.setAccessible(true);
        ((OnLoadmoreListener) f.get(layout)).onLoadmore(layout);
    }

    /** The page at this address, as a WebView would load it; fails unless it is served (200). */
    protected static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8")) {
            return sc.useDelimiter("\\A").next();
        }
    }

    /** Calls the method of this name on the WebView's {@code $app} JavaScript interface, then runs the main looper. */
    protected Object bridge(WebView w, String method, Object... args) throws Exception {
        Object app = shadowOf(w).getJavascriptInterface("$app");
        for (Method m : app.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                Object out = m.invoke(app, args);
                idle();
                return out;
            }
        }
        throw new AssertionError("no $app." + method);
    }
}
