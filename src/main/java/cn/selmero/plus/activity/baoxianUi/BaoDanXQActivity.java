/*
 * Shows the details of one record fetched by id. onCreate reads the id and an optional flag from
 * the launching Intent, then requests the record with OkGo. The success callback parses the reply
 * into bean and fills the text fields, product image, status icon and two link lists. Each link,
 * like the dianzibaodan button, starts LiPeiLiuChengActivity with a name and content taken from
 * the parsed data. bean is the state shared between the network callback and the click handler, so
 * onViewClicked does nothing until a reply that holds a contract has arrived.
 */
package cn.selmero.plus.activity.baoxianUi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.bean.BaoDanXinxiBean;
import cn.selmero.plus.utils.AmountUtils;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class BaoDanXQActivity extends AppCompatActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.baozhangzhong)
    ImageView baozhangzhong;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.edu)
    TextView edu;
    @Bind(R.id.qixian)
    TextView qixian;
    @Bind(R.id.baofei)
    TextView baofei;
    @Bind(R.id.lipeiliucheng)
    FrameLayout lipeiliucheng;
    @Bind(R.id.chakanfl)
    FrameLayout chakanfl;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.productname)
    TextView productname;
    @Bind(R.id.baodanhao)
    TextView baodanhao;
    @Bind(R.id.gongsi)
    TextView gongsi;
    @Bind(R.id.lipeill)
    LinearLayout lipeill;
    @Bind(R.id.tiaokuanll)
    LinearLayout tiaokuanll;
    @Bind(R.id.dianzibaodan)
    FrameLayout dianzibaodan;

    /**
     * Null when the Intent carries no flag extra; that case selects the reduced view and the
     * insured query.
     */
    private String flag;
    /**
     * Read with a default of 0 when the Intent has no id extra.
     */
    private int id;
    private String TAG = "BaoDanXQActivity";
    /**
     * Set by each successful reply and read later by onViewClicked; it stays null until then.
     */
    BaoDanXinxiBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao_dan_xq);
        // Binding must come after setContentView and before any use of the view fields below,
        // which are null until then.
        ButterKnife.bind(this);
        flag = getIntent().getStringExtra("flag");
        id = getIntent().getIntExtra("id", 0);

        // Without a flag, the two frames are hidden and the request passes insured as the by
        // value. With any flag, even an empty string, it passes an empty value.
        if (flag == null) {
            chakanfl.setVisibility(View.GONE);
            lipeiliucheng.setVisibility(View.GONE);
            getData(id, "insured");
        } else {
            getData(id, "");
        }


        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    //保单信息
    private void getData(int id, String by) {
        // The id and by value are appended as they are, so id 12 with by insured requests
        // BAODANXINXI followed by 12?/by=insured.
        OkGo.get(HttpModel.BAODANXINXI + id + "?/by=" + by)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: "+s );
                        bean = JsonUtil.parseJsonToBean(s, BaoDanXinxiBean.class);
                        // Fields are filled only when ok is true. The reply must then carry at
                        // least one plan and one image, since element 0 of each list is read
                        // without a size check.
                        if (bean.ok) {

                            name.setText(bean.result.insured.name);
                            qixian.setText(bean.result.product.period);
                            edu.setText(bean.result.product.plans.get(0).value);
                            // The first plan's premium passes through AmountUtils.changeF2Y and
                            // has 元 appended.
                            baofei.setText(AmountUtils.changeF2Y(bean.result.product.plans.get(0).premium) + "元");
                            Glide.with(App.ctx)
                                    .load(bean.result.product.images.get(0))
                                    .into(img);
                            productname.setText(bean.result.product.name);
                            // A missing contract leaves the label with an empty number instead of
                            // failing.
                            baodanhao.setText("保单号:" + (bean.result.contract != null ? bean.result.contract.number : ""));
                            gongsi.setText(bean.result.product.provider + "-" + bean.result.product.agent);
                            initLiPei(bean.result.product.claims);
                            initTiaoKuan(bean.result.product.clauses);
                            // Only stages 2 to 6 change the status icon; any other value leaves
                            // the current image as it is. dianzibaodan is made visible only for
                            // stages 4 and 5 and is never hidden here.
                            switch (bean.result.stage) {
                                case 2:
                                    /*
                                    还未出单
                                     */
                                    baozhangzhong.setImageResource(R.mipmap.daichudan_icon);
                                    break;
                                case 3:
                                    /*
                                    待生效
                                     */
                                    baozhangzhong.setImageResource(R.mipmap.daishengxiao_icon);
                                    break;
                                case 4:
                                    /*
                                    保障中
                                     */
                                    baozhangzhong.setImageResource(R.mipmap.baozhangzhong_icon);
                                    dianzibaodan.setVisibility(View.VISIBLE);
                                    break;
                                case 5:
                                    /*
                                    已失效
                                     */
                                    baozhangzhong.setImageResource(R.mipmap.yishixiao_icon);
                                    dianzibaodan.setVisibility(View.VISIBLE);
                                    break;
                                case 6:
                                    /*
                                    已驳回
                                     */
                                    baozhangzhong.setImageResource(R.mipmap.yibohui_icon);
                                    break;
                            }

                        } else if (s.contains("descr")) {
                            // Reached when ok is false and the raw body contains the text descr;
                            // other failed replies show nothing.
                            ToastUtils.showToast(bean.descr);
                        }
                    }
                });
    }

    //理赔流程
    private void initLiPei(List<BaoDanXinxiBean.ResultBean.ProductBean.ClaimsBean> list) {
        // Clearing first keeps a repeated reply from appending a second copy of the links.
        lipeill.removeAllViews();

        // Each claim becomes one clickable line with its name between 《 and 》. The final loop
        // variable lets each listener pass that entry's own content and name.
        for (final BaoDanXinxiBean.ResultBean.ProductBean.ClaimsBean claims : list) {
            TextView tv = new TextView(BaoDanXQActivity.this);
            tv.setText("《" + claims.name + "》");
            tv.setTextColor(Color.parseColor("#54AAFD"));
            tv.setTextSize(14);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(BaoDanXQActivity.this, LiPeiLiuChengActivity.class)
                            .putExtra("content", claims.content)
                            .putExtra("name", claims.name));
                }
            });
            lipeill.addView(tv);
        }
    }

    //条款
    private void initTiaoKuan(List<BaoDanXinxiBean.ResultBean.ProductBean.ClausesBean> list) {
        // Follows the same pattern as initLiPei for the clauses list, and a tap opens the same
        // LiPeiLiuChengActivity with the clause's content and name.
        tiaokuanll.removeAllViews();
        for (final BaoDanXinxiBean.ResultBean.ProductBean.ClausesBean claims : list) {
            TextView tv = new TextView(BaoDanXQActivity.this);
            tv.setText("《" + claims.name + "》");
            tv.setTextColor(Color.parseColor("#54AAFD"));
            tv.setTextSize(14);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(BaoDanXQActivity.this, LiPeiLiuChengActivity.class)
                            .putExtra("content", claims.content)
                            .putExtra("name", claims.name));
                }
            });
            tiaokuanll.addView(tv);
        }
    }

    @OnClick(R.id.dianzibaodan)
    public void onViewClicked() {
        // The button can be tapped before any reply arrives or when the record has no contract, so
        // these checks return quietly in those cases. Once a contract exists, its pdf is read
        // without a check.
        if (bean == null || bean.result == null || bean.result.contract == null) {
            return;
        }
        startActivity(new Intent(BaoDanXQActivity.this, LiPeiLiuChengActivity.class)
                .putExtra("content", bean.result.contract.pdf.content)
                .putExtra("name", bean.result.contract.pdf.name));
    }
}
