/*
 * Shows a paged two-column grid of recommended items fetched over HTTP, with pull-to-refresh and
 * load-more. onCreate binds the views, wires the refresh listeners and the grid, shows a loading
 * dialog and requests the first page. Each response updates the paging fields p, total and capcity
 * from the server, then either replaces or appends to mData, the list the adapter shares. The
 * load-more listener reads those fields to decide whether another page exists. onDestroy cancels
 * requests tagged with this activity before the views are unbound.
 */
package cn.selmero.plus.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.adapter.AixinTuijianMoreAdapter;
import cn.selmero.plus.bean.AixinTuijianMoreBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;
import cn.selmero.plus.widget.LoadingDialogUtil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 爱心推荐更多界面
 */

public class AixinTuijianMoreActivity extends AppCompatActivity {

    @Bind(R.id.aixin_tuijian_more_back)
    ImageView mBack;//返回
    @Bind(R.id.aixin_tuijian_more_refresh)
    SmartRefreshLayout mRefresh;
    @Bind(R.id.aixin_tuijian_scrollView)
    NestedScrollView mScrollView;
    @Bind(R.id.aixin_tuijian_more_recycler)
    RecyclerView mRecycler;
    @Bind(R.id.aixin_tuijian_kongceng)
    RelativeLayout mWushuju;
    private AixinTuijianMoreAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and never
     * reassigned, with notifyDataSetChanged after each change.
     */
    private List<AixinTuijianMoreBean.ResultBean> mData;
    private Dialog mLoadingDialog;
    /**
     * Current page number, starting at 1; it is overwritten by the server's pagination index after
     * each successful load.
     */
    private int p = 1;
    /**
     * total and capcity start at 1, so before any response the page count is ceil(1/1) = 1 and
     * load-more reports that there is no more data.
     */
    private int total = 1;
    private int capcity = 1;
    private String TAG = AixinTuijianMoreActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aixin_tuijian_more);
        ButterKnife.bind(this);
        initRefresh();
        initView();
        loadingShow();
        loadData(false);
    }

    private void initRefresh() {
        mRefresh.setEnableAutoLoadmore(true);//开启自动加载功能（非必须）
        mRefresh.setEnableScrollContentWhenLoaded(false);//是否在加载完成时滚动列表显示新的内容
        //刷新
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Goes back to the first page before the request; loadData(true) then clears the
                // old rows once the response arrives.
                p = 1;
                loadData(true);
            }
        });
        //加载
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Pages are 1-based and the page count is total divided by capacity, rounded up.
                // With total 25 and capacity 10 there are 3 pages, so load-more fetches pages 2
                // and 3, and on page 3 it shows the no-more toast instead.
                if (p < (Math.ceil((double) total/capcity))) {
                    p = p + 1;
                    loadData(false);
                } else {
                    ToastUtils.showToast("没有更多数据");
                    // The load-more animation has to be ended here because no request is made that
                    // would end it.
                    mRefresh.finishLoadmore();
                }
            }
        });

    }

    private void initView() {
        // Two columns; nested scrolling is turned off so the enclosing NestedScrollView does the
        // scrolling.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(manager);
        mRecycler.setNestedScrollingEnabled(false);
        mData = new ArrayList<>();
        mAdapter = new AixinTuijianMoreAdapter(mData, this);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setAixinTuijianClick(new AixinTuijianMoreAdapter.aixinTuijinaMoreClick() {
            @Override
            public void tuijianClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.item_aixin_tuijian_more:
                        // position indexes mData directly, so the adapter's positions have to
                        // follow the list order.
                        startActivity(new Intent(AixinTuijianMoreActivity.this, CommodityDetailsActivity.class).putExtra("id", mData.get(position).id));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void loadData(final boolean isClear) {
        // Requests are tagged with this activity so onDestroy can cancel them. p is read when the
        // URL is built, so the listeners change p before they call this.
        OkGo.get(HttpModel.AIXIN_SHANGPIN_TUIJINA + "&top=1&p=" + p).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "爱心商品推荐-s为" + s);
                loadingDismiss();
                // After onDestroy has unbound the views, mRefresh is null, so a late response does
                // nothing beyond closing the dialog.
                if (mRefresh != null) {
                    mRefresh.finishLoadmore();
                    mRefresh.finishRefresh();
                    AixinTuijianMoreBean aixinTuijianMoreBean = JsonUtil.parseJsonToBean(s, AixinTuijianMoreBean.class);
                    if (aixinTuijianMoreBean != null) {
                        if (aixinTuijianMoreBean.ok) {
                            if (aixinTuijianMoreBean.pagination != null) {
                                AixinTuijianMoreBean.PaginationBean page = aixinTuijianMoreBean.pagination;
                                // The server's index replaces the locally incremented page number.
                                p = page.index;
                                Log.e(TAG, "--index-page为" + p);
                                total = page.total;
                                capcity = page.capacity;
                            }
                            List<AixinTuijianMoreBean.ResultBean> result = aixinTuijianMoreBean.result;
                            // Any empty page shows the empty layer, even a later page. Items
                            // already in the list are kept.
                            // A refresh clears the old rows, even when the new page is empty.
                            if (isClear) {
                                mData.clear();
                            }
                            if (result != null && result.size() > 0) {
                                mWushuju.setVisibility(View.GONE);
                                mData.addAll(result);
                            } else {
                                mWushuju.setVisibility(View.VISIBLE);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // The server's message is shown only when the raw body contains the
                            // text descr.
                            if (s.contains("descr")) {
                                ToastUtils.showToast(aixinTuijianMoreBean.descr);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed load-more rolls p back so the next attempt asks for the same page
                // again; a failed refresh leaves p at 1.
                if (!isClear && p > 1) {
                    p = p - 1;
                }
                if (mRefresh != null) {
                    loadingDismiss();
                    mRefresh.finishLoadmore();
                    mRefresh.finishRefresh();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs the Umeng analytics session calls with the activity's resume and pause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog before the window goes away. Cancelling by tag stops pending
        // callbacks, and unbinding nulls the views that those callbacks check.
        loadingDismiss();
        OkGo.getInstance().cancelTag(this);
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.aixin_tuijian_more_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aixin_tuijian_more_back:
                onBackPressed();//返回上一界面
                break;
            default:
                break;
        }
    }

    /**
     * Called only from onCreate, so refreshes and later pages don't show the dialog again; the
     * success and error callbacks close it.
     */
    private void loadingShow() {
        mLoadingDialog = LoadingDialogUtil.createLoadingDialog(this, "加载中..");
    }

    private void loadingDismiss() {
        LoadingDialogUtil.closeDialog(mLoadingDialog);
    }
}
