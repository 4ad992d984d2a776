/*
 * Shows the user's list of collected or followed products, with page-by-page loading and
 * multi-select removal. onCreateView inflates the layout and reads the arguments; only when "type"
 * matches the first label does initView find the views and attach the refresh, scroll, edit and
 * select-all listeners. Every onResume rebuilds the list, selection set and adapter, then
 * requestProduct fetches page 1. Later pages are requested when the scroll view reaches its
 * bottom, and each response appends to mList. Selected items are mirrored from the adapter into
 * listId. The cancel button turns them into a JSON array, asks for confirmation, posts the
 * removal, and on success clears everything and reloads page 1.
 */
package cn.selmero.plus.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.adapter.CollectProductAdapter;
import cn.selmero.plus.bean.CollectProductBean;
import cn.selmero.plus.bean.PostBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @descript:收藏商品
 */
public class CollectProFragment extends Fragment implements View.OnClickListener {

    /**
     * Log tag taken from the class name.
     */
    private static final String TAG = CollectProFragment.class.getSimpleName();
    private LayoutInflater inflater;
    private Bundle mBundle;
    private View view;
    private ImageView mBtnEdit;
    private Button mCancel;
    private RecyclerView mRecyclerView;
    private AppCompatImageView mIvCheck;
    private SwipeRefreshLayout refresh;
    /**
     * Current 1-based page, total row count and page size from the last pagination block; all
     * start at 1, so ceil(1/1) = 1 blocks load-more until a response arrives.
     */
    private int p = 1;
    private int total = 1;
    private int capcity = 1;
    private List<CollectProductBean.ResultBean> mList;
    /**
     * Selected beans, rebuilt from the adapter's selection after every select-all click or item
     * selection change.
     */
    private Set<CollectProductBean.ResultBean> listId;
    private CollectProductAdapter mAdapter;
    private NestedScrollView scroll;
    private String where;
    private ImageView mWushuju;
    private TextView mWushujuText;
    /**
     * Tracks the select-all toggle so the next click on mIvCheck does the opposite operation.
     */
    private boolean mIsAllSelected;
    private int mMarketType;
    private FrameLayout mView;

