/*
 * Shows search results for the keyword in the intent, as products or as shops depending on the
 * isPro extra. onCreate fixes the mode once, builds only the matching list and adapter, and sends
 * the first request; the other list and adapter stay null, so later code checks isPro before
 * touching either. Each reply appends rows, notifies the adapter and toggles kongceng, and both
 * request callbacks end the refresh layout's refresh and load-more states. Pull-to-refresh clears
 * the list and repeats the request, while load-more only closes its indicator.
 */
package cn.selmero.plus.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.baseadapter.ViewHolder;
import cn.selmero.plus.baseadapter.recyclerview.CommonAdapter;
import cn.selmero.plus.baseadapter.recyclerview.OnItemClickListener;
import cn.selmero.plus.bean.AixinTuijianMoreBean;
import cn.selmero.plus.bean.FavorShopBean;
import cn.selmero.plus.utils.AmountUtils;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AiXinSearchResultActivity extends BaseActivity {

    private String TAG = "AiXinSearchResult";

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and must not be read before
     * that call.
     */
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.recyler)
    RecyclerView recyler;
    @Bind(R.id.kongceng)
    ImageView kongceng;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Search keyword from the "keyword" extra; it is URL-encoded for requests but logged as is.
     */
    private String key;
    /**
     * Set once in onCreate; true means product mode, false means shop mode, and refresh uses it to
     * pick which list exists.
     */
    private boolean isPro;
    /**
     * Only one of the two list/adapter pairs is created per screen, matching isPro.
     */
    private List<AixinTuijianMoreBean.ResultBean> proList;
    private CommonAdapter<AixinTuijianMoreBean.ResultBean> proAdapter;
    private List<FavorShopBean.ResultBean> shopList;
    private CommonAdapter<FavorShopBean.ResultBean> shopAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_xin_search_result);
        // Must follow setContentView so the bound views exist; initRecyler below relies on them.
        ButterKnife.bind(this);
        key = getIntent().getStringExtra("keyword");
        // Defaults to true, so an intent without this extra opens in product mode.
        isPro = getIntent().getBooleanExtra("isPro", true);
        // Sets the layout manager and refresh listeners before either adapter is attached.
        initRecyler();
        if (isPro) {
            initProAdapter();
            getPro();
            title.setText("爱心商品搜索");
        } else {
            title.setText("爱心店铺搜索");
            initShopAdapter();
            getShop();
        }
    }

    private void initShopAdapter() {
        shopList = new ArrayList<>();
        shopAdapter = new CommonAdapter<FavorShopBean.ResultBean>(this, R.layout.item_aixinsearch_shop, shopList) {
            @Override
            public void convert(ViewHolder holder, FavorShopBean.ResultBean resultBean) {
                holder.setText(R.id.name, resultBean.company_name);
                ImageView img = holder.getView(R.id.img);
                // Shows a fallback image when the shop photo fails to load.
                Glide.with(App.ctx).load(resultBean.photo).apply(new RequestOptions().error(R.mipmap.shopmoren)).into(img);
            }
        };
        shopAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Looks up the tapped row in shopList by position and passes its id to
                // AixinQiyeActivity.
                startActivity(new Intent(AiXinSearchResultActivity.this, AixinQiyeActivity.class).putExtra("id", shopList.get(position).id));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long clicks unhandled.
                return false;
            }
        });
        recyler.setAdapter(shopAdapter);
    }

    private void initProAdapter() {
        proList = new ArrayList<>();
        proAdapter = new CommonAdapter<AixinTuijianMoreBean.ResultBean>(this, R.layout.item_item_aixinshangpin, proList) {
            @Override
            public void convert(ViewHolder holder, AixinTuijianMoreBean.ResultBean resultBean) {
                // Price comes from the first type-1 price tag via getPrice2, or "-" if there is
                // none.
                holder.setText(R.id.price, getPrice2(resultBean.price_tags));
                ImageView img = holder.getView(R.id.img);
                Glide.with(App.ctx).load(resultBean.poster).into(img);
                holder.setText(R.id.name, resultBean.name);
                holder.setText(R.id.aixinkuan, AmountUtils.changeF2Y(resultBean.favor_amount));
                // The listener is set again on every bind, so a recycled row opens the product it
                // currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(AiXinSearchResultActivity.this, CommodityDetailsActivity.class).putExtra("id", resultBean.id));
                    }
                });
            }
        };
        recyler.setAdapter(proAdapter);
    }

    private void getPro() {
        // Logs the raw keyword, while the request below uses the encoded form.
        Log.e(TAG, "getPro: " + HttpModel.AIXIN_SHANGPIN_TUIJINA + "k=" + key);
        // Uri.encode escapes the keyword for the query string, e.g. "a b" becomes "a%20b".
        OkGo.get(HttpModel.AIXIN_SHANGPIN_TUIJINA + "k=" + Uri.encode(key))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        AixinTuijianMoreBean bean = JsonUtil.parseJsonToBean(s, AixinTuijianMoreBean.class);
                        if (bean.ok) {
                            // A non-empty result is appended after any existing rows and hides
                            // kongceng.
                            if (bean.result != null && bean.result.size() > 0) {
                                proList.addAll(bean.result);
                                proAdapter.notifyDataSetChanged();
                                kongceng.setVisibility(View.GONE);
                            } else if (proList.size() == 0) {
                                kongceng.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A reply that is not ok shows its descr text and leaves the list
                            // unchanged.
                            ToastUtils.showToast(bean.descr);
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        refresh.finishLoadmore();
                        refresh.finishRefresh();
                    }
                });
    }

    private void getShop() {
        // The encoded keyword is appended directly to FAVORSHOP, with no "k=" prefix as in getPro.
        OkGo.get(HttpModel.FAVORSHOP + Uri.encode(key))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        FavorShopBean shopBean = JsonUtil.parseJsonToBean(s, FavorShopBean.class);
                        // A reply that is not ok changes nothing on screen; kongceng keeps its
                        // current state.
                        if (shopBean.ok) {
                            if (shopBean.result == null || shopBean.result.size() == 0) {
                                // As in getPro, kongceng appears only if the list is still empty.
                                if (shopList.size() == 0) {
                                    kongceng.setVisibility(View.VISIBLE);
                                }
                            } else {
                                kongceng.setVisibility(View.GONE);
                                shopList.addAll(shopBean.result);
                                shopAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        refresh.finishLoadmore();
                        refresh.finishRefresh();
                    }
                });
    }

    // Returns the formatted price of the first tag with type 1, or "-" if there is none
    private String getPrice2(List<AixinTuijianMoreBean.ResultBean.PriceTagsBean> prices) {
        // Takes the first match in list order: for tags [type 2, type 1 price 500, type 1 price
        // 700] it returns changeF2Y(500); an empty list gives "-".
        for (AixinTuijianMoreBean.ResultBean.PriceTagsBean price : prices) {
            if (price.type == 1) {
                return AmountUtils.changeF2Y(price.price);
            }
        }
        return "-";
    }

    private void initRecyler() {
        // A vertical linear layout, one result per row.
        recyler.setLayoutManager(new LinearLayoutManager(this));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing first makes the response replace the old rows; the adapter is
                // notified of the clear before the request is made.
                if (isPro) {
                    proList.clear();
                    proAdapter.notifyDataSetChanged();
                    getPro();
                } else {
                    shopList.clear();
                    shopAdapter.notifyDataSetChanged();
                    getShop();
                }
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more sends no request and just closes its indicator, so all results come
                // from a single request per refresh.
                refresh.finishLoadmore();
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        // The back view behaves like the system back button.
        onBackPressed();
    }
}
