/*
 * Shows the orders of one stage, taken from the stage argument, and lets the user cancel, confirm
 * receipt, pay for or review an order. The whole list for the stage comes from one GET in
 * initData, which replaces the shown rows. Each action that changes an order on the server reloads
 * the list the same way on success. Cancel and confirm-receipt go through a confirmation dialog
 * into tradesDo, which PUTs the action to the order's URL. Loading happens in onCreateView the
 * first time the view is built, and after that through lazyLoad whenever the page becomes visible,
 * with isPrepared telling the two cases apart.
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
import cn.selmero.plus.activity.villageUi.PayH5Activity;
import cn.selmero.plus.adapter.OrderListAdapter2;
import cn.selmero.plus.bean.BaseBean;
import cn.selmero.plus.bean.OrderListBean;
import cn.selmero.plus.bean.OrderListBean2;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListFragment extends NoPreLoadFragment {

    private View view;
    XRecyclerView recyler;
    LinearLayout kongceng;
    /**
     * Page number reset to 1 on refresh and lazy load; the request built in initData does not
     * include it.
     */
    private int p = 1;
    private List<OrderListBean2.ResultBean> list;
    private OrderListAdapter2 adapter;
    private int status = 0;
    String stage;
    private int total;
    private int capacity;
    private String TAG = "OrederListFragment1";
    /**
     * False until the first onCreateView finishes; it lets onCreateView fetch only once and keeps
     * lazyLoad from running before the views exist.
     */
    private boolean isPrepared = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_orderlist1, container, false);
        Bundle bundle = this.getArguments();
        // getArguments must be non-null; stage goes straight into the query string.
        stage = bundle.getString("stage");
        initRecyler();
        // Only the first view creation fetches here; after that the reload is left to lazyLoad.
        if (!isPrepared) {
            loadingShow();
            initData(true);
        }
        isPrepared = true;
        // Binding fills parent, which juanZengSuccess uses as the anchor for its popup.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void lazyLoad() {
        // isVisible is inherited from NoPreLoadFragment; the two checks keep the fetch from
        // starting before the views exist or while the page is hidden.
        if (!isPrepared || !isVisible) {
            return;
        }
        p = 1;
        loadingShow();
        initData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OrederListFragment1");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrederListFragment1");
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
                p = 1;
                initData(true);
            }

            // All orders of the stage arrive in one response, so load-more only shows the no-more
            // toast and stops the footer.
            @Override
            public void onLoadMore() {
                ToastUtils.showToast("没有更多数据");
                recyler.loadMoreComplete();
            }
        });
        // list is handed to the adapter by reference; initData fills it and then notifies the
        // adapter.
        list = new ArrayList<>();
        adapter = new OrderListAdapter2(getActivity(), list);
        recyler.setAdapter(adapter);

        adapter.setClick(new OrderListAdapter2.Click() {
            @Override
            public void quxiao(int position) {
                // position indexes list directly, so it must match the adapter's row order.
                int id = list.get(position).id;
                quxiaodingdan(id);
            }

            @Override
            public void pingJia(int position) {
                // The review screen reads an OrderListBean.ResultBean: the order id and, for each
                // product, its sku as id, its name and its picture.
                OrderListBean2.ResultBean order = list.get(position);
                OrderListBean.ResultBean resultBean = new OrderListBean.ResultBean();
                resultBean.id = String.valueOf(order.id);
                resultBean.products = new ArrayList<>();
                for (OrderListBean2.ResultBean.ProductsBean p : order.products) {
                    OrderListBean.ResultBean.ProductsBean pro = new OrderListBean.ResultBean.ProductsBean();
                    pro.id = String.valueOf(p.sku);
                    pro.name = p.name;
                    pro.poster = p.titleImage;
                    resultBean.products.add(pro);
                }
                Intent intent = new Intent(getActivity(), OrderPingJia2Activity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("resultBean", resultBean);
                intent.putExtras(bundle);
                startActivity(intent);

            }

            @Override
            public void shouhuo(int position) {

                final int number = list.get(position).id;
                qunrenshouhuo(number);
            }

            @Override
            public void fukuan(int position) {
                // Opens the payment page with the order id as the id extra.
                startActivity(new Intent(getActivity(), PayH5Activity.class).putExtra("id", list.get(position).id));
            }

            @Override
            public void shenqing(int position) {
            }
        });

    }

    /**
     * Asks for confirmation before sending the "sign" action through tradesDo; the negative button
     * only closes the dialog.
     */
    private void qunrenshouhuo(final int number) {
        new AlertDialog.Builder(getActivity())
                .setTitle("确认收货")
                .setMessage("您确定已经收货？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tradesDo(number, "sign");
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Posts action 3 with a one-element trades array holding id to TRADESDO, and reloads the list
     * when ok is true.
     */
    private void tradesDoS(int id) {
        JSONObject obj = new JSONObject();
        JSONArray arr = new JSONArray();
        try {
            obj.put("action", 3);
            arr.put(id);
            obj.put("trades", arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest post = OkGo.post(HttpModel.TRADESDO);
        post.upJson(obj)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        BaseBean be = JsonUtil.parseJsonToBean(s, BaseBean.class);
                        if (be.ok) {
                            ToastUtils.showToast("确认收货成功");
                            initData(true);
                        } else {
                            ToastUtils.showToast(be.descr);
                        }

                    }
                });
    }

    /**
     * Same request as the one-argument form, but with any action and a string id; the success
     * toast appears only for action 4, while every ok response reloads the list.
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
        PostRequest post = OkGo.post(HttpModel.TRADESDO);
        post.upJson(obj)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        BaseBean be = JsonUtil.parseJsonToBean(s, BaseBean.class);
                        if (be.ok) {
                            if (action == 4) {
                                ToastUtils.showToast("申请成功");
                            }
                            initData(true);
                        } else {
                            ToastUtils.showToast(be.descr);
                        }

                    }
                });
    }

    /**
     * Shows a centred popup whose confirm button sends action 4 for number through tradesDoS; the
     * close and no buttons only dismiss it.
     */
    private void juanZengSuccess(final String  number){
        //显示PopupWindow
        View contentView = LayoutInflater.from(App.ctx).inflate(R.layout.view_shouhuo_dialog, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView ivClose = (TextView) contentView.findViewById(R.id.close);
        TextView tvNo = (TextView) contentView.findViewById(R.id.tv_no);
        TextView tvYes = (TextView) contentView.findViewById(R.id.tv_yes);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_content);
        //设置按钮监听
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
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                tradesDoS(4, number);
            }
        });
        popupWindow.setTouchable(true);
        // Returning false lets each touch continue to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //popupWindow隐藏时恢复 背景为没有昏暗的状态
                backgroundAlpha(1f);
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//要为popupWindow设置一个背景才有效
        //设置显示的位置为居中
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        //设置背景昏暗的程度
        backgroundAlpha(0.5f);
    }
    /**
     * 设置背景昏暗的程度
     *
     * @param bgAlpha 0.0透明 1.0不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window; juanZengSuccess sets 0.5 while its popup
        // is up, and the dismiss listener sets it back to 1.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Bind(R.id.parent)
    LinearLayout parent;


    /**
     * Asks for confirmation before sending the "cancel" action through tradesDo; the negative
     * button only closes the dialog.
     */
    private void quxiaodingdan(final int number) {
        new AlertDialog.Builder(getActivity())
                .setTitle("取消订单")
                .setMessage("您确定取消订单吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tradesDo(number, "cancel");
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * clear decides whether the response replaces the rows or is appended to them; every call in
     * this class passes true.
     */
    private void initData(final boolean clear) {
        Log.e(TAG, "initData: " + HttpModel.LANDMARKTRADE + "?stage=" + stage);
        OkGo.get(HttpModel.LANDMARKTRADE + "?stage=" + stage)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The loading dialog and refresh indicator are also stopped in onAfter,
                        // which runs on failure too.
                        loadingDismiss();
                        Log.e(TAG, "onSuccess: " + s);
                        recyler.loadMoreComplete();
                        recyler.refreshComplete();
                        OrderListBean2 bean = JsonUtil.parseJsonToBean(s, OrderListBean2.class);
                        // When ok is false the current rows are kept and the server's descr is
                        // shown.
                        if (bean.ok) {
                            if (clear) {
                                list.clear();
                            }
                            // The kongceng view appears for a null or empty result, and a null
                            // result adds nothing to list.
                            if (bean.result == null || bean.result.size() == 0) {
                                kongceng.setVisibility(View.VISIBLE);
                            } else {
                                kongceng.setVisibility(View.GONE);
                            }
                            if (bean.result != null) {
                                list.addAll(bean.result);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast(bean.descr);
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        loadingDismiss();
                        recyler.refreshComplete();
                    }
                });
    }

    /**
     * PUTs {"action": action} to LANDMARKTRADE/id; on ok it shows a toast and reloads the whole
     * list, otherwise it shows the server's descr.
     */
    private void tradesDo(int id, String action) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("action", action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "tradesDo: " + obj + HttpModel.LANDMARKTRADE + "/" + id);
        PutRequest put = OkGo.put(HttpModel.LANDMARKTRADE + "/" + id);
        put.upJson(obj)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        BaseBean be = JsonUtil.parseJsonToBean(s, BaseBean.class);
                        if (be.ok) {
                            ToastUtils.showToast("操作成功");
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
        // Clears parent through the binder once the view is gone.
        ButterKnife.unbind(this);
    }
}
