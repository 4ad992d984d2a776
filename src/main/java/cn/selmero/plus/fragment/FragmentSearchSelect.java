/*
 * Lists search results for a keyword within a category, fetched page by page from the search
 * endpoint into an XRecyclerView. onCreateView runs initView, setData and setListener in that
 * order: views are looked up first, then setData reads the fragment arguments, builds the adapter
 * and starts the first request, and only then can the click listener be attached to that adapter.
 * Pull-to-refresh empties the list and reloads page 1. Load-more asks for the next page until the
 * server's pagination shows that every page has been fetched. Tapping a product row opens its
 * details screen.
 */
package cn.selmero.plus.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.CommodityDetailsActivity;
import cn.selmero.plus.adapter.SearchSelectAdapter;
import cn.selmero.plus.bean.BaseBean;
import cn.selmero.plus.bean.SearchListBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentSearchSelect extends Fragment {
    private View mView;
    private XRecyclerView mRecycleView;
    private SearchSelectAdapter mAdapter;
    private List<SearchListBean.ResultBean> mData;
    private SearchListBean mSearchListBean;
    private ImageView mImageView;
    private RelativeLayout mWushuju;
    private String keyword;
    private String sort;
    private int type;
    private static final String TAG = FragmentSearchSelect.class.getSimpleName();
    /**
     * Page number sent as the p parameter; after each non-empty response it is overwritten with
     * the page index the server reports.
     */
    private int totalIndex = 1;
    /**
     * totalNum and capShop are the result count and page size from the last non-empty response;
     * both stay 0 until one arrives.
     */
    private int totalNum;
    private int capShop;
    private int curIndex = 1;
    private Integer ty;
    private int categoryid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.stage_layout, null);
        // Order matters: setData needs mRecycleView from initView, and setListener needs the
        // adapter that setData creates.
        initView();
        setData();
        setListener();
        return mView;

    }

    private void initView() {
        mRecycleView = (XRecyclerView) mView.findViewById(R.id.rv_stage);
        mImageView = (ImageView) mView.findViewById(R.id.stage_layout_image);
        mWushuju = (RelativeLayout) mView.findViewById(R.id.stage_layout_wu);
        // A one-column grid; setData later replaces it with a LinearLayoutManager.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(manager);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FragmentSearchSelect");
        // mAdapter already exists here because onCreateView runs before onResume; the rows are
        // redrawn each time the page comes back.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentSearchSelect");
    }

    private void setData() {
        // getArguments must be non-null, and sort must be non-null unless type is 2, because
        // loadData calls sort.equals.
        Bundle bundle = getArguments();
        categoryid = bundle.getInt("categoryid");
        keyword = bundle.getString("keyword");
        type = bundle.getInt("type");
        sort = bundle.getString("sort");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(layoutManager);
        // mData is shared by reference with the adapter, so the rows change by editing this list
        // and then calling notifyDataSetChanged.
        mData = new ArrayList<>();
        mAdapter = new SearchSelectAdapter(mData, getActivity());
        mRecycleView.setAdapter(mAdapter);

        mRecycleView.setRefreshing(false);//不是立即刷新显示
        mRecycleView.setLoadingMoreEnabled(true);
        mRecycleView.setLoadingMoreProgressStyle(17);

        mRecycleView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Paging is reset and the old rows are dropped first, so page 1 is not appended
                // after them.
                mData.clear();
                mAdapter.notifyDataSetChanged();
                curIndex = 1;
                totalIndex = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Page count is ceil(totalNum / capShop): 45 results at 10 per page gives 5 pages,
                // so load-more stops once totalIndex reaches 5. Before any results arrive both are
                // 0, 0.0/0 is NaN, the comparison is false and the no-more toast shows.
                if (totalIndex < Math.ceil((double) totalNum / capShop)) {
                    // The page is advanced before the request is sent; onError steps it back if
                    // the request fails.
                    totalIndex = totalIndex + 1;
                    loadData();
                } else {
                    ToastUtils.showToast("没有更多数据了");
                    mRecycleView.loadMoreComplete();
                }
            }
        });

        loadData();

    }

    private void loadData() {
        Log.e(TAG, "loadData: type" + type);
        Log.e(TAG, "loadData: keyword" + keyword);
        Log.e(TAG, "loadData: sort" + sort);
        Log.e(TAG, "loaDada:cateId为" + categoryid);

        // Type 2, the sales tab, always sorts by "-sales" (best-selling first). Otherwise "1"
        // becomes "-price" and "2" becomes "price", and any other value is sent unchanged. sort
        // is overwritten, so later calls see the mapped value, which matches neither "1" nor "2"
        // and stays as it is.
        if (type == 2) {
            sort = "-sales";

        } else {
            if (sort.equals("1")) {
                sort = "-price";
            } else if (sort.equals("2")) {
                sort = "price";
            }
        }
        // A null or empty keyword becomes an empty string in the query.
        String encodedKeyword = toURLEncoded(keyword);
        OkGo.get(HttpModel.SEARCH_LIST + encodedKeyword + "&category=" + categoryid + "&sort=" + sort +
                "&p=" + totalIndex)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, HttpModel.SEARCH_LIST + keyword);
                        Log.e(TAG, HttpModel.SEARCH_LIST + keyword + "&category="
                                + categoryid + "&sort=" + sort);

                        Log.e(TAG + "-s=", s);
                        mSearchListBean = JsonUtil.parseJsonToBean(s, SearchListBean.class);
                        // The refresh and load-more indicators stop on every success, whatever the
                        // body contains.
                        mRecycleView.setRefreshing(false);
                        mRecycleView.refreshComplete();
                        mRecycleView.loadMoreComplete();
                        if (mSearchListBean != null && mSearchListBean.ok) {
                            List<SearchListBean.ResultBean> resultBean = mSearchListBean.result;
                            // The mWushuju view replaces the list only when page 1 is empty; an
                            // empty later page leaves the rows already shown.
                            if (resultBean == null || resultBean.size() <= 0) {
                                if (totalIndex == 1) {
                                    mWushuju.setVisibility(View.VISIBLE);
                                    mRecycleView.setVisibility(View.GONE);
                                }
                            } else {
                                mWushuju.setVisibility(View.GONE);
                                mRecycleView.setVisibility(View.VISIBLE);
                                mData.addAll(mSearchListBean.result);
                                totalNum = mSearchListBean.pagination.total;
                                // totalIndex follows the server's pagination, so the next
                                // load-more counts from the page the server reports.
                                totalIndex = mSearchListBean.pagination.index;
                                capShop = mSearchListBean.pagination.capacity;
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        mRecycleView.refreshComplete();
                        mRecycleView.loadMoreComplete();
                        // Undoes the increment made in onLoadMore so a retry asks for the same
                        // page; page 1 is never lowered.
                        if (totalIndex > 1) {
                            totalIndex = totalIndex - 1;
                        }
                    }
                });
    }

    private void setListener() {
        mAdapter.setClickListener(new SearchSelectAdapter.OnClickListeners() {
            @Override
            public void onItemClick(View view, int position) {
                // Only clicks on the ll_product view open the details screen, passing that row's
                // id as the id extra.
                switch (view.getId()) {
                    case R.id.ll_product:
                        Log.e(TAG, "--项");
                        startActivity(new Intent(getActivity(), CommodityDetailsActivity.class)
                                .putExtra("id", mData.get(position).id));
                        break;
                }
            }
        });
    }

    /**
     * Adds the item at position to the cart as sku_id with quantity 1, and shows the server's
     * descr when ok is false.
     */
    private void postCatr(final int position) {

        JSONObject ob = new JSONObject();
        try {
            ob.put("sku_id", mData.get(position).id);
            ob.put("quantity", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest post = OkGo.post(HttpModel.CART);
        post.upJson(ob)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        BaseBean base = JsonUtil.parseJsonToBean(s, BaseBean.class);
                        if (base.ok) {
                            ToastUtils.showToast("添加成功");
                        } else {
                            ToastUtils.showToast(base.descr);
                        }
                    }
                });

    }

    /**
     * Returns an empty string for null or empty input and on the UnsupportedEncodingException
     * path; otherwise the text is form-encoded as UTF-8, so "a b" becomes "a+b".
     */
    public static String toURLEncoded(String text) {
        if (text == null || text.equals("")) {
            Log.e(TAG, "toURLEncoded error:" + text);
            return "";
        }

        try {
            String str = new String(text.getBytes(), "UTF-8");
            str = URLEncoder.encode(str, "UTF-8");
            return str;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return "";
    }
}
