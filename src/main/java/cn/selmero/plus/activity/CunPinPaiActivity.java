/*
 * Collects an application as either an applicant (type 1) or a company (type 2), submits it, then
 * requests a payment link and opens BaoXianPayActivity. Tapping address opens SelectCity2Activity,
 * and onMessage, subscribed on EventBus's main thread, receives AreasBean events that fill address
 * and set id and cun, which are read later by shenQing and postPay. Submitting requires the check
 * box to be ticked. shenQing posts a JSON body to HttpModel.CUNPINPAI, reads result.id from an ok
 * reply and hands it to postPay. postPay posts to that record's payment path and opens the
 * returned url.
 */
package cn.selmero.plus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.baoxianUi.BaoXianPayActivity;
import cn.selmero.plus.bean.AreasBean;
import cn.selmero.plus.bean.BaseBean;
import cn.selmero.plus.bean.PostBPayBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CunPinPaiActivity extends AppCompatActivity {

    @Bind(R.id.add_address_back)
    ImageView addAddressBack;
    @Bind(R.id.geren)
    TextView geren;
    @Bind(R.id.danwei)
    TextView danwei;
    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.card)
    EditText card;
    @Bind(R.id.tongxundizhi)
    EditText tongxundizhi;
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.gerenll)
    LinearLayout gerenll;
    @Bind(R.id.danweimingcheng)
    EditText danweimingcheng;
    @Bind(R.id.danweidizhi)
    EditText danweidizhi;
    @Bind(R.id.lianxiren)
    EditText lianxiren;
    @Bind(R.id.shenfenzhenghao)
    EditText shenfenzhenghao;
    @Bind(R.id.lianxifangshi)
    EditText lianxifangshi;
    @Bind(R.id.danweill)
    LinearLayout danweill;
    @Bind(R.id.address)
    TextView address;
    /**
     * Only the geren and danwei clicks change type, to 1 or 2, and shenQing uses it to choose
     * which nested object goes into the request.
     */
    private int type = 1;
    /**
     * id becomes the area_id in the submitted body and starts empty until onMessage sets it; cun
     * is passed to the payment screen as the "name" extra.
     */
    String id = "", cun;
    @Bind(R.id.check)
    CheckBox check;
    @Bind(R.id.shenqing)
    Button shenqing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cun_pin_pai);
        // Views are bound before registering with EventBus, so onMessage can write into address as
        // soon as an event arrives.
        ButterKnife.bind(this);
        // 注册
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // 解注册
        super.onDestroy();
        // Unregistering stops EventBus from delivering AreasBean events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    //订阅该事件，onMessage方法会在EventBus.getDefault().post()调用时被执行
    //在主线程接收事件的方式
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AreasBean event) {
        // Appends each area name plus a space, overwriting id and cun on every item, so after the
        // loop they hold the last entry. For example, results A (id 3) and B (id 7) give "A B ",
        // id "7" and cun "B". A null result list sets address to empty text and leaves id and cun
        // unchanged.
        String s = "";
        //在主线程做操作,可以更新UI
        if (event.getResult() != null) {
            for (AreasBean.ResultBean re : event.getResult()) {
                s += re.getName() + " ";
                id = re.getId() + "";
                cun = re.getName();
            }
        }
        address.setText(s);

    }

    @OnClick({R.id.add_address_back, R.id.shenqing, R.id.geren, R.id.danwei, R.id.address})
    public void onViewClicked(View view) {
        // One handler serves all five clickable views, so each case keys on the id of the view
        // passed in.
        switch (view.getId()) {
            case R.id.add_address_back:
                onBackPressed();
                break;
            case R.id.shenqing:

                // The request is sent only while the agreement box is checked; otherwise a toast
                // asks the user to read and agree to the agreement.
                if (check.isChecked()) {
                 shenQing();
                 } else {
                     ToastUtils.showToast("请阅读并同意协议");
                 }
                break;
            case R.id.geren:
                // Shows the applicant panel, highlights geren, greys out danwei, and sets type to
                // 1 so shenQing sends the applicant fields.
                gerenll.setVisibility(View.VISIBLE);
                danweill.setVisibility(View.GONE);
                geren.setBackgroundColor(Color.parseColor("#42B5F4"));
                geren.setTextColor(Color.parseColor("#ffffff"));
                danwei.setBackgroundColor(Color.parseColor("#ffffff"));
                danwei.setTextColor(Color.parseColor("#999999"));
                type = 1;
                break;
            case R.id.danwei:
                // Mirror of the geren case, with type set to 2 so shenQing sends the company
                // fields.
                danweill.setVisibility(View.VISIBLE);
                danwei.setBackgroundColor(Color.parseColor("#42B5F4"));
                danwei.setTextColor(Color.parseColor("#ffffff"));
                geren.setBackgroundColor(Color.parseColor("#ffffff"));
                geren.setTextColor(Color.parseColor("#999999"));
                gerenll.setVisibility(View.GONE);
                type = 2;
                break;
            case R.id.address:
                // No result is awaited here; address, id and cun change only when onMessage
                // receives an AreasBean.
                startActivity(new Intent(this, SelectCity2Activity.class));
                break;
        }
    }

    private void shenQing() {
        // The body carries type, area_id and one nested object, and every text field is trimmed.
        // For example, type 1 gives
        // {"type":1,"area_id":id,"applicant":{"name":...,"id_card":...,"address":...,"phone":...}}.
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("area_id", id);
            // These are two independent checks, but because type only ever holds 1 or 2, exactly
            // one of applicant or company is added.
            if (type == 1) {
                JSONObject o = new JSONObject();
                o.put("name", name.getText().toString().trim());
                o.put("id_card", card.getText().toString().trim());
                o.put("address", tongxundizhi.getText().toString().trim());
                o.put("phone", phone.getText().toString().trim());
                object.put("applicant", o);
            }
            if (type == 2) {
                JSONObject ob = new JSONObject();
                ob.put("name", danweimingcheng.getText().toString().trim());
                ob.put("address", danweidizhi.getText().toString().trim());
                ob.put("contact_person", lianxiren.getText().toString().trim());
                ob.put("contact_person_id_card", shenfenzhenghao.getText().toString().trim());
                ob.put("contact_person_phone", lianxifangshi.getText().toString().trim());
                object.put("company", ob);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.post(HttpModel.CUNPINPAI).upJson(object).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("~~~~~~~~~", "onSuccess: " + s.length());
                // BaseBean supplies only ok and descr; the new record's id is taken by parsing the
                // raw reply again and reading result.id with optString.
                BaseBean bean = JsonUtil.parseJsonToBean(s, BaseBean.class);
                if (bean.ok) {
                    JSONObject obje = null;
                    try {
                        obje = new JSONObject(s).optJSONObject("result");
                        postPay(obje.optString("id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToast(bean.descr);
                }
            }
        });
    }

    private void postPay(String id) {
        // The payment URL is the base plus the record id plus "/payment"; for example, id "12"
        // gives HttpModel.CUNPINPAI + "/12/payment".
        OkGo.post(HttpModel.CUNPINPAI + "/" + id + "/payment")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("~~~~~~~~~", "onSuccess: " + s);
                        PostBPayBean bean = JsonUtil.parseJsonToBean(s, PostBPayBean.class);
                        if (bean.ok) {
                            // The extras are the returned url, cun (the last area name received in
                            // onMessage) as "name", and "where" set to 1.
                            startActivity(new Intent(CunPinPaiActivity.this, BaoXianPayActivity.class).putExtra("url", bean.result.url).putExtra("name", cun).
                                    putExtra("where", 1));
                        } else {
                            ToastUtils.showToast(bean.descr);
                        }

                    }
                });
    }
}
