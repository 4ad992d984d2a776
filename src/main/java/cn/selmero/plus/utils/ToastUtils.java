package cn.selmero.plus.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.selmero.plus.App;

/**
 * Short toasts through the application context. A new message cancels the one still on screen
 * instead of queueing behind it.
 */
public class ToastUtils {

    private static Toast sToast;

    /**
     * Shows the text; may be called from any thread.
     */
    public static void showToast(final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(text);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
        }
    }

    private static void show(String text) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(App.ctx, text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
