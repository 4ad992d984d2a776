/*
 * Shows a paged discovery list fetched from HttpModel.SERVER plus "discovery/v1?p=<page>", inside
 * a pull-to-refresh layout wrapping a NestedScrollView. onCreateView binds the views and registers
 * for RefreshEvent, and onViewCreated wires the refresh and load-more listeners, builds the
 * adapter and starts a refresh. A refresh clears the shared list and resets page p to 1, while
 * load-more increments p; each request appends its result to that same list, which the adapter
 * reads. After a successful page, the server's total is compared with the last total stored in
 * preferences, and any difference is shown in an animated header. onDestroyView undoes the event
 * registration, cancels pending requests and unbinds the views, which is why the async callbacks
 * check views for null.
 */
package cn.selmero.plus.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.adapter.FaXianAdapter;
import cn.selmero.plus.bean.FaXian;
import cn.selmero.plus.enent.RefreshEvent;
import cn.selmero.plus.utils.DisplayUtil;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentFaXian extends Fragment {
    /**
     * These fields are set by the generated binder in onCreateView and nulled in onDestroyView, so
     * code running after the view is gone must check them first.
     */
    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.iv_set)
    ImageView mIvSet;
    @Bind(R.id.recycler_fa_xian)
    RecyclerView mRecyclerFaXian;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    @Bind(R.id.tv_header)
    TextView mTvHeader;
    @Bind(R.id.ll_footer)
    LinearLayout mLlFooter;
    @Bind(R.id.scrollView)
    NestedScrollView mScrollView;
    /**
     * Read from preferences and used as the key under which the first item's id is stored.
     */
    String uid;
    private Context mContext;
    @Bind(R.id.iv_to_top)
    ImageView mIvToTop;
    @Bind(R.id.statusbar)
    View statusbar;

    private FaXianAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment_fa_xian, container, false);
        ButterKnife.bind(this, view);
        // Below API 19 the status bar placeholder is set to GONE, so it takes no space in the
        // layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            statusbar.setVisibility(View.GONE);
        }
        // Registration is paired with unregister in onDestroyView; EventBus rejects a second
        // register of the same object, so the pairing must hold if the view is recreated.
        EventBus.getDefault().register(this);
        mContext = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the refresh listener uses mAdapter, which initView creates, so
        // autoRefresh must come last. autoRefresh fires onRefresh after a 1 ms delay.
        refresh();
        initView();
        refresh.autoRefresh(1);
    }

    /**
     * One-based page number sent as the p query parameter.
     */
    private int p = 1;

    private void refresh() {
        refresh.setEnableRefresh(true);
        refresh.setEnableAutoLoadmore(true);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more is turned back on here because an empty page turns it off.
                refresh.setEnableLoadmore(true);
                mLlFooter.setVisibility(View.GONE);
                // The list is cleared and the adapter notified before the request, so page 1
                // replaces the old items instead of being appended to them.
                data.clear();
                mAdapter.notifyDataSetChanged();
                p = 1;
                initData();
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // p is raised before the request; onError lowers it again if the request fails.
                p++;
                initData();
            }
        });
    }

    private void initView() {
        mLlFooter.setVisibility(View.GONE);
        if (mRecyclerFaXian != null) {
            mRecyclerFaXian.setHasFixedSize(true);
            // With nested scrolling off, the list moves together with the surrounding
            // NestedScrollView as one scrolling view.
            mRecyclerFaXian.setNestedScrollingEnabled(false);
        }
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerFaXian.setLayoutManager(manager);
        // The adapter shares this list instance, so data must be changed in place (clear, addAll)
        // and never reassigned, or the adapter would keep showing the old list.
        mAdapter = new FaXianAdapter(data, mContext);
        mRecyclerFaXian.setAdapter(mAdapter);
    }

    /**
     * Items across every loaded page, in the order they were loaded.
     */
    private List<FaXian.ResultBean> data = new ArrayList<>();

    private void initData() {
        // tag(this) lets cancelTag in onDestroyView cancel this request.
        OkGo.get(HttpModel.SERVER + "discovery/v1?p=" + p)//
                .tag(this)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Logger.json(s);
                        // The view may have been destroyed while the request was in flight.
                        if (refresh == null) {
                            return;
                        }
                        FaXian faXian = JsonUtil.parseJsonToBean(s, FaXian.class);
                        final int total = faXian.getPagination().getTotal();
                        // Both are finished because either a refresh or a load-more may have
                        // started this request.
                        refresh.finishRefresh();
                        refresh.finishLoadmore();
                        if (faXian.isOk()) {
                            List<FaXian.ResultBean> result = faXian.getResult();
                            // An empty page shows the footer and stops load-more until the next
                            // pull-to-refresh turns it back on.
                            if (result.size() == 0) {
                                mLlFooter.setVisibility(View.VISIBLE);
                                refresh.setEnableLoadmore(false);
                            } else {
                                // Index 1 is the first page, so the id stored here is that of the
                                // newest item.
                                if (faXian.getPagination().getIndex() == 1) {//只有下拉刷新时，才进行存储
                                    uid = PrefUtils.getString(getActivity(), "uid", null);
                                    PrefUtils.putString(getActivity(), uid, result.get(0).getId());
                                }
                            }
                            // An empty result adds nothing; the notify still runs.
                            data.addAll(result);
                            mAdapter.notifyDataSetChanged();
                            // Worked example: with 40 stored and a server total of 45, i is 5, and
                            // one second later the header reports 5 new items and stores 45. The
                            // next refresh with 45 hides the header. With nothing stored, the
                            // default is 0, so the whole total counts as new.
                            int total_fa_xian = PrefUtils.getInt(mContext, "total_fa_xian", 0);
                            if (total > total_fa_xian) {
                                final int i = total - total_fa_xian;
                                // The Handler is bound to the calling thread's looper. mTvHeader
                                // is checked inside because the view can be destroyed during the
                                // 1000 ms delay.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mTvHeader == null) {
                                            return;
                                        }
                                        initHeaderAnim(total, i);
                                    }
                                }, 1000);
                            } else {
                                mTvHeader.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showToast(faXian.getDescr());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Logger.d(e.getMessage());
                        // This undoes the increment from load-more, so the next load-more asks for
                        // the same page again; on a failed refresh p stays at 1.
                        if (p > 1) {
                            p--;
                        }
                        if (refresh == null) {
                            return;
                        }
                        refresh.finishRefresh();
                        refresh.finishLoadmore();
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        // onAfter runs after both success and error. It scrolls back to the top
                        // only when the view is scrolled less than half a screen height down.
                        if (mScrollView != null && mScrollView.getScrollY() < DisplayUtil.getScreenHeight(mContext) / 2) {
                            mScrollView.smoothScrollTo(0, 0);
                        }
                    }
                });
    }

    /**
     * @param total  本次刷新动态的总条数
     * @param number 新增动态的条数
     */
    private void initHeaderAnim(int total, int number) {
        // The new total is stored only when the header is shown, so the next comparison is made
        // against the last total that was reported.
        mTvHeader.setVisibility(View.VISIBLE);
        PrefUtils.putInt(mContext, "total_fa_xian", total);
        mTvHeader.setText("刷新了" + number + "条新动态");
        //创建一个AlphaAnimation对象，参数从1到0，表示从不透明变成透明的状态
        AlphaAnimation alp = new AlphaAnimation(1, 0);
        alp.setDuration(3000);//设置时间，从1到0的变化时间
        // setAnimation runs the animation from the view's next draw, which follows directly
        // because the view was just made visible.
        mTvHeader.setAnimation(alp);//给TextView添加动画效果。
        alp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the header at the end keeps it from reappearing at full opacity once the
                // animation is removed.
                mTvHeader.setVisibility(View.GONE);
            }
        });
    }

    //字面解释，便是数据同步事件
    //其中的注解信息，取消粘性，且在主线程调用
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(RefreshEvent event) {
        // Only two event names act. The first scrolls to the top and starts a refresh; the second
        // only scrolls to the top, and only when within the upper half screen. Any other name is
        // logged and ignored.
        Logger.d("event-------->" + event.getName());
        if (event.getName().equals("Fragment2刷新")) {
            Logger.d("Fragment2刷新走了吗");
            mScrollView.smoothScrollTo(0, 0);
            refresh.autoRefresh(1);
        } else if (event.getName().equals("Fragment2不刷新")) {
            Logger.d("Fragment2不刷新走了吗");
            if (mScrollView.getScrollY() < DisplayUtil.getScreenHeight(mContext) / 2) {
                mScrollView.smoothScrollTo(0, 0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟记录界面
        MobclickAgent.onPageStart("FragmentFaXian");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one in onPageStart so that the start and end form a pair.
        MobclickAgent.onPageEnd("FragmentFaXian");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests are cancelled before the views are unbound; callbacks that still arrive see
        // null views and return early.
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.iv_to_top)
    public void onViewClicked() {
        // Posting defers fullScroll until pending layout passes have run, so the jump to the top
        // uses the current content height.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    private void jiaShuJu() {
        List<FaXian.ResultBean.ProductsBean> productsBeanList = new ArrayList<>();
        List<FaXian.ResultBean.ProductsBean.PriceTagsBean> priceTagsBeanList = new ArrayList<>();
        FaXian.ResultBean bean = new FaXian.ResultBean();
        bean.setTitle("花儿店铺");
        bean.setType(2);
        FaXian.ResultBean.ProductsBean productsBean = new FaXian.ResultBean.ProductsBean();
        productsBean.setName("花儿一样");
        productsBean.setPoster("https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&quality=100&size=b4000_4000&sec=1500454032&di=ed6ca2dd2919ac507ba7b403dc335b39&src=http://p1.gexing.com/shaitu/20130213/2028/511b87019e1ec.jpg");
        FaXian.ResultBean.ProductsBean.PriceTagsBean priceTagsBean =
                new FaXian.ResultBean.ProductsBean.PriceTagsBean();
        priceTagsBean.setPrice(2000);
        priceTagsBean.setTag("花儿一样的商品");
        priceTagsBeanList.add(priceTagsBean);
        productsBean.setPrice_tags(priceTagsBeanList);
        productsBeanList.add(productsBean);
        bean.setProducts(productsBeanList);
        data.add(bean);
    }

    private void jiaShuJu1() {
        List<FaXian.ResultBean.ProductsBean> productsBeanList = new ArrayList<>();
        FaXian.ResultBean bean = new FaXian.ResultBean();
        bean.setTitle("花儿2商品店铺");
        bean.setType(2);
        for (int i = 0; i < 2; i++) {
            List<FaXian.ResultBean.ProductsBean.PriceTagsBean> priceTagsBeanList = new ArrayList<>();
            for (int j = 0; j < 2; j++) {
                FaXian.ResultBean.ProductsBean.PriceTagsBean priceTagsBean =
                        new FaXian.ResultBean.ProductsBean.PriceTagsBean();
                priceTagsBean.setPrice(2000);
                priceTagsBeanList.add(priceTagsBean);
            }
            FaXian.ResultBean.ProductsBean productsBean = new FaXian.ResultBean.ProductsBean();
            productsBean.setName("花儿一样");
            productsBean.setPoster("https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&quality=100&size=b4000_4000&sec=1500454032&di=ed6ca2dd2919ac507ba7b403dc335b39&src=http://p1.gexing.com/shaitu/20130213/2028/511b87019e1ec.jpg");
            productsBean.setPrice_tags(priceTagsBeanList);
            productsBeanList.add(productsBean);
        }
        bean.setProducts(productsBeanList);
        data.add(bean);
    }

    private void jiaShuJu2() {
        List<FaXian.ResultBean.ProductsBean> productsBeanList = new ArrayList<>();
        FaXian.ResultBean bean = new FaXian.ResultBean();
        bean.setTitle("花儿多商品店铺");
        bean.setType(2);
        for (int i = 0; i < 9; i++) {
            List<FaXian.ResultBean.ProductsBean.PriceTagsBean> priceTagsBeanList = new ArrayList<>();
            for (int j = 0; j < 2; j++) {
                FaXian.ResultBean.ProductsBean.PriceTagsBean priceTagsBean =
                        new FaXian.ResultBean.ProductsBean.PriceTagsBean();
                priceTagsBean.setPrice(2000);
                priceTagsBeanList.add(priceTagsBean);
            }
            FaXian.ResultBean.ProductsBean productsBean = new FaXian.ResultBean.ProductsBean();
            productsBean.setName("花儿一样");
            productsBean.setPoster("https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&quality=100&size=b4000_4000&sec=1500454032&di=ed6ca2dd2919ac507ba7b403dc335b39&src=http://p1.gexing.com/shaitu/20130213/2028/511b87019e1ec.jpg");
            productsBean.setPrice_tags(priceTagsBeanList);
            productsBeanList.add(productsBean);
        }
        bean.setProducts(productsBeanList);
        data.add(bean);
    }

    private void jiaZhuLi() {
        FaXian.ResultBean resultBean = new FaXian.ResultBean();
        resultBean.setType(1);
        resultBean.setAttributes("2");
        resultBean.setTime("2017-7-7");
        resultBean.setTitle("王笑笑");
        resultBean.setAvatar("https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&" +
                "quality=100&size=b4000_4000&sec=1500454032&" +
                "di=ed6ca2dd2919ac507ba7b403dc335b39&src=" +
                "http://p1.gexing.com/shaitu/20130213/2028/511b87019e1ec.jpg");
        resultBean.setContent("邀请你为她小姑家的店铺助力");
        data.add(resultBean);
    }

    private void jiaGongZhu() {
        FaXian.ResultBean resultBean = new FaXian.ResultBean();
        resultBean.setType(1);
        resultBean.setAttributes("4");
        resultBean.setTime("2017-7-7");
        resultBean.setTitle("笑问天");
        resultBean.setAvatar("https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&" +
                "quality=100&size=b4000_4000&sec=1500454032&" +
                "di=ed6ca2dd2919ac507ba7b403dc335b39&src=" +
                "http://p1.gexing.com/shaitu/20130213/2028/511b87019e1ec.jpg");
        resultBean.setContent("邀请你为她小姑家的店铺助力");
        data.add(resultBean);
    }
}
