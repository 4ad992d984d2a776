/*
 * Shows a paged list of orders fetched with status=3. From a row the user can confirm receipt or
 * send an action-4 request through a popup. initData is the only loader: first view creation,
 * lazyLoad, pull-to-refresh and a successful action-4 request reload page 1 into list, while
 * load-more appends the next page. The fields p, capacity and total carry the server's paging
 * state between these calls and decide whether load-more fires. Confirming receipt posts action 3
 * and removes just that row locally, with no refetch, and the action-4 popup is anchored on the
 * parent view that ButterKnife binds.
 */
package cn.selmero.plus.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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

public class OrederListFragment4 extends NoPreLoadFragment{
    /**
     * Empty-state layer; it is shown when a fetch returns no rows or the last row is removed after
     * receipt, and hidden when a page brings rows.
     */
    LinearLayout kongceng;
    XRecyclerView recyler;
    private View view;
    /**
     * Page number sent as the p query parameter. It is reset to 1 for reloads, replaced by the
     * server's pagination.index after a page with rows, and stepped back in onAfter when a
     * load-more fails.
     */
    private int p = 1;
    private int status = 0;
    private String TAG = "OrederListFragment4";
    private boolean isPrepared = false;
    /**
     * Rows in display order; positions passed to the adapter's click callbacks index into this
     * list.
     */
    private List<OrderListBean.ResultBean> list;
    private OrderListAdapter adapter;
    /**
     * Bound in onCreateView only after the first fetch has been started; it serves as the anchor
     * for the action-4 popup.
     */
    @Bind(R.id.parent)
    LinearLayout parent;
    /**
     * Page size and total row count from the last page that held rows; onLoadMore divides them to
     * find the last page number.
     */
    private int capacity;
    private int total;


