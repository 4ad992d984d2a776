/*
 * Shows a user's profile header and the list of items that user is helping. The user is the one
 * whose id arrives in the starting intent, or "me" when none is given. onCreate binds the views,
 * builds the list and adapter, shows a loading indicator and then fires two independent GET
 * requests. One fills the header fields from a HomePageBean; the other fills the shared list from
 * a XiangChouBean and toggles an empty-state layout. Pull-to-refresh on mTrRefresh repeats the
 * list request with clearing, and both requests carry TAG so onDestroy can cancel any still
 * pending.
 */
package cn.selmero.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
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
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的所有的帮助中的相筹
 */
public class Fragment2Activity extends BaseActivity {
    /**
     * Also serves as the OkGo tag on both requests, so cancelling it in onDestroy stops whichever
     * of them is still running.
     */
    private String TAG = "Fragment2";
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
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.kongceng_msg)
    LinearLayout kongcengMsg;
    private int total;
    /**
     * Backing list created in initRecyler and shared with the adapter. The list callback clears
     * and fills it in place and then only notifies the adapter, so it must exist before any
     * response arrives.
     */
    private List<XiangChouBean.ResultBean> list;
    private XiangChouAdapter adapter;
    @Bind(R.id.scroll)
    NestedScrollView scroll;
    private View view;
    @Bind(R.id.tr_refresh)
    TwinklingRefreshLayout mTrRefresh;
    private int p = 1, capacity;
    /**
     * Appended directly to both request URLs, so it has to be set in onCreate before either
     * request is sent.
     */
    private String id;//用户的ID,需要从别人那传过来

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_fragment2);
        // Binding must come before any use of the view fields; back and the others stay null until
        // this call.
        ButterKnife.bind(this);

        //1.获取传递过来的用户id
        String id = getIntent().getStringExtra("id");
        // Both a missing extra and an empty string fall back to "me", so the URLs never end in an
        // empty id segment.
        if (id != null && !id.equals("")) {
            this.id = id;
        } else {
            this.id = "me";
        }
        Logger.d("id---->" + this.id);

        back.setVisibility(View.VISIBLE);

        // Order matters here. initRecyler creates list and adapter before initData can put results
        // into them, and loadingShow comes before the requests because the list callbacks call
        // loadingDismiss. The header request never dismisses the indicator. The first initData
        // passes false, which is harmless because the list starts empty.
        initRecyler();
        loadingShow();
        requestTheirData();
        initData(false);
        refresh();
    }

    private void refresh() {
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setTextColor(0xff745D5C);//16进制的某种颜色值0x开头
        headerView.setBackgroundColor(getResources().getColor(R.color.grey_200));//设置头部的背景色s
        mTrRefresh.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(this);//设置上啦加载更多的样式
        mTrRefresh.setBottomView(loadingView);
        // Load-more is switched off, so only the pull-down gesture reaches the listener below.
        mTrRefresh.setEnableLoadmore(false);


        mTrRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull-down reloads with clear set, so the callback empties the list before
                // adding the new result instead of appending. For example, three old items and two
                // returned items leave two.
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

    private void requestTheirData() {
        // Success updates only the header. There is no onError override, so a failed request
        // leaves the header as it was.
        OkGo.get(HttpModel.FRIEND_PAGE + id).tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("=== 她的资料：", s);
                HomePageBean homePageBean = JsonUtil.parseJsonToBean(s, HomePageBean.class);
                HomePageBean.ResultBean resultBean = homePageBean.result;//获取result 中的内容
                Log.e("=== 她重新请求数据：", s);
                // Header fields are filled only when ok is true and result is present. When ok is
                // false, the server's descr is shown, but only if the raw text contains that key.
                if (homePageBean.ok) {
                    if (resultBean != null) {
                        // Glide loads the address built by ImgUtil.getPhoto and shows the user02
                        // image if the load fails.
                        Glide.with(App.ctx).load(ImgUtil.getPhoto(resultBean.avatar)).apply(new RequestOptions().
                                error(R.mipmap.user02))
                                .into(imageView);
                        textView.setText(resultBean.name == null ? "" : resultBean.name);
                        // A null name shows as empty text, and a null slogan shows as the fixed
                        // default sentence.
                        textView2.setText(resultBean.slogan == null ? "这个人很懒，什么也没留下" : resultBean.slogan);
                        //保存好友的状态
                        int dianpuNum = resultBean.following_shops;
                        int zhishuNum = resultBean.contributions;
                        int friendNum = resultBean.friends;

                        if (resultBean.following_shops == 0) {
                            dianpuNum = 0;
                        } else {
                            dianpuNum = resultBean.following_shops;
                        }
                        if (resultBean.contributions == 0) {
                            zhishuNum = 0;
                        } else {
                            zhishuNum = resultBean.contributions;
                        }
                        if (resultBean.friends == 0) {
                            friendNum = 0;
                        } else {
                            friendNum = resultBean.friends;
                        }

                        // Concatenating with an empty string hands setText text rather than an
                        // int, which it would treat as a string resource id. For example, 12
                        // becomes "12".
                        guanzhudianpu.setText(dianpuNum + "");
                        zhulizhishu.setText(zhishuNum + "");
                        haoyourenshu.setText(friendNum + "");

                    }
                } else {
                    if (s.contains("descr")) {
                        ToastUtils.showToast(homePageBean.descr);
                    }
                }
            }
        });
    }

    //定义数据接口
    //获取他/自己所有的相筹
    private void initData(final boolean clear) {
        // clear is final because the anonymous callback reads it after this method returns. Every
        // completion, success or error, dismisses the loading indicator and ends both refresh
        // animations, so mTrRefresh never stays in its refreshing state.
        OkGo.get(HttpModel.SERVER + "contribution/shop/" + id + "/helping/v2").tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDismiss();
                mTrRefresh.finishRefreshing();
                mTrRefresh.finishLoadmore();
                Log.e("Fragment2", "onSuccess: " + s);
                recylerview.loadMoreComplete();
                // LoginUtil.toLogin gets the raw response before parsing, and the list update
                // below runs after it returns.
                LoginUtil.toLogin(Fragment2Activity.this, s);
                XiangChouBean bean = JsonUtil.parseJsonToBean(s, XiangChouBean.class);
                // A response with ok false changes neither the list nor the empty-state layout.
                if (bean.isOk()) {
                    if (clear) {
                        list.clear();
                    }
                    // Both branches notify the adapter, so a list emptied by clear also redraws
                    // empty. A null or empty result shows kongcengMsg. With clear unset, the
                    // earlier items are kept in the list.
                    if (bean.getResult() != null && bean.getResult().size() > 0) {
                        list.addAll(bean.getResult());
                        adapter.notifyDataSetChanged();
                        kongcengMsg.setVisibility(View.GONE);
                    } else {
                        adapter.notifyDataSetChanged();
                        kongcengMsg.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loadingDismiss();
                mTrRefresh.finishRefreshing();
                mTrRefresh.finishLoadmore();
            }
        });
    }

    //初始化recyler布局
    private void initRecyler() {
        list = new ArrayList<>();
        adapter = new XiangChouAdapter(list, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recylerview.setLayoutManager(layoutManager);
        // XRecyclerView's own pull and load gestures are off because refreshing is driven by
        // mTrRefresh. Disabling nested scrolling keeps the list out of nested scrolling with its
        // parents.
        recylerview.setPullRefreshEnabled(false);//禁止下拉刷新
        recylerview.setLoadingMoreEnabled(false);//禁止上啦加载
        recylerview.setNestedScrollingEnabled(false);
        recylerview.setAdapter(adapter);
        adapter.setClick(new XiangChouAdapter.XiangChouClick() {
            @Override
            public void click(View view, int position) {
                // position indexes the same list the adapter displays. The zhuli view opens
                // XiangChouShopActivity and any other clicked view opens ShopHomeActivity, both
                // receiving the item's id under "id".
                switch (view.getId()) {
                    case R.id.zhuli:
                        startActivity(new Intent(Fragment2Activity.this, XiangChouShopActivity.class)
                                .putExtra("id", list.get(position).getId()));
                        break;
                    default:
                        startActivity(new Intent(Fragment2Activity.this, ShopHomeActivity.class)
                                .putExtra("id", list.get(position).getId()));
                        break;
                }
            }
        });
    }

    /**
     * Reached through the debounced listeners that the view binder sets for the four ids listed
     * here.
     */
    @OnClick({R.id.imageView, R.id.fragment2_zhanwei, R.id.homepage, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.f2:
                startActivity(new Intent(Fragment2Activity.this, FriendActivity.class));
                break;
            case R.id.f3:
                Intent intent = new Intent(Fragment2Activity.this, Collect0Activity.class);
                intent.putExtra("where", "fragment2");
                startActivity(intent);
                break;
            case R.id.homepage:
                // Forwards this screen's id, which is "me" when no id was passed in.
                startActivity(new Intent(Fragment2Activity.this, HomePageActivity.class).putExtra("id", id));
                break;
            case R.id.fragment2_zhanwei:
                startActivity(new Intent(Fragment2Activity.this, ShopOpenActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause, so the analytics duration for this screen is measured
        // between the two.
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy keeps pending callbacks from writing to the views of a
        // destroyed activity.
        OkGo.getInstance().cancelTag(TAG);
        super.onDestroy();
    }
}
