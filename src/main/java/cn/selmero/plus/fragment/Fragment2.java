/*
 * Shows the signed-in user's profile (avatar, name, slogan and three counts) above a vertical
 * list, each filled from its own HTTP request. onCreateView inflates and binds the layout, builds
 * the list and adapter, then configures both refresh layouts. onResume fires both requests every
 * time the fragment becomes visible, and either refresh gesture re-runs the list request. All
 * requests carry TAG, so onDestroyView can cancel them before the views are unbound. The list is
 * shared between the adapter, the response callback and the item click handler.
 */
package cn.selmero.plus.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.Collect0Activity;
import cn.selmero.plus.activity.FriendActivity;
import cn.selmero.plus.activity.HomePageActivity;
import cn.selmero.plus.activity.QinYouShopSetActivity;
import cn.selmero.plus.activity.ShopHomeActivity;
import cn.selmero.plus.activity.ShopOpenActivity;
import cn.selmero.plus.activity.XiangChouShopActivity;
import cn.selmero.plus.adapter.XiangChouAdapter;
import cn.selmero.plus.bean.HomePageBean;
import cn.selmero.plus.bean.XiangChouBean;
import cn.selmero.plus.utils.ImgUtil;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.LoginUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class Fragment2 extends BaseFragment {

    private static final String TAG = "Fragment2";

    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Bind(R.id.imageView)
    RoundedImageView imageView;
    @Bind(R.id.textView)
    TextView textView;
    @Bind(R.id.textView2)
    TextView textView2;
    @Bind(R.id.zhulizhishu)
    TextView zhulizhishu;
    @Bind(R.id.f1)
    FrameLayout f1;
    @Bind(R.id.haoyourenshu)
    TextView haoyourenshu;
    @Bind(R.id.f2)
    FrameLayout f2;
    @Bind(R.id.guanzhudianpu)
    TextView guanzhudianpu;
    @Bind(R.id.f3)
    FrameLayout f3;
    @Bind(R.id.recylerview)
    XRecyclerView recylerview;
    @Bind(R.id.fragment2_zhanwei)
    ImageView zhanwei;
    @Bind(R.id.homepage)
    FrameLayout homepage;
    @Bind(R.id.scroll)
    NestedScrollView scroll;
    @Bind(R.id.iv_set)
    ImageView mIvSet;
    @Bind(R.id.tr_refresh)
    TwinklingRefreshLayout mTrRefresh;
    @Bind(R.id.statusbar)
    View statusbar;
    /**
     * The inflated root; it is kept so onCreateView can return it after binding and setup.
     */
    private View view;
    private XiangChouAdapter adapter;
    /**
     * The adapter holds this same list, so changes made to it are followed by notifyDataSetChanged
     * for the recycler to show them.
     */
    private List<XiangChouBean.ResultBean> list;
    private Context mContext;
    /**
     * Page number: reset to 1 on each pull-down refresh and raised by one on load-more.
     */
    private int p = 1;
    private int total;
    private int capacity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fragment2, container, false);
        ButterKnife.bind(this, view);
        //KitKat 以下不支持沉浸式状态栏，隐藏状态栏占位
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            statusbar.setVisibility(View.GONE);
        }
        mContext = getActivity();
        // initRecyler must run before any list response arrives, because the callback in initData
        // writes into list and adapter, which are created there.
        initRecyler();
        refresh();
        return view;
    }

    private void refresh() {
        SinaRefreshView headerView = new SinaRefreshView(mContext);
        headerView.setBackgroundColor(getResources().getColor(R.color.grey_200));
        mTrRefresh.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(mContext);
        mTrRefresh.setBottomView(loadingView);
        // With load-more disabled the layout only offers pull-down refresh, which restarts at page
        // 1 and clears the list.
        mTrRefresh.setEnableLoadmore(false);
        mTrRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                p = 1;
                initData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                p++;
                initData(true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause, so each visible period is
        // recorded under the name "Fragment2".
        MobclickAgent.onPageStart("Fragment2");
        // Both requests run on every resume, not only the first, so profile and list are
        // re-fetched whenever the user comes back to this page.
        requestMyData();
        initData(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Fragment2");
    }

    //请求我的资料
    private void requestMyData() {
        OkGo.get(HttpModel.MY_PAGE)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("=== 我的资料：", s);
                        HomePageBean homePageBean = JsonUtil.parseJsonToBean(s, HomePageBean.class);
                        HomePageBean.ResultBean resultBean = homePageBean.result;

                        if (!homePageBean.ok) {              //接口异常
                            // The error toast is shown only when the raw response text contains
                            // the key "descr"; otherwise a failed response changes nothing on
                            // screen.
                            if (s.contains("descr")) {
                                ToastUtils.showToast(homePageBean.descr);
                            }
                        } else if (resultBean != null) {     //接口正常有这个字段
                            // The image loads with the App.ctx context; if it fails, the user03
                            // image is shown instead.
                            Glide.with(App.ctx)
                                    .load(ImgUtil.getPhoto(resultBean.avatar))
                                    .apply(new RequestOptions().error(R.mipmap.user03))
                                    .into(imageView);
                            // A null name is shown as empty text, and a null slogan falls back to
                            // a fixed default text.
                            textView.setText(resultBean.name == null ? "" : resultBean.name);
                            textView2.setText(resultBean.slogan == null ? "这个人很懒，什么也没留下" : resultBean.slogan);

                            int gzdianpu = resultBean.following_shops == 0 ? 0 : resultBean.following_shops;
                            int zhulizhi = resultBean.contributions == 0 ? 0 : resultBean.contributions;
                            int haoyouren = resultBean.friends == 0 ? 0 : resultBean.friends;
                            // Counts are turned into strings first, because TextView.setText(int)
                            // would treat the number as a string resource id.
                            guanzhudianpu.setText(gzdianpu + "");
                            zhulizhishu.setText(zhulizhi + "");
                            haoyourenshu.setText(haoyouren + "");

                        }
                    }
                });
    }

    //想凑列表数据
    private void initData(final boolean clear) {
        String url = HttpModel.XIANGCHOU;
        OkGo.get(url)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        // Once the views are unbound refresh is null, so a response that arrives
                        // after onDestroyView is ignored instead of touching cleared fields.
                        if (refresh != null) {
                            // The indicators of both refresh layouts are stopped before parsing,
                            // so they also stop when the response is not ok.
                            mTrRefresh.finishRefreshing();
                            mTrRefresh.finishLoadmore();
                            refresh.setRefreshing(false);
                            LoginUtil.toLogin(getActivity(), s);
                            XiangChouBean bean = JsonUtil.parseJsonToBean(s, XiangChouBean.class);
                            if (bean.isOk()) {
                                // With clear set, the old items are removed before the new ones
                                // are added, so a refresh replaces the list instead of appending
                                // to it.
                                if (clear) {
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                // A null or empty result shows the placeholder; for example, with
                                // 5 items on screen and an ok response whose result is empty, the
                                // list is cleared to 0 and the placeholder becomes visible.
                                if (bean.getResult() != null && bean.getResult().size() > 0) {
                                    list.addAll(bean.getResult());
                                    adapter.notifyDataSetChanged();
                                    zhanwei.setVisibility(View.GONE);
                                } else {
                                    zhanwei.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
    }

    private void initRecyler() {
        refresh.setColorSchemeResources(R.color.app);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                p = 1;
                initData(true);
            }
        });
        list = new ArrayList<>();
        adapter = new XiangChouAdapter(list, getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recylerview.setLayoutManager(manager);
        // The recycler's own pull-refresh, load-more and nested scrolling are switched off,
        // leaving scrolling to the enclosing NestedScrollView and refreshing to the outer layouts.
        recylerview.setPullRefreshEnabled(false);
        recylerview.setLoadingMoreEnabled(false);
        recylerview.setNestedScrollingEnabled(false);
        recylerview.setAdapter(adapter);
        adapter.setClick(new XiangChouAdapter.XiangChouClick() {
            @Override
            public void click(View v, int positon) {
                // A tap on the view with id zhuli opens XiangChouShopActivity; a tap on any other
                // view of the row opens ShopHomeActivity. Both pass the clicked item's id under
                // "id", so positon must be a valid index into list.
                switch (v.getId()) {
                    case R.id.zhuli:
                        startActivity(new Intent(getActivity(), XiangChouShopActivity.class)
                                .putExtra("id", list.get(positon).getId()));
                        break;
                    default:
                        startActivity(new Intent(getActivity(), ShopHomeActivity.class)
                                .putExtra("id", list.get(positon).getId()));
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests tagged with TAG are cancelled before unbinding, so their callbacks do
        // not run against the nulled fields.
        OkGo.getInstance().cancelTag(TAG);
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.f2, R.id.f3, R.id.iv_set, R.id.homepage, R.id.fragment2_zhanwei, R.id.f1, R.id.imageView})
    public void onViewClicked(View view) {
        // Taps on imageView and f1 reach this switch but match cases with no action.
        switch (view.getId()) {
            case R.id.imageView:
                break;
            case R.id.f1:
                break;
            case R.id.f2:
                startActivity(new Intent(getActivity(), FriendActivity.class));
                break;
            case R.id.f3:
                Intent intent = new Intent(getActivity(), Collect0Activity.class);
                // The "where" extra tells Collect0Activity that it was opened from this fragment.
                intent.putExtra("where", "fragment2");
                startActivity(intent);
                break;
            case R.id.iv_set:
                startActivity(new Intent(getActivity(), QinYouShopSetActivity.class));
                break;
            case R.id.homepage:
                startActivity(new Intent(getActivity(), HomePageActivity.class));
                break;
            case R.id.fragment2_zhanwei:
                // The placeholder shown for an empty list is itself clickable and opens
                // ShopOpenActivity.
                startActivity(new Intent(getActivity(), ShopOpenActivity.class));
                break;
        }
    }
}
