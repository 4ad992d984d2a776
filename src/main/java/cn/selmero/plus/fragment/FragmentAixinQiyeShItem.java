/*
 * Shows one shop's products as two two-column grids, new products above and other products below,
 * fetched from the shop endpoint once the lazily loading base fragment calls lazyLoad. initData
 * reads the shop id and page type from the arguments. Only for the shop home type does it wire the
 * scroll listener, build the grids, show the loading indicator and request page one with clearing.
 * requestProduct fills the two lists that the adapters share, switches between the grids and an
 * empty-state image, and hides the indicator when the request ends. Reaching the bottom of the
 * scroll view requests further pages, and tapping the more section opens the full product list.
 */
package cn.selmero.plus.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.AixinQiyeActivity;
import cn.selmero.plus.activity.CommodityDetailsActivity;
import cn.selmero.plus.adapter.AixinQiyeShouye0Adapter;
import cn.selmero.plus.adapter.AixinQiyeShouye1Adapter;
import cn.selmero.plus.bean.AixinQiyeShouyeBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;
import cn.selmero.plus.widget.LazyLodeFragment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 爱心企业--主页商品
 */

public class FragmentAixinQiyeShItem extends LazyLodeFragment {

    private static final String TAG = FragmentAixinQiyeShItem.class.getSimpleName();

    private Context mCtx;
    private Bundle mBundle;
    private Dialog mLoadingDialog;

    @Bind(R.id.fragment_aixinqiye_shouye_scroll)
    NestedScrollView scroll;
    @Bind(R.id.fragment_aixinqiye_shouye_gduo)
    RelativeLayout mGengduoRl;
    @Bind(R.id.fragment_aixinqiye_shouye_shangxin)
    RelativeLayout mShangxinRl;
    @Bind(R.id.fragment_aixinqiye_shouye_wushuju)
    ImageView mWushuju;
    @Bind(R.id.fragment_aixinqiye_shouye_wushujutext)
    TextView mWushujuText;

    @Bind(R.id.fragment_aixinqiye_shouye_shangxinrecyler)
    RecyclerView mRecyclerView0;
    @Bind(R.id.fragment_aixinqiye_shouye_gduorecyler)
    RecyclerView mRecyclerView1;
    private AixinQiyeShouye0Adapter mAdapter0;
    private AixinQiyeShouye1Adapter mAdapter1;
    /**
     * mData0 and mData1 are the same list objects handed to the two adapters in initView2, so
     * requestProduct changes them in place and then notifies; assigning new lists would leave the
     * adapters showing the old ones.
     */
    private List<AixinQiyeShouyeBean.ResultBean.NewProductsBean> mData0;
    private List<AixinQiyeShouyeBean.ResultBean.ProductsBean> mData1;

    private boolean mIsAllSelected;
    private String mShopId;

    /**
     * Paging state: pageNumber is the last page requested, and more pages exist while it is below
     * total divided by capcity, rounded up.
     */
    private int pageNumber = 1;
    private int total = 1;
    private int capcity = 1;

    @Override
    protected int setConvertView() {
        mCtx = getContext();
        return R.layout.fragment_aixin_qiye_shouye;
    }

