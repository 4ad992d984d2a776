/*
 * Screen for entering a new record (name, phone, two nickname fields, area, detailed address and a
 * relation) and posting it to the server. onCreate inflates the layout, binds the views and
 * registers on EventBus. onMessage stores the chosen area id, onActivityResult stores the relation
 * and its two titles, and onClick opens the helper screens or calls postData. postData checks the
 * fields in a fixed order, builds a JSON body from them plus relation and mAreaId, disables the
 * submit button and posts. Success opens ShopOpenSuccessActivity and finishes this screen; a
 * rejected or failed request enables the button again.
 */
package cn.selmero.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.bean.PostBean;
import cn.selmero.plus.enent.AddressEvent;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;
import cn.selmero.plus.utils.Tools;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopOpenActivity extends AppCompatActivity {
    private static final String TAG = ShopOpenActivity.class.getSimpleName();
    @Bind(R.id.activity_shop_open)
    LinearLayout mActivityShopOpen;
    @Bind(R.id.shop_open_back)
    ImageView mBack;
    @Bind(R.id.shop_open_addlist)
    TextView mAddList;
    @Bind(R.id.shop_open_et_name)
    EditText mEtName;
    @Bind(R.id.shop_open_et_phone)
    EditText mEtPhone;
    @Bind(R.id.shop_open_et_meta2)
    EditText mEtMeta2;
    @Bind(R.id.shop_open_et_tame2)
    EditText mEtTame2;
    @Bind(R.id.shop_open_et_area)
    TextView mEtArea;
    @Bind(R.id.shop_open_iv_area)
    ImageView mIvArea;
    @Bind(R.id.shop_open_et_address)
    EditText mEtAddress;
    @Bind(R.id.shop_open_btn_add)
    Button mBtn;
    @Bind(R.id.edt_ta_shi_wo)
    TextView mEdtTaShiWo;
    @Bind(R.id.edt_wo_shi_ta)
    TextView mEdtWoShiTa;
    @Bind(R.id.ll_guan_xi)
    LinearLayout mLlGuanXi;
    /**
     * Relation code from the screen opened with request code 2. It stays 0 until a result arrives
     * and is sent as a string.
     */
    private int relation;
    /**
     * Area id from the latest AddressEvent; null means no area has been chosen yet, and postData
     * refuses to submit in that case.
     */
    private Integer mAreaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_shop_open);
        ButterKnife.bind(this);
        // The activity stays registered until onDestroy, so onMessage also receives AddressEvents
        // posted while screens opened from here are in front.
        EventBus.getDefault().register(this);
        setData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics session tracking; each onResume call here is paired with the onPause
        // call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void setData() {
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the TextView can be updated
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AddressEvent event) {
        Log.e(TAG, "-arearId为" + event.getAreaId());
        // Only the id is kept for submission; the title shown in mEtArea is for display and is not
        // sent.
        mAreaId = event.getAreaId();
        // Appending "" turns a null title into the text "null" rather than passing null to
        // setText.
        mEtArea.setText(event.getTitle() + "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.shop_open_back, R.id.shop_open_addlist, R.id.shop_open_et_name, R.id.shop_open_et_phone,
            R.id.shop_open_et_meta2, R.id.shop_open_et_tame2, R.id.shop_open_et_area, R.id.shop_open_iv_area,
            R.id.shop_open_et_address, R.id.shop_open_btn_add, R.id.ll_guan_xi})
    public void onClick(View view) {
        // Clicks on the name, phone, nickname and address fields are also routed here, but they
        // fall through to default and do nothing.
        switch (view.getId()) {
            case R.id.shop_open_back:
                onBackPressed();
                break;
            // The area text and its icon share one branch, and both open the city picker.
            case R.id.shop_open_et_area:
            case R.id.shop_open_iv_area:
                startActivity(new Intent(ShopOpenActivity.this, SelectCityActivity.class));
                break;
            case R.id.shop_open_addlist:
                startActivity(new Intent(ShopOpenActivity.this, ShopAddListActivity.class));
                break;
            case R.id.ll_guan_xi:
                // Request code 2 must match the case in onActivityResult, otherwise the returned
                // relation is ignored.
                Intent intent = new Intent(ShopOpenActivity.this, EditFriendActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.shop_open_btn_add:
                // 添加操作并保存
                postData();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                // A cancelled result leaves relation and both titles unchanged.
                if (resultCode == RESULT_OK) {
                    String taShiWo = data.getStringExtra("taShiWo");
                    String woShiTa = data.getStringExtra("woShiTa");
                    // A missing extra defaults to 0, the same value relation starts with.
                    relation = data.getIntExtra("relation", 0);
                    mEdtTaShiWo.setText(taShiWo);
                    mEdtWoShiTa.setText(woShiTa);
                }
                break;
            default:
                break;
        }
    }
    /**
     * 校验输入并提交新增的亲友地址
     */
    private void postData() {
        JSONObject jsonObject = new JSONObject();
        try {
            Log.e(TAG,"000000");
            // The checks run in order (name, empty phone, phone format, area, address) and stop at
            // the first failure. Each shows a toast and, except for the area check, focuses the
            // offending field, so the user fixes one field at a time.
            if ("".equals(mEtName.getText().toString().trim())) {
                mEtName.requestFocus();
                ToastUtils.showToast("请填写亲友真实姓名");
                return;
            }
            if ("".equals(mEtPhone.getText().toString().trim())) {
                mEtPhone.requestFocus();
                ToastUtils.showToast("请填写手机号码");
                return;
            }
            // Tools.isPhone decides the format; a number that is present but rejected gets a
            // different message from an empty one.
            if (!Tools.isPhone(mEtPhone.getText().toString().trim())) {
                mEtPhone.requestFocus();
                ToastUtils.showToast("请填写正确的手机号码");
                return;
            }
            if (mAreaId == null) {
                ToastUtils.showToast("请选择地区");
                return;
            }
            if ("".equals(mEtAddress.getText().toString().trim())) {
                mEtAddress.requestFocus();
                ToastUtils.showToast("请填写详细地址");
                return;
            }
                // Values are taken from the fields as typed; the trimming above applies only to
                // the checks.
                jsonObject.put("name", mEtName.getText().toString());
                jsonObject.put("phone", mEtPhone.getText().toString());
                // my_nickname is read from mEtTame2 and relative_nickname from mEtMeta2;
                // ShopOpenDetailActivity shows them in mTvTame2 and mTvMeta2 in the same pairing.
                jsonObject.put("my_nickname", mEtTame2.getText().toString());
                jsonObject.put("relative_nickname", mEtMeta2.getText().toString());
                // relation goes out as a string, so 3 becomes "3", while last_area_id stays a
                // number.
                jsonObject.put("relation", relation + "");
                jsonObject.put("last_area_id", mAreaId);
                jsonObject.put("address", mEtAddress.getText().toString());


                Log.e(TAG, "phone为" + mEtPhone.getText().toString());
                Log.e(TAG, "最后一级编号为" + mEtArea.getText().toString());
                Log.e(TAG,"11111111");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ToastUtils.showToast("请稍候...");
        // Disabling the button stops a second submission while the request is in flight. Every
        // path that does not finish the activity enables it again.
        mBtn.setEnabled(false);

        // SHOP_OPEN_ADD is also the base of the GET URL in ShopOpenDetailActivity, which appends a
        // record number to it.
        OkGo.post(HttpModel.SHOP_OPEN_ADD)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG + "-s为", s);
                        PostBean postBean = JsonUtil.parseJsonToBean(s, PostBean.class);
                        // ok comes from the parsed response body, not from the HTTP status, so a
                        // reply that arrives normally but carries ok false takes the else branch.
                        if (postBean.ok) {
                            startActivity(new Intent(ShopOpenActivity.this, ShopOpenSuccessActivity.class));
                            finish();
                        } else {
                            mBtn.setEnabled(true);
                            // The message is shown only when the raw response text contains
                            // "descr"; without it, a rejection just enables the button again.
                            if (s.contains("descr")) {
                                ToastUtils.showToast(postBean.descr);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A network or HTTP failure only enables the button again here; any
                        // message comes from the superclass call.
                        super.onError(call, response, e);
                        mBtn.setEnabled(true);
                    }
                });
    }
}
