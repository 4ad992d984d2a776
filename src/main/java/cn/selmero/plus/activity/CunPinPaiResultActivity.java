package cn.selmero.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.R;

import com.umeng.analytics.MobclickAgent;

/**
 * Result of a village-brand application. Extras: "name", the village the brand is for, and
 * "type", true when the application fee has just been paid (from BaoXianPayActivity); Fragment4
 * opens it without "type" when an application already exists. "查看申请" opens the application
 * itself (CunPinPai2Activity).
 */
public class CunPinPaiResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cun_pin_pai_result);
        String name = getIntent().getStringExtra("name");
        boolean paid = getIntent().getBooleanExtra("type", false);
        if (name == null) {
            name = "";
        }

        TextView tv = (TextView) findViewById(R.id.cunpinpai_result_tv);
        TextView tip = (TextView) findViewById(R.id.cunpinpai_result_tip);
        if (paid) {
            tv.setText("支付成功");
            tip.setText("您已成功为“" + name + "”申请村品牌并支付成功，请耐心等待审核");
        } else {
            tv.setText("已提交申请");
            tip.setText("您已为“" + name + "”申请村品牌，请耐心等待审核");
        }

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.cunpinpai_result_chakan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CunPinPaiResultActivity.this, CunPinPai2Activity.class));
            }
        });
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
