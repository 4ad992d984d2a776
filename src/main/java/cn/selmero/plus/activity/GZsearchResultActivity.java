/*
 * Shows a paged, pull-to-refresh list of search results for the key and area passed in the
 * starting Intent. initData fetches page p, appends its results to lis and copies the server's
 * pagination into p, total and capcity. The refresh layout's load-more handler uses those values
 * to decide whether to advance p, while pull-to-refresh resets p to 1 and empties lis first.
 * Tapping a row opens ShopHomeActivity with that row's id.
 */
package cn.selmero.plus.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.adapter.F3Adapter;
import cn.selmero.plus.bean.GongZhuHomeBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GZsearchResultActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.recyler)
    RecyclerView recyler;
    @Bind(R.id.kongceng)
    ImageView kongceng;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    private String area;
    private String key;
    /**
     * p is the page to request next. total and capcity start at 1, so until a response sets them
     * the page count is ceil(1/1)=1 and load-more asks for nothing beyond page 1.
     */
    private int p = 1;
    private int total = 1;
    private int capcity = 1;
    private List<GongZhuHomeBean.ResultBean> lis;
    private F3Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gzsearch_result);
        ButterKnife.bind(this);
        area = getIntent().getStringExtra("area");
        key = getIntent().getStringExtra("key");
        initView();
        // initView must run first, because initData's callback writes into lis and adapter, which
        // initView creates.
        loadingShow();
        initData();
    }

    private void initData() {
        Log.e("GONGZHU", "initData: " + HttpModel.GONGZHUHOME + p + "&keyword=" + key + "&area=" + area);
        // The page number is appended straight after the base URL. key and area are
        // percent-encoded here, while the log line above prints them raw.
        OkGo.get(HttpModel.GONGZHUHOME + p + "&keyword=" + Uri.encode(key) + "&area=" + Uri.encode(area)).tag("gongzhu").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("GONGZHU", "onSuccess: " + s);
                loadingDismiss();
                // A null refresh means the bound views have been cleared, so the late response is
                // dropped without touching the UI.
                if (refresh != null) {
                    refresh.finishLoadmore();
                    refresh.finishRefresh();
                    GongZhuHomeBean bean = JsonUtil.parseJsonToBean(s, GongZhuHomeBean.class);
                    if (bean.ok) {
                        // Results are appended, not replaced, so each load-more grows the list;
                        // pull-to-refresh clears it beforehand.
                        lis.addAll(bean.result);
                        if (lis.size() > 0) {
                            kongceng.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                            GongZhuHomeBean.PaginationBean page = bean.pagination;
                            // Pagination is read only when the list is non-empty, so an empty
                            // first page leaves p, total and capcity as they were.
                            if (page != null) {
                                p = page.index;
                                total = page.total;
                                capcity = page.capacity;
                            }
                        } else {
                            kongceng.setVisibility(View.VISIBLE);
                        }

                    } else {
                        ToastUtils.showToast(bean.descr);
                    }


                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loadingDismiss();
                // Undoes the increment from onLoadmore so the next load-more retries the same
                // page; p is never taken below 1.
                if (p > 1) {
                    p -= 1;
                }
                if (refresh != null) {
                    refresh.finishLoadmore();
                    refresh.finishRefresh();
                }
            }
        });
    }

    private void initView() {
        lis = new ArrayList<>();
        recyler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new F3Adapter(lis, this);
        recyler.setNestedScrollingEnabled(false);
        recyler.setAdapter(adapter);
        adapter.setClick(new F3Adapter.OnitemClick() {
            @Override
            public void click(int position) {
                // position is used directly as an index into lis, which assumes the adapter's rows
                // are in the same order as lis.
                startActivity(new Intent(GZsearchResultActivity.this, ShopHomeActivity.class).putExtra("id",
                        lis.get(position).id));
            }
        });
        refresh.setEnableAutoLoadmore(true);
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: total 25 and capcity 10 give ceil(2.5)=3 pages, so loads continue while
                // p is 1 or 2 and stop after page 3 with a toast.
                if (p < Math.ceil((double) total / capcity)) {
                    p += 1;
                    initData();
                } else {
                    ToastUtils.showToast("没有更多数据");
                    refresh.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                p = 1;
                // Clearing and notifying before the request removes stale rows at once instead of
                // after the response arrives.
                lis.clear();
                adapter.notifyDataSetChanged();
                initData();
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        onBackPressed();
    }
}
