/*
 * Shows a product search for one shop or one category, taken from the launching intent, as a
 * two-column grid inside a scroll view. Every load goes through requestData, which turns the sort
 * type into a sort parameter, builds the query URL from keyword, id, sort and current page p, and
 * fetches it with OkGo. Its callback either replaces or appends to mData and toggles the
 * empty-state views. The fields p, total, capcity and mType are shared by the search, sort and
 * scroll handlers. A new search or sort resets p to 1 and asks for a cleared list, while reaching
 * the bottom of the scroll view increments p and appends.
 */
package cn.selmero.plus.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.adapter.AixinQiyeQuanbuAdapter;
import cn.selmero.plus.bean.AixinTuijianMoreBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;
import cn.selmero.plus.widget.LoadingDialogUtil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AixinShopSearchActivity extends AppCompatActivity {

    private String TAG = AixinShopSearchActivity.class.getSimpleName();
    @Bind(R.id.aixin_shop_search_back)
    ImageView mBack;
    @Bind(R.id.aixin_shop_search_edit)
    EditText mEdit;   //搜索关键字输入框
    @Bind(R.id.aixin_shop_search_sousuo)
    TextView mSearchTv;
    @Bind(R.id.aixin_shop_search_searchiv)
    ImageView mSearchIv;
    @Bind(R.id.aixin_shop_search_search_delete)
    ImageView mDelete;
    @Bind(R.id.aixin_shop_search_scroll)     //滚动条
    NestedScrollView scroll;
    @Bind(R.id.aixin_shop_search_recyler)
    RecyclerView mRecyclerView; //全部商品列表
    @Bind(R.id.aixin_shop_search_wushuju)     //搜索不到结果时，显示无数据图标
    ImageView mWushuju;
    @Bind(R.id.aixin_shop_search_wushujutext)    //搜索不到结果时，显示无数据文本
    TextView mWushujuText;
    @Bind(R.id.aixin_shop_search_1)
    ImageView mZonghe; //综合
    @Bind(R.id.aixin_shop_search_2)
    ImageView mXiaoliang;  //销量
    @Bind(R.id.aixin_shop_search_3)
    ImageView mPrice;  //价格
    /**
     * initView2 hands this same list to the adapter, and later loads only clear and add to it in
     * place before notifying the adapter.
     */
    private List<AixinTuijianMoreBean.ResultBean> mData;
    private AixinQiyeQuanbuAdapter mAdapter;
    /**
     * mSort is derived from the sort type inside requestData; mUrl holds the last query URL built
     * there.
     */
    private String mUrl, mSort;
    private int p = 1;   //当前页页数
    /**
     * total and capcity start at 1, so before the first response ceil(1 / 1) = 1 page and the
     * scroll handler offers no further page.
     */
    private int total = 1;  //总条目数
    private int capcity = 1; //每页条数
    private String mKeyword; //搜索关键字
    private String mShopIdString;
    private String mCateIdString;
    /**
     * Parsed from the id strings on each request and used only to build the URL.
     */
    private Integer mShopId,mCateId;
    /**
     * Both start at 0 and then cycle 1, 2, 1, 2 through x % 2 + 1 in onClick. A value of 1 means
     * the next click sorts ascending; any other value means descending.
     */
    private int mUpDownXiaoliang, mUpDownPrice;
    private int mType = 0;  //排序方式 0:综合 1:销量升序 2:销量降序 3:价格升序 4:价格降序
    /**
     * Shown only by the load in onCreate; every request's onAfter calls loadingDismiss on it.
     */
    private Dialog mLoadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aixin_shop_search);
        ButterKnife.bind(this);

        // Missing extras become empty strings, so no id string is null and the first load searches
        // with an empty keyword.
        mKeyword = getIntent().getStringExtra("keyword") == null ? "" : getIntent().getStringExtra("keyword");
        mShopIdString = getIntent().getStringExtra("id") == null ? "" : getIntent().getStringExtra("id");
        mCateIdString = getIntent().getStringExtra("cateId") == null ? "" : getIntent().getStringExtra("cateId");
        // Order matters: initView2 creates mData and mAdapter before the first requestData, whose
        // callback writes into them.
        initView();
        initView2();
        loadingShow();
        // mType is still 0 here, so this chain issues requestData(0, true): the unsorted first
        // page, replacing the empty list.
        p = 1;
        if (mType == 0) {
            requestData(0, true);
        } else if (mType == 1) {
            requestData(1, true);
        } else if (mType == 2) {
            requestData(2, true);
        } else if (mType == 3) {
            requestData(3, true);
        } else if (mType == 4) {
            requestData(4, true);
        }
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        if (scroll != null) {
            scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Matches only at the very bottom, because the content child's height minus
                    // the viewport height is the largest possible scrollY.
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        Log.e(TAG, "-p为" + p);
                        Log.e(TAG, "-total为" + total);
                        Log.e(TAG, "-capcity为" + capcity);
                        Log.e(TAG, "-mType为" + mType);
                        // The page count comes from the last response. For total 25 and capcity
                        // 10, ceil(2.5) = 3, so at p = 1 and 2 the next page loads, and at p = 3
                        // the no-more toast shows.
                        if (p < Math.ceil((double) total / capcity)) {
                            // p is incremented before the request is sent; onError undoes it for
                            // these append loads.
                            p++;
                            if (mType == 0) {
                                requestData(0, false);
                            } else if (mType == 1) {
                                requestData(1, false);
                            } else if (mType == 2) {
                                requestData(2, false);
                            } else if (mType == 3) {
                                requestData(3, false);
                            } else if (mType == 4) {
                                requestData(4, false);
                            }
                        } else {
                            ToastUtils.showToast("没有更多数据");
                        }
                    }
                }
            });
        }
    }

    private void initView2() {
        mData = new ArrayList<>();
        // Two columns. Nested scrolling is turned off so the list scrolls as part of the outer
        // NestedScrollView, whose bottom-reached listener in initView drives paging.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mAdapter = new AixinQiyeQuanbuAdapter(this, mData);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.onClick(new AixinQiyeQuanbuAdapter.aixinQiyeQuanbuClick() {
            @Override
            public void quanbuCick(View view, int position) {
                // Only the item root id opens the detail screen, passing the id of the product at
                // that position in mData.
                switch (view.getId()) {
                    case R.id.item_aixin_tuijian_more:
                        startActivity(new Intent(AixinShopSearchActivity.this, CommodityDetailsActivity.class).putExtra("id", mData.get(position).id));
                        break;
                }
            }
        });
    }

    /**
     * type picks the sort (0 to 4 as listed at mType; any other value keeps the previous mSort).
     * isClear says whether the result replaces mData (page 1 of a new search or sort) or is
     * appended (next page).
     */
    private void requestData(int type, final boolean isClear) {
        if (type == 0) {
            mSort = "";
        }
        if (type == 1) {
            mSort = "favor";  //销量升序
        }
        if (type == 2) {
            mSort = "-favor"; //销量降序
        }
        if (type == 3) {
            mSort = "price";  //价格升序
        }
        if (type == 4) {
            mSort = "-price"; //价格降序
        }
        Log.e(TAG, "requestData: type为" + type);
        Log.e(TAG, "requestData: sort为" + mSort);
        Log.e(TAG, "requestData: shopId为" + mShopId);
        Log.e(TAG, "requestData: keyword为" + mKeyword);
        //店铺模块进入时，想要传店铺id,但是对店铺分类id是null;点击顶部分类时传店铺为null，上传分类
        if (mShopIdString!="") {
            // Integer.parseInt throws on a non-numeric id, which ends the call before any request
            // is sent.
            mShopId = Integer.parseInt(mShopIdString);
            // Uri.encode escapes the keyword, so spaces or non-ASCII characters cannot break the
            // query string. With type 0 the sort parameter is sent empty, as "sort=".
            mUrl =  HttpModel.AIXIN_QIYEZHUYE_JIANSUO + "k=" + Uri.encode(mKeyword) + "&shop=" + mShopId + "&sort=" + mSort+"&p="+p;
        }
        if (mCateIdString != "") {
            // If both blocks run, this category URL, built second, replaces the shop URL.
            mCateId = Integer.parseInt(mCateIdString);
            mUrl = HttpModel.AIXIN_QIYEZHUYE_JIANSUO + "k=" + Uri.encode(mKeyword) + "&cate=" + mCateId + "&sort=" + mSort+"&p="+p;
        }


        // The request is asynchronous, so fields such as p or mType can change between sending it
        // and the callbacks below running.
        OkGo.get(mUrl)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "s为" + s);
                        AixinTuijianMoreBean aixinQiyeQuanbuBean = JsonUtil.parseJsonToBean(s, AixinTuijianMoreBean.class);
                        if (aixinQiyeQuanbuBean != null) {
                            // A failed response shows the empty-state views only when its body
                            // contains "descr"; the current list is left unchanged.
                            if (!aixinQiyeQuanbuBean.ok) {   //请求返回失败
                                if (s.contains("descr")) {
                                    Log.e(TAG, "descr为" + aixinQiyeQuanbuBean.descr);
                                    mWushuju.setVisibility(View.VISIBLE);
                                    mWushujuText.setVisibility(View.VISIBLE);
                                    mWushujuText.setText("暂无商品~");
                                }
                            } else {
                                AixinTuijianMoreBean.PaginationBean page = aixinQiyeQuanbuBean.pagination;
                                if (page != null) {
                                    // p is resynced to the server's page index, and total and
                                    // capcity feed the page count in the scroll handler.
                                    p = page.index;
                                    Log.e(TAG, "--index-page为" + p);
                                    total = page.total;
                                    capcity = page.capacity;
                                }
                                List<AixinTuijianMoreBean.ResultBean> resultBeen = aixinQiyeQuanbuBean.result;
                                // A new search or sort replaces the list, also when it finds
                                // nothing; an empty result then shows the empty-state icon and text.
                                if (isClear){
                                    mData.clear();
                                }
                                if (null != resultBeen && resultBeen.size() > 0) {
                                    mData.addAll(resultBeen);
                                    mAdapter.notifyDataSetChanged();

                                    mWushuju.setVisibility(View.GONE);
                                    mWushujuText.setVisibility(View.GONE);
                                } else {
                                    mWushuju.setVisibility(View.VISIBLE);
                                    mWushujuText.setVisibility(View.VISIBLE);
                                    mWushujuText.setText("暂无商品~");
                                }
                                // Notifying after the empty branch too makes a list that was just
                                // cleared disappear from the grid.
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Only append loads roll back their page increment, so scrolling to the
                        // bottom again retries the same page. A failed first-page load leaves p at
                        // 1.
                        if (!isClear) {
                            p--;
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        // Runs after both success and error, so the loading dialog opened in
                        // onCreate gets closed.
                        loadingDismiss();
                    }
                });
    }

    private void setListener() {
        mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {   //给键盘中回车键添加监听事件
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed (returns true); other actions fall
                // through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mKeyword = mEdit.getText().toString().trim();
                    if (!mKeyword.equals("")) {
                        p = 1;
                        requestData(mType, true);
                    } else {
                        ToastUtils.showToast("您还未输入关键字哦");
                    }

                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden whether or not a keyword was entered.
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.aixin_shop_search_back, R.id.aixin_shop_search_2, R.id.aixin_shop_search_3,
            R.id.aixin_shop_search_1,R.id.aixin_shop_search_sousuo,R.id.aixin_shop_search_searchiv,R.id.aixin_shop_search_search_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aixin_shop_search_back:  //返回
                onBackPressed();
                break;
            case R.id.aixin_shop_search_sousuo:
                // Searching restarts at page 1 with the current sort type and replaces the list.
                mKeyword = mEdit.getText().toString().trim();
                if (!mKeyword.equals("")) {
                    p = 1;
                    requestData(mType, true);
                }else {
                    ToastUtils.showToast("您还未输入关键字哦");
                }
                break;
            case R.id.aixin_shop_search_searchiv:
                // The search icon repeats the search text's handling: an empty keyword gives a
                // toast, otherwise page 1 is loaded with the current sort.
                mKeyword = mEdit.getText().toString().trim();
                if (!mKeyword.equals("")) {
                    p = 1;
                    requestData(mType, true);
                }else {
                    ToastUtils.showToast("您还未输入关键字哦");
                }
                break;
            case R.id.aixin_shop_search_search_delete:
                // Clears only the input; the shown results and mKeyword stay until the next
                // search.
                mEdit.setText("");
                break;
            case R.id.aixin_shop_search_1:   //综合（点击）
                // The sales and price icons go back to neutral, but mUpDownXiaoliang and
                // mUpDownPrice are not reset, so a later sales or price click continues its
                // earlier alternation.
                mType = 0;
                p = 1;
                requestData(0, true);
                mZonghe.setImageDrawable(getResources().getDrawable(R.mipmap.zonghe));
                mXiaoliang.setImageDrawable(getResources().getDrawable(R.mipmap.quanbushangpin_aixin1));
                mPrice.setImageDrawable(getResources().getDrawable(R.mipmap.quanbushangpin_jiage1));
                break;
            case R.id.aixin_shop_search_2:  // 销量（点击）
                // mUpDownXiaoliang starts at 0, so the first click sorts by sales descending (type
                // 2) and sets it to 1. The next click sorts ascending (type 1) and sets it to 2,
                // then descending again, and so on.
                if (mUpDownXiaoliang == 1) {  // 销量（升序）
                    mType = 1;
                    p = 1;
                    requestData(1, true);
                    mXiaoliang.setImageDrawable(getResources().getDrawable(R.mipmap.quanbushangpin_aixin2));
                    mZonghe.setImageDrawable(getResources().getDrawable(R.mipmap.zonghe_hui));
                    mPrice.setImageDrawable(getResources().getDrawable(R.mipmap.quanbushangpin_jiage1));
                } else {  //销量（降序）
                    mType = 2;
                    p = 1;
                    requestData(2, true);
                    mXiaoliang.setImageDrawable(getResources().getDrawable(R.mipmap.quanbushangpin_aixin3));
                    mZonghe.setImageDrawable(getResources().getDrawable(R.mipmap.zonghe_hui));
                    mPrice.setImageDrawable(getResources().getDrawable(R.mipmap.quanbushangpin_jiage1));
                }
                mUpDownXiaoliang = mUpDownXiaoliang % 2 + 1;
                break;
            case R.id.aixin_shop_search_3:   // 价格（点击）
                // Same alternation as sales: the first click sorts price descending (type 4), the
                // next ascending (type 3).
                if (mUpDownPrice == 1) {  // 价格（升序）
                    mType = 3;
                    p = 1;
                    requestData(3, true);
                    mPrice.setImageDrawable(getResources().getDrawable(R.mipmap.quanbushangpin_jiage2));
                    mZonghe.setImageDrawable(getResources().getDrawable(R.mipmap.zonghe_hui));
                    mXiaoliang.setImageDrawable(getResources().getDrawable(R.mipmap.quanbushangpin_aixin1));
                } else {  // 价格（降序）
                    mType = 4;
                    p = 1;
                    requestData(4, true);
                    mPrice.setImageDrawable(getResources().getDrawable(R.mipmap.quanbushangpin_jiage3));
                    mZonghe.setImageDrawable(getResources().getDrawable(R.mipmap.zonghe_hui));
                    mXiaoliang.setImageDrawable(getResources().getDrawable(R.mipmap.quanbushangpin_aixin1));
                }
                mUpDownPrice = mUpDownPrice % 2 + 1;
                break;
        }
    }

    public void loadingShow() {
        // The created dialog is stored so loadingDismiss can close it; only onCreate calls this.
        mLoadingDialog = LoadingDialogUtil.createLoadingDialog(this, "加载中..");
    }

    public void loadingDismiss() {
        LoadingDialogUtil.closeDialog(mLoadingDialog);
    }
}
