/*
 * Shows the payment success screen: onCreate builds a sentence in tv2 around the name extra, and
 * the two clickable views either close the screen or open MyActivity.
 */
package cn.selmero.plus.activity.baoxianUi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.R;

public class BaoXianPayResultActivity extends AppCompatActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.chakan)
    TextView chakan;

    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao_xian_pay_result);
        ButterKnife.bind(this);
        name = getIntent().getStringExtra("name");

        // name is joined into the sentence with string concatenation, so a missing extra shows the
        // word null.
        tv2.setText("您已成功为“"+name+"”投保并支付成功，正在出单请耐心等待");
    }

    @OnClick({R.id.back, R.id.chakan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.chakan:
                // MyActivity is started without finishing this screen, so pressing back there
                // returns here.
                startActivity(new Intent(this,MyActivity.class));
                break;
        }
    }
}
