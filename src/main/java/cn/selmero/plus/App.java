package cn.selmero.plus;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import cn.jpush.android.api.JPushInterface;
import cn.selmero.plus.utils.PrefUtils;

import com.activeandroid.ActiveAndroid;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The application. It sets up the libraries the screens use (OkGo, ActiveAndroid, Logger, JPush)
 * and restores a saved login: LoginActivity, LoginByPhoneActivity and CreatePwdActivity store
 * "token" and "uid" in prefs and add the common header X-Auth-Cookies "uid=<uid>;token=<token>"
 * to OkGo, but a common header lives only as long as the process, so onCreate puts it back from
 * those prefs.
 */
public class App extends Application {

    /**
     * The application context. Set first in onCreate, so every screen can use it.
     */
    public static Context ctx;

    /**
     * Set by the login screens after a successful login, and here at start-up when a saved login
     * is restored. MainActivity.onStart reads it to open the user's own village once, and clears
     * it.
     */
    public static boolean login;

    /**
     * The common headers given to OkGo at start-up. The web screens read the user agent from it.
     */
    public static HttpHeaders headers;

    private static App instance;

    /**
     * Activities registered through addActivity (main, login and settings screens).
     */
    private final List<AppCompatActivity> activities = new ArrayList<>();

    /**
     * Open pages of the tent web app; finishH5Activity closes them all.
     */
    private static final List<Activity> h5Activities = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ctx = getApplicationContext();

        Logger.addLogAdapter(new AndroidLogAdapter());

        OkGo.init(this);
        headers = new HttpHeaders();
        // Same keys and header format as the login screens; logout clears "token" and "uid" and
        // overwrites the header with "".
        String token = PrefUtils.getString(ctx, "token", null);
        String uid = PrefUtils.getString(ctx, "uid", null);
        if (token != null && uid != null) {
            headers.put("X-Auth-Cookies", "uid=" + uid + ";token=" + token);
            OkGo.getInstance().addCommonHeaders(headers);
            // A restored login counts as a login for MainActivity, which then shows the user's
            // village when one is saved under "portal_id".
            login = true;
        } else {
            login = false;
        }

        ActiveAndroid.initialize(this);

        // The login screens set a push alias, which needs the push service started.
        JPushInterface.init(this);
    }

    /**
     * Keeps a screen in the activity list. Entries already finishing are dropped first.
     */
    public void addActivity(AppCompatActivity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).isFinishing()) {
                activities.remove(i);
            }
        }
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void addH5Activity(Activity activity) {
        synchronized (h5Activities) {
            h5Activities.add(activity);
        }
    }

    /**
     * Finishes every page added through addH5Activity and empties the list. The pages call it
     * from their JavaScript bridge, which runs off the main thread, hence the lock.
     */
    public static void finishH5Activity() {
        synchronized (h5Activities) {
            for (Activity activity : h5Activities) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
            h5Activities.clear();
        }
    }
}
