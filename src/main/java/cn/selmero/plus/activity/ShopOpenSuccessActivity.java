/*
 * A static confirmation screen: onCreate only binds the views, and onClick chooses between closing
 * and opening the nomination list by the tapped view's id.
 */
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
 * 提交成功: shown by ShopOpenActivity after a relative was nominated to open a shop (the form
 * closes itself right after). "查看添加列表" opens the list of my nominations, ShopAddListActivity;
 * "完成" closes this screen.
 */
public class ShopOpenSuccessActivity extends BaseActivity {

    @Bind(R.id.shop_open_success_back)
    ImageView mBack;
    @Bind(R.id.shop_open_success_list)
    TextView mList;
    @Bind(R.id.shop_open_success_done)
    TextView mDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_open_success);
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

    @OnClick({R.id.shop_open_success_back, R.id.shop_open_success_list, R.id.shop_open_success_done})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shop_open_success_back:
            // The back arrow and 完成 share this branch and just finish, returning to the screen
            // below in the task.
            case R.id.shop_open_success_done:
                finish();
                break;
            case R.id.shop_open_success_list:
                // The list screen is started before finish, so it takes this screen's place and
                // pressing back there skips this confirmation.
                startActivity(new Intent(this, ShopAddListActivity.class));
                finish();
                break;
        }
    }
}
