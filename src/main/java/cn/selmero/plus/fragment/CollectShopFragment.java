/*
 * Shows a paged list of shops the user follows or has favourited, and lets them select shops and
 * cancel them in one batch. onCreateView inflates the layout, and when the "type" argument is "店铺"
 * it lets initView bind views and listeners; initView must run before initView2, which uses the
 * check box and RecyclerView it finds. Each onResume rebuilds the list, adapter and selection set
 * through initView2 and loads page 1 with requestShop, whose results are appended to mList.
 * Pull-to-refresh, scrolling to the bottom and a successful delete all go back through
 * requestShop, sharing the page counter p.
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
import cn.selmero.plus.adapter.CollectShopAdapter;
import cn.selmero.plus.bean.CollectShopBean;
import cn.selmero.plus.bean.PostBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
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

public class CollectShopFragment extends Fragment implements View.OnClickListener {

    private View view;
    private SwipeRefreshLayout refresh;
    private LayoutInflater inflater;
    /**
     * "aixin" switches dialog and empty-state text to the favourite wording; any other value,
     * including the "" default, uses the follow wording.
     */
    private String where;
    private static String TAG = CollectShopFragment.class.getSimpleName();
    /**
     * Result list of the most recent shop response only, not the accumulated rows.
     */
    private List<CollectShopBean.ResultBean> resultBeen;
    private AppCompatImageView mIvCheck;
    private boolean mIsAllSelected;
    private Button mCancel;
    private CollectShopAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Selected entries, rebuilt from the adapter after every selection change; the cancel button
     * reads from this set.
     */
    private Set<CollectShopBean.ResultBean> listId;
    /**
     * Backing list handed to the adapter, so rows are added or cleared here and then announced
     * with notifyDataSetChanged.
     */
    private List<CollectShopBean.ResultBean> mList;
    private ImageView mBtnEdit;
    private NestedScrollView scroll;
    /**
     * 1-based page number, overwritten by the server's pagination index after each successful
     * load.
     */
    private int p = 1;
    private int total = 1;
    /**
     * total and capcity come from the server's pagination; with total=25 and capcity=10,
     * ceil(2.5)=3 pages, so loading more stops once p reaches 3.
     */
    private int capcity = 1;
    /**
     * Holds only the market of the last selected entry visited; each request object carries its
     * own market value.
     */
    private int mMarketType;
    private FrameLayout mView;
    private Bundle mBundle;
    private ImageView mWushuju;
    private TextView mWushujuText;

    private void initView() {
        refresh = (SwipeRefreshLayout) view.findViewById(R.id.item_collect_fragment_sl);
        mView = (FrameLayout) view.findViewById(R.id.item_collect_fragment_bottom_rl);
        scroll = (NestedScrollView) view.findViewById(R.id.item_collect_fragment_scroll);
        mBtnEdit = (ImageView) view.findViewById(R.id.item_collect_fragment_fb);
        mCancel = (Button) view.findViewById(R.id.item_collect_fragment_cancel_guanzhu);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.item_collect_fragment_recylerview);
        mIvCheck = (AppCompatImageView) view.findViewById(R.id.item_collect_fragment_checkbox);
        mWushuju = (ImageView) view.findViewById(R.id.item_collect_fragment_wushuju);
        mWushujuText = (TextView) view.findViewById(R.id.item_collect_fragment_wushujutext);
        if (refresh != null) {
            refresh.setColorSchemeResources(R.color.app);
            refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Refresh starts from page 1 and empties the rows first, because requestShop
                    // appends rather than replaces.
                    p = 1;
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    requestShop();
                }
            });
        }
        if (scroll != null) {
            scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Fires only at the exact bottom: with a content height of 2000 and a viewport
                    // of 800, that is scrollY == 1200.
                    if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                        Log.e(TAG, "-p为" + p);
                        Log.e(TAG, "-total为" + total);
                        Log.e(TAG, "-capcity为" + capcity);
                        // With p=2 and 3 pages in total, 2 < 3 so page 3 is requested; at p=3 the
                        // "no more data" toast is shown instead.
                        if (p < Math.ceil((double) total / (double) capcity)) {
                            p++;
                            requestShop();
                        } else {
                            ToastUtils.showToast("没有更多数据");
                        }
                    }
                }
            });
        }
        mBtnEdit.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mIvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between selecting and clearing every row through the adapter, keeping
                // the check box's selected state in step.
                if (!mIsAllSelected) {
                    mIvCheck.setSelected(true);
                    mAdapter.allSelectedOperation();
                } else {
                    mIvCheck.setSelected(false);
                    mAdapter.cancelAllSelectedOperation();
                }
                mIsAllSelected = !mIsAllSelected;
                // Clearing and then refilling makes the set mirror exactly what the adapter
                // reports as selected, with no leftovers from earlier picks.
                if (listId.size() > 0) {
                    //如果去重列表中不为空，就需要先清空
                    listId.clear();
                }
                listId.addAll(mAdapter.getAllSelectedEntity());
            }
        });
    }

    private void initView2() {
        // Runs on every resume, so returning to the fragment discards the previous rows, selection
        // and all-selected state before page 1 is reloaded.
        listId = new HashSet<>();
        mIsAllSelected = false;
        mIvCheck.setSelected(false);
        mList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        mAdapter = new CollectShopAdapter(getActivity().getApplicationContext(), mList);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false); //由外层NestedScrollView负责滑动
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemSelectedListener(new CollectShopAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(boolean isOperation, boolean isAllSelected) {
                mIvCheck.setSelected(isAllSelected);
                mIsAllSelected = isAllSelected;
                if (listId.size() > 0) {
                    //如果去重列表中不为空，就需要先清空
                    listId.clear();
                }
                listId.addAll(mAdapter.getAllSelectedEntity());
                Log.d("TAG", "编辑打开：" + isOperation + "全选：" + isAllSelected);
            }
        });
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated without a parent; the container is not used.
        view = inflater.inflate(R.layout.item_collect_fragment, null, false);
        Log.e("Test2Frag", "222222");
        initData();
        return view;
    }

    private void initData() {
        String[] ss = new String[]{"商品", "店铺"};
        // The arguments must be present and hold a "type" string, because getString("type").equals
        // is called with no null check; "where" falls back to "".
        mBundle = getArguments();
        where = mBundle.getString("where") == null ? "" : mBundle.getString("where");
        Log.e(TAG, "where为" + where);//where为aixin时表示收藏
        // Only the shop tab binds its views and listeners here; for any other type the view fields
        // stay null.
        if (mBundle.getString("type").equals("店铺")) {
            initView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CollectShopFragment"); //统计页面
        initView2();
        // Resets paging so the freshly created, empty list is filled from page 1.
        p = 1;
        requestShop();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CollectShopFragment");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Entering edit mode hides the edit button, switches the adapter into its selection
            // mode and shows the bottom bar holding the cancel button.
            case R.id.item_collect_fragment_fb:
                mBtnEdit.setVisibility(View.GONE);
                mAdapter.openOperation();
                mView.setVisibility(View.VISIBLE);
                break;
            case R.id.item_collect_fragment_cancel_guanzhu:
                // Builds one object per selected shop, each with a single-id "ids" array and its
                // own "market", e.g. two selections give
                // [{"ids":[idA],"market":mA},{"ids":[idB],"market":mB}].
                Iterator<CollectShopBean.ResultBean> iret = listId.iterator();
                JSONObject jsonObject0 = null;
                JSONArray jsonArray = new JSONArray();
                JSONArray jsonArray0 = null;
                while (iret.hasNext()) {
                    CollectShopBean.ResultBean resultBean = iret.next();
                    String id = resultBean.getId();
                    mMarketType = resultBean.getMarket();
                    jsonObject0 = new JSONObject();
                    jsonArray0 = new JSONArray();
                    jsonArray0.put(id);
                    try {
                        jsonObject0.put("ids", jsonArray0);//json对象
                        Log.e(TAG, "-mMarketType为" + mMarketType);
                        jsonObject0.put("market", mMarketType);//json对象
                        jsonArray.put(jsonObject0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // jsonArray0 is only assigned inside the loop, so this check fails exactly when
                // nothing was selected.
                if (jsonArray0 != null && jsonArray0.length() > 0) {
                    if (where.equals("aixin")) {
                        requestDelete(jsonArray, "您确定要取消收藏店铺吗？");
                    } else {
                        requestDelete(jsonArray, "您确定要取消关注店铺吗？");
                    }
                } else {
                    ToastUtils.showToast("请选择您要取消的店铺");
                }
                break;
        }
    }

    public void requestShop() {
        Log.e(TAG, "--页码为" + p);
        // Page p is requested as a query parameter; the request is tagged "favShop".
        OkGo.get(HttpModel.COLLECT_SHOP + "?p=" + p).tag("favShop").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("=== 请求店铺收藏数据：s:", s);
                // The whole response is handled only when the refresh layout was bound, i.e. when
                // initView ran.
                if (refresh != null) {
                    refresh.setRefreshing(false);
                    CollectShopBean shopResponse = JsonUtil.parseJsonToBean(s, CollectShopBean.class);
                    resultBeen = shopResponse.getResult();
                    // A non-ok response switches to the empty state only when the body contains
                    // "descr"; otherwise it leaves the screen as it is.
                    if (!shopResponse.isOk()) {
                        if (s.contains("descr")) {
                            Log.e(TAG, "descr为" + shopResponse.getDescr());

                            mBtnEdit.setVisibility(View.GONE);
                            mView.setVisibility(View.GONE);
                            mWushuju.setVisibility(View.VISIBLE);
                            mWushujuText.setVisibility(View.VISIBLE);

                            if (where.equals("aixin")) {
                                mWushujuText.setText("您还没有收藏喜欢的店铺哦~");
                            } else {
                                mWushujuText.setText("您还没有关注喜欢的店铺哦~");
                            }
                        }
                    } else {
                        // The server's index replaces p, so later load-more checks count from the
                        // page the server says it returned.
                        CollectShopBean.PaginationBean page = shopResponse.getPagination();
                        if (page != null) {
                            p = page.getIndex();
                            Log.e(TAG, "--index-page为" + p);
                            total = page.getTotal();
                            capcity = page.getCapacity();
                        }
                        // New rows are appended to whatever is already listed; callers wanting a
                        // fresh list clear mList before calling requestShop.
                        if (resultBeen != null && resultBeen.size() > 0) {
                            mList.addAll(resultBeen);
                            mBtnEdit.setVisibility(View.VISIBLE);
                            mWushuju.setVisibility(View.GONE);
                            mWushujuText.setVisibility(View.GONE);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // An ok response with no rows hides editing and shows the empty-state
                            // image and text, the same as the non-ok case.
                            mBtnEdit.setVisibility(View.GONE);
                            mView.setVisibility(View.GONE);
                            mWushuju.setVisibility(View.VISIBLE);
                            mWushujuText.setVisibility(View.VISIBLE);

                            if (where.equals("aixin")) {
                                mWushujuText.setText("您还没有收藏喜欢的店铺哦~");
                            } else {
                                mWushujuText.setText("您还没有关注喜欢的店铺哦~");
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

    /**
     * Asks for confirmation first; only the positive button sends the whole array as the JSON body
     * of one POST.
     */
    private void requestDelete(JSONArray jsonObject, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.create();
        builder.setTitle("提示").setMessage(msg).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OkGo.post(HttpModel.COLLECT_SHOP_DELETE_MULTY) // 多个删除地址
                        .upJson(jsonObject)//发送数据（方式：完整的json）
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                PostBean deleteWorkResponse = JsonUtil.parseJsonToBean(s, PostBean.class);
                                // A failed delete shows the server's descr only when the body
                                // contains that key, and leaves rows and selection untouched.
                                if (!deleteWorkResponse.ok) {
                                    if (s.contains("descr")) {
                                        ToastUtils.showToast(deleteWorkResponse.descr);
                                    }
                                } else {
                                    // On success the rows, the selection set, the adapter's
                                    // selected collection and the check box are all reset before
                                    // page 1 is reloaded, so the list reflects the server after
                                    // the removal.
                                    mList.clear();
                                    mAdapter.notifyDataSetChanged();
                                    listId.clear();
                                    mAdapter.getAllSelectedEntity().clear();
                                    mIsAllSelected = false;
                                    mIvCheck.setSelected(false);
                                    p = 1;
                                    requestShop();
                                    ToastUtils.showToast("取消成功");
                                }
                            }
                        });
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling only closes the dialog; the selection stays as it was.
                dialog.dismiss();
            }
        }).show();
    }
}
