/*
 * Shows one paged list of orders fetched with status=1. Pull-down, the first display, lazy reloads
 * and a finished cancel replace the list from page 1, and pull-up appends the next page while the
 * server's pagination says more exist. Every load goes through initData, which overwrites the
 * counters p, capacity and total from the response, and onLoadMore reads those counters. The
 * adapter's cancel button confirms and then posts action 2 for the order, while the pay button
 * opens the payment page with the order's amounts.
 */
package cn.selmero.plus.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.PayH5Activity;
import cn.selmero.plus.adapter.OrderListAdapter;
import cn.selmero.plus.bean.BaseBean;
import cn.selmero.plus.bean.OrderListBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待付款
 */
public class OrederListFragment2 extends NoPreLoadFragment {

    /**
     * Both views are looked up in initRecyler, so they stay null until onCreateView has run;
     * kongceng is the layer shown when a page comes back empty.
     */
    XRecyclerView recyler;
    LinearLayout kongceng;


    private View view;
    /**
     * Current page number, starting at 1. onLoadMore raises it before a request, onError lowers it
     * for a failed append, and a successful load replaces it with the index the server reports.
     */
    private int p = 1;
    /**
     * Page size and total order count from the last successful response; both stay 0 until one
     * arrives, and onLoadMore divides total by capacity to get the page count.
     */
    private int capacity;
    private int total;
    private OrderListAdapter adapter;
    /**
     * Shared with the adapter; within one view it is cleared and refilled in place, so the adapter
     * sees every change after notifyDataSetChanged.
     */
    private List<OrderListBean.ResultBean> list;


