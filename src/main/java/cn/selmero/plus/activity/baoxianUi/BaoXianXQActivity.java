/*
 * Loads one record from the BAODANXINXI endpoint using the id from the starting Intent, lays out
 * its product details, then reads and posts that record's payment. onCreate binds views, sets up
 * the toolbar fade and the WebView, then calls getData. Its callback fills the banner, clause
 * links, claims links, plan rows, HTML description and person fields, and stores productId,
 * product and bid. Only after that does it call getPay to show the amount. bid stays 0 until a
 * load succeeds, and postPay returns early on 0, so the pay button does nothing before then. Every
 * request is tagged with this activity so onDestroy can cancel them all at once.
 */
package cn.selmero.plus.activity.baoxianUi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.bean.BaoDanXinxiBean;
import cn.selmero.plus.bean.GetPayBean;
import cn.selmero.plus.bean.PostBPayBean;
import cn.selmero.plus.utils.AmountUtils;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;
import cn.selmero.plus.widget.MyScroll;
import cn.selmero.plus.widget.MyWebClient;
import cn.selmero.plus.widget.NetImageViewHolder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class BaoXianXQActivity extends AppCompatActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.tv4)
    TextView tv4;
    @Bind(R.id.tv5)
    TextView tv5;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.card)
    TextView card;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.diqu)
    TextView diqu;
    @Bind(R.id.dizhi)
    TextView dizhi;
    @Bind(R.id.shouyiren)
    TextView shouyiren;
    @Bind(R.id.lipeiliuchengll)
    LinearLayout lipeiliucheng;
    @Bind(R.id.guanggao)
    WebView guanggao;
    @Bind(R.id.zenmemai)
    ImageView zenmemai;
    @Bind(R.id.toubao)
    TextView toubao;
    @Bind(R.id.scroll)
    MyScroll scroll;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.baofei)
    TextView baofei;
    @Bind(R.id.chakanbaozhang)
    TextView chakanbaozhang;
    @Bind(R.id.lipeifl)
    FrameLayout lipeifl;
    @Bind(R.id.banner)
    ConvenientBanner banner;
    @Bind(R.id.shouyirenrl)
    FrameLayout shouyirenrl;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.tiaokuan)
    TextView tiaokuan;


    /**
     * Read from the Intent extra "id" (0 if absent) and appended to the request path.
     */
    private int id;
    /**
     * Copied from id only after a successful load; it gates postPay and forms the payment path.
     */
    private int bid;
    /**
     * Product name from the last load, passed to ShouYiRenActivity as "pro"; null until loaded.
     */
    private String product;
    /**
     * 0 until loaded; passed as "id" to BaoZhangXQActivity.
     */
    int productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao_xian_xq);
        // Must follow setContentView so the bound views exist; every @Bind field is null before
        // this.
        ButterKnife.bind(this);
        id = getIntent().getIntExtra("id", 0);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // MyScroll hands a float alpha to trans; applying it to the toolbar fades it as the
        // content scrolls.
        scroll.setTransListener(new MyScroll.OnTransListener() {

            @Override
            public void trans(float alpha) {
                toolbar.setAlpha(alpha);
            }

        });
        // JavaScript is enabled for the loaded HTML, and the wide viewport with overview mode fits
        // the page to the view's width.
        guanggao.getSettings().setJavaScriptEnabled(true);
        guanggao.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        guanggao.getSettings().setUseWideViewPort(true);
        guanggao.getSettings().setLoadWithOverviewMode(true);

        guanggao.setWebViewClient(new MyWebClient());
        getData();

    }

    @Override
    public void onResume() {
        //开始轮播
        super.onResume();
        // The banner auto-advances every 2000 ms; stopTurning in onPause pairs with this so it
        // does not keep turning while hidden.
        banner.startTurning(2000);
    }

    @Override
    public void onPause() {
        if (banner != null) {
            banner.stopTurning();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels every request tagged in getData, getPay and postPay, so pending calls don't
        // finish after the activity is gone.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    private void initLiPei(final List<BaoDanXinxiBean.ResultBean.ProductBean.ClaimsBean> list) {
        // Clearing first makes a repeated load replace the links instead of appending duplicates.
        lipeiliucheng.removeAllViews();
        // Each entry becomes one tappable TextView showing its name inside 《》; the tap passes that
        // entry's content and name to LiPeiLiuChengActivity.
        for (final BaoDanXinxiBean.ResultBean.ProductBean.ClaimsBean claims : list) {
            TextView tv = new TextView(this);
            tv.setText("《" + claims.name + "》");
            tv.setTextColor(Color.parseColor("#54AAFD"));
            tv.setTextSize(14);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(BaoXianXQActivity.this, LiPeiLiuChengActivity.class).putExtra("content", claims.content).putExtra("name", claims.name));
                }
            });
            lipeiliucheng.addView(tv);
        }

    }

    /**
     * Builds one sentence from a fixed prefix, each clause name wrapped in 《》 and a fixed suffix,
     * then turns each bracketed name into a link.
     */
    private void initTiaoKuan(final List<BaoDanXinxiBean.ResultBean.ProductBean.ClausesBean> list) {
        String content = "本人承诺投保的真实性，理解并同意 ";
        for (BaoDanXinxiBean.ResultBean.ProductBean.ClausesBean clause : list) {
            content = content + "《" + clause.name + "》";
        }
        content = content + "中的全部内容";

        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        for (final BaoDanXinxiBean.ResultBean.ProductBean.ClausesBean clause : list) {
            // indexOf finds the first match, so two clauses with the same name both get spans on
            // the first occurrence; e.g. a clause named A yields start 17 (right after the
            // 17-character prefix) and end 20.
            int start = content.indexOf("《" + clause.name + "》");
            int end = content.indexOf("《" + clause.name + "》") + ("《" + clause.name + "》").length();
            Log.e("~~~~~~~~~", "initTiaoKuan: " + start + "###" + end);
            ssb.setSpan(new ClickableSpan() {

                @Override

                public void onClick(View widget) {
                    startActivity(new Intent(BaoXianXQActivity.this, LiPeiLiuChengActivity.class).putExtra("content", clause.content).putExtra("name", clause.name));
                }


                @Override

                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#54AAFD"));
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//TextView需要使用 setMovementMethod 方法，否则点击事件无效。
        }

        tiaokuan.setMovementMethod(LinkMovementMethod.getInstance());
        tiaokuan.setText(ssb);

    }

    private void getData() {
        // The response arrives in onSuccess on the main thread, so views are updated directly
        // inside it.
        OkGo.get(HttpModel.BAODANXINXI + id)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("~~~~~~", "onSuccess: " + s);
                        BaoDanXinxiBean bean = JsonUtil.parseJsonToBean(s, BaoDanXinxiBean.class);
                        // When ok is false the server's descr is shown and nothing on screen
                        // changes.
                        if (bean.ok) {

                            BaoDanXinxiBean.ResultBean result = bean.result;
                            BaoDanXinxiBean.ResultBean.ProductBean pro = result.product;
                            productId = pro.id;

                            initBanner(pro.images);

                            product = pro.name;

                            // A null list leaves the previous links in place, because the clearing
                            // happens inside the init methods.
                            if (pro.clauses != null) {
                                initTiaoKuan(pro.clauses);
                            }
                            if (pro.claims != null) {
                                initLiPei(pro.claims);
                            }
                            ll.removeAllViews();
                            // Only the first plan's items are shown, each as a name/value row
                            // inflated from item_baodanxinxi; inflating with a null parent drops
                            // that layout's root LayoutParams, so ll assigns default ones.
                            for (BaoDanXinxiBean.ResultBean.ProductBean.PlansBean.ItemsBean item : pro.plans.get(0).items) {
                                View v = LayoutInflater.from(BaoXianXQActivity.this).inflate(R.layout.item_baodanxinxi, null);
                                TextView tv = (TextView) v.findViewById(R.id.tv);
                                TextView tv1 = (TextView) v.findViewById(R.id.tv1);
                                tv.setText(item.name);
                                tv1.setText(item.value);
                                ll.addView(v);
                            }

                            tv4.setText(pro.period);

                            // With no contract, tv5 keeps whatever text it had before.
                            if (result.contract != null) {
                                tv5.setText(result.contract.start);
                            }
                            // Wraps the server's HTML fragment in a page whose style makes images
                            // full-width with auto height and whose viewport disables user zoom,
                            // so the content fits the WebView.
                            String title = "<html><head><meta http-equiv=\"Content-Type\"content=\"text/html; charset=UTF-8\"><meta charset=\"utf-8\"><meta name=\"HandheldFriendly\"content=\"true\"><meta name=\"MobileOptimized\"content=\"320\"><meta http-equiv=\"cleartype\"content=\"on\"><meta name=\"apple-mobile-web-app-capable\"content=\"yes\"/><meta name=\"apple-mobile-web-app-status-bar-style\"content=\"black\"/><meta name=\"format-detection\"content=\"telephone=no\"/><meta name=\"viewport\"content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"><style>*{margin:0;padding:0}img{width:100% !important;height:auto !important}.spxq-wrap{padding:.5rem;overflow:hidden;clear:both;font-size:.7rem;color:#333}</style></head><body><div class='spxq-wrap'>";
                            String html = title + pro.presentation.content + "</div></body></html>";
                            Log.e("处理后", "initView: " + html);

                            if (html != null) {
                                // Passing "utf-8" as the encoding lets non-ASCII text in the
                                // fragment render correctly.
                                guanggao.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
                            }

                            BaoDanXinxiBean.ResultBean.InsuredBean insure = result.insured;
                            name.setText(insure.name);
                            card.setText(insure.id_card);
                            phone.setText(insure.phone);
                            diqu.setText(insure.area);
                            dizhi.setText(insure.address);


                            // bid is set only here, after every field is filled, which unlocks
                            // postPay; getPay then fetches the amount for the same id.
                            bid = id;
                            getPay();

                        } else {
                            ToastUtils.showToast(bean.descr);
                        }
                    }

                });
    }

    private void initBanner(List<String> list) {
        banner.setPages(new CBViewHolderCreator<NetImageViewHolder>() {
            @Override
            public NetImageViewHolder createHolder() {
                return new NetImageViewHolder();
            }
        }, list).setPageIndicator(new int[]{R.mipmap.lunbotu_daitoumingdu, R.mipmap.lunbotu_chunbai}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

    }

    /**
     * Dispatches the four bound clicks by view id; back finishes the activity just as the
     * toolbar's navigation icon does.
     */
    @OnClick({R.id.back, R.id.chakanbaozhang, R.id.shouyirenrl, R.id.toubao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.chakanbaozhang:
                startActivity(new Intent(BaoXianXQActivity.this, BaoZhangXQActivity.class).putExtra("id", productId));
                break;
            case R.id.shouyirenrl:
                startActivity(new Intent(BaoXianXQActivity.this, ShouYiRenActivity.class).putExtra("pro", product));
                break;
            case R.id.toubao:
                // Payment is posted only while the agreement checkbox is ticked; otherwise a fixed
                // message is shown instead.
                if (checkbox.isChecked()) {
                    postPay();
                } else {
                    ToastUtils.showToast("请认真阅读并同意条款方可投保");
                }
                break;
        }
    }

    private void postPay() {
        if (bid == 0) {
            return;
        }
        // POSTs to the same path getPay reads; on success the returned url and the currently shown
        // name go to BaoXianPayActivity.
        OkGo.post(HttpModel.BAODANXINXI + bid + "/payment")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("~~~~~~~~~", "onSuccess: " + s);

                        PostBPayBean bean = JsonUtil.parseJsonToBean(s, PostBPayBean.class);
                        if (bean.ok) {
                            // The name is read back from the TextView, so it is whatever getData
                            // last set.
                            startActivity(new Intent(BaoXianXQActivity.this, BaoXianPayActivity.class).putExtra("url", bean.result.url).putExtra("name", name.getText().toString()));
                        } else {
                            ToastUtils.showToast(bean.descr);
                        }


                    }
                });
    }

    private void getPay() {
        OkGo.get(HttpModel.BAODANXINXI + bid + "/payment")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("~~~~~~~~~", "onSuccess: " + s);

                        GetPayBean bean = JsonUtil.parseJsonToBean(s, GetPayBean.class);
                        if (bean.ok) {
                            // bean.result.total is converted by AmountUtils.changeF2Y before the
                            // unit suffix is appended.
                            baofei.setText(AmountUtils.changeF2Y(bean.result.total) + "元");
                        } else {
                            ToastUtils.showToast(bean.descr);
                        }
                    }
                });
    }

    private class TextClick extends ClickableSpan {

        public void onClick(View v) {
            Toast.makeText(BaoXianXQActivity.this, "Click!!!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.RED);
        }

    }
}