    @Override
    protected void lazyLoad() {
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name here must match the one in onPause so each visit is recorded as a start
        // and end pair.
        MobclickAgent.onPageStart("FragmentAixinQiyeShItem"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentAixinQiyeShItem");
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
    }

    private void initData() {
        String t1 = "店铺首页";
        String t2 = "全部商品";
        mBundle = getArguments();
        mShopId = mBundle.getString("id");
        // Only the shop home type ("店铺首页") sets up and loads the page; for any other type the
        // grids get no adapters and nothing is requested.
        if (mBundle.getString("type").equals(t1)) {
            initView();
            initView2();
            loadingShow();
            // Resets paging before the clearing request so a repeated load starts again from page
            // one.
            pageNumber = 1;
            requestProduct(true);//请求数据
        }
    }


    private void initView() {
        Log.e(TAG, "initView");
        if (scroll != null) {
            scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Fires only when scrollY equals the content height minus the viewport height,
                    // the exact bottom; for content 3000 px tall in a 1000 px view that is scrollY
                    // 2000.
                    if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                        Log.e(TAG, "-p为" + pageNumber);
                        Log.e(TAG, "-total为" + total);
                        Log.e(TAG, "-capcity为" + capcity);
                        // Example: total 25 and capcity 10 give ceil(2.5) = 3, so pages 2 and 3
                        // are requested on successive bottom hits and the next hit shows the
                        // no-more-data toast.
                        if (pageNumber < Math.ceil((double) total / capcity)) {
                            pageNumber++;
                            // false means append: requestProduct adds the response to the lists
                            // instead of replacing them.
                            requestProduct(false);//加载更多数据
                        } else {
                            ToastUtils.showToast("没有更多数据");
                        }
                    }
                }
            });
        }
    }


    private void initView2() {
        mData0 = new ArrayList<>();
        mData1 = new ArrayList<>();
        GridLayoutManager layoutManager0 = new GridLayoutManager(getActivity(), 2);
        GridLayoutManager layoutManager1 = new GridLayoutManager(getActivity(), 2);
        mAdapter0 = new AixinQiyeShouye0Adapter(getActivity(), mData0);
        mAdapter1 = new AixinQiyeShouye1Adapter(getActivity(), mData1);
        mRecyclerView0.setLayoutManager(layoutManager0);
        mRecyclerView1.setLayoutManager(layoutManager1);
        //设置ScrollView里面使用RecyclerView时，出现滑动卡顿、不流畅
        mRecyclerView0.setNestedScrollingEnabled(false);
        mRecyclerView1.setNestedScrollingEnabled(false);

        mRecyclerView0.setAdapter(mAdapter0);
        mRecyclerView1.setAdapter(mAdapter1);
        // Both adapters report taps inside an item with the tapped view and its position; only the
        // view with id item_aixin_tuijian_more opens the product details, carrying the id of the
        // entry at that position in the matching list.
        mAdapter0.setAixinTuijianClick0(new AixinQiyeShouye0Adapter.aixinQiyeShouye0Click() {//item里面的点击事件
            @Override
            public void shouye0Click(View v, int position) {
                switch (v.getId()) {
                    case R.id.item_aixin_tuijian_more:/*商品详情*/
                        startActivity(new Intent(getActivity(), CommodityDetailsActivity.class)
                                .putExtra("id", mData0.get(position).id));
                        break;
                }
            }
        });
        mAdapter1.setAixinTuijianClick1(new AixinQiyeShouye1Adapter.aixinQiyeShouye1Click() {//item里面的点击事件
            @Override
            public void shouye1Click(View v, int position) {
                switch (v.getId()) {
                    case R.id.item_aixin_tuijian_more:/*商品详情*/
                        startActivity(new Intent(getActivity(), CommodityDetailsActivity.class)
                                .putExtra("id", mData1.get(position).id));
                        break;
                }
            }
        });
    }


    /*虚拟数据--模拟*/
    private void loadJiaData() {
        // Each of the 50 rounds builds four new-product entries with sale_status 0 to 3, all
        // sharing one two-item price tag list, and appends them to mData0, which ends with 200
        // entries; mData1 is only cleared and the adapters are not notified here.
        mData0.clear();
        mData1.clear();
        for (int i = 0; i < 50; i++) {
            AixinQiyeShouyeBean.ResultBean resultBean = new AixinQiyeShouyeBean.ResultBean();

            List<AixinQiyeShouyeBean.ResultBean.NewProductsBean.PriceTagsBean> priceTagsBeanList
                    = new ArrayList<>();
            for (int j = 0; j < 2; j++) {
                AixinQiyeShouyeBean.ResultBean.NewProductsBean.PriceTagsBean priceTagsBean = new AixinQiyeShouyeBean.ResultBean.NewProductsBean.PriceTagsBean();
                priceTagsBean.price = 2000;
                priceTagsBeanList.add(priceTagsBean);
            }


            List<AixinQiyeShouyeBean.ResultBean.NewProductsBean> newProductsBeanList
                    = new ArrayList<>();
            List<AixinQiyeShouyeBean.ResultBean.ProductsBean> products
                    = resultBean.products;

            for (int l = 0; l < 4; l++) {
                AixinQiyeShouyeBean.ResultBean.NewProductsBean newProductsBean
                        = new AixinQiyeShouyeBean.ResultBean.NewProductsBean();
                newProductsBean.favor_amount = 10000;
                newProductsBean.name = "幸福的小猪";
                newProductsBean.poster = "https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&quality=100&size=b4000_4000&sec=1500454032&di=ed6ca2dd2919ac507ba7b403dc335b39&src=http://p1.gexing.com/shaitu/20130213/2028/511b87019e1ec.jpg";
                newProductsBean.sale_status = l;
                newProductsBean.price_tags = priceTagsBeanList;
                newProductsBeanList.add(newProductsBean);
                mData0.add(newProductsBean);
            }
            resultBean.new_products = newProductsBeanList;
        }


    }


    /*获取数据*/
    public void requestProduct(final boolean isClear) {
        // The request URL is the shop endpoint with mShopId appended; isClear true replaces the
        // shown items with the response, false appends it.
        OkGo.get(HttpModel.AIXIN_SHOP + mShopId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "s为" + s);
                        // A null parse result skips every view update; only the indicator is
                        // hidden, in onAfter.
                        AixinQiyeShouyeBean aixinQiyeShouyeBean = JsonUtil.parseJsonToBean(s, AixinQiyeShouyeBean.class);
                        if (aixinQiyeShouyeBean != null) {
                            if (aixinQiyeShouyeBean.ok) {
                                AixinQiyeShouyeBean.ResultBean resultBeen = aixinQiyeShouyeBean.result;
                                if (resultBeen != null) {
                                    List<AixinQiyeShouyeBean.ResultBean.NewProductsBean> newProductsBean = resultBeen.new_products;
                                    List<AixinQiyeShouyeBean.ResultBean.ProductsBean> productsBeen = resultBeen.products;
                                    // The sections and both grids are shown when new_products or
                                    // products is non-empty, or when an appended page follows
                                    // items already shown. Otherwise the empty-state image appears
                                    // and both lists are hidden.
                                    if ((newProductsBean != null && newProductsBean.size() > 0)
                                            || (productsBeen != null && productsBeen.size() > 0)
                                            || (!isClear && (!mData0.isEmpty() || !mData1.isEmpty()))) {//有数据
                                        mWushuju.setVisibility(View.GONE);
                                        mWushujuText.setVisibility(View.GONE);
                                        mShangxinRl.setVisibility(View.VISIBLE);
                                        mRecyclerView0.setVisibility(View.VISIBLE);
                                        mGengduoRl.setVisibility(View.VISIBLE);
                                        mRecyclerView1.setVisibility(View.VISIBLE);
                                        // A list is cleared and refilled only when its part of the
                                        // response is non-empty; an empty or null part leaves that
                                        // list unchanged.
                                        if (newProductsBean != null && newProductsBean.size() > 0) {
                                            if (isClear) mData0.clear();
                                            mData0.addAll(newProductsBean);
                                        }
                                        if (productsBeen != null && productsBeen.size() > 0) {
                                            if (isClear) mData1.clear();
                                            mData1.addAll(productsBeen);
                                        }
                                    } else {
                                        mWushuju.setVisibility(View.VISIBLE);
                                        mWushujuText.setVisibility(View.VISIBLE);
                                        mWushujuText.setText("暂无商品~");
                                        mShangxinRl.setVisibility(View.GONE);
                                        mRecyclerView0.setVisibility(View.GONE);
                                        mGengduoRl.setVisibility(View.GONE);
                                        mRecyclerView1.setVisibility(View.GONE);
                                    }
                                    // Both adapters are notified after either branch, so the grids
                                    // redraw from the current list contents.
                                    mAdapter0.notifyDataSetChanged();
                                    mAdapter1.notifyDataSetChanged();
                                }
                            } else {
                                // When ok is false, the empty-state image and text appear only if
                                // the raw body contains "descr"; the grids and section headers
                                // keep their current visibility.
                                if (s.contains("descr")) {
                                    Log.e(TAG, "descr为" + aixinQiyeShouyeBean.descr);
                                    mWushuju.setVisibility(View.VISIBLE);
                                    mWushujuText.setVisibility(View.VISIBLE);
                                    mWushujuText.setText("暂无商品~");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        // onAfter runs once the request finishes, after success or error, so the
                        // loading indicator shown in initData is dismissed either way.
                        super.onAfter(s, e);
                        loadingDismiss();
                    }
                });
    }


    @OnClick({R.id.fragment_aixinqiye_shouye_gduo,})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_aixinqiye_shouye_gduo:
                startActivity(new Intent(getActivity(), AixinQiyeActivity.class)
                        .putExtra("where", "quanbu")
                        .putExtra("id", mShopId));
                break;
        }
    }
}
