/*
 * Shows a static help page whose only control is the back arrow, bound by ButterKnife to onClick;
 * MobclickAgent is told when the page resumes and pauses.
 */
package cn.selmero.plus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.R;

import com.umeng.analytics.MobclickAgent;

/**
 * 收不到短信: help page listing why the SMS code may not arrive. Opened from FindPwdActivity with
 * no extras; it returns nothing.
 */
public class NoReceiveMsgActivity extends BaseActivity {

    @Bind(R.id.no_receive_msg_back)
    ImageView mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_receive_msg);
        // Must follow setContentView, because the bound views are looked up in the layout set just
        // above.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics library can time each visit to
        // this page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.no_receive_msg_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.no_receive_msg_back:
                // Leaves through the normal back path, the same as the system back key.
                onBackPressed();
                break;
        }
    }
}
