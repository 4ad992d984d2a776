/*
 * Shows one category of messages as a paged list and reacts when an item is tapped. The category
 * comes from the launching intent and chooses both the title and the request path. initData
 * appends or replaces rows and records the server's page index, total and capacity. onLoadMore
 * reads those pagination values to decide whether another page exists. Tapping an item dispatches
 * on its "to" field, either opening another screen or confirming an invitation, and always posts a
 * read notice for that message.
 */
package cn.selmero.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.adapter.MsgListAdapter;
import cn.selmero.plus.bean.BaseBean;
import cn.selmero.plus.bean.MsgXqBean;
import cn.selmero.plus.enent.MainEvent;
import cn.selmero.plus.enent.VillageHomeEvent;
import cn.selmero.plus.utils.DialogUtils;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.utils.ToastUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 消息列表
 */

public class MsgListActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.recyler)
    XRecyclerView recyler;
    private MsgListAdapter adapter;
    private List<MsgXqBean.ResultBean> list;
    /**
     * Taken from the "category" extra, or 0 when absent; it is used in the request path and for
     * the title.
     */
    private int category;
    /**
     * Current page. It starts at 0, is set to 1 on refresh, is incremented by load-more, and is
     * then overwritten with the index the server returns.
     */
    private int p;
    /**
     * Total item count and page capacity from the last pagination block; both stay 0 until a
     * successful load sets them.
     */
    private int total;
    private int capaCity;
    private String TAG = "MsgListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);
        // Read before initView so the title switch sees the right category.
        category = getIntent().getIntExtra("category", 0);
        // Binding must come before initView, which uses title and recyler.
        ButterKnife.bind(this);
        initView();
        loadingShow();
        // The first request is sent with p still 0; afterwards p takes the server's page index.
        initData(false);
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
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyler.setLayoutManager(manager);
        recyler.setLoadingMoreProgressStyle(17);
        recyler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                p = 1;
                initData(true);
            }

            @Override
            public void onLoadMore() {
                // Page count is the ceiling of total over capacity. With total 25 and capacity 10
                // there are 3 pages, so p=2 loads page 3 and p=3 shows the toast. Before any load
                // both values are 0; 0.0/0 is NaN, the comparison is false, and the toast is
                // shown.
                if (p < Math.ceil((double) total / capaCity)) {
                    p++;
                    initData(false);
                } else {
                    ToastUtils.showToast("没有更多数据");
                    // Ends the load-more indicator here because no request is made on this branch.
                    recyler.loadMoreComplete();
                }
            }
        });
        list = new ArrayList<>();

        adapter = new MsgListAdapter(this, list);
        recyler.setAdapter(adapter);
        // Categories other than 1, 3, 4, 7 and 8 leave the title as the layout sets it.
        switch (category) {
            case 1:
                title.setText("订单消息");
                break;
            case 3:
                title.setText("助力消息");
                break;
            case 4:
                title.setText("好友申请消息");
                break;
            case 7:
                title.setText("爱心消息");
                break;
            case 8:
                title.setText("村品牌消息");
                break;
        }
        adapter.setClick(new MsgListAdapter.Click() {

            @Override
            public void click(final int position) {
                // Dispatches on the item's "to" value. Values not listed, such as 6, open nothing,
                // but the item is still marked read below.
                switch (list.get(position).to) {
                    case 0:
                        //村品牌相关的消息

                        DialogUtils.CreateDialog(MsgListActivity.this, "是否同意邀请", "是否同意邀请，加入该村品牌?", new DialogUtils.OkClick() {
                            @Override
                            public void ok() {
                                // Runs only when the dialog is confirmed. The "id" extra must be a
                                // decimal integer string, and "portal" is passed on to identify
                                // the village after success.
                                invitation(Integer.parseInt(list.get(position).extras.get("id")), true, list.get(position).extras.get("portal"));
                            }
                        });

                        break;
                    case 1:
                        startActivity(new Intent(MsgListActivity.this, AddFriendActivity.class));
                        break;
                    case 2:
                        //好友相关的消息
                        startActivity(new Intent(MsgListActivity.this, FriendActivity.class));
                        break;
                    case 3:
                        //助力相关的消息
                        startActivity(new Intent(MsgListActivity.this, XiangChouShopActivity.class).putExtra("id", list.get(position).extras.get("sid")));
                        break;
                    case 4:
                        startActivity(new Intent(MsgListActivity.this, Fragment2Activity.class).putExtra("id", list.get(position).extras.get("uid")));

                        break;
                    case 5:

                        startActivity(new Intent(MsgListActivity.this, AiXinPaiMingDetailActivity.class));
                        break;
                    case 7:
                        startActivity(new Intent(MsgListActivity.this, AiXinWalletActivity.class));
                        break;
                    case 8:
                        Intent intent = new Intent(MsgListActivity.this, H5DetailActivity.class);
                        String userid = PrefUtils.getString(App.ctx, "uid", "");
                        String token = PrefUtils.getString(App.ctx, "token", "");
                        // Builds the order-detail page address from the stored uid and token and
                        // the item's "oid" extra, for example base + "uid=U&token=T&id=O".
                        String url = HttpModel.ORDERDETAIL + "uid=" + userid + "&token=" + token + "&id=" + list.get(position).extras.get("oid");
                        intent.putExtra("title", "订单详情");
                        intent.putExtra("url", url);
                        startActivity(intent);
                        break;

                }
                // Runs for every tapped item, including the invitation case before the dialog is
                // answered.
                readMsg(category, list.get(position).id);
            }
        });
    }

    //邀请反馈
    private void invitation(int id, boolean b, final String portal) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", id);
            obj.put("accepted", b);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.put(HttpModel.LANDMARKINVITATION).upJson(obj).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "onSuccess: " + s);
                BaseBean base = JsonUtil.parseJsonToBean(s, BaseBean.class);
                // On success, posts a MainEvent(1) that carries a VillageHomeEvent with the portal
                // id, then opens MainActivity and finishes this screen. Here portal must also
                // parse as an integer.
                if (base.ok) {//成功,刷新村主页，跳转首页
                    ToastUtils.showToast("加入成功");
                    MainEvent event = new MainEvent(1);
                    VillageHomeEvent villageHomeEvent = new VillageHomeEvent(false);
                    villageHomeEvent.setId(Integer.parseInt(portal));
                    event.setEv(villageHomeEvent);
                    EventBus.getDefault().post(event);
                    startActivity(new Intent(MsgListActivity.this, MainActivity.class));
                    finish();
                } else {
                    ToastUtils.showToast(base.descr);
                }
            }
        });
    }


    private void initData(final boolean clear) {
        // The request path is the category and the page, for example category 3 and p 2 give
        // MESSAGE + "/3?p=2".
        OkGo.get(HttpModel.MESSAGE + "/" + category + "?p=" + p)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        // Both indicators are completed because the same callback serves refresh
                        // and load-more.
                        recyler.loadMoreComplete();
                        recyler.refreshComplete();
                        MsgXqBean bean = JsonUtil.parseJsonToBean(s, MsgXqBean.class);
                        if (bean.ok) {
                            if (bean.result == null) {
                                // A null result returns before the list or pagination fields
                                // change, so earlier rows and page values stay.
                                return;
                            }
                            if (clear) {
                                // Clears only for refresh; load-more appends to the existing rows.
                                list.clear();
                            }
                            list.addAll(bean.result);
                            adapter.notifyDataSetChanged();
                            MsgXqBean.PaginationBean page = bean.pagination;
                            // Pagination is stored after the rows are added and drives the next
                            // onLoadMore check.
                            p = page.index;
                            total = page.total;
                            capaCity = page.capacity;
                        } else {
                            ToastUtils.showToast(bean.descr);
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        loadingDismiss();
                    }
                });
    }


    /**
     * Posts the category with a one-element id array, for example
     * {"category":3,"message_ids":["42"]}; the reply is only logged.
     */
    private void readMsg(int category, String messageId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("category", category);
            JSONArray arr = new JSONArray();
            arr.put(messageId);
            obj.put("message_ids", arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "readMsg: " + obj);
        OkGo.post(HttpModel.READMSG).upJson(obj).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "onSuccess: " + s);
            }
        });
    }

    /**
     * Bound to the back button through the generated binder.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        onBackPressed();
    }
}
