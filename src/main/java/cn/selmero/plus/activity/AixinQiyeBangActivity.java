/*
 * Shows a paged, pull-to-refresh list of companies with an empty-state panel, and opens a detail
 * screen when a row is tapped. onCreate binds views, sets up the refresh layout and recycler, then
 * loads page 1 behind a loading dialog. Each request fetches page p, and its callback copies the
 * server's index, total and capacity into p, total and capcity, which the load-more listener uses
 * to decide whether another page exists. mData is shared with the adapter, so it is changed in
 * place and followed by notifyDataSetChanged.
 */
package cn.selmero.plus.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.adapter.AixinQiyeBangAdapter;
import cn.selmero.plus.bean.AixinQiyeBangBean;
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
 * 爱心企业榜
 */
public class AixinQiyeBangActivity extends AppCompatActivity {
    private String TAG = AixinQiyeBangActivity.class.getSimpleName();
    private Dialog mLoadingDialog;
    /**
     * Current page number, starting at 1; it is advanced before a load-more request and rolled
     * back if that request fails.
     */
    private int p = 1;
    private int total = 1;
    /**
     * Page size from the last successful response; it stays 0 until one arrives.
     */
    private int capcity;
    /**
     * The same list instance is handed to the adapter, so replacing it instead of clearing it
     * would leave the adapter showing the old list.
     */
    private List<AixinQiyeBangBean.ResultBean> mData = new ArrayList<>();
    private List<String> mPhotos = new ArrayList<>();
    private AixinQiyeBangAdapter mAdapter;
    private AixinQiyeBangBean.ResultBean resultBean;
    @Bind(R.id.aixin_qiye_bang_back)
    ImageView mBack;
    @Bind(R.id.aixin_qiye_bang_refresh)
    SmartRefreshLayout mRefresh;
    @Bind(R.id.aixin_qiye_bang_scrollView)
    NestedScrollView mScroll;
    @Bind(R.id.aixin_qiye_bang_wushuju)
    RelativeLayout mWushuju;
    @Bind(R.id.aixin_qiye_bang_wushujuiv)
    ImageView mWushujuIv;
    @Bind(R.id.aixin_qiye_bang_wushujutext)
    TextView mWushujuTv;
    @Bind(R.id.aixin_qiye_bang_banner)
    ImageView mBanner;
    @Bind(R.id.aixin_qiye_bang_recyclerview)
    RecyclerView mRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aixin_qiye_bang);
        ButterKnife.bind(this);
        initRefresh();
        initView();
        loadingShow();
        p = 1;
        loadData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
        if (mBanner != null) {
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels in-flight requests tagged with this activity before ButterKnife.unbind nulls the
        // view fields the callbacks use.
        OkGo.getInstance().cancelTag(this);
        loadingDismiss();
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    private void initRefresh() {
        mRefresh.setEnableAutoLoadmore(true);
        mRefresh.setEnableScrollContentWhenLoaded(false);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                p = 1;
                loadData(true);
            }
        });
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {//上拉加载更多
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page count is ceil(total / capcity): total 45 and capacity 10 give 5 pages,
                // so at p = 5 no request is made. Before any response capcity is 0 and total is 1,
                // so 1 / 0.0 is Infinity and load-more still proceeds.
                if (p < Math.ceil((double) total / capcity)) {
                    p = p + 1;
                    loadData(false);
                } else {
                    ToastUtils.showToast("没有更多数据");
                    // Ends the footer's loading state even though no request was sent.
                    mRefresh.finishLoadmore();
                }
            }
        });
    }

    private void initView() {
        mRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(manager);
        mAdapter = new AixinQiyeBangAdapter(mData, this);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setAixinBangClick(new AixinQiyeBangAdapter.aixinBangClick() {
            @Override
            public void aixinBangClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.item_aixin_qiyebang:
                        // Passes the tapped row's id to the detail activity under the key "id";
                        // position indexes mData, the list the adapter renders.
                        startActivity(new Intent(AixinQiyeBangActivity.this, AixinQiyeActivity.class)
                                .putExtra("id", mData.get(position).id)
                        );
                        break;
                }

            }
        });
    }

    private void loadData(final boolean isClear) {
        // The page number is appended to the endpoint URL, and tag(this) lets onDestroy cancel the
        // request.
        OkGo.get(HttpModel.AIXIN_QIYEBANG + p).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "爱心企业榜-s为" + s);
                loadingDismiss();
                // mRefresh is null after unbind, so this guard skips all view work if a response
                // arrives after the activity is torn down.
                if (mRefresh != null) {
                    mRefresh.finishLoadmore();
                    mRefresh.finishRefresh();
                    AixinQiyeBangBean aixinQiyeBangBean = JsonUtil.parseJsonToBean(s, AixinQiyeBangBean.class);
                    if (aixinQiyeBangBean != null) {
                        if (aixinQiyeBangBean.ok) {
                            AixinQiyeBangBean.PaginationBean page = aixinQiyeBangBean.pagination;
                            if (page != null) {
                                // The server's index overwrites p, so the next load-more counts
                                // from the page the server actually returned.
                                p = page.index;
                                Log.e(TAG, "--index-page为" + p);
                                total = page.total;
                                capcity = page.capacity;
                            }
                            List<AixinQiyeBangBean.ResultBean> resultBean = aixinQiyeBangBean.result;
                            // A refresh clears the old rows, even when the new page is empty.
                            if (isClear) {
                                mData.clear();
                            }
                            // A missing or empty result shows the empty-state panel; a non-empty
                            // one hides it and appends the rows.
                            if (resultBean != null && resultBean.size() > 0) {
                                mWushuju.setVisibility(View.GONE);
                                mData.addAll(resultBean);
                            } else {
                                mWushuju.setVisibility(View.VISIBLE);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // The server's descr message is shown only when the raw JSON text
                            // contains "descr".
                            if (s.contains("descr"))
                                ToastUtils.showToast(aixinQiyeBangBean.descr);
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loadingDismiss();
                // A failed load-more undoes the increment made in the listener, so a retry asks
                // for the same page again; a failed refresh leaves p as it is.
                if (!isClear && p > 1) {
                    p = p - 1;
                }
                if (mRefresh != null) {
                    mRefresh.finishLoadmore();
                    mRefresh.finishRefresh();
                }
            }
        });

    }

    @OnClick({R.id.aixin_qiye_bang_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aixin_qiye_bang_back:
                onBackPressed();
                break;
        }
    }

    private void loadingShow() {
        // Keeps the dialog so loadingDismiss can close it from a response, an error or onDestroy.
        mLoadingDialog = LoadingDialogUtil.createLoadingDialog(this, "加载中..");
    }

    private void loadingDismiss() {//关闭
        LoadingDialogUtil.closeDialog(mLoadingDialog);
    }
}
