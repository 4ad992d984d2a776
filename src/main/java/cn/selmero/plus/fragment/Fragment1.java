/*
 * Fills this fragment's view with placeholder cards right away, then replaces them with a cached
 * copy and then a network copy of the HttpModel.HOMEFRIEND list. It loads further pages on
 * pull-up, and on every resume it refreshes the rank and missed counts from HttpModel.HOME and a
 * badge total. onCreateView must run initView before initCacheFriendData, because initView creates
 * list and the adapter that every later callback fills. The list is paged with the cursor field
 * last, which starts as "", becomes the id of the final loaded entry, and is appended to the
 * request URL. Every request is tagged with TAG so that onDestroyView can cancel them as a group
 * before the views are unbound.
 */
package cn.selmero.plus.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.selmero.plus.activity.CaptureActivity;
import cn.selmero.plus.activity.FenLeiActivity;
import cn.selmero.plus.activity.Fragment2Activity;
import cn.selmero.plus.activity.FriendActivity;
import cn.selmero.plus.activity.MsgActivity;
import cn.selmero.plus.activity.OrderListActivity;
import cn.selmero.plus.activity.RankActivity;
import cn.selmero.plus.activity.SearchActivity;
import cn.selmero.plus.activity.ShopHomeActivity;
import cn.selmero.plus.activity.ShopOpenActivity;
import cn.selmero.plus.activity.XiangChouShopActivity;
import cn.selmero.plus.activity.ZhuLiPaiHangActivity;
import cn.selmero.plus.activity.baoxianUi.BaoXianHomeActivity;
import cn.selmero.plus.adapter.HomeYouAdapter1;
import cn.selmero.plus.adapter.HomeYouAdapter2;
import cn.selmero.plus.bean.HomeFriendV2Bean;
import cn.selmero.plus.bean.HomeV2Bean;
import cn.selmero.plus.bean.MeBadgeBean;
import cn.selmero.plus.enent.MainEvent;
import cn.selmero.plus.enent.RefreshEvent;
import cn.selmero.plus.utils.DisplayUtil;
import cn.selmero.plus.utils.ImgUtil;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.LoginUtil;
import cn.selmero.plus.utils.PrefUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * loadingShow is called once in onCreateView, and loadingDismiss is called only from
 * initCacheFriendData's two callbacks.
 */
public class Fragment1 extends BaseFragment {


    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Bind(R.id.saoyisao)
    FrameLayout saoyisao;
    @Bind(R.id.tianjia)
    FrameLayout tianjia;
    @Bind(R.id.message)
    FrameLayout message;
    @Bind(R.id.shouye_l1)
    LinearLayout shouyeL1;
    @Bind(R.id.shouye_l2)
    LinearLayout shouyeL2;
    @Bind(R.id.shouye_l3)
    LinearLayout shouyeL3;
    @Bind(R.id.shouye_l4)
    LinearLayout shouyeL4;
    @Bind(R.id.search)
    FrameLayout search;
    @Bind(R.id.dianpu)
    TextView dianpu;
    @Bind(R.id.zhangpeng)
    ImageView zhangpeng;
    @Bind(R.id.gengduo)
    TextView gengduo;
    /**
     * The inflated root, kept so that onCreateView can bind it and return it.
     */
    private View view;
    @Bind(R.id.shouye_wo_ll)
    LinearLayout shouyeWoLl;
    @Bind(R.id.shouye_wo_group)
    RecyclerView shouyeWoGroup;
    @Bind(R.id.recylerview)
    RecyclerView recylerview;
    @Bind(R.id.add)
    ImageView add;
    @Bind(R.id.top)
    ImageView top;
    @Bind(R.id.scrollview)
    NestedScrollView scrollView;
    @Bind(R.id.yaoqing)
    TextView yaoqing;
    @Bind(R.id.shouye_you_ll)
    LinearLayout shouyeYouLl;
    @Bind(R.id.msgnum)
    TextView msgnum;
    @Bind(R.id.zulipaiming)
    TextView zulipaiming;
    @Bind(R.id.shouye_wo_ll1)
    LinearLayout shouyeWoLl1;
    @Bind(R.id.kong1)
    FrameLayout kong1;
    @Bind(R.id.home_my_img)
    RoundedImageView homeMyImg;
    @Bind(R.id.meiyougengduo)
    FrameLayout meiyougengduo;
    @Bind(R.id.tr_refresh)
    TwinklingRefreshLayout mTrRefresh;
    @Bind(R.id.statusbar)
    View statusbar;

