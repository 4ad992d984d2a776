/*
 * Settings screen whose entries open other screens, clear the cache and log the user in or out.
 * initData re-reads token and uid from preferences, refreshes the cache size and resets the logout
 * confirmation, so changes made on another screen show up on return. All clicks go through one
 * onClick that switches on the view id. Only the address and logout entries branch on whether mUid
 * is set.
 */
package cn.selmero.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.selmero.plus.App;
import cn.selmero.plus.R;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.widget.DataCleanManager;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.umeng.analytics.MobclickAgent;

import java.util.Set;

/**
 * Settings screen. Logged-in state here is decided only by whether the stored "uid" is non-null.
 * It is read in initData, which runs on every resume.
 */
public class SetActivity extends AppCompatActivity {

    @Bind(R.id.set_image_back)
    ImageView backArrow;//返回箭头
    @Bind(R.id.set_rl_address)
    RelativeLayout addressRl;//地址管理
    @Bind(R.id.set_rl_my)
    RelativeLayout dataMyRl;//个人详细资料
    @Bind(R.id.set_rl_about)
    RelativeLayout aboutRl;//关于

    @Bind(R.id.set_rl_clear)
    RelativeLayout mCleanRl;//清理缓存
    @Bind(R.id.set_tv_clearno)
    TextView mClear;//清理缓存状态
    @Bind(R.id.set_rl_password)
    RelativeLayout passwordRl;//密码管理

    @Bind(R.id.set_login_out)
    FrameLayout loginOut;//退出登录
    @Bind(R.id.set_login_out_text)
    TextView loginOutText;
    private String mToken;
    private String mUid;
    private String token;
    private String userId;
    private String pendingToken;
    private String pendingUid;
    private boolean isExit = false;
    private static final String TAG = SetActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        App.getInstance().addActivity(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {

        mToken = PrefUtils.getString(App.ctx, "token", null);
        mUid = PrefUtils.getString(App.ctx, "uid", null);
        // The token is masked in the log; only whether it is present is shown.
        Log.e(TAG, "mToken为" + (mToken == null ? null : "***") + "mUid为" + mUid);
        // A failure while measuring the cache is only printed, so mClear keeps its previous text.
        try {
            mClear.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Resetting isExit on each resume means a first logout press, then leaving and coming
        // back, needs two more presses to log out.
        isExit = false;
        if (mUid != null) {
            loginOutText.setText("退出登录");
        } else {
            loginOutText.setText("登录");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every cookie in the WebView CookieManager is removed whenever this screen is destroyed,
        // not only after logout.
        CookieManager.getInstance().removeAllCookie();
    }

    @OnClick({R.id.set_image_back, R.id.set_rl_address, R.id.set_rl_my, R.id.set_rl_about,
            R.id.set_login_out,R.id.set_rl_clear,R.id.set_rl_password})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.set_image_back:
                onBackPressed();
                break;
            case R.id.set_rl_address:
                // Logged-out users are sent to LoginActivity instead of the address list.
                if (mUid != null) {
                    Intent intentAddress = new Intent(App.ctx, AddressListActivity.class);
                    startActivity(intentAddress);
                } else {
                    intent = new Intent(App.ctx, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.set_rl_my:
                intent = new Intent(App.ctx, MyMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.set_rl_about:
                intent = new Intent(App.ctx, AboutXiangchouActivity.class);
                startActivity(intent);
                break;

            case R.id.set_rl_clear:
                // The size is read again right after clearing, so the label shows what remains.
                DataCleanManager.clearAllCache(App.ctx);
                try {
                    mClear.setText(DataCleanManager.getTotalCacheSize(this));
                } catch (Exception e) {
                    e.printStackTrace();//对于相关异常的捕获和跟踪调试
                }
                break;

            case R.id.set_rl_password:
                startActivity(new Intent(this,PasswordActivity.class));
                break;

            case R.id.set_login_out:
                if(mUid != null){
                    // 第一次点击只做提示，再次点击才真正退出登录
                    if (isExit == false) {
                        isExit = true;
                        loginOutText.setText("再按一次退出登录");
                    }else {
                        // The second press clears token, name and uid and sets portal_id to 0. It
                        // then sets the common X-Auth-Cookies header to an empty value, so later
                        // OkGo requests stop sending the old session, and sets the JPush alias to
                        // an empty string.
                        PrefUtils.putString(App.ctx, "token", null);
                        PrefUtils.putString(App.ctx, "name", null);
                        PrefUtils.putString(App.ctx, "uid", null);
                        PrefUtils.putInt(App.ctx, "portal_id",0);
                        HttpHeaders headers=new HttpHeaders();
                        headers.put("X-Auth-Cookies","");
                        OkGo.getInstance().addCommonHeaders(headers);
                        JPushInterface.setAlias(App.ctx, "", new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                                Log.e("JPushInterface", "gotResult: "+i+s );
                            }
                        });
                        // MainActivity.context is a static reference; finishing it before starting
                        // a new MainActivity avoids leaving the old instance under the new one,
                        // and this screen then finishes too.
                        if (MainActivity.context != null) {
                            MainActivity.context.finish();
                        }
                        Intent intent1 = new Intent(this, MainActivity.class);
                        startActivity(intent1);
                        finish();
                    }
                }else {
                    // Without a uid the label reads "登录" and the button opens LoginActivity.
                    intent = new Intent(App.ctx,LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
}
