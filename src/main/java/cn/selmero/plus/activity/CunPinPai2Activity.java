/*
 * Shows a record fetched from HttpModel.CUNPINPAI. onCreate inflates the layout, binds the views
 * and then calls initView, which issues a GET tagged with this activity. An ok response parsed
 * into CunPinPaiBean fills either the applicant panel (gerenll) or the company panel (danweill),
 * chosen by result.type, and joins the area names into address. A response that is not ok shows
 * descr in a toast. onDestroy cancels any request still pending under this activity's tag.
 */
package cn.selmero.plus.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.bean.CunPinPaiBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class CunPinPai2Activity extends AppCompatActivity {

    @Bind(R.id.add_address_back)
    ImageView addAddressBack;
    @Bind(R.id.geren)
    TextView geren;
    @Bind(R.id.danwei)
    TextView danwei;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.card)
    TextView card;
    @Bind(R.id.tongxundizhi)
    TextView tongxundizhi;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.gerenll)
    LinearLayout gerenll;
    @Bind(R.id.danweimingcheng)
    TextView danweimingcheng;
    @Bind(R.id.danweidizhi)
    TextView danweidizhi;
    @Bind(R.id.lianxiren)
    TextView lianxiren;
    @Bind(R.id.shenfenzhenghao)
    TextView shenfenzhenghao;
    @Bind(R.id.lianxifangshi)
    TextView lianxifangshi;
    @Bind(R.id.danweill)
    LinearLayout danweill;
    @Bind(R.id.address)
    TextView address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cun_pin_pai2);
        // bind must follow setContentView because the lookups search the inflated layout, and
        // initView must come after bind because its callback writes into these fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // tag(this) links the request to this activity, so the cancelTag(this) call in onDestroy
        // can find it.
        OkGo.get(HttpModel.CUNPINPAI).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("~~~~~~~", "onSuccess: "+s.length() );
                CunPinPaiBean bean = JsonUtil.parseJsonToBean(s, CunPinPaiBean.class);
                // When ok is false, no view is filled and the server's descr text is shown
                // instead.
                if (bean.ok) {
                    // Only type 1 takes the applicant branch; every other value, including 2,
                    // fills the company fields.
                    if (bean.result.type ==1 ){
                        name.setText(bean.result.applicant.name);
                        card.setText(bean.result.applicant.id_card);
                        tongxundizhi.setText(bean.result.applicant.address);
                        phone.setText(bean.result.applicant.phone);
                        // Only one panel stays visible, and the geren and danwei labels are
                        // recolored so that the active one gets the highlight background and white
                        // text while the other turns white with grey text.
                        gerenll.setVisibility(View.VISIBLE);
                        danweill.setVisibility(View.GONE);
                        geren.setBackgroundColor(Color.parseColor("#42B5F4"));
                        geren.setTextColor(Color.parseColor("#ffffff"));
                        danwei.setBackgroundColor(Color.parseColor("#ffffff"));
                        danwei.setTextColor(Color.parseColor("#999999"));
                    }else {
                        danweimingcheng.setText(bean.result.company.name);
                        danweidizhi.setText(bean.result.company.address);
                        lianxiren.setText(bean.result.company.contact_person);
                        shenfenzhenghao.setText(bean.result.company.contact_person_id_card);
                        lianxifangshi.setText(bean.result.company.contact_person_phone);
                        // Mirror of the branch above: danweill is shown, danwei is highlighted and
                        // gerenll is hidden.
                        danweill.setVisibility(View.VISIBLE);
                        danwei.setBackgroundColor(Color.parseColor("#42B5F4"));
                        danwei.setTextColor(Color.parseColor("#ffffff"));
                        geren.setBackgroundColor(Color.parseColor("#ffffff"));
                        geren.setTextColor(Color.parseColor("#999999"));
                        gerenll.setVisibility(View.GONE);
                    }
                    // Area names are concatenated with no separator. For example, areas
                    // ["A","B","C"] give "ABC", and an empty list leaves address blank.
                    String  s5= "";
                    for(String s1: bean.result.areas){
                        s5 +=  s1;
                    }
                    address.setText(s5);
                }else {
                    ToastUtils.showToast(bean.descr);
                }
            }
        });
    }

    @OnClick(R.id.add_address_back)
    public void onViewClicked() {
        // The back image behaves like the system back key.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancels before super.onDestroy, so no request tagged with this activity stays pending
        // after the screen is torn down.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
