/*
 * Only sets the activity_qi_you_shop_set layout on creation, with no views bound and no data
 * loaded; QinYouShopSetActivity uses the same layout.
 */
package cn.selmero.plus.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.selmero.plus.R;

public class QiYouShopSetActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qi_you_shop_set);
    }
}
