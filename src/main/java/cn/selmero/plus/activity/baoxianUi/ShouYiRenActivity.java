package cn.selmero.plus.activity.baoxianUi;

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
 * 受益人: the beneficiary of an insurance product. BaoXianXQActivity passes the product name as
 * the String extra "pro"; the order carries no named beneficiary, so the legal heirs are shown.
 */
public class ShouYiRenActivity extends BaseActivity {

    @Bind(R.id.shou_yi_ren_back)
    ImageView mBack;
    @Bind(R.id.shou_yi_ren_product)
    TextView mProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_yi_ren);
        ButterKnife.bind(this);
        String pro = getIntent().getStringExtra("pro");
        mProduct.setText(pro == null ? "" : pro);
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

    @OnClick({R.id.shou_yi_ren_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shou_yi_ren_back:
                finish();
                break;
        }
    }
}
