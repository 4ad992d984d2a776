/*
 * Shows a paged list of items for one category inside a lazily loaded fragment with
 * pull-to-refresh and load-more. lazyLoad reads the fragment arguments and calls loadTitle.
 * loadTitle fetches the category list and builds two index-aligned name and id lists. Only when
 * this fragment's type and cateId pair matches one entry does it set up the list and fetch page 1.
 * Refresh and load-more then call loadData, which keeps the page counters p, total and capcity in
 * line with the server's pagination. Every list request carries ReqTag, so stopLoad can cancel the
 * ones still pending.
 */
package cn.selmero.plus.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.CommodityDetailsActivity;
import cn.selmero.plus.adapter.AixinMoreAdapter;
import cn.selmero.plus.bean.AixinMoreBean;
import cn.selmero.plus.bean.AixinMoreLanmuBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;
import cn.selmero.plus.widget.LazyLodeFragment;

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

public class FragmentAixinMoreItem extends LazyLodeFragment {
    @Bind(R.id.fragment_aixin_more_refresh)
    SmartRefreshLayout mRefresh;
    @Bind(R.id.fragment_aixin_more_scrollView)
    NestedScrollView mScroll;
    @Bind(R.id.fragment_aixin_more_wushuju_rl)
    RelativeLayout mWushuju;
    @Bind(R.id.fragment_aixin_more_recyclerview)
    RecyclerView mRecycler;
    private Context mCtx;
    private String mCateId_string;
    private String mType;
    private List<AixinMoreBean.ResultBean> mData;
    private AixinMoreAdapter mAdapter;
    private Integer mCateId;
    private String mUrl;
    /**
     * p is the current page number, total and capcity come from the server's pagination. Starting
     * all three at 1 makes ceil(1/1) = 1, so a load-more before any response reports that there is
     * no more data.
     */
    private int p = 1;
    private int total = 1;
    private int capcity = 1;
    private String TAG = FragmentAixinMoreItem.class.getSimpleName();
    private String ReqTag = FragmentAixinMoreItem.class.getSimpleName();
    private List<String> mTitleList = new ArrayList<>();
    private List<String> mTitleIdList = new ArrayList<>();

    @Override
    protected int setConvertView() {
        mCtx = getContext();
        return R.layout.fragment_aixin_more;
    }

    @Override
    protected void lazyLoad() {
        // The timestamp suffix gives each fragment instance its own request tag, so cancelling in
        // stopLoad affects only this fragment's requests.
        ReqTag = ReqTag + System.currentTimeMillis();
        // cateId must be present, because loadData calls equals on it. type is compared with the
        // category names in loadTitle.
        mCateId_string = getArguments().getString("cateId");
        mType = getArguments().getString("type");
        loadTitle();
    }

    private void loadTitle() {
        OkGo.get(HttpModel.AIXIN_LEIMU)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "爱心类目-s为" + s);
                        AixinMoreLanmuBean bean = JsonUtil.parseJsonToBean(s, AixinMoreLanmuBean.class);
                        if (bean != null) {
                            if (bean.ok) {
                                List<AixinMoreLanmuBean.ResultBean> result = bean.result;
                                if (result != null && result.size() > 0) {
                                    // Both lists are rebuilt together so that index i in one
                                    // always matches index i in the other. The leading "全部" entry
                                    // is paired with an empty id, which loadData treats as no
                                    // category filter.
                                    mTitleList.clear();
                                    mTitleIdList.clear();
                                    mTitleList.add("全部");
                                    mTitleIdList.add("");
                                    for (int i = 0; i < result.size(); i++) {
                                        // Only top-level categories (parent_id 0) become entries.
                                        // A child category's id therefore never matches, and
                                        // nothing loads for it.
                                        if (result.get(i).parent_id == 0) {
                                            mTitleList.add(result.get(i).name);
                                            mTitleIdList.add(result.get(i).id + "");
                                        }
                                    }
                                }
                            } else {
                                // The message is shown only when the raw response text contains a
                                // "descr" key.
                                if (s.contains("descr")) {
                                    ToastUtils.showToast(bean.descr);
                                }
                            }
                        }
                        // mRefresh is null after the views are unbound, so the steps below, which
                        // touch views, are skipped.
                        if (mRefresh == null) {
                            return;
                        }
                        for (int i = 0; i < mTitleList.size(); i++) {
                            Log.e(TAG, "-mType-loadTitle-0为" + mType);
                            // Both the name and the id must match. If no entry matches, the list
                            // is never set up and nothing is fetched. If several entries match,
                            // setup and the page-1 load run once for each match.
                            if (mTitleList.get(i).equals(mType) && mTitleIdList.get(i).equals(mCateId_string)) {
                                Log.e(TAG, "-mType-loadTitle-1为" + mType);
                                initView();
                                loadingShow();
                                p = 1;
                                Log.e(TAG, "预备----------loadTitle");
                                loadData(true);
                            }
                        }
                    }
                });
    }

    private void initView() {
        // mData must exist before loadData runs, because the success callback clears it and adds
        // to it.
        mData = new ArrayList<>();
        mAdapter = new AixinMoreAdapter(mData, getActivity());
        mAdapter.setAixinTuijianClick(new AixinMoreAdapter.aixinMoreClick() {
            @Override
            public void aixinClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.item_aixin_more:
                        startActivity(new Intent(getActivity(), CommodityDetailsActivity.class)
                                .putExtra("id", mData.get(position).id));
                        break;
                }
            }
        });
        initRefresh();
    }

    private void initRefresh() {
        mRefresh.setEnableAutoLoadmore(true);//开启自动加载功能（非必须）
        mRefresh.setEnableScrollContentWhenLoaded(false);//是否在加载完成时滚动列表显示新的内容
        Log.e(TAG, "mCateId-initRefresh为" + mCateId);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                p = 1;
                Log.e(TAG, "预备-----------initRefresh");
                loadData(true);
            }
        });
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // For example, total 45 and capcity 10 give ceil(4.5) = 5 pages, so pages 2 to 5
                // are fetched and at p = 5 the "no more data" toast appears. If capcity is 0, the
                // quotient is Infinity and the check always passes.
                if (p < Math.ceil((double) total / capcity)) {
                    // p is advanced before the request is sent. If the request fails, onError
                    // rolls it back.
                    p = p + 1;
                    loadData(false);
                } else {
                    ToastUtils.showToast("没有更多数据");
                    mRefresh.finishLoadmore();
                }
            }
        });
