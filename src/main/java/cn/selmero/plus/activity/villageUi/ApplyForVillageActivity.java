/*
 * Collects an application for an area. The area label and id come in as intent extras; the user
 * types a phone number and a name, plus an optional village name when the area is not already a
 * village. Tapping shenqing runs shenQing, which checks the inputs, builds a JSON body and posts
 * it to the portal endpoint. On an ok response it opens ShenQingResultActivity and leaves this
 * screen; otherwise it shows the server's descr in a toast.
 */
package cn.selmero.plus.activity.villageUi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.bean.BaseBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyForVillageActivity extends AppCompatActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.diqu)
    TextView diqu;
    @Bind(R.id.cunname)
    EditText cunname;
    @Bind(R.id.cunnamefl)
    FrameLayout cunnamefl;
    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.namefl)
    FrameLayout namefl;
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.phonefl)
    FrameLayout phonefl;
    @Bind(R.id.shenqing)
    Button shenqing;
    int id;
    /**
     * When true, the village name input is hidden and village is left out of the request.
     */
    boolean isVillage;
    String villageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_village);
        ButterKnife.bind(this);

        // The name extra is the area label shown in diqu.
        String str = getIntent().getStringExtra("name");


        villageName = getIntent().getStringExtra("villageName");


        diqu.setText(str);
        // Sent as area in the request; defaults to 0 when the extra is missing.
        id = getIntent().getIntExtra("id", 0);
        isVillage = getIntent().getBooleanExtra("isVillage", false);

        if (isVillage) {
            cunnamefl.setVisibility(View.GONE);
        } else {
            cunnamefl.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Phone is checked before name. The first empty field shows a toast and returns before any
     * request is made, so at most one message appears per tap.
     */
    private void shenQing() {
        final JSONObject obj = new JSONObject();

        try {
            // Both branches send area, phone and name; only the non-village branch adds village,
            // and only when cunname is not empty.
            if (isVillage) {
                obj.put("area", id);
                // TextUtils.isEmpty treats null or zero-length text as empty, so a field holding
                // only spaces still passes.
                if (TextUtils.isEmpty(phone.getText())) {
                    ToastUtils.showToast("手机号不能为空");
                    return;
                } else {
                    obj.put("phone", phone.getText().toString());
                }

                if (TextUtils.isEmpty(name.getText())) {
                    ToastUtils.showToast("姓名不能为空");
                    return;
                } else {
                    obj.put("name", name.getText().toString());

                }
            } else {

                obj.put("area", id);
                if (TextUtils.isEmpty(phone.getText())) {
                    ToastUtils.showToast("手机号不能为空");
                    return;
                } else {
                    obj.put("phone", phone.getText().toString());
                }

                if (TextUtils.isEmpty(name.getText())) {
                    ToastUtils.showToast("姓名不能为空");
                    return;
                } else {
                    obj.put("name", name.getText().toString());

                }
                if (!TextUtils.isEmpty(cunname.getText())) {
                    obj.put("village", cunname.getText().toString());

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // upJson sends obj as the JSON body of the post.
        OkGo.post(HttpModel.LANDMARKMEPORTAL)
                .upJson(obj)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("ApplyForVillageActivity", "onSuccess: " + obj);
                        Log.e("ApplyForVillageActivity", "onSuccess: " + s);
                        BaseBean base = JsonUtil.parseJsonToBean(s, BaseBean.class);

                        // BaseBean's ok flag decides between moving to the result screen and
                        // showing descr.
                        if (base.ok) {
                            startActivity(new Intent(ApplyForVillageActivity.this,
                                    ShenQingResultActivity.class)
                            );
                            // Going back after startActivity closes this form, so pressing back on
                            // the result screen does not return to it.
                            onBackPressed();
                        } else {
                            ToastUtils.showToast(base.descr);

                        }
                    }
                });
    }


    @OnClick({R.id.back, R.id.shenqing})
    public void onViewClicked(View view) {
        // Both bound views share this handler, so the view id picks the action.
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.shenqing:
                shenQing();
                break;
        }
    }
}
