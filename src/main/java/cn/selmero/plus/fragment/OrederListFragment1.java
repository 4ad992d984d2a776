/*
 * Shows a paged, pull-to-refresh list of orders fetched from HttpModel.TRADE, and turns the row
 * buttons of OrderListAdapter into either a confirmation dialog or a popup that POSTs an action
 * code with the order id to HttpModel.TRADESDO. The list instance is shared with the adapter, and
 * the fields p, capacity and total carry the paging state between loads. Each successful action
 * sets p back to 1 and reloads with clear set. Other row buttons start PayH5Activity with payment
 * extras or OrderPingJia2Activity with the serialized row. The first load happens in onCreateView,
 * and later ones happen through lazyLoad.
 */
package cn.selmero.plus.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.selmero.plus.App;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.OrderPingJia2Activity;
import cn.selmero.plus.activity.PayH5Activity;
import cn.selmero.plus.adapter.OrderListAdapter;
import cn.selmero.plus.bean.BaseBean;
import cn.selmero.plus.bean.OrderListBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrederListFragment1 extends NoPreLoadFragment {
    /**
     * The current page, starting at 1. After each successful load it is overwritten by the
     * server's pagination index. onLoadMore increments it, and a failed load-more decrements it
     * again.
     */
    private int p = 1;
    private int status;
    private View view;
    XRecyclerView recyler;
    LinearLayout kongceng;
    private OrderListAdapter adapter;
    private String TAG = "OrederListFragment1";
    /**
     * Stays false until the first onCreateView finishes. This makes onCreateView load only the
     * first time, and lets lazyLoad reload only once the views exist.
     */
    private boolean isPrepared = false;
    @Bind(R.id.parent)
    LinearLayout parent;

    /**
     * This is the same instance the adapter holds, so loads change it in place and then call
     * notifyDataSetChanged rather than replacing it.
     */
    private List<OrderListBean.ResultBean> list;
    /**
     * Both this and total come from the last pagination object and are 0 until a page has loaded.
     */
    private int capacity;
    private int total;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_orderlist1, container, false);
        // The recycler, placeholder, list and adapter must exist before initData, because its
        // callback writes to all of them.
        initRecyler();
        if (!isPrepared) {
            loadingShow();
            initData(true);
        }
        isPrepared = true;
        // Binding sets parent, which juanZengSuccess uses later as the popup anchor.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void lazyLoad() {
        // Each time this runs with the view prepared and visible, it starts again from page 1 and
        // replaces the list.
        if (isPrepared && isVisible) {
            p = 1;
            loadingShow();
            initData(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    private void initRecyler() {
        recyler = (XRecyclerView) view.findViewById(R.id.recyler);
        kongceng = (LinearLayout) view.findViewById(R.id.kongceng);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyler.setLayoutManager(manager);
        recyler.setLoadingMoreProgressStyle(17);
        recyler.setLoadingMoreEnabled(true);
        recyler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts at page 1 and clears the old rows.
                p = 1;
                initData(true);
            }

            @Override
            public void onLoadMore() {
                // With total 25 and capacity 10, the page count is ceil(2.5) = 3, so pages 2 and 3
                // load and p = 3 shows the toast. Before any load, 0.0/0 is NaN, the comparison is
                // false, and the toast branch runs.
                if (p < Math.ceil((double) total / capacity)) {
                    Log.e(TAG, "onLoadMore: " + p + "Math" + Math.ceil((double) total / capacity) + "total" + total + "capa" + capacity);
                    p++;
                    initData(false);
                } else {
                    ToastUtils.showToast("没有更多数据");
                    // The load-more indicator has to be stopped here, because no request will stop
                    // it.
                    recyler.loadMoreComplete();
                }
            }
        });
        list = new ArrayList<>();
        adapter = new OrderListAdapter(getActivity(), list);
        recyler.setAdapter(adapter);
        // Each callback looks up the row with the adapter position it is given, so positions must
        // match the indexes in list.
        adapter.setClick(new OrderListAdapter.Click() {
            @Override
            public void quxiao(int position) {
                // This opens the cancel dialog, whose positive button sends action 2 through
                // tradesDo.
                quxiaodingdan(list.get(position).id);
            }

            @Override
            public void pingJia(int position) {
                OrderListBean.ResultBean resultBean = list.get(position);
                Intent intent = new Intent(getActivity(), OrderPingJia2Activity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("resultBean", resultBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void shouhuo(int position) {
                qunrenshouhuo(list.get(position).id);
            }

            @Override
            public void fukuan(int position) {
                // This local p shadows the page field, so building the name string leaves the
                // paging state unchanged.
                String p = "";
                for (int i = 0; i < list.get(position).products.size(); i++) {
                    p = p + list.get(position).products.get(i).name + "|";
                }
                String out_tradeno = list.get(position).id;
                // With products A and B the loop gives "A|B|", and this step trims it to "A|B".
                // The row needs at least one product: with none, p is empty and substring(0, -1)
                // throws.
                p = p.substring(0, p.length() - 1);
                startActivity(new Intent(getActivity(), PayH5Activity.class)
                        .putExtra("merchant_id", 0)
                        .putExtra("out_tradeno", out_tradeno)
                        .putExtra("amount", list.get(position).amount)
                        .putExtra("product_fee", list.get(position).amount - list.get(position).freight)
                        .putExtra("express_fee", list.get(position).freight)
                        .putExtra("product_name", p)
                );
            }

            @Override
            public void shenqing(int position) {
                // This opens the popup, whose confirm button sends action 4.
                juanZengSuccess(list.get(position).id);
            }
        });
    }

    private void qunrenshouhuo(final String number) {
        // The positive button sends action 3 for this id through the one-argument tradesDoS, and
        // the negative button only closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle("确认收货")
                .setMessage("您确定已经收货？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        tradesDoS(number);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Sends {"action":3,"trades":[id]}. If a put throws, the error is only printed and the request
     * still goes out. On success, page 1 is reloaded with clear set, replacing the
     * list.
     */
    private void tradesDoS(String id) {
        JSONObject obj = new JSONObject();
        JSONArray arr = new JSONArray();
        try {
            obj.put("action", 3);
            arr.put(id);
            obj.put("trades", arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.post(HttpModel.TRADESDO)
                .upJson(obj)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        BaseBean be = JsonUtil.parseJsonToBean(s, BaseBean.class);
                        if (be.ok) {
                            ToastUtils.showToast("确认收货成功");
                            p = 1;
                            initData(true);
                        } else {
                            ToastUtils.showToast(be.descr);
                        }
                    }
                });
    }

    /**
     * Same request as the other overloads, but with the action passed in. The only call shown
     * passes 4, and a success toast is shown only for that value.
     */
    private void tradesDoS(final int action, String id) {
        JSONObject obj = new JSONObject();
        JSONArray arr = new JSONArray();
        try {
            obj.put("action", action);
            arr.put(id);
            obj.put("trades", arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.post(HttpModel.TRADESDO)
                .upJson(obj)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        BaseBean be = JsonUtil.parseJsonToBean(s, BaseBean.class);
                        if (be.ok) {
                            if (action == 4)
                                ToastUtils.showToast("申请成功");
                            p = 1;
                            initData(true);
                        } else {
                            ToastUtils.showToast(be.descr);
                        }
                    }
                });
    }

    private void juanZengSuccess(final String id) {
        final View contentView = LayoutInflater.from(App.ctx).inflate(R.layout.view_shouhuo_dialog, null);
        // The last argument makes the popup focusable, so it takes input while shown.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView ivClose = (TextView) contentView.findViewById(R.id.close);
        TextView tvNo = (TextView) contentView.findViewById(R.id.tv_no);
        TextView tvYes = (TextView) contentView.findViewById(R.id.tv_yes);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_content);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The popup is closed before the request is sent, and its dismiss listener restores the
        // window alpha.
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                tradesDoS(4, id);
            }
        });

        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the popup's normal handling.
                return false;
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every way of closing the popup comes here, so the dimming set below is always
                // undone.
                backgroundAlpha(1f);
            }
        });

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // The activity window is dimmed to half opacity while the popup is up.
        backgroundAlpha(0.5f);
    }

    public void backgroundAlpha(float bgAlpha) {
        // getActivity() must be non-null here, so the fragment has to be attached when this is
        // called.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    private void quxiaodingdan(final String number) {
        new AlertDialog.Builder(getActivity())
                .setTitle("取消订单")
                .setMessage("您确定取消订单吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button sends action 2 for the chosen order.
                        tradesDo(number);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    // Loads page p of the orders with status 0
    private void initData(final boolean clear) {
        // The page number comes from the field p at call time, so callers set or increment p
        // before calling.
        OkGo.get(HttpModel.TRADE + "?p=" + p + "&status=0")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDismiss();
                        Log.e(TAG, "onSuccess: " + s);
                        // Both indicators are stopped whatever the parse result, so neither
                        // spinner stays on after a reply.
                        recyler.loadMoreComplete();
                        recyler.refreshComplete();
                        OrderListBean bean = JsonUtil.parseJsonToBean(s, OrderListBean.class);
                        if (bean.ok) {
                            // Refresh and action reloads replace the rows, while load-more appends
                            // to them.
                            if (clear)
                                list.clear();
                            // The empty placeholder follows only this response, so a load-more
                            // that returns no rows also shows it.
                            if (bean.result != null && bean.result.size() != 0)
                                kongceng.setVisibility(View.GONE);
                            else
                                kongceng.setVisibility(View.VISIBLE);
                            if (bean.result != null)
                                list.addAll(bean.result);
                            // The server's index replaces the local counter, which keeps p in step
                            // with what was actually returned.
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
                    public void onAfter(String s, Exception e) {
                        // This runs after both success and failure. A non-null e marks a failed
                        // request, and loadingDismiss is called here too in case onSuccess never
                        // ran.
                        super.onAfter(s, e);
                        loadingDismiss();
                        if (e != null) {
                            // A failed load-more undoes the increment from onLoadMore, so the same
                            // page is asked for next time. A failed refresh keeps p at 1.
                            if (!clear) {
                                p--;
                            }
                            recyler.loadMoreComplete();
                            recyler.refreshComplete();
                        }
                    }
                });

    }

    /**
     * This sends action 2 for one order. On success it shows a toast and reloads page 1 with clear
     * set.
     */
    private void tradesDo(String id) {
        JSONObject obj = new JSONObject();
        JSONArray arr = new JSONArray();
        try {
            obj.put("action", 2);
            arr.put(id);
            obj.put("trades", arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGo.post(HttpModel.TRADESDO)
                .upJson(obj)
                .execute(new StringCallback() {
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls parent, so no popup can be anchored after the view is gone.
        ButterKnife.unbind(this);
    }
}