    /**
     * Ends the Umeng page timing begun in onResume under the same page name.
     */
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CollectProFragment");
    }

    private void initView() {
        Log.e(TAG, "initView");
        refresh = (SwipeRefreshLayout) view.findViewById(R.id.item_collect_fragment_sl);
        scroll = (NestedScrollView) view.findViewById(R.id.item_collect_fragment_scroll);
        mView = (FrameLayout) view.findViewById(R.id.item_collect_fragment_bottom_rl);
        mBtnEdit = (ImageView) view.findViewById(R.id.item_collect_fragment_fb);
        mCancel = (Button) view.findViewById(R.id.item_collect_fragment_cancel_guanzhu);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.item_collect_fragment_recylerview);
        mIvCheck = (AppCompatImageView) view.findViewById(R.id.item_collect_fragment_checkbox);
        mWushuju = (ImageView) view.findViewById(R.id.item_collect_fragment_wushuju);
        mWushujuText = (TextView) view.findViewById(R.id.item_collect_fragment_wushujutext);

        // Null checks guard against a layout that lacks these views; the listeners are only
        // attached when the view exists.
        if (refresh != null) {
            refresh.setColorSchemeResources(R.color.app);
            refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Resetting the page and clearing the list before the request makes the
                    // response's addAll start from an empty list instead of appending duplicates.
                    p = 1;
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    requestProduct();
                }
            });
        }

        if (scroll != null) {
            scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // 判断滚动到底部
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {

                        Log.e(TAG, "-p为" + p);
                        Log.e(TAG, "-total为" + total);
                        Log.e(TAG, "-capcity为" + capcity);
                        // Example: total 25 and capcity 10 give ceil(2.5) = 3, so from p = 2 page
                        // 3 is requested, and at p = 3 the "no more data" toast shows instead.
                        if (p < Math.ceil((double) total / capcity)) {
                            p = p + 1;
                            requestProduct();
                        } else {
                            ToastUtils.showToast("没有更多数据");
                        }

                    }
                }
            });
        }

        mBtnEdit.setOnClickListener(this);
        mCancel.setOnClickListener(this);

        //全选、反选
        mIvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter selects or clears every item, and the flag flips afterwards so it
                // matches the new state.
                if (!mIsAllSelected) {
                    mIvCheck.setSelected(true);
                    mAdapter.allSelectedOperation();
                } else {
                    mIvCheck.setSelected(false);
                    mAdapter.cancelAllSelectedOperation();
                }
                mIsAllSelected = !mIsAllSelected;
                if (listId.size() > 0) {
                    listId.clear();
                }
                // listId is cleared and refilled rather than updated, so it always equals the
                // adapter's current selection.
                listId.addAll(mAdapter.getAllSelectedEntity());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("CollectProFragment");
        // Rebuilds the list, set and adapter on every resume, then requests the first page again.
        initView2();
        p = 1;
        requestProduct();
    }

    /**
     * Replaces the list, selection set and adapter with fresh instances and resets the select-all
     * state, so nothing from a previous visit survives a resume.
     */
    private void initView2() {

        //将列表中想要在删除试用删除的数据id集合添加的集合中
        listId = new HashSet<>();
        mIsAllSelected = false;
        mIvCheck.setSelected(false);
        mList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getActivity().getApplicationContext());
        mAdapter = new CollectProductAdapter(getActivity().getApplicationContext(), mList);
        mRecyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is off so the outer NestedScrollView does the scrolling, and its bottom
        // detection drives paging.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemSelectedListener(new CollectProductAdapter.OnItemSelectedListener() {

            @Override
            public void onItemSelected(boolean isOperation, boolean isAllSelected) {
                // The adapter reports whether every item is now selected, which keeps the
                // select-all icon and flag in step with individual taps.
                mIvCheck.setSelected(isAllSelected);
                mIsAllSelected = isAllSelected;
                if (listId.size() > 0) {
                    listId.clear();
                }
                listId.addAll(mAdapter.getAllSelectedEntity());
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        this.inflater = inflater;
        // Inflated with a null parent, so root layout params from a container are not applied; the
        // view is kept in a field for initView's lookups.
        view = inflater.inflate(R.layout.item_collect_fragment, null, false);
        initData();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the edit button, switches the adapter into selection mode and shows the bottom
            // bar with the select-all and cancel controls.
            case R.id.item_collect_fragment_fb://编辑
                //修改为编辑
                mBtnEdit.setVisibility(View.GONE);
                mAdapter.openOperation();
                mView.setVisibility(View.VISIBLE);
                break;


            case R.id.item_collect_fragment_cancel_guanzhu://取消关注
                // Each selected bean becomes its own object holding a one-element "ids" array and
                // its market, e.g. two items give
                // [{"ids":["a"],"market":1},{"ids":["b"],"market":2}].
                Iterator<CollectProductBean.ResultBean> iret = listId.iterator();
                JSONObject jsonObject0;
                String id;
                JSONArray jsonArray = new JSONArray();
                JSONArray jsonArray0 = null;
                while (iret.hasNext()) {

                    CollectProductBean.ResultBean resultBean = iret.next();
                    id = resultBean.id;
                    mMarketType = resultBean.market;
                    jsonObject0 = new JSONObject();
                    jsonArray0 = new JSONArray();
                    jsonArray0.put(id);
                    try {
                        jsonObject0.put("ids", jsonArray0);
                        jsonObject0.put("market", mMarketType);
                        Log.e(TAG, "-mMarketType为" + mMarketType);
                        jsonArray.put(jsonObject0);
                        Log.e(TAG, "size为" + jsonArray.length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // jsonArray0 is only assigned inside the loop, so this test passes exactly when
                // listId held at least one entry.
                if (jsonArray0 != null && jsonArray0.length() > 0) {
                    // where chooses between the two confirmation texts; the same test picks the
                    // empty-list text in requestProduct.
                    if (where.equals("aixin")) {
                        requestDelete(jsonArray, "您确定要取消收藏商品吗？");
                    } else {
                        requestDelete(jsonArray, "您确定要取消关注商品吗？");
                    }
                } else {
                    ToastUtils.showToast("请选择您要取消的商品");
                }

                break;
        }
    }

    private void initData() {
        String[] ss = {"商品", "店铺"};
        mBundle = getArguments();
        where = mBundle.getString("where") == null ? "" : mBundle.getString("where");
        Log.e(TAG, "where为" + where);
        // Only the first label triggers initView; other types leave the views unbound.
        if (mBundle.getString("type").equals(ss[0])) {
            initView();
        }
    }

    //获取商品列表
    public void requestProduct() {
        // The page number is sent as a query parameter; results are appended to mList, so callers
        // reset p and clear the list first when they want a fresh load.
        OkGo.get(HttpModel.COLLECT_PRODUCT + "?p=" + p).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "s为" + s);
                // refresh is only assigned in initView, so the response is dropped if that method
                // never ran or the view was absent.
                if (refresh != null) {
                    refresh.setRefreshing(false);
                    CollectProductBean productResponse = JsonUtil.parseJsonToBean(s, CollectProductBean.class);
                    List<CollectProductBean.ResultBean> resultBeen = productResponse.result;
                    if (productResponse.ok) {
                        CollectProductBean.PaginationBean page = productResponse.pagination;
                        if (page != null) {
                            // The server's pagination overrides the local page, total and page
                            // size that the scroll listener compares against.
                            p = page.page;
                            Log.e(TAG, "--index-page为" + p);
                            total = page.rows;
                            capcity = page.limit;
                        }
                        // A non-empty page shows the edit button and hides the empty-state views;
                        // an empty or missing result hides the edit and bottom controls and shows
                        // the empty state instead.
                        if (resultBeen != null && resultBeen.size() > 0) {
                            mList.addAll(resultBeen);
                            mAdapter.notifyDataSetChanged();
                            mBtnEdit.setVisibility(View.VISIBLE);
                            mWushuju.setVisibility(View.GONE);
                            mWushujuText.setVisibility(View.GONE);
                        } else {
                            mBtnEdit.setVisibility(View.GONE);
                            mView.setVisibility(View.GONE);
                            mWushuju.setVisibility(View.VISIBLE);
                            mWushujuText.setVisibility(View.VISIBLE);
                            if (where.equals("aixin")) {
                                mWushujuText.setText("您还没有收藏喜欢的商品哦~");
                            } else {
                                mWushujuText.setText("您还没有关注喜欢的商品哦~");
                            }
                        }
                    } else {
                        // The raw response text is checked for "descr" before its message is
                        // toasted and the empty state is shown; without it the failure shows
                        // nothing.
                        if (s.contains("descr")) {
                            ToastUtils.showToast(productResponse.descr);
                            mBtnEdit.setVisibility(View.GONE);
                            mView.setVisibility(View.GONE);
                            mWushuju.setVisibility(View.VISIBLE);
                            mWushujuText.setVisibility(View.VISIBLE);
                            if (where.equals("aixin")) {
                                mWushujuText.setText("您还没有收藏喜欢的商品哦~");
                            } else {
                                mWushujuText.setText("您还没有关注喜欢的商品哦~");
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (refresh != null) {
                    refresh.setRefreshing(false);
                }
                // A failed load-more gives its page back so the next scroll asks for it again.
                if (p > 1) {
                    p--;
                }
            }
        });
    }

    private void requestDelete(JSONArray jsonobject, String msg) {


        // The confirmation cannot be dismissed by tapping outside, so only the two buttons close
        // it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.create();
        builder.setTitle("提示").setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        // The body is the array built in onClick, sent as JSON to the multi-delete
                        // endpoint.
                        OkGo.post(HttpModel.COLLECT_PRODUCT_DELETE_MULTY).upJson(jsonobject).execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                PostBean deleteWorkResponse = JsonUtil.parseJsonToBean(s, PostBean.class);

                                // On success, the selection, the select-all state and the list are
                                // reset before page 1 is reloaded, so removed items disappear from
                                // the view.
                                if (deleteWorkResponse.ok) {
                                    listId.clear();
                                    mAdapter.getAllSelectedEntity().clear();
                                    mIsAllSelected = false;
                                    mIvCheck.setSelected(false);
                                    mList.clear();
                                    mAdapter.notifyDataSetChanged();
                                    p = 1;
                                    requestProduct();
                                    ToastUtils.showToast("取消成功");
                                } else {
                                    // A failed removal is only logged and the selection is kept,
                                    // so the user can retry.
                                    if (s.contains("descr")) {
                                        Log.e(TAG, "descr为" + deleteWorkResponse.descr);
                                    }
                                }
                            }
                        });

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            // Cancelling only closes the dialog; listId and the adapter selection stay as they
            // were.
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        })
                .show();


    }
}
