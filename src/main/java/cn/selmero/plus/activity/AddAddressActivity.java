/*
 * Screen for creating a new delivery address or editing an existing one, chosen by whether the
 * starting intent carries an AddressListBean.ResultBean under "result". For edits, onCreate fills
 * the form; the area line and areaId are filled only by an AddressEvent from EventBus, which the
 * activity listens to from onCreate until onDestroy. Tapping save runs the checks in
 * onViewClicked, then submit posts a new address or update puts the changes to the existing id.
 * Both read the reply's ok flag and show its descr on failure. A new address, once saved, can go
 * on to SelectAreaJDActivity with its id.
 */
package cn.selmero.plus.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.villageUi.SelectAreaJDActivity;
import cn.selmero.plus.bean.AddressListBean;
import cn.selmero.plus.bean.AreasBean;
import cn.selmero.plus.enent.AddressEvent;
import cn.selmero.plus.utils.ToastUtils;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加地址
 */
public class AddAddressActivity extends BaseActivity {
    /**
     * Static handle to the live instance, set in onCreate. onDestroy clears it only when it still
     * points to this instance, so the reference held for a newer screen survives an older one
     * being destroyed.
     */
    public static AddAddressActivity CTX;
    /**
     * Scope values: submit sends the FROM extra as scope (0 when absent), update turns BOTH into
     * XC, and the JD-area step after a new address is started with BOTH.
     */
    public static int XC = 1;
    public static int JD = 2;
    public static int BOTH = 3;
    public static String FROM = "FROM";
    private int type;
    private String TAG = "AddAddressActivity";
    @Bind(R.id.add_address_back)
    ImageView addAddressBack;
    @Bind(R.id.add_address_edt1)
    EditText addAddressEdt1;
    @Bind(R.id.add_address_edt2)
    EditText addAddressEdt2;
    @Bind(R.id.add_address_edt3)
    TextView addAddressEdt3;
    @Bind(R.id.add_address_edt4)
    EditText addAddressEdt4;
    @Bind(R.id.add_address_btn)
    Button addAddressBtn;
    @Bind(R.id.add_address_check)
    CheckBox addAddressCheck;
    private AddressListBean.ResultBean result;
    private boolean isadd = true;//是否添加
    private JSONArray arr;
    /**
     * Stays true until the phone field first gains focus, which clears its text. update() sends
     * phone only after this has become false, so a stored number the user never touched is not
     * resent.
     */
    private boolean isFirst = true;
    /**
     * Last id from the most recent AddressEvent array. 0 means no area has been picked on this
     * screen, and update() then leaves area_id out.
     */
    private int areaId=0;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        CTX = this;
        type = getIntent().getIntExtra(FROM, 0);
        // A non-null result puts the screen into edit mode. Its area names are joined with no
        // separator, so names A, B and C show as ABC.
        result = (AddressListBean.ResultBean) getIntent().getSerializableExtra("result");
        if (result != null) {
            isadd = false;
            addAddressEdt1.setText(result.contact);
            addAddressEdt2.setText(result.phone);
            addAddressEdt4.setText(result.address);
            addAddressCheck.setChecked(result.defaultX);
            String s = "";
            for (String areaName : result.areaNames) {
                s += areaName;
            }
            addAddressEdt3.setText(s);
        }
        addAddressEdt2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (isFirst) {
                        addAddressEdt2.setText("");
                        isFirst = false;
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AddressEvent event) {
        // The title becomes the area text that validation requires, and the array's last element
        // becomes areaId; for example, [3, 15, 42] gives 42. An empty array makes getInt(-1) throw
        // JSONException, which is caught, so areaId keeps its previous value.
        addAddressEdt3.setText(event.getTitle());
        arr = event.getArray();
        Log.e(TAG, "onMessage: "+arr );
        try {
            areaId=arr.getInt(arr.length()-1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Only logs the received AreasBean as JSON; the form is not changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AreasBean event) {
        Log.e(TAG, "onMessage: "+new Gson().toJson(event) );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so address events stop reaching this instance
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
        if (CTX == this) {
            CTX = null;
        }
    }

    //提交新地址
    private void submit() {
        // Builds the create body from the current form: scope from the FROM extra, area_id from
        // the last AddressEvent, and default from the check box. A JSONException while putting is
        // only printed, so the request still goes out with whatever keys were added before it.
        JSONObject o = new JSONObject();
        try {
            o.put("scope", type);
            o.put("area_id", areaId);
            o.put("contact", addAddressEdt1.getText().toString());
            o.put("phone", addAddressEdt2.getText().toString());
            o.put("address", addAddressEdt4.getText().toString());
            o.put("default", addAddressCheck.isChecked());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("AddAddressActivity", "submit: " + o);
        // loadingShow() runs before this call, and onSuccess or onError dismisses the indicator.
        OkGo.post(HttpModel.LANDMARKADDRESS).upJson(o).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("AddAddressActivity", "onSuccess: " + s);
                loadingDismiss();
                try {
                    final JSONObject ob = new JSONObject(s);
                    // ok true means the address was saved. The dialog then lets the user go back
                    // with Cancel, or open SelectAreaJDActivity with the new address id, scope
                    // BOTH and the chosen default flag. Any other reply shows the server's descr
                    // and keeps the form open.
                    if (ob.optBoolean("ok")) {
                        ToastUtils.showToast("保存成功");
                        AlertDialog.Builder dia = new AlertDialog.Builder(AddAddressActivity.this);
                        dia.setMessage("该地址只适用于乡愁产品，您是否要完善地区信息，以便购买京东产品？");
                        dia.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                onBackPressed();
                            }
                        });
                        dia.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent=new Intent(AddAddressActivity.this, SelectAreaJDActivity.class);
                                //设置id
                                intent.putExtra("id", ob.optJSONObject("result").optString("id"));
                                intent.putExtra(FROM,BOTH);
                                intent.putExtra("default",addAddressCheck.isChecked());
                                startActivity(intent);
                            }
                        });
                        dia.create().show();
                    } else {
                        ToastUtils.showToast(ob.optString("descr"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On a network or HTTP failure the loading indicator is dismissed and a
                // save-failed toast is shown, and the form stays filled for another try.
                loadingDismiss();
                ToastUtils.showToast("保存失败");
            }
        });
    }

    //修改原有地址
    private void update() {
        JSONObject o = new JSONObject();
        try {
            // Changes result.scopes itself, so the held bean also reads XC afterwards; XC and JD
            // are sent unchanged.
            if(result.scopes==BOTH){
                result.scopes=XC;
            }
            o.put("scope", result.scopes);
            if (areaId != 0) {
                o.put("area_id", areaId);
            }
            o.put("contact", addAddressEdt1.getText().toString());
            if (!isFirst) {
                o.put("phone", addAddressEdt2.getText().toString());
            }
            o.put("address", addAddressEdt4.getText().toString());
            o.put("default", addAddressCheck.isChecked());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("AddAddressActivity", "update: " + o);
        // Sends a PUT to LANDMARKADDRESS followed by "/" and result.id, so it needs edit mode;
        // result is null when adding.
        OkGo.put(HttpModel.LANDMARKADDRESS + "/" + result.id).upJson(o)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDismiss();
                        Log.e("AddAddressActivity", "onSuccess: " + s);
                        try {
                            JSONObject ob = new JSONObject(s);
                            // On success the screen closes at once, without the JD-area prompt
                            // that follows a new address.
                            if (ob.optBoolean("ok")) {
                                ToastUtils.showToast("保存成功");
                                onBackPressed();
                            } else {
                                ToastUtils.showToast(ob.optString("descr"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDismiss();
                        ToastUtils.showToast("保存失败");
                    }
                });
    }

    @OnClick({R.id.add_address_back, R.id.add_address_edt3, R.id.add_address_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_address_back:
                onBackPressed();
                break;
            case R.id.add_address_edt3:
                // No result is requested from the picker; the area text and areaId change only
                // when an AddressEvent arrives.
                startActivity(new Intent(AddAddressActivity.this, SelectCityActivity.class));
                break;
            case R.id.add_address_btn:
                // Fields are checked top to bottom, and the first empty one shows its toast and
                // stops the save; for instance, an empty name and an empty phone report only the
                // name. Text is compared untrimmed, so a field holding only spaces passes.
                if (addAddressEdt1.getText().toString() == null || addAddressEdt1.getText().toString()
                        .equals("")) {
                    ToastUtils.showToast("请输入收货人姓名");
                } else if (addAddressEdt2.getText().toString() == null || addAddressEdt2.getText()
                        .toString().equals("")) {
                    ToastUtils.showToast("请输入收货人电话");
                } else if (addAddressEdt3.getText().toString() == null || addAddressEdt3.getText()
                        .toString().equals("")) {
                    ToastUtils.showToast("请输入收货人地址");
                } else if (addAddressEdt4.getText().toString() == null || addAddressEdt4.getText()
                        .toString().equals("")) {
                    ToastUtils.showToast("请输入收货人详细地址");
                } else {
                    loadingShow();
                    // isadd is false only when onCreate received a result, so the choice between
                    // POST and PUT follows the intent, not the form.
                    if (isadd) {
                        Log.e(TAG, "submit: ");
                        submit();
                    } else {
                        Log.e(TAG, "update: ");
                        update();
                    }
                }
                break;
        }
    }
}
