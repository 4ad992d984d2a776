/*
 * Shows a paged list of orders fetched with status=6. From a row the user can open the evaluation
 * screen or send an action-4 request through a popup. initData is the only loader: first view
 * creation, lazyLoad, pull-to-refresh and a successful action-4 request reload page 1 into list,
 * while load-more appends the next page. The fields p, capacity and total carry the server's
 * paging state between calls, and the popup anchor parent is looked up with findViewById together
 * with the other views in initRecyler.
 */
package cn.selmero.plus.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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

import cn.selmero.plus.App;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.OrderPingJia2Activity;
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

public class OrederListFragment5 extends NoPreLoadFragment {
    LinearLayout kongceng;
    XRecyclerView recyler;
    /**
     * Anchor for the action-4 popup; it is set in initRecyler, so the popup can be shown only
     * after onCreateView.
     */
    LinearLayout parent;

    private View view;
    /**
     * Page sent as p. It is reset to 1 for reloads, replaced by pagination.index after a page with
     * rows, and stepped back in onAfter if a load-more fails.
     */
    private int p = 1;
    private int status = 0;
    private String TAG = "OrederListFragment5";
    private boolean isPrepared = false;
    /**
     * Rows in display order; the adapter holds this same object, so it is only changed in place.
     */
    private List<OrderListBean.ResultBean> list;
    private OrderListAdapter adapter;
    /**
     * Paging figures from the last non-empty page; onLoadMore uses total / capacity to find the
     * last page.
     */
    private int capacity;
    private int total;


    /**
     * Views and adapter are set up before the first fetch so its callback can use them. isPrepared
     * limits this fetch to the first view of the instance; later views start with an empty list
     * until lazyLoad or a refresh loads it.
     */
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

        // Reloads page 1 when the base class asks while the view exists and is visible; calls made
        // before onCreateView are skipped.
        if (isPrepared && isVisible) {
            p = 1;
            loadingShow();
            initData(true);

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG); //统计页面
    }

    /*
    待评价
    */
    private void initRecyler() {
        // Pull-to-refresh and load-more both go through initData, and row buttons are routed to
        // the handlers below.
        recyler = (XRecyclerView) view.findViewById(R.id.recyler);
        kongceng = (LinearLayout) view.findViewById(R.id.kongceng);
        parent = (LinearLayout) view.findViewById(R.id.parent);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayout.VERTICAL);
        recyler.setLayoutManager(manager);
        recyler.setLoadingMoreProgressStyle(17);
        recyler.setLoadingMoreEnabled(true);
        recyler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                p = 1;
                initData(true);
            }

            @Override
            public void onLoadMore() {

                // Example: total 7 and capacity 5 give ceil(1.4) = 2, so load-more fetches only
                // page 2; after that the toast shows and loadMoreComplete ends the footer, since
                // no request will.
                if (p < Math.ceil((double) total / capacity)) {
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

            }

            @Override
            public void pingJia(int position) {
                // The whole row travels as a Serializable extra under the key resultBean, so
                // ResultBean must remain Serializable for this to work.
                OrderListBean.ResultBean resultBean = list.get(position);
                Intent intent = new Intent(getActivity(), OrderPingJia2Activity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("resultBean", resultBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void shouhuo(int position) {
                ToastUtils.showToast("确认收货" + position);
            }

            @Override
            public void fukuan(int position) {
                ToastUtils.showToast("去付款" + position);
            }

            @Override
            public void shenqing(int position) {
                // The row's id is read at click time and captured by the popup, which sends it
                // with action 4.
                juanZengSuccess(list.get(position).id);
            }
        });
    }

    /**
     * Posts {"action": action, "trades": [id]} to the trades endpoint; a reply whose ok flag is
     * false shows the server's descr text and leaves the list unchanged.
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
        PostRequest postRequest = OkGo.post(HttpModel.TRADESDO);
        postRequest.upJson(obj).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "onSuccess: " + s);
                BaseBean be = JsonUtil.parseJsonToBean(s, BaseBean.class);
                if (be.ok) {
                    if (action == 4) {
                        ToastUtils.showToast("申请成功");
                    }
                    // Any success clears the list and refetches from page 1.
                    // Only action 4 adds its own toast.
                    p = 1;
                    initData(true);

                } else {
                    ToastUtils.showToast(be.descr);
                }
            }
        });
    }

    /**
     * Shows a centred, focusable popup for action 4 and dims the window while it is open. Close
     * and No only dismiss; Yes dismisses and then posts action 4 for id.
     */
    private void juanZengSuccess(final String id) {

        View contentView = LayoutInflater.from(App.ctx).inflate(R.layout.view_shouhuo_dialog, null);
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

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                tradesDoS(4, id);
            }
        });
        popupWindow.setTouchable(true);
        // Returning false lets every touch continue to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        // Any dismiss, whichever button caused it, ends here and undoes the dim set right after
        // showAtLocation.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {

        // Alpha applies to the whole activity window; it stays at the given value until the next
        // call.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }
    /**
     * Fetches page p of status-6 orders. isclear true replaces the list (first load, lazyLoad,
     * refresh, after action 4); false appends the page for load-more.
     */
    private void initData(final boolean isclear) {
        OkGo.get(HttpModel.TRADE + "?p=" + p + "&status=6").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "onSuccess: " + s);
                loadingDismiss();
                // Indicators are ended before parsing, and again in onAfter for every outcome.
                recyler.loadMoreComplete();
                recyler.refreshComplete();
                OrderListBean bean = JsonUtil.parseJsonToBean(s, OrderListBean.class);
                if (bean.ok) {
                    // Cleared only after an ok reply, so a failed reload keeps the rows already
                    // shown.
                    if (isclear) {
                        list.clear();
                    }
                    if (bean.result != null && bean.result.size() != 0) {
                        kongceng.setVisibility(View.GONE);
                        list.addAll(bean.result);
                        Log.e(TAG, "onSuccess: "+list.size() );
                        // Paging is updated only from a page with rows; an empty page keeps the
                        // previous values.
                        p = bean.pagination.index;
                        capacity = bean.pagination.capacity;
                        total = bean.pagination.total;
                        adapter.notifyDataSetChanged();


                    } else {
                        // Shown for any empty page; on a load-more, the rows already in list stay.
                        kongceng.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showToast(bean.descr);
                }
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                loadingDismiss();
                if (e != null && !isclear) {
                    p--;
                }
                recyler.loadMoreComplete();
                recyler.refreshComplete();
            }
        });
    }

}