    /**
     * The list is built first so that initData's callbacks find recyler, kongceng, list and
     * adapter set. isPrepared limits the fetch here to the first view of this instance; a later
     * view gets a fresh empty list and waits for lazyLoad or a refresh to fill it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       view= inflater.inflate(R.layout.fragment_orderlist1,container,false);
        initRecyler();


        if (!isPrepared) {
            loadingShow();
            initData(true);
        }
        isPrepared = true;

        // Must run before any popup can be shown, because juanZengSuccess anchors on parent.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void lazyLoad() {

        if(isPrepared&&isVisible) {
            p=1;
            loadingShow();
            initData(true);

        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same TAG so the analytics page timing opens
        // and closes together.
        MobclickAgent.onPageStart(TAG); //统计页面

    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG); //统计页面
    }


    /*
       收货
       */
    private void initRecyler() {
        // Pull-to-refresh replaces the data from page 1, load-more appends the next page, and the
        // adapter's row buttons are routed to the handlers below.
        recyler = (XRecyclerView) view.findViewById(R.id.recyler);
        kongceng = (LinearLayout) view.findViewById(R.id.kongceng);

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

                // Example: total 25 and capacity 10 give ceil(2.5) = 3, so load-more fetches pages
                // 2 and 3 and afterwards only shows the no-more-data toast; loadMoreComplete is
                // called there because no request will end the loading footer.
                if(p<Math.ceil((double)total/capacity)) {
                    p++;
                    initData(false);
                } else{
                    ToastUtils.showToast("没有更多数据");
                    recyler.loadMoreComplete();
                }
            }
        });
        // The adapter keeps this list object, so later code changes it in place and calls
        // notifyDataSetChanged instead of assigning a new list.
        list = new ArrayList<>();
        adapter = new OrderListAdapter(getActivity(), list);
        recyler.setAdapter(adapter);
        adapter.setClick(new OrderListAdapter.Click() {
            @Override
            public void quxiao(int position) {
                ToastUtils.showToast("取消" + position);
            }

            @Override
            public void pingJia(int position) {
                ToastUtils.showToast("评价" + position);
            }

            @Override
            public void shouhuo(int position) {
                // Asks for confirmation first; only the positive button posts action 3 for this
                // row.
                qunrenshouhuo(position);
            }

            @Override
            public void fukuan(int position) {
                ToastUtils.showToast("去付款" + position);
            }
            @Override
            public void shenqing(int position) {
                // The row's id is read at click time and captured by the popup, which then sends
                // that id with action 4.
                juanZengSuccess(list.get(position).id);
            }
        });
    }

    /**
     * Sends one trade id with the given action code. Only action 4 shows its own success toast.
     * Any success clears the list and fetches again from page 1.
     */
    private void tradesDoS(final int action,String id){
        // The request body has the form {"action": n, "trades": [id]}, holding a single trade id.
        JSONObject obj = new JSONObject();
        JSONArray arr = new JSONArray();
        try {
            obj.put("action",action);
            arr.put(id);
            obj.put("trades",arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest postRequest = OkGo.post(HttpModel.TRADESDO);
        postRequest.upJson(obj).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "onSuccess: "+s );
                // A reply whose ok flag is false leaves the list as it is and shows the server's
                // descr text.
                BaseBean be = JsonUtil.parseJsonToBean(s,BaseBean.class);
                if(be.ok){
                    if(action==4){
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

    /**
     * Shows a centred, focusable popup for action 4 and dims the activity window while it is open.
     * Close and No only dismiss; Yes dismisses and then posts action 4 for id. Each of these
     * dismissals runs the dismiss listener, which restores full window opacity.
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
                tradesDoS(4,id);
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
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {

        // Changes the alpha of the whole activity window, so the dim covers everything beneath the
        // popup; the value stays until the next call, which the dismiss listener makes with 1.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Both buttons dismiss the dialog themselves; only the positive one goes on to post the
     * receipt request for position.
     */
    private void qunrenshouhuo(final int position) {
        new AlertDialog.Builder(getActivity()).setTitle("确认收货")
                .setMessage("您确定已经收货？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        tradesDoS(position);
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
     * The argument is an index into list. It posts action 3 for that row and, on success, removes
     * the row locally instead of reloading. The row is read from list before the request, so the
     * index must be valid at the moment of the call.
     */
    private void tradesDoS(final int id) {

        JSONObject obj = new JSONObject();
        JSONArray arr = new JSONArray();
        final OrderListBean.ResultBean item = list.get(id);
        try {
            obj.put("action",3);
            arr.put(item.id);
            obj.put("trades",arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest postRequest = OkGo.post(HttpModel.TRADESDO);
        postRequest.upJson(obj).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "onSuccess: "+s );
                BaseBean be = JsonUtil.parseJsonToBean(s,BaseBean.class);
                if(be.ok){
                    ToastUtils.showToast("确认收货成功");
                    // The row captured when the request was sent is removed by reference, so a
                    // list changed in the meantime keeps its other rows.
                    list.remove(item);
                    // Shows the empty layer only when the last row is gone; a non-empty list keeps
                    // the current visibility.
                    if(list.size()==0){
                        kongceng.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();

                } else {
                    ToastUtils.showToast(be.descr);
                }
            }
        });
    }

  /**
   * Fetches page p of status-3 orders. With isclear true the page replaces the list (first load,
   * lazyLoad, refresh, after action 4); with false it is appended, as for load-more.
   */
  private void initData(final boolean isclear) {
        OkGo.get(HttpModel.TRADE+"?p="+p+"&status=3").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "onSuccess: "+s );
                // The loading overlay and both XRecyclerView indicators are ended here on success
                // and again in onAfter for every outcome.
                loadingDismiss();
                final OrderListBean bean = JsonUtil.parseJsonToBean(s,OrderListBean.class);
                recyler.loadMoreComplete();
                recyler.refreshComplete();
                if(bean.ok){
                    // The clear happens only after an ok reply, so a failed reload keeps the old
                    // rows on screen.
                    if(isclear) {
                        list.clear();
                    }
                    if(bean.result!=null&&bean.result.size()!=0) {
                        kongceng.setVisibility(View.GONE);
                        list.addAll(bean.result);
                        // Paging state is taken from the server only when rows came back, so an
                        // empty page leaves p, capacity and total unchanged.
                        p = bean.pagination.index;
                        capacity = bean.pagination.capacity;
                        total = bean.pagination.total;
                        Log.e(TAG, "onSuccess: "+list.size() );
                        adapter.notifyDataSetChanged();


                    } else {
                        // Shown for any empty page; when appending, the rows already in list stay
                        // in place.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding, which sets parent back to null.
        ButterKnife.unbind(this);
    }
}
