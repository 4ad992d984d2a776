/*
 * Shows one paged list of orders fetched with status=2. Pull-down, the first display, lazy reloads
 * and a finished request replace the list from page 1, and pull-up appends the next page while the
 * server's pagination says more exist. Of the adapter's buttons only shenqing leads to a request:
 * it opens a centred confirmation popup, dims the activity window while it shows, and on yes posts
 * action 4 for the order. ButterKnife binds the parent layout that anchors the popup and releases
 * it when the view is destroyed.
 */
package cn.selmero.plus.fragment;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.selmero.plus.App;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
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

public class OrederListFragment3 extends NoPreLoadFragment {

    /**
     * Looked up by hand in initRecyler, unlike parent, which ButterKnife fills afterwards in
     * onCreateView.
     */
    XRecyclerView recyler;
    LinearLayout kongceng;


    private View view;
    /**
     * Current page, starting at 1. onLoadMore raises it before a request, a failed append lowers
     * it again but never below 1, and a success replaces it with the server's index.
     */
    private int p = 1;
    /**
     * Page size and total order count from the last successful response; both stay 0 until then,
     * and onLoadMore divides total by capacity to get the page count.
     */
    private int capacity;
    private int total;
    private OrderListAdapter adapter;
    private List<OrderListBean.ResultBean> list;


    private int status = 0;
    private String TAG = "OrederListFragment3";
    /**
     * Lives on the fragment, so after the first view has started loading, a recreated view skips
     * the immediate load and relies on lazyLoad.
     */
    private boolean isPrepared = false;
    /**
     * Anchor for the popup's showAtLocation; set by ButterKnife.bind in onCreateView and nulled by
     * unbind in onDestroyView.
     */
    @Bind(R.id.parent)
    LinearLayout parent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_orderlist1, container, false);
        initRecyler();
        if (!isPrepared) {
            loadingShow();
            initData(true);
        }
        isPrepared = true;
        // Binding after initData has started works because the request completes asynchronously
        // and parent is read only when a popup opens.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected void lazyLoad() {
        // Returns until the views and list exist and while the fragment is hidden; a visible
        // reload restarts at page 1 and clears the list.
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
        // Start and end use the same page name so the analytics pair match.
        MobclickAgent.onPageStart("OrederListFragment3");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrederListFragment3");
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

            @Override
            public void onLoadMore() {
                Log.e(TAG, "onLoadMore: " + p + "Math" + Math.ceil((double) total / (double) capacity) + "total" + total + "capa" + capacity);
                // Pages are total over capacity rounded up; for example, total 5 and capacity 10
                // give 1 page, so the first pull-up shows the no-more-data toast and must stop the
                // footer itself.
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
                // Only shenqing acts on the order; the other buttons only show a toast with the
                // tapped position.
                ToastUtils.showToast("取消" + position);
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
                ToastUtils.showToast("去付款" + position);
            }

            @Override
            public void shenqing(int position) {
                // The order id is read from the list at tap time and passed to the confirmation
                // popup.
                juanZengSuccess(list.get(position).id);
            }
        });
    }


    /**
     * Sends {"action":action,"trades":[id]}. Only action 4 shows a success toast. Any success
     * reloads with clear=true from the first page.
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
        // Success means the ok flag in the parsed body. When the flag is false, descr is shown and
        // nothing reloads.
        OkGo.<String>post(HttpModel.TRADESDO).upJson(obj).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "onSuccess: " + s);
                BaseBean be = JsonUtil.parseJsonToBean(s, BaseBean.class);
                if (be.ok) {
                    if (action == 4) {
                        ToastUtils.showToast("申请成功");
                    }
                    p = 1;
                    initData(true);
                } else {
                    ToastUtils.showToast(be.descr);
                }
            }
        });
    }


    private void juanZengSuccess(final String id) {
        View contentView = LayoutInflater.from(App.ctx).inflate(R.layout.view_shouhuo_dialog, null);
        // The last constructor argument makes the popup focusable, and it is sized to its content.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        TextView ivClose = (TextView) contentView.findViewById(R.id.close);
        TextView tvNo = (TextView) contentView.findViewById(R.id.tv_no);
        TextView tvYes = (TextView) contentView.findViewById(R.id.tv_yes);
        TextView view = (TextView) contentView.findViewById(R.id.tv_title);
        TextView view1 = (TextView) contentView.findViewById(R.id.tv_content);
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
                // Dismissing first restores the window alpha through the dismiss listener before
                // the request goes out.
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

        // The close, no and yes buttons and any other dismissal all pass through here, so this is
        // the one place that undoes the dimming.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });

        // Older Android versions need a background on a PopupWindow for outside touches and the
        // back key to dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Centred over the window that contains parent, after which the activity window is dimmed
        // to half opacity.
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);
    }


    /**
     * Sets the alpha of the whole activity window: 1 is opaque and 0.5 is used while the popup
     * shows. The fragment must be attached, because getActivity is dereferenced directly.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);

    }


    private void initData(final boolean clear) {
        // clear decides whether this page replaces the list (first load, refresh, reload) or is
        // appended (pull-up).
        OkGo.<String>get(HttpModel.TRADE + "?p=" + p + "&status=2").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDismiss();
                Log.e(TAG, "onSuccess: " + s);
                // Both footer and header are stopped because the callback cannot tell whether a
                // refresh or a load more started it.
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
                    // The server's index, size and total replace the local counters, so p follows
                    // the page actually returned.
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
                // onLoadMore had already raised p, so a failed append steps it back and the next
                // pull-up retries that page; p > 1 keeps the page from dropping below 1.
                if (!clear && p > 1) {
                    p--;
                }
            }

            @Override
            public void onAfter(String s, Exception e) {
                // Runs after success or error, so the loading indicator is also closed after
                // failures.
                super.onAfter(s, e);
                loadingDismiss();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so parent no longer refers to the destroyed view.
        ButterKnife.unbind(this);
    }

}
