/*
 * Shows paged product search results from HttpModel.LANDMARKJDPRODUCT and lets the user re-sort,
 * filter and page them. State lives in fields (k, cate, brand, price, sales, page); every action
 * edits some of them and then calls search(), which builds the GET URL from all of them. The async
 * callback appends products to the shared list behind adapter, and it fills the brand and category
 * filter lists only when chenge is set. The drawer then shows those lists through ShaiXuanAdapter.
 * Pull-to-refresh and load-more change page and clearList, and onAfter stops both indicators.
 */
package cn.selmero.plus.activity.villageUi;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.adapter.ShaiXuanAdapter;
import cn.selmero.plus.baseadapter.ViewHolder;
import cn.selmero.plus.baseadapter.recyclerview.CommonAdapter;
import cn.selmero.plus.baseadapter.recyclerview.OnItemClickListener;
import cn.selmero.plus.bean.BiaoQIanBean;
import cn.selmero.plus.bean.SearchResultBean;
import cn.selmero.plus.utils.AmountUtils;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

//在村搜索结果
public class VillageSearchResultActivity extends AppCompatActivity {

    @Bind(R.id.search)
    TextView search;
    @Bind(R.id.edt)
    EditText edt;
    @Bind(R.id.quanbutv1)
    TextView quanbutv1;
    @Bind(R.id.quanbutv2)
    TextView quanbutv2;
    @Bind(R.id.quanbu)
    FrameLayout quanbu;
    @Bind(R.id.jingdongtv1)
    TextView jingdongtv1;
    @Bind(R.id.jingdongtv2)
    TextView jingdongtv2;
    @Bind(R.id.jindong)
    FrameLayout jindong;
    @Bind(R.id.zonghetv)
    TextView zonghetv;
    @Bind(R.id.zonghefl)
    FrameLayout zonghefl;
    @Bind(R.id.xiaoliangtv)
    TextView xiaoliangtv;
    @Bind(R.id.xiaoliangfl)
    FrameLayout xiaoliangfl;
    @Bind(R.id.jiagetv)
    TextView jiagetv;
    @Bind(R.id.jiagefl)
    FrameLayout jiagefl;
    @Bind(R.id.shaoxuantv)
    TextView shaoxuantv;
    @Bind(R.id.shaixuanfl)
    FrameLayout shaixuanfl;
    @Bind(R.id.recyler)
    RecyclerView recyler;
    @Bind(R.id.drawer)
    DrawerLayout drawer;
    @Bind(R.id.drawer_list)
    RecyclerView drawerList;
    @Bind(R.id.kongceng)
    TextView kongceng;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    @Bind(R.id.back)
    ImageView back;


    /**
     * k is the query text, cate and brand the filter values; onCreate and the click handler keep
     * all three non-null, so an unset filter is sent as an empty parameter.
     */
    private String k = "";
    private String cate = "";
    private String brand = "";
    /**
     * Sort codes: 0 means no sort on that key; the sales and price buttons alternate the value
     * between -1 and 1, and choosing one sort sets the other code to 0.
     */
    int price = 0;
    int sales = 0;

    /**
     * 1-based page number; load-more increments it, and every other action resets it to 1 before
     * searching.
     */
    int page = 1;
    private String TAG = "VillageSearcActivity";
    /**
     * While true, the next successful response rebuilds the brand and category filter lists.
     * onSuccess clears it and only the search button sets it again, so sorting or filtering keeps
     * the existing filter choices.
     */
    boolean chenge = true;//是否需要重建筛选列表

    /////////////////////////////////显示数据相关
    private List<SearchResultBean.ResultBean.ProductsBean> list;
    /**
     * Backed by the list field, which onSuccess and the click handler mutate in place. That is why
     * each change is followed by notifyDataSetChanged.
     */
    CommonAdapter<SearchResultBean.ResultBean.ProductsBean> adapter;

