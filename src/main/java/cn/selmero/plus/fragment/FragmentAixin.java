/*
 * Builds a "favor" home screen from two HTTP endpoints. One returns a summary (unread count,
 * balance, friend count, recommended items) shown in a horizontal list; the other returns a paged
 * product list appended to a vertical list. Pull-to-refresh and a matching `RefreshEvent` both
 * reset to page 1, clear both lists and refetch both endpoints, while load-more fetches the next
 * page until `ceil(total / capcity)` is reached. The paging fields `p`, `total` and `capcity` are
 * shared by these paths and overwritten from each successful product response. Clicks on the bound
 * views open other activities, or show a popup when the friend count is zero.
 */
package cn.selmero.plus.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.AiXinPaiMingActivity;
import cn.selmero.plus.activity.AiXinSearchActivity;
import cn.selmero.plus.activity.AiXinWalletActivity;
import cn.selmero.plus.activity.AixinMoreActivity;
import cn.selmero.plus.activity.AixinQiyeBangActivity;
import cn.selmero.plus.activity.AixinTuijianMoreActivity;
import cn.selmero.plus.activity.ChooseNongHuActivity;
import cn.selmero.plus.activity.Collect0Activity;
import cn.selmero.plus.activity.CommodityDetailsActivity;
import cn.selmero.plus.activity.H5AixinFenleiActivity;
import cn.selmero.plus.activity.MsgActivity;
import cn.selmero.plus.baseadapter.ViewHolder;
import cn.selmero.plus.baseadapter.recyclerview.CommonAdapter;
import cn.selmero.plus.bean.FavorBean;
import cn.selmero.plus.bean.FavorProductBean;
import cn.selmero.plus.enent.RefreshEvent;
import cn.selmero.plus.utils.AmountUtils;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 爱心首页
 */

