// Replacement for JPush's JPushInterface: written from this app's callers; a stand-in, as no push service runs here.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * This machine has no push service, so nothing is registered anywhere: setAlias only records the
 * alias in this process and answers success.
 */
public class JPushInterface {

    private static volatile String alias;

    /** Called from the application's onCreate. There is no push service to start. */
    public static void init(Context context) {
        // Nothing to start: no push service is available on this machine.
    }

    /**
     * Records alias ("" clears it, as the logout screen uses it) and answers the callback with
     * responseCode 0 and the alias, on the main thread.
     */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        JPushInterface.alias = alias == null || alias.isEmpty() ? null : alias;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, null);
                }
            });
        }
    }

    /** The alias last recorded by setAlias, or null when none is set. */
    public static String getAlias() {
        return alias;
    }
}