//同属分类商品列表
        mRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(manager);
        // This adapter, not the one built in initView, is the one attached to the RecyclerView. It
        // shares the same mData list.
        mAdapter = new AixinMoreAdapter(mData, getActivity());
        mRecycler.setAdapter(mAdapter);
        mAdapter.setAixinTuijianClick(new AixinMoreAdapter.aixinMoreClick() {
            @Override
            public void aixinClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.item_aixin_more:
                        startActivity(new Intent(getActivity(), CommodityDetailsActivity.class)
                                .putExtra("id", mData.get(position).id));
                        break;
                }
            }
        });
    }

    private void loadData(final boolean isClear) {
        // An empty cateId sends an empty cate parameter. Any other value is passed through
        // Integer.parseInt, which throws NumberFormatException if the value is not numeric.
        if (mCateId_string.equals("")) {
            mUrl = HttpModel.AIXIN_QIYEZHUYE_JIANSUO + "&cate=" + "&p=" + p;
        } else {
            mCateId = Integer.parseInt(mCateId_string);
            mUrl = HttpModel.AIXIN_QIYEZHUYE_JIANSUO + "&cate=" + mCateId + "&p=" + p;
        }
        Log.e(TAG, "url-loadData为" + mUrl);
        // The tag lets stopLoad cancel this request through OkGo's cancelTag.
        OkGo.get(mUrl)
                .tag(ReqTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "--全部爱心商品-s为" + s);
                        loadingDismiss();
                        // The refresh and load-more indicators are finished before parsing, so
                        // they stop even when the body fails to parse or bean.ok is false.
                        if (mRefresh != null) {
                            mRefresh.finishLoadmore();
                            mRefresh.finishRefresh();
                            AixinMoreBean bean = JsonUtil.parseJsonToBean(s, AixinMoreBean.class);
                            if (bean != null) {
                                if (bean.ok) {
                                    AixinMoreBean.PaginationBean paginationBean = bean.pagination;
                                    if (paginationBean != null) {
                                        // The server's page index replaces the local p, so the
                                        // next load-more counts on from the page the server
                                        // actually returned.
                                        p = paginationBean.index;
                                        Log.e(TAG, "--index-page为" + p);
                                        total = paginationBean.total;
                                        capcity = paginationBean.capacity;
                                    }
                                    List<AixinMoreBean.ResultBean> result = bean.result;
                                    // A non-empty page hides the empty-state view. A refresh
                                    // replaces the list contents, while a load-more appends to
                                    // them.
                                    if (result != null && result.size() > 0) {
                                        mWushuju.setVisibility(View.GONE);
                                        if (isClear) {
                                            mData.clear();
                                        }
                                        mData.addAll(result);
                                    } else {
                                        // An empty page on refresh empties the list. On load-more
                                        // the existing items stay in place, yet the empty-state
                                        // view is still made visible.
                                        if (isClear) {
                                            mData.clear();
                                        }
                                        mWushuju.setVisibility(View.VISIBLE);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    if (s.contains("descr")) {
                                        ToastUtils.showToast(bean.descr);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDismiss();
                        // Only load-more advanced p before this request, so only that case undoes
                        // it. A refresh had set p to 1, which stays as it is.
                        if (!isClear) {
                            p = p - 1;
                        }
                        if (mRefresh != null) {
                            mRefresh.finishLoadmore();
                            mRefresh.finishRefresh();
                        }
                    }
                });
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
        // Cancels any list request still in flight under this instance's tag. loadTitle's request
        // has no tag and is not cancelled here.
        OkGo.getInstance().cancelTag(ReqTag);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts an analytics page session under TAG. onPause ends it under the same name, so each
        // start is paired with an end.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