public class FragmentAixin extends BaseFragment {
    /**
     * These fields are filled by the generated `FragmentAixin$$ViewBinder`, which assigns them
     * directly, so they cannot be private.
     */
    @Bind(R.id.fragment_fragment1_search)
    ImageView fragmentFragment1Search;
    @Bind(R.id.search)
    FrameLayout search;
    @Bind(R.id.msgnum)
    TextView msgnum;
    @Bind(R.id.message)
    FrameLayout message;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.tv4)
    TextView tv4;
    @Bind(R.id.yue)
    TextView yue;
    @Bind(R.id.qujuanzeng)
    ImageView qujuanzeng;
    @Bind(R.id.aixinshangpintuijian)
    FrameLayout aixinshangpintuijian;
    @Bind(R.id.hrecyler)
    RecyclerView hrecyler;
    @Bind(R.id.aixinshangpin)
    FrameLayout aixinshangpin;
    @Bind(R.id.vrecyler)
    RecyclerView vrecyler;
    @Bind(R.id.gengduo)
    FrameLayout gengduo;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    @Bind(R.id.aixintuijianll)
    LinearLayout aixintuijianll;
    @Bind(R.id.kongceng)
    LinearLayout kongceng;
    @Bind(R.id.statusbar)
    View statusbar;
    @Bind(R.id.fl_wallet)
    FrameLayout flWallet;
    @Bind(R.id.parent)
    LinearLayout parent;
    private View view;
    //爱心推荐,爱心商品列表
    private List<FavorBean.ResultBean.RecommendationsBean> list1;
    /**
     * Pages are accumulated here. The list is only emptied by a refresh or a `RefreshEvent`, never
     * by load-more.
     */
    private List<FavorProductBean.ResultBean> list2;
    /**
     * Each adapter keeps a reference to its list, so `list1` and `list2` are mutated in place and
     * never reassigned after `initRecyler`.
     */
    private CommonAdapter adapter1, adapter2;
    //朋友数
    private Integer fnum;

    //默认页数
    private int p = 1;
    /**
     * Starting `total` and `capcity` at 1 makes `ceil(1/1) = 1`, so a load-more before any product
     * response reports "no more data" at `p = 1`.
     */
    private int total = 1;
    private int capcity = 1;

    /**
     * Serves as both the log tag and the OkGo request tag, which `onDestroyView` cancels by.
     */
    private String TAG = "FragmentAixin";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_aixin, container, false);
        // Binding must come before any field access below, and it is undone by
        // `ButterKnife.unbind` in `onDestroyView`.
        ButterKnife.bind(this, view);
        // Registers for `RefreshEvent`s; this pairs with `unregister` in `onDestroyView`.
        EventBus.getDefault().register(this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // On API levels below KitKat, the status-bar placeholder view is removed from layout.
            statusbar.setVisibility(View.GONE);
        }
        // Must run before `autoRefresh`, because the refresh listener clears `list1` and `list2`,
        // which are only created inside `initRecyler`.
        initRecyler();
        refresh.autoRefresh();
        return view;
    }

    private void initRecyler() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts paging and empties both lists before refetching, so pages
                // already loaded are dropped rather than duplicated.
                p = 1;
                list1.clear();
                list2.clear();
                // The two requests run concurrently. Each `onAfter` calls `finishRefresh`, so the
                // indicator stops when the first of them completes.
                getData();
                getProduct();
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The cast avoids integer division. For example, with `total = 25` and `capcity =
                // 10`, `ceil(2.5) = 3`, so pages 2 and 3 load and a load-more at `p = 3` shows the
                // toast.
                if (p < Math.ceil((double) total / capcity)) {
                    // `p` is advanced before the request, and the server's `pagination.index` then
                    // overwrites it in `getProduct`.
                    p++;
                    getProduct();
                } else {
                    ToastUtils.showToast("没有更多数据");
                    // The load-more indicator has to be stopped here, since no request runs whose
                    // `onAfter` would stop it.
                    refresh.finishLoadmore();
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hrecyler.setLayoutManager(manager);
        list1 = new ArrayList<>();
        adapter1 = new CommonAdapter<FavorBean.ResultBean.RecommendationsBean>(getActivity(), R.layout.item_aixintuijian, list1) {
            @Override
            public void convert(ViewHolder holder, final FavorBean.ResultBean.RecommendationsBean item) {
                // Shows the type-1 price tag, or `"-"` when there is none; the favor amount is
                // shown on its own line below.
                holder.setText(R.id.price, "¥" + getPrice(item.price_tags));
                ImageView img = (ImageView) holder.getView(R.id.img);
                Glide.with(App.ctx).load(item.poster).into(img);
                holder.setText(R.id.aixinprice, "¥" + AmountUtils.changeF2Y(item.favor_amount));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both lists open the same detail screen, passing the item's `id` as the
                        // `"id"` extra.
                        startActivity(new Intent(getActivity(), CommodityDetailsActivity.class).putExtra("id", item.id));
                    }
                });

            }
        };
        hrecyler.setAdapter(adapter1);

        LinearLayoutManager manager2 = new LinearLayoutManager(getActivity());
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        vrecyler.setLayoutManager(manager2);
        list2 = new ArrayList<>();
        adapter2 = new CommonAdapter<FavorProductBean.ResultBean>(getActivity(), R.layout.item_item_aixinshangpin, list2) {
            @Override
            public void convert(ViewHolder holder, final FavorProductBean.ResultBean item) {
                holder.setText(R.id.price, "¥" + getPrice2(item.price_tags));
                ImageView img = (ImageView) holder.getView(R.id.img);
                Glide.with(App.ctx).load(item.poster).into(img);
                holder.setText(R.id.name, item.name);
                holder.setText(R.id.aixinkuan, "¥" + AmountUtils.changeF2Y(item.favor_amount));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), CommodityDetailsActivity.class).putExtra("id", item.id));
                    }
                });
            }
        };
        // With nested scrolling off, the vertical list does not take scroll gestures for itself,
        // and it scrolls along with its container instead.
        vrecyler.setNestedScrollingEnabled(false);
        vrecyler.setAdapter(adapter2);
    }

    /**
     * 爱心推荐商品价格
     */
    private String getPrice(List<FavorBean.ResultBean.RecommendationsBean.PriceTagsBean> prices) {
        // Returns the first tag with `type == 1` formatted by `AmountUtils.changeF2Y`, or `"-"`
        // when the list is empty or has no such tag. `prices` must not be null, because the
        // for-each would throw.
        String s = "-";
        for (FavorBean.ResultBean.RecommendationsBean.PriceTagsBean price : prices) {
            if (price.type == 1) {
                s = AmountUtils.changeF2Y(price.price);
                return s;
            }
        }
        return s;
    }

    /**
     * 爱心商品价格
     */
    private String getPrice2(List<FavorProductBean.ResultBean.PriceTagsBean> prices) {

        // Uses the same first-type-1-or-`"-"` rule as `getPrice`, applied to product price tags.
        String s = "-";
        for (FavorProductBean.ResultBean.PriceTagsBean price : prices) {
            if (price.type == 1) {
                s = AmountUtils.changeF2Y(price.price);
                return s;
            }
        }
        return s;
    }

    private void getData() {
        // Only `list1` is reset here, so the recommendations shown always come from this single
        // response.
        list1.clear();
        OkGo.<String>get(HttpModel.FAVOR)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        FavorBean bean = JsonUtil.parseJsonToBean(s, FavorBean.class);
                        if (bean.ok) {
                            // The badge appears only for a positive unread count; a count of 0
                            // hides it.
                            if (bean.result.missed > 0) {
                                msgnum.setVisibility(View.VISIBLE);
                                msgnum.setText(bean.result.missed + "");
                            } else {
                                msgnum.setVisibility(View.GONE);
                            }
                            String s1 = "¥" + AmountUtils.changeF2Y(bean.result.favor_balance);
                            yue.setText(s1);
                            // `fnum` stays null until the first successful summary response, and
                            // the `tv1` click reads it.
                            fnum = bean.result.friends;
                            // The whole recommendation block is hidden when the list is null or
                            // empty, rather than showing an empty horizontal list.
                            if (bean.result.recommendations != null && bean.result.recommendations.size() > 0) {
                                aixintuijianll.setVisibility(View.VISIBLE);
                                list1.addAll(bean.result.recommendations);
                                adapter1.notifyDataSetChanged();
                            } else {
                                aixintuijianll.setVisibility(View.GONE);
                            }
                        } else {
                            // When `ok` is false, the server's `descr` text is shown, and balance,
                            // badge and list are left unchanged.
                            ToastUtils.showToast(bean.descr);
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        refresh.finishLoadmore();
                        refresh.finishRefresh();
                    }
                });

    }

    //成功捐献弹窗
    private void juanZengSuccess() {
        // The popup is inflated with the application context and a null parent, so its size comes
        // from the layout's own wrap-content dimensions.
        View contentView = LayoutInflater.from(App.ctx).inflate(R.layout.view_ai_xin_dialog, null);
        // The final `true` makes the popup focusable, so it takes key events such as back while
        // shown.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView ivClose = (TextView) contentView.findViewById(R.id.close);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_content);
        tvTitle.setText("排名进行中");
        tvContent.setText("爱心排名正在如火如荼的进行中，赶紧购买喜欢的商品，加入爱心排名活动中来吧~");
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning `false` lets every touch reach the popup's own views normally.
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Undoes the 0.5 dimming whichever way the popup closes: close, confirm, or an
                // outside touch.
                backgroundAlpha(1f);
            }
        });
        // A non-null background lets a focusable `PopupWindow` close on outside touches and back
        // presses on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // Dims the whole activity window to half opacity while the popup is shown.
        backgroundAlpha(0.5f);
    }

    /**
     * Sets the alpha of the host activity's window, valid from 0.0 to 1.0. It needs the fragment
     * to be attached, because `getActivity()` is dereferenced.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    private void getProduct() {
        // The page number is sent as the `p` query parameter.
        OkGo.<String>get(HttpModel.FAVORPRO + "?p=" + p)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "getProduct: " + s);
                        FavorProductBean bean = JsonUtil.parseJsonToBean(s, FavorProductBean.class);
                        if (bean.ok) {
                            if (bean.result == null || bean.result.size() == 0) {
                                // The empty-state layer `kongceng` is driven by the current page
                                // only, so its visibility follows the latest response.
                                kongceng.setVisibility(View.VISIBLE);
                            } else {
                                kongceng.setVisibility(View.GONE);
                                // Appends the page rather than replacing it, which is why a
                                // refresh clears `list2` first.
                                list2.addAll(bean.result);
                                adapter2.notifyDataSetChanged();
                            }
                            // Paging is updated only on `ok` responses. If capacity came back as
                            // 0, the load-more test would use `total / 0.0`, giving `Infinity` for
                            // a positive total (always more pages) or `NaN` for zero (never more).
                            p = bean.pagination.index;
                            total = bean.pagination.total;
                            capcity = bean.pagination.capacity;
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        refresh.finishLoadmore();
                        refresh.finishRefresh();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(RefreshEvent event) {
        if (event.getName().equals("Fragmentaixin")) {
            Log.e(TAG, "RefreshEvent: ");
            p = 1;
            list1.clear();
            list2.clear();
            getData();
            getProduct();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests are cancelled before unbinding, so their callbacks do not run against the
        // nulled view fields.
        OkGo.getInstance().cancelTag(TAG);
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * These ten ids are the same ones the binder wires to debounced listeners, and each click
     * arrives here.
     */
    @OnClick({R.id.tv2, R.id.tv4, R.id.search, R.id.message, R.id.tv1, R.id.tv3, R.id.fl_wallet, R.id.qujuanzeng, R.id.aixinshangpintuijian, R.id.aixinshangpin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv2://爱心企业榜
                startActivity(new Intent(getActivity(), AixinQiyeBangActivity.class));
                break;
            case R.id.tv4://爱心分类
                startActivity(new Intent(getActivity(), H5AixinFenleiActivity.class));
                break;
            case R.id.search://搜索

                startActivity(new Intent(getActivity(), AiXinSearchActivity.class));

                break;
            case R.id.message://我的消息
                startActivity(new Intent(getActivity(), MsgActivity.class));
                break;
            case R.id.tv1://爱心排名
                // A friend count of exactly 0 shows the popup instead of the ranking screen. A
                // null count (summary not loaded yet) opens the ranking screen, and the null check
                // comes first so that unboxing cannot throw.
                if (fnum != null && fnum == 0){
                    juanZengSuccess();
                }else {
                    startActivity(new Intent(getActivity(),AiXinPaiMingActivity.class));
                }
                break;
            case R.id.tv3://爱心上传
                // The upload screen is told where it was opened from through the `"where"` extra,
                // set to `"aixin"`.
                startActivity(new Intent(getActivity(), Collect0Activity.class).putExtra("where", "aixin"));

                break;
            case R.id.fl_wallet://爱心钱包
                startActivity(new Intent(getActivity(), AiXinWalletActivity.class));
                break;
            case R.id.qujuanzeng://去捐赠
                startActivity(new Intent(getActivity(), ChooseNongHuActivity.class));
                break;
            case R.id.aixinshangpintuijian://爱心推荐全部

                startActivity(new Intent(getActivity(), AixinTuijianMoreActivity.class));

                break;
            case R.id.aixinshangpin://爱心商品全部
                startActivity(new Intent(getActivity(), AixinMoreActivity.class));
                break;
        }
    }

}
