/*
 * Fills the about page from the installed package itself. The name is the application label, and
 * the version line is the version name that the package manager reports for this package, so
 * nothing here changes between releases. The back arrow behaves like the system back key, and the
 * analytics calls in onResume and onPause mark each time the page is visible.
 */
package cn.selmero.plus.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.R;

import com.umeng.analytics.MobclickAgent;

/**
 * About page, opened from the settings: the app's name and its version, as the installed package
 * reports them.
 */
public class AboutXiangchouActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_xiangchou);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView name = (TextView) findViewById(R.id.about_name);
        TextView version = (TextView) findViewById(R.id.about_version);
        PackageManager pm = getPackageManager();
        name.setText(getApplicationInfo().loadLabel(pm));
        // If the package lookup fails, the exception is only logged and the version view keeps the
        // text the layout gives it.
        try {
            version.setText("版本号：" + pm.getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