    /**
     * adapter draws list in the vertical recycler, while adapter2 is rebuilt by drawMy for mylist
     * in the horizontal strip.
     */
    private HomeYouAdapter1 adapter;
    private HomeYouAdapter2 adapter2;
    /**
     * Created once in initView and afterwards only changed in place with clear and addAll, never
     * reassigned, so the object handed to adapter stays the one being updated.
     */
    private List<HomeFriendV2Bean.ResultBean> list;
    /**
     * The shops of list's first entry, or null once a network response leaves list empty; drawMy
     * shows the strip when this has items and shouyeWoLl otherwise.
     */
    private List<HomeFriendV2Bean.ResultBean.ShopsBean> mylist;
    /**
     * Also the OkGo tag on every request here, which onDestroyView cancels as a group.
     */
    private String TAG = "Fragment1";
    private HomeFriendV2Bean.ResultBean my;
    private String userid;
    private String token;
    /**
     * True while initFriendData's request is in flight. onLoadMore skips while it is set, so
     * overlapping load-more calls do not request and append the same page twice.
     */
    private boolean loading;
    /**
     * Paging cursor: "" asks for the first page. After a response that leaves two or more entries
     * in list, it becomes the id of the last entry.
     */
    private String last;
    private boolean isRunning = true;
    private Queue<String> news;
    private Thread th;
    private boolean isLoadMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fragment1, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView. EventBus rejects a second
        // registration of the same object, so the two calls must stay paired when the view is
        // re-created.
        EventBus.getDefault().register(this);

