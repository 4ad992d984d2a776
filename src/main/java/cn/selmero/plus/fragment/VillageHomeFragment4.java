/*
 * Confirmation screen that shows the area name from the launching intent inside a fixed
 * certified-brand message, with a back button that acts like the system back key.
 */
package cn.selmero.plus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.R;

public class VillageHomeFragment4 extends BaseActivity {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.name)
    TextView name;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_villagehome4);
        ButterKnife.bind(this);
        // A missing name extra yields null, which the string concatenation prints as the text
        // "null".
        String na = getIntent().getStringExtra("name");
        name.setText("《"+na+"》已通过源乡愁·村品牌认证");
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        onBackPressed();
    }
}
