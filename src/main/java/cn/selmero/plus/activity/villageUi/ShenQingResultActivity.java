package cn.selmero.plus.activity.villageUi;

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
 * 申请结果: shown by ApplyForVillageActivity after the portal application was accepted by the
 * server (the form closes itself right after). It takes no extras and returns nothing; "完成" and
 * back close it.
 */
public class ShenQingResultActivity extends BaseActivity {

    @Bind(R.id.shen_qing_result_back)
    ImageView mBack;
    @Bind(R.id.shen_qing_result_done)
    TextView mDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shen_qing_result);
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

    @OnClick({R.id.shen_qing_result_back, R.id.shen_qing_result_done})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shen_qing_result_back:
            case R.id.shen_qing_result_done:
                finish();
                break;
        }
    }
}
