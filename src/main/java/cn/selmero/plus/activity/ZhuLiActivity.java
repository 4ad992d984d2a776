/*
 * Lets the user pick one of three support options and passes the choice to a payment page.
 * onCreate reads the option type (default 2) and the shop id from the intent, requests a tracking
 * id from HttpModel.TRACK asynchronously, and highlights the option. Clicks on f1 to f3 change the
 * selection through clear, which keeps type matched to the highlighted frame. The zhuli button
 * builds the order JSON only once the tracking id has arrived.
 */
package cn.selmero.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuLiActivity extends AppCompatActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.f1)
    FrameLayout f1;
    @Bind(R.id.f2)
    FrameLayout f2;
    @Bind(R.id.f3)
    FrameLayout f3;
    @Bind(R.id.zhuli)
    Button zhuli;


    /**
     * The selected option, 1 to 3; clear rewrites it and zhuli reads it to pick the amount.
     */
    private int type;
    private String shopId;
    /**
     * Filled by getTrack's response. It stays null until then, or for good if the request fails,
     * and zhuli refuses to continue while it is null.
     */
    private String trackId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhu_li);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 2);
        shopId = getIntent().getStringExtra("shopid");
        getTrack();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so Umeng analytics records this screen's sessions.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);       
    }

    private void getTrack(){
        OkGo.get(HttpModel.TRACK).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JSONObject ob = null;
                try {
                    ob = new JSONObject(s);
                    // Expects a JSON object with ok, result and descr. When ok is false, descr is
                    // shown; a parse error is only printed and leaves trackId null.
                    if (ob.optBoolean("ok")) {
                        trackId = ob.optString("result");
                    } else {
                        ToastUtils.showToast(ob.optString("descr"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        // A type outside 1 to 3 leaves every frame with its layout background and leaves type
        // unchanged.
        switch (type) {
            case 1:
                clear(1);
                break;
            case 2:
                clear(2);
                break;
            case 3:
                clear(3);
                break;
        }
    }


    @OnClick({R.id.back, R.id.f1, R.id.f2, R.id.f3, R.id.zhuli})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // 返回
                onBackPressed();
                break;
            case R.id.f1:
                clear(1);
                break;
            case R.id.f2:
                clear(2);
                break;
            case R.id.f3:
                clear(3);
                break;
            case R.id.zhuli:
                //助力
                zhuli();
                break;
        }
    }

    private void zhuli() {
        JSONObject obj = new JSONObject();
        // The amount depends on the option: 1 gives 19900, 2 gives 9900, 3 gives 990, and any
        // other type sends 0.
        int amount = 0;
        int type = this.type;
        try {
            switch (type) {
                case 1:
                    amount = 199 * 100;
                    break;
                case 2:
                    amount = 99 * 100;
                    break;
                case 3:
                    amount = 99 * 10;
                    break;
            }
            // The payload is {sid, ext: trackId, amount, uid}, sent as a string in the
            // product_name extra with merchant_id 1. Without a tracking id, only sid is set and
            // nothing is sent.
            obj.put("sid", shopId);
            if (trackId != null) {
                obj.put("ext", trackId);
                obj.put("amount", amount);
                obj.put("uid", PrefUtils.getString(App.ctx,"uid",null));
                startActivity(new Intent(this, PayH5Activity.class).putExtra("merchant_id", 1).putExtra("product_name", obj.toString()));
            } else {
                ToastUtils.showToast("未获取到跟踪标识，请稍后再试");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Resets all three frames to the plain background before highlighting index, so for 1 to 3
     * exactly one frame is marked and type follows it. Any other index leaves all frames plain and
     * type as it was.
     */
    private void clear(int index) {
        f1.setBackgroundResource(R.drawable.shape_white_bg_noridios);
        f2.setBackgroundResource(R.drawable.shape_white_bg_noridios);
        f3.setBackgroundResource(R.drawable.shape_white_bg_noridios);
        switch (index) {

            case 1:
                f1.setBackgroundResource(R.mipmap.woyaozhuli_xuanzhong);
                type = 1;
                break;
            case 2:
                f2.setBackgroundResource(R.mipmap.woyaozhuli_xuanzhong);
                type = 2;
                break;
            case 3:
                f3.setBackgroundResource(R.mipmap.woyaozhuli_xuanzhong);
                type = 3;
                break;
        }
    }
}
