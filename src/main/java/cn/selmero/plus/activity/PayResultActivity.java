package cn.selmero.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.R;

import com.umeng.analytics.MobclickAgent;

/**
 * Result of a payment. Extras: "type" (true paid, false not paid) and "out_tradeno", the member
 * trade ids ("11|12"). The village cashier (villageUi.PayH5Activity) sends no trade ids, so
 * "查看订单" opens the village order list for it and the member order list otherwise: the
 * "待发货" tab after a payment, the "待付款" tab when it failed.
 */
public class PayResultActivity extends BaseActivity {

    private boolean type;
    private String out_tradeno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        type = getIntent().getBooleanExtra("type", false);
        out_tradeno = getIntent().getStringExtra("out_tradeno");

        TextView tv = (TextView) findViewById(R.id.pay_result_tv);
        TextView tip = (TextView) findViewById(R.id.pay_result_tip);
        if (type) {
            tv.setText("支付成功");
            tip.setText("订单已支付，我们会尽快为您发货");
        } else {
            tv.setText("支付失败");
            tip.setText("订单尚未支付，您可以在待付款订单中重新支付");
        }

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.pay_result_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int flag = type ? 2 : 1;
                if (out_tradeno == null) {
                    startActivity(new Intent(PayResultActivity.this, cn.selmero.plus.activity.villageUi.OrderListActivity.class)
                            .putExtra("flag", flag));
                } else {
                    startActivity(new Intent(PayResultActivity.this, OrderListActivity.class)
                            .putExtra("flag", flag));
                }
                finish();
            }
        });
        findViewById(R.id.pay_result_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PayResultActivity.this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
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