    private int status = 0;
    private String TAG = "OrederListFragment2";
    /**
     * Kept on the fragment rather than the view, so once a first view has started loading, later
     * onCreateView calls skip the immediate load and leave reloading to lazyLoad.
     */
    private boolean isPrepared = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_orderlist1, container, false);
        initRecyler();
        if (!isPrepared) {
            loadingShow();
            initData(true);
        }
        isPrepared = true;
        return view;
    }

    @Override
    protected void lazyLoad() {
        // Returns until onCreateView has built the list and views, and while the fragment is not
        // visible; a visible reload always restarts at page 1 and clears the list.
        if (!isPrepared || !isVisible) {
            return;
        }
        //填充各控件的数据
        p = 1;
        loadingShow();
        initData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end are reported under the same page name, so the analytics pair match.
        MobclickAgent.onPageStart("OrederListFragment2");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrederListFragment2");
    }

    private void initRecyler() {
        recyler = (XRecyclerView) view.findViewById(R.id.recyler);
        kongceng = (LinearLayout) view.findViewById(R.id.kongceng);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyler.setLayoutManager(manager);
        //上拉加载更多
        recyler.setLoadingMoreEnabled(true);
        recyler.setLoadingMoreProgressStyle(17);
        recyler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                p = 1;
                initData(true);
            }

            @Override
            public void onLoadMore() {
                Log.e(TAG, "onLoadMore: " + p + "Math" + Math.ceil((double) total / (double) capacity) + "total" + total + "capa" + capacity);
                // The page count is total over capacity rounded up; for example, total 23 and
                // capacity 10 give 3 pages, so pull-up loads pages 2 and 3 and then shows the
                // no-more-data toast, where loadMoreComplete is needed because no request will
                // stop the footer.
                if (p < Math.ceil((double) total / (double) capacity)) {
                    p++;
                    initData(false);
                } else {
                    ToastUtils.showToast("没有更多数据");
                    recyler.loadMoreComplete();
                }
            }
        });
        list = new ArrayList<>();
        adapter = new OrderListAdapter(getActivity(), list);
        recyler.setAdapter(adapter);
        adapter.setClick(new OrderListAdapter.Click() {
            @Override
            public void quxiao(int position) {
                quxiaodingdan(list.get(position).id);
            }

            @Override
            public void pingJia(int position) {
                ToastUtils.showToast("评价" + position);
            }

            @Override
            public void shouhuo(int position) {
                ToastUtils.showToast("确认收货" + position);
            }

            @Override
            public void fukuan(int position) {
                // Joins the product names with "|" and then drops the trailing separator; for
                // example, names A and B give "A|B|" and then "A|B".
                String product_name = "";
                for (int i = 0; i < list.get(position).products.size(); i++) {
                    product_name += list.get(position).products.get(i).name + "|";
                }
                String out_tradeno = list.get(position).id;
                product_name = product_name.substring(0, product_name.length() - 1);
                // The product fee is the order amount minus freight; for example, amount 100 with
                // freight 10 sends product_fee 90 and express_fee 10.
                startActivity(new Intent(getActivity(), PayH5Activity.class)
                        .putExtra("merchant_id", 0)
                        .putExtra("out_tradeno", out_tradeno)
                        .putExtra("amount", list.get(position).amount)//订单金额
                        .putExtra("product_fee", list.get(position).amount - list.get(position).freight)//产品金额
                        .putExtra("express_fee", list.get(position).freight)//运费
                        .putExtra("product_name", product_name)
                );
            }

            @Override
            public void shenqing(int position) {

            }
        });
    }

    /**
     * Only the positive button posts the cancellation; the negative one just closes the dialog.
     */
    private void quxiaodingdan(final String number) {
        new AlertDialog.Builder(getActivity())
                .setTitle("取消订单")
                .setMessage("您确定取消订单吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tradesDo(number);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Sends {"action":2,"trades":[id]}. On success it reloads with clear=true from page 1.
     */
    private void tradesDo(final String id) {
        JSONObject obj = new JSONObject();
        JSONArray arr = new JSONArray();
        try {
            obj.put("action", 2);
            arr.put(id);
            obj.put("trades", arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Success is judged by the ok flag in the parsed body. When the flag is false, the
        // server's descr text is shown and the list stays as it is.
        OkGo.<String>post(HttpModel.TRADESDO).upJson(obj).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "onSuccess: " + s);
                BaseBean be = JsonUtil.parseJsonToBean(s, BaseBean.class);
                if (be.ok) {
                    ToastUtils.showToast("取消订单成功");
                    p = 1;
                    initData(true);
                } else {
                    ToastUtils.showToast(be.descr);
                }
            }
        });
    }


    private void initData(final boolean clear) {
        // clear is true for first load, refresh and reload after cancel, which replace the list,
        // and false for pull-up, which appends to it.
        OkGo.<String>get(HttpModel.TRADE + "?p=" + p + "&status=1").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDismiss();
                Log.e(TAG, "onSuccess: " + s);
                // Both footer and header are stopped because the same callback serves refresh and
                // load more and does not know which one started it.
                recyler.loadMoreComplete();
                recyler.refreshComplete();

                OrderListBean bean = JsonUtil.parseJsonToBean(s, OrderListBean.class);
                if (bean.ok) {
                    if (clear) {
                        list.clear();
                    }
                    // The empty layer follows only this response's result, and a null result
                    // counts as empty.
                    if (bean.result == null || bean.result.size() == 0) {
                        kongceng.setVisibility(View.VISIBLE);
                    } else {
                        kongceng.setVisibility(View.GONE);
                    }
                    if (bean.result != null) {
                        list.addAll(bean.result);
                    }
                    // The server's values replace the local counters, so p follows the page
                    // actually returned.
                    p = bean.pagination.index;
                    capacity = bean.pagination.capacity;
                    total = bean.pagination.total;
                    Log.e(TAG, "onSuccess: " + list.size());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(bean.descr);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                recyler.loadMoreComplete();
                recyler.refreshComplete();
                // An append has already advanced p in onLoadMore, so a failed append steps it back
                // and the next pull-up asks for the same page again.
                if (!clear) {
                    p--;
                }
            }

            @Override
            public void onAfter(String s, Exception e) {
                // onAfter follows either outcome, so the loading indicator is also dismissed after
                // errors.
                super.onAfter(s, e);
                loadingDismiss();
            }
        });
    }


}
