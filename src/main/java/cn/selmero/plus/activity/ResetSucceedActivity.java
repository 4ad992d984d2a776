package cn.selmero.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.R;

import com.umeng.analytics.MobclickAgent;

/**
 * 密码重置成功: shown by FindPwdActivity after the new password was accepted (FindPwdActivity
 * closes itself right after). "返回登录" brings the login screen back to the top, reusing the one
 * below when there is one.
 */
public class ResetSucceedActivity extends BaseActivity {

    @Bind(R.id.reset_succeed_back)
    ImageView mBack;
    @Bind(R.id.reset_succeed_login)
    TextView mLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_succeed);
        ButterKnife.bind(this);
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

    @OnClick({R.id.reset_succeed_back, R.id.reset_succeed_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset_succeed_back:
                onBackPressed();
                break;
            case R.id.reset_succeed_login:
                Intent intent = new Intent(this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }
}