    /**
     * The response handler replaces these with new lists, not cleared ones, so initDrawerList must
     * rebuild the drawer adapter to show them. The checked flags on these items are what the
     * wancheng click reads.
     */
    List<BiaoQIanBean> brands = new ArrayList<>();//品牌
    List<BiaoQIanBean> categories = new ArrayList<>();//类别
    private List<List<BiaoQIanBean>> lists;
    private ShaiXuanAdapter adap;
    /**
     * The category from the starting Intent, kept raw (it may be null), so that wancheng can
     * restore it before adding checked categories. The search button sets it to null, so a new
     * keyword drops it.
     */
    String noChengeCate;//记录不变的类别

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_search_result);
        ButterKnife.bind(this);

        // initView must come first: it creates list and adapter, which the search callback uses.
        initView();
        k = getIntent().getStringExtra("k");
        cate = getIntent().getStringExtra("cate");
        // Read separately from cate so it stays null when the extra is absent, while cate is
        // replaced by "" below.
        noChengeCate = getIntent().getStringExtra("cate");
        if (cate == null) {
            cate = "";
        }
        if (k == null) {
            k = "";
        }
        search();
    }


    //搜索请求
    private void search() {

        Log.e(TAG, "search: " + HttpModel.LANDMARKJDPRODUCT + "search?k=" + k + "&cate=" + cate + "&price=" + price + "&sales=" + sales + "&page=" + page);
        // Each text parameter is Uri.encoded, so spaces or '&' in k, cate or brand cannot break
        // the query. price, sales and page are sent as plain integers.
        OkGo.get(HttpModel.LANDMARKJDPRODUCT + "search?k=" + Uri.encode(k) + "&cate=" + Uri.encode(cate) + "&brand=" + Uri.encode(brand) + "&price=" + price + "&sales=" + sales + "&page=" + page)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + json);
                        SearchResultBean bean = JsonUtil.parseJsonToBean(json, SearchResultBean.class);
                        // When ok is false, only the server's descr is toasted; the list, page and
                        // filters stay as they were.
                        if (bean.ok) {
                            if (bean.result.products != null) {
                                // clearList is set only by the refresh and load-more handlers.
                                // Other actions empty list themselves before calling search(), so
                                // a stale false here still leaves list empty.
                                if (clearList) {
                                    list.clear();

                                }

                                list.addAll(bean.result.products);
                                // brands and categories come from this same response, so the
                                // filter choices match the first page of a new keyword search.
                                if (chenge) {
                                    brands = new ArrayList<>();

                                    categories = new ArrayList<>();

                                    for (String name : bean.result.brands) {
                                        BiaoQIanBean biao = new BiaoQIanBean();
                                        biao.setName(name);
                                        biao.setChecked(false);
                                        brands.add(biao);
                                    }
                                    for (String name : bean.result.categories) {
                                        BiaoQIanBean biao = new BiaoQIanBean();
                                        biao.setName(name);
                                        biao.setChecked(false);
                                        categories.add(biao);
                                    }
                                    initDrawerList();

                                    chenge = false;
                                }

                                adapter.notifyDataSetChanged();
                                if (list.size() > 0) {
                                    kongceng.setVisibility(View.GONE);
                                }
                                // A later page that returns no products means paging has run out;
                                // the list keeps the earlier items.
                                if (page > 1 && bean.result.products.size() == 0) {
                                    ToastUtils.showToast("没有更多数据");
                                }
                            }

                            // The empty-state view is shown only on page 1 with nothing at all,
                            // e.g. a keyword with no matches. It is also reached when products is
                            // null.
                            if (page == 1 && list.size() == 0) {
                                kongceng.setVisibility(View.VISIBLE);
                            } else if (page > 1 && list.size() == 0) {
                                ToastUtils.showToast("没有更多数据");
                            }

                        } else {
                            ToastUtils.showToast(bean.descr);

                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        // onAfter runs whether or not the request succeeded, so both spinners stop
                        // even on a network error.
                        refresh.finishLoadmore();
                        refresh.finishRefresh();
                    }
                });
    }

    //#####################初始化控件
    private void initView() {
        // Load-more happens only on an explicit pull-up, never automatically when the end is
        // reached.
        refresh.setEnableAutoLoadmore(false);
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {


                // Appends: clearList false keeps the loaded items, and the next page is added
                // below them.
                clearList = false;
                page++;
                search();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Pull-down restarts at page 1 and sets clearList so the callback replaces the
                // items. The filters and sort stay as they are.
                clearList = true;

                page = 1;
                search();
            }
        });
        // Locked closed, so the drawer cannot be swiped open; only openDrawer from the shaixuanfl
        // click shows it.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        recyler.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        adapter = new CommonAdapter<SearchResultBean.ResultBean.ProductsBean>(
                this, R.layout.item_jingdonghaohuo, list) {
            @Override
            public void convert(final ViewHolder holder, SearchResultBean.ResultBean.ProductsBean pro) {
                holder.setText(R.id.name, pro.name);
                // Both amounts go through AmountUtils.changeF2Y and get a ¥ prefix; the market
                // price is struck through below.
                holder.setText(R.id.price, "¥" + AmountUtils.changeF2Y(pro.price.sales));
                holder.setText(R.id.shichangjia, "¥" + AmountUtils.changeF2Y(pro.price.market));

                ImageView img = holder.getView(R.id.img);
                Glide.with(App.ctx).load(pro.photo).into(img);

                TextView tv = holder.getView(R.id.shichangjia);
                // Sets the paint flags on each bind, so a recycled holder always keeps the
                // strike-through.
                tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                // position indexes list directly, so list must match what the adapter shows; each
                // mutation is followed by notifyDataSetChanged.
                startActivity(new Intent(VillageSearchResultActivity.this, ProductActivity.class).putExtra("sku",
                        list.get(position).sku));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                return false;
            }
        });
        recyler.setAdapter(adapter);
    }

    private void initDrawerList() {
        // Index 0 holds brands and 1 holds categories; ShaiXuanAdapter receives this pair. A new
        // adapter is built on each call so it sees the current list objects and checked flags.
        lists = new ArrayList<>();
        lists.add(brands);
        lists.add(categories);

        drawerList.setLayoutManager(new LinearLayoutManager(this));
        adap = new ShaiXuanAdapter(lists, this);
        drawerList.setAdapter(adap);
    }

    /**
     * Read by the search callback. Only the refresh (true) and load-more (false) handlers set it.
     */
    boolean clearList = true;

    @OnClick({R.id.back, R.id.quanbu, R.id.jindong, R.id.zonghefl, R.id.xiaoliangfl, R.id.jiagefl, R.id.shaixuanfl, R.id.search, R.id.chongzhi, R.id.wancheng})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                onBackPressed();
                break;

            case R.id.wancheng://完成
                // Rebuilds cate from the starting category (or "") and then appends every checked
                // category name with no separator. Example: start "A" with "B" and "C" checked
                // gives "ABC".
                cate = "";
                if (noChengeCate != null) {
                    cate = noChengeCate;
                }
                brand = "";
                drawer.closeDrawer(Gravity.END);
                // Checked brand names are joined the same way, with nothing between them. If none
                // are checked, brand stays "".
                for (BiaoQIanBean biao : brands
                        ) {
                    if (biao.isChecked()) {
                        brand += biao.getName();
                    }

                }
                for (BiaoQIanBean biao : categories
                        ) {
                    if (biao.isChecked()) {
                        cate += biao.getName();
                    }
                }

                // The list is emptied here rather than through clearList. chenge is left false, so
                // the drawer keeps its current choices.
                page = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                search();


                break;

            case R.id.search://搜索
                // An empty box only shows a toast and sends no request.
                if (TextUtils.isEmpty(edt.getText())) {
                    ToastUtils.showToast("搜索内容不能为空");
                    return;
                }
                k = edt.getText().toString();

                cate = "";
                // A new keyword drops every filter, including the one from the starting Intent,
                // and resets both sort codes.
                noChengeCate = null;
                brand = "";

                price = 0;
                sales = 0;
                page = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                // Forces the next response to rebuild the filter lists for the new keyword.
                chenge = true;
                search();
                break;

            // quanbu and jindong receive clicks but change no state.
            case R.id.quanbu://全部

                break;
            case R.id.jindong://京东


                break;
            case R.id.zonghefl://综合

                // gone() first resets all three sort labels, then this one is highlighted;
                // clearing both codes returns to the unsorted order.
                gone();
                zonghetv.setTextColor(getResources().getColor(R.color.app));
                price = 0;
                sales = 0;
                page = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                search();
                break;
            case R.id.xiaoliangfl://销量
                gone();
                xiaoliangtv.setTextColor(getResources().getColor(R.color.app));
                // Alternates the sales code: from 0 or 1 it becomes -1, and from -1 it becomes 1.
                // So taps give -1, 1, -1 and so on.
                if (sales != -1) {
                    sales = -1;
                } else {
                    sales = 1;
                }
                price = 0;
                page = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                search();
                break;
            case R.id.jiagefl://价格
                // Same alternation as sales: from 0 or 1 it becomes -1, and from -1 it becomes 1.
                // sales is zeroed so only one sort is active.
                if (price != -1) {
                    price = -1;
                } else {
                    price = 1;
                }
                sales = 0;
                page = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                search();
                // Recolouring after search() is fine because the request is asynchronous and has
                // not returned yet.
                gone();
                jiagetv.setTextColor(getResources().getColor(R.color.app));
                break;
            case R.id.shaixuanfl://筛选

                // Only opens the drawer; the filters apply when wancheng is clicked.
                drawer.openDrawer(Gravity.END);
                break;

            case R.id.chongzhi://重置
                // Clears every checked flag without sending a request; the brand and cate fields
                // keep their values until wancheng runs.
                for (BiaoQIanBean biao : brands
                        ) {
                    biao.setChecked(false);

                }
                for (BiaoQIanBean biao : categories
                        ) {

                    biao.setChecked(false);

                }

                // Rebuilding the drawer adapter makes the cleared flags visible.
                initDrawerList();
                break;
        }
    }

    /**
     * Sets all three sort labels to the neutral colour; each sort click then highlights its own
     * label.
     */
    private void gone() {
        zonghetv.setTextColor(getResources().getColor(R.color.color6));
        xiaoliangtv.setTextColor(getResources().getColor(R.color.color6));
        jiagetv.setTextColor(getResources().getColor(R.color.color6));
    }
}