        // Below API 19 the statusbar view is taken out of the layout with GONE.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            statusbar.setVisibility(View.GONE);

        }
        // Must come before initCacheFriendData, because it creates list and adapter and fills the
        // placeholder rows that the first response replaces.
        initView();
        Log.e(TAG, "onCreateView: " + DisplayUtil.px2sp(getActivity(), DisplayUtil.getScreenWidth(getActivity())));
        // Reset before the cache request below, which appends last to its URL; a null field would
        // be appended as the text "null".
        last = "";

        loadingShow();
        // Starts the cached-then-network first page; refresh() then installs the pull-down and
        // load-more handlers.
        initCacheFriendData();
        refresh();
        return view;
    }

    /**
     * 假数据
     */
    private void initEmptyData() {
        //假布局数据 两层
        List<HomeFriendV2Bean.ResultBean> results = new ArrayList<>();
        // Builds two placeholder entries with four shops each, so the list and the strip both show
        // cards before any data arrives.
        for (int i = 0; i < 2; i++) {
            HomeFriendV2Bean.ResultBean result = new HomeFriendV2Bean.ResultBean();
            List<HomeFriendV2Bean.ResultBean.ShopsBean> shops = new ArrayList<>();
            for (int j = 0; j < 4; j++) {
                HomeFriendV2Bean.ResultBean.ShopsBean shop = new HomeFriendV2Bean.ResultBean.ShopsBean();
                shop.poster = "1";
                shops.add(shop);
            }
            result.shops = shops;
            results.add(result);
        }
        // Appends to the still-empty list from initView; the first-page callbacks clear it before
        // adding fetched entries.
        list.addAll(results);
        // The strip shows the first placeholder entry's four shops.
        mylist = list.get(0).shops;
        drawMy();
        adapter.notifyDataSetChanged();
    }

    private void initCacheFriendData() {
        // The cache key includes the stored uid, so each user reads their own cached copy. With
        // FIRST_CACHE_THEN_REQUEST, OkGo passes the cached body to onCacheSuccess if one exists,
        // and then the network body to onSuccess.
        OkGo.get(HttpModel.HOMEFRIEND + last).tag(TAG).cacheKey("Fragment1" + PrefUtils.getString(App.ctx, "uid", null)).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).execute(new StringCallback() {

            @Override
            public void onCacheSuccess(String s, Call call) {
                super.onCacheSuccess(s, call);
                // Whichever callback arrives first hides the loading indicator.
                loadingDismiss();
                Logger.d("缓存时间--->" + System.currentTimeMillis());
                final HomeFriendV2Bean youBean = JsonUtil.parseJsonToBean(s, HomeFriendV2Bean.class);

                if (youBean.ok) {

                    if (youBean.result != null) {
                        list.clear();
                        list.addAll(youBean.result);
                        if (list.size() > 0) {
                            mylist = list.get(0).shops;
                            drawMy();
                        }

                        // With fewer than two entries, shouyeYouLl is shown instead of the list.
                        // Only with two or more entries is adapter notified and the cursor
                        // advanced; for example, five entries set last to the id of list.get(4).
                        if (list.size() < 2) {
                            shouyeYouLl.setVisibility(View.VISIBLE);
                        } else {
                            shouyeYouLl.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();

                            last = list.get(list.size() - 1).getId();
                            Log.e(TAG, "onSuccess: " + list);
                        }

                        // meiyougengduo appears only for an empty page fetched after a cursor was
                        // set, meaning there is nothing further to load.
                        if (youBean.result.size() == 0 && !last.equals("")) {
                            meiyougengduo.setVisibility(View.VISIBLE);
                        } else {
                            meiyougengduo.setVisibility(View.GONE);
                        }


                    } else {
                        // A null result is treated like an empty list and shows shouyeYouLl.
                        shouyeYouLl.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                Logger.d("请求时间--->" + System.currentTimeMillis());
                loadingDismiss();
                final HomeFriendV2Bean youBean = JsonUtil.parseJsonToBean(s, HomeFriendV2Bean.class);
                if (youBean.ok) {
                    if (youBean.result != null) {
                        // An empty network result sets mylist to null, so the drawMy call below
                        // switches the strip to shouyeWoLl.
                        if (list != null) {
                            list.clear();
                            list.addAll(youBean.result);
                            if (list.size() > 0) {
                                mylist = list.get(0).shops;
                            } else {
                                mylist = null;
                            }
                        }

                        drawMy();
                        response.cacheResponse();
                        response.cacheControl();

                        // The same visibility and cursor rules as onCacheSuccess, now applied to
                        // the network copy, which overwrites whatever the cache showed.
                        if (list.size() < 2) {
                            shouyeYouLl.setVisibility(View.VISIBLE);
                        } else {
                            shouyeYouLl.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();

                            last = list.get(list.size() - 1).getId();
                            Log.e(TAG, "onSuccess: " + list);
                        }
                        if (youBean.result.size() == 0 && !last.equals("")) {
                            meiyougengduo.setVisibility(View.VISIBLE);

                        } else {
                            meiyougengduo.setVisibility(View.GONE);
                        }

                    } else {
                        shouyeYouLl.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the start of this page to Umeng analytics; onPause reports its end.
        MobclickAgent.onPageStart("Fragment1");
        // The summary counts and the badge total are fetched again each time the fragment resumes.
        initData();
        msgNum();


    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Fragment1");
    }

    private void refresh() {
        // Grey pull-down header and LoadingView footer, with load-more enabled and set to
        // automatic, and overscroll refresh display turned off.
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setBackgroundColor(getResources().getColor(R.color.grey_200));
        mTrRefresh.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        mTrRefresh.setBottomView(loadingView);
        mTrRefresh.setEnableLoadmore(true);//加载跟多
        mTrRefresh.setAutoLoadMore(true);
        mTrRefresh.setOverScrollRefreshShow(false);
        mTrRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull-down restarts paging. The cursor goes back to "" before initFriendData
                // builds its URL, and clear=true replaces list instead of appending to it.
                last = "";
                initData();
                initFriendData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Ignored while a page request is still running.
                if (!loading) {
                    Logger.d("last========" + last);
                    isLoadMore = true;
                    initFriendData(false);
                }
            }
        });
    }

    private void initView() {
        isRunning = true;
        // Both are read with "" as the default when nothing is stored.
        userid = PrefUtils.getString(App.ctx, "uid", "");
        token = PrefUtils.getString(App.ctx, "token", "");
        Log.e(TAG, "--uid为" + userid);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recylerview.setNestedScrollingEnabled(false);
        recylerview.setLayoutManager(manager);
        list = new ArrayList<>();

        adapter = new HomeYouAdapter1(getActivity(), list);
        recylerview.setAdapter(adapter);
        // zhuli opens XiangChouShopActivity and xiangqing opens ShopHomeActivity, each with the
        // tapped id in the extra "id".
        adapter.setClick(new HomeYouAdapter1.OnHomeYou1click() {
            @Override
            public void photoClick(String id) {
            }

            @Override
            public void rightclick(String id) {
            }

            @Override
            public void zhuli(String id) {
                startActivity(new Intent(getActivity(), XiangChouShopActivity.class).putExtra("id", id));
            }

            @Override
            public void xiangqing(String id) {
                startActivity(new Intent(getActivity(), ShopHomeActivity.class).putExtra("id", id));

            }
        });

        initEmptyData();//假数据
    }

    private void drawMy() {
        // A null or empty mylist swaps the strip for shouyeWoLl. Otherwise a new HomeYouAdapter2
        // and layout manager are built on every call, so the strip shows the current mylist.
        if (mylist == null || mylist.size() == 0) {
            shouyeWoLl.setVisibility(View.VISIBLE);
            shouyeWoGroup.setVisibility(View.GONE);
        } else {
            shouyeWoGroup.setVisibility(View.VISIBLE);
            shouyeWoLl.setVisibility(View.GONE);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            shouyeWoGroup.setLayoutManager(manager);

            adapter2 = new HomeYouAdapter2(getActivity(), mylist, true);
            Log.e(TAG, "drawMy: " + mylist.size());
            shouyeWoGroup.setAdapter(adapter2);

            adapter2.setClick(new HomeYouAdapter2.OnHomeYou2click() {
                @Override
                public void click(int status, int position) {
                    if (status == 1) {
                        startActivity(new Intent(getActivity(), XiangChouShopActivity.class).putExtra("id", mylist.get(position).id));
                    } else if (status == 0) {
                        startActivity(new Intent(getActivity(), ShopHomeActivity.class).putExtra("id", mylist.get(position).id));
                    }
                }
            });
        }
        // The avatar comes from the first list entry whenever one exists, apart from the branch
        // above; Glide shows user02 if loading fails. Loading through App.ctx ties the request to
        // the application rather than to this fragment.
        if (list.size() > 0) {
            Glide.with(App.ctx)
                    .load(ImgUtil.getPhoto(list.get(0).avatar))
                    .apply(new RequestOptions().error(R.mipmap.user02))
                    .into(homeMyImg);
        }
    }


    private void conductList() {
    }

    /**
     * 获取我的好友
     */

    private void initFriendData(boolean clear) {
        // Set before the request and cleared in both onSuccess and onAfter. onAfter runs after
        // success or failure, so a failed page does not block later load-more calls.
        loading = true;

        OkGo.get(HttpModel.HOMEFRIEND + last).tag(TAG).execute(new StringCallback() {
            @Override
            public void onCacheSuccess(String s, Call call) {
                super.onCacheSuccess(s, call);
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                Logger.json(s);
                loading = false;
                Log.e(TAG, "onSuccess友: " + s);
                // ButterKnife.unbind nulls refresh, so this check skips every view update for a
                // response that arrives after the view is gone.
                if (refresh != null) {
                    refresh.setRefreshing(false);
                    final HomeFriendV2Bean youBean = JsonUtil.parseJsonToBean(s, HomeFriendV2Bean.class);

                    if (youBean.ok) {
                        if (youBean.result != null) {
                            // clear is true for a pull-down and for a RefreshEvent. It is false
                            // for load-more, which adds the page after the existing entries.
                            if (clear) {
                                list.clear();
                            }
                            list.addAll(youBean.result);
                            if (list.size() > 0) {
                                mylist = list.get(0).shops;
                            } else {
                                mylist = null;
                            }
                            drawMy();
                            response.cacheResponse();
                            response.cacheControl();

                            if (list.size() < 2) {
                                shouyeYouLl.setVisibility(View.VISIBLE);
                            } else {
                                shouyeYouLl.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();

                                last = list.get(list.size() - 1).getId();
                                Log.e(TAG, "onSuccess: " + list);
                            }

                            // Example: with 10 entries and last at the tenth id, an empty page
                            // keeps list at 10 and leaves last at that id, then disables load-more
                            // and shows meiyougengduo. Any non-empty page enables load-more again.
                            if (youBean.result.size() == 0 && !last.equals("")) {

                                mTrRefresh.setEnableLoadmore(false);
                                meiyougengduo.setVisibility(View.VISIBLE);
                            } else {
                                mTrRefresh.setEnableLoadmore(true);
                                meiyougengduo.setVisibility(View.GONE);
                            }

                        } else {

                            shouyeYouLl.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                loading = false;

                // Both animations are ended after success or failure, so the header or footer
                // stops spinning either way.
                mTrRefresh.finishRefreshing();
                mTrRefresh.finishLoadmore();
            }
        });
    }

    private void initData() {
        // Cached under the fixed key "Fragment1Data", but onCacheSuccess only calls super, so only
        // the network body updates the views.
        OkGo.get(HttpModel.HOME).tag(TAG).cacheKey("Fragment1Data").cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).execute(new StringCallback() {
            @Override
            public void onCacheSuccess(String s, Call call) {
                super.onCacheSuccess(s, call);
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "onSuccess: " + s);
                LoginUtil.toLogin(getActivity(), s);
                HomeV2Bean homeBean = JsonUtil.parseJsonToBean(s, HomeV2Bean.class);
                if (homeBean != null) {
                    if (homeBean.ok) {
                        Integer paiming = homeBean.result.my_rank;
                        // The null test short-circuits before unboxing, so a missing my_rank is
                        // handled like 0 and the comparison cannot throw.
                        if (paiming == null || paiming == 0) {
                            zulipaiming.setText("");
                            zulipaiming.setBackgroundResource(R.drawable.shouye_meiyouzhuli);
                        } else {
                            // The rank is written in full and then overwritten when it is above
                            // 99; for example, 150 ends up as "99". The missed count below is
                            // capped the same way.
                            zulipaiming.setText(paiming + "");
                            zulipaiming.setBackgroundResource(R.mipmap.mine_gg);
                            if (paiming > 99) {
                                zulipaiming.setText("99");
                            }
                        }
                        Integer num = homeBean.result.missed;
                        if (num == null || num == 0) {
                            msgnum.setVisibility(View.GONE);
                        } else {
                            msgnum.setVisibility(View.VISIBLE);
                            msgnum.setText(num + "");
                            if (num > 99) {
                                msgnum.setText("99");
                            }
                        }
                    }
                }

            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                // Ends the same animations as initFriendData's onAfter, so after a pull-down the
                // header stops as soon as either of the two requests finishes.
                mTrRefresh.finishRefreshing();
                mTrRefresh.finishLoadmore();


            }
        });
    }

    private void msgNum() {
        // The server timestamp saved by the previous call; on the first call it is null, which
        // string concatenation appends as "null".
        String since = PrefUtils.getString(App.ctx, "since", null);
        OkGo.get(HttpModel.BADGE + since).tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "msgNum: " + s);
                //保存
                PrefUtils.putString(App.ctx, "since", response.headers().get("X-Api-Ts"));

                MeBadgeBean badgeBean = JsonUtil.parseJsonToBean(s, MeBadgeBean.class);
                if (badgeBean.ok) {
                    List<MeBadgeBean.ResultBean.ItemsBean> item = badgeBean.result.items;
                    if (item != null && item.size() > 0) {
                        // Only items whose path contains "/me/" are counted. For example, counts 2
                        // and 3 on two such paths plus 4 on another path give 5, and any total
                        // above 0 posts MainEvent(5) with show set to true.
                        int num = 0;
                        for (MeBadgeBean.ResultBean.ItemsBean itembean : item) {
                            if (itembean.path.contains("/me/")) {
                                num += itembean.count;
                            }
                        }
                        Log.e(TAG, "onSuccess: " + num);
                        if (num > 0) {
                            MainEvent event = new MainEvent(5);
                            event.setShow(true);
                            EventBus.getDefault().post(event);
                        } else {
                            MainEvent event = new MainEvent(5);
                            event.setShow(false);
                            EventBus.getDefault().post(event);
                        }
                    } else {
                        // A response with no items posts show=false, the same as a zero total.
                        MainEvent event = new MainEvent(5);
                        event.setShow(false);
                        EventBus.getDefault().post(event);
                    }
                }
            }
        });
    }


    @OnClick({R.id.add, R.id.top, R.id.dianpu, R.id.saoyisao, R.id.zhangpeng, R.id.gengduo, R.id.shouye_l1, R.id.shouye_l2, R.id.yaoqing, R.id.tianjia ,  R.id.message ,R.id.shouye_l4, R.id.shouye_l3,R.id.kong1 ,R.id.search})
    public void onViewClicked(View view) {
        // add, dianpu and kong1 all open ShopOpenActivity, and tianjia and yaoqing both open
        // FriendActivity.
        switch (view.getId()) {
            case R.id.add:
                startActivity(new Intent(getActivity(), ShopOpenActivity.class));
                break;
            case R.id.top:
                // Posted rather than called directly, so the scroll runs from the UI thread's
                // queue after this click handler returns.
                scrollView.post(new Runnable() {
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_UP);
                    }
                });
                break;
            case R.id.dianpu:
                startActivity(new Intent(getActivity(), ShopOpenActivity.class));
                break;
            case R.id.search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.message:
                startActivity(new Intent(getActivity(), MsgActivity.class));

                break;
            case R.id.gengduo:
                startActivity(new Intent(getActivity(), Fragment2Activity.class));
                break;
            case R.id.saoyisao:
                startActivity(new Intent(getActivity(), CaptureActivity.class));
                break;
            case R.id.tianjia:
                startActivity(new Intent(getActivity(), FriendActivity.class));
                break;

            case R.id.zhangpeng:
                startActivity(new Intent(getActivity(), BaoXianHomeActivity.class));
                break;

            case R.id.shouye_l1:
                startActivity(new Intent(getActivity(), ZhuLiPaiHangActivity.class));
                break;
            case R.id.shouye_l2:
                startActivity(new Intent(getActivity(), OrderListActivity.class));
                break;
            case R.id.shouye_l3:

                startActivity(new Intent(getActivity(), RankActivity.class));

                break;
            case R.id.shouye_l4:
                startActivity(new Intent(getActivity(), FenLeiActivity.class));

                break;
            case R.id.yaoqing:
                startActivity(new Intent(getActivity(), FriendActivity.class));
                break;

            case R.id.kong1:
                startActivity(new Intent(getActivity(), ShopOpenActivity.class));

                break;
        }
    }

    /**
     * Delivered on the main thread, which the view updates it causes require; only events named
     * "Fragment1" start a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(RefreshEvent event) {
        if (event.getName().equals("Fragment1")) {
            Log.e(TAG, "RefreshEvent: ");
            initData();
            // The cursor is reset before initFriendData builds its URL, so the first page is
            // fetched again and replaces list.
            last = "";
            initFriendData(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request tagged with TAG, which covers all four loaders in this class,
        // before unbind nulls the view fields.
        OkGo.getInstance().cancelTag(TAG);
        isRunning = false;
        ButterKnife.unbind(this);
        // Balances the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
