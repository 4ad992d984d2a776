package cn.selmero.plus.widget;

import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helper. setImmersionBar lets the screen's content run up under a transparent status
 * bar; the layouts leave room for it themselves.
 */
public class UltimateBar {

    private final AppCompatActivity mActivity;

    public UltimateBar(AppCompatActivity activity) {
        mActivity = activity;
    }

    /**
     * From Android 5.0 the status bar is made fully transparent with the content laid out behind
     * it; on 4.4 it is made translucent; before 4.4 nothing changes.
     */
    public void setImmersionBar() {
        Window window = mActivity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
