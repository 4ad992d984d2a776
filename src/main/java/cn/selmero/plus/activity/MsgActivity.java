/*
 * Shows the message-category overview screen and routes each category to its detail list. onCreate
 * looks up the views and calls initView, which creates the shared list and adapter before any
 * response can arrive. onResume then reloads the whole overview through initData(true), on first
 * show and on every return from MsgListActivity. Tapping a supported category opens
 * MsgListActivity with that category and posts a read notice for it through readMsg. The only
 * network results used are the parsed MsgBean rows, which replace the adapter's list contents.
 */
package cn.selmero.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.adapter.MsgAdapter;
import cn.selmero.plus.bean.MsgBean;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 消息
 */
public class MsgActivity extends BaseActivity {
    private ImageView back;
    private XRecyclerView recyler;
    private LinearLayout kongceng;
    /**
     * Built over the same list object held in list, so the callbacks only mutate list and then
     * call notifyDataSetChanged.
     */
    private MsgAdapter adapter;
    /**
     * Holds the most recently parsed response; it is overwritten on each successful load.
     */
    private MsgBean bean;
    private List<MsgBean.ResultBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        back = (ImageView) findViewById(R.id.back);
        recyler = (XRecyclerView) findViewById(R.id.recyler);
        kongceng = (LinearLayout) findViewById(R.id.kongceng_msg);
        // Must run before initData, because the success callback clears and fills list and
        // notifies adapter.
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloads on every resume, not only the first, so counts marked read through readMsg are
        // fetched again when the user comes back.
        initData(true);
    }

    /**
     * Every caller shown passes true, so each load replaces the list rather than appending to it.
     */
    private void initData(final boolean isclear) {
        loadingShow();
        OkGo.get(HttpModel.MESSAGE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("MsgActivity", "onSuccess: " + s);
                        loadingDismiss();
                        // Stops the pull-to-refresh indicator whether or not the payload is
                        // usable.
                        recyler.refreshComplete();
                        bean = JsonUtil.parseJsonToBean(s, MsgBean.class);
                        if (bean.ok) {
                            // Clearing happens before the empty check, so an empty result still
                            // removes the previous rows.
                            if (isclear) {
                                list.clear();
                            }
                            if (bean.result == null || bean.result.size() == 0) {
                                // Notifies even on the empty path so the cleared rows disappear,
                                // then shows the empty-state layout.
                                adapter.notifyDataSetChanged();
                                kongceng.setVisibility(View.VISIBLE);
                                return;
                            }
                            kongceng.setVisibility(View.GONE);
                            recyler.setVisibility(View.VISIBLE);
                            // Reached only with at least one row, and the empty-state layout is
                            // hidden first.
                            list.addAll(bean.result);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast(bean.descr);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Ends both the loading dialog and the refresh indicator on failure, so
                        // neither stays on screen.
                        loadingDismiss();
                        recyler.refreshComplete();
                    }
                });
    }

    /**
     * Posts a body holding only the category, for example {"category":3}; the reply is just logged
     * and the list is not updated here.
     */
    private void readMsg(int category) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("category", category);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.post(HttpModel.READMSG).upJson(obj).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("MsgActivity", "onSuccess: " + s);
            }
        });
    }


    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyler.setLayoutManager(manager);
        // Only pull-to-refresh is used; onLoadMore below is therefore left empty.
        recyler.setLoadingMoreEnabled(false);
        list = new ArrayList<>();
        adapter = new MsgAdapter(list, this);
        adapter.setClick(
                new MsgAdapter.Click() {
                    @Override
                    public void click(int i, int category) {
                        Log.e("activity", "click: " + i + "~~" + category);
                        // Categories 1, 3, 4, 7 and 8 open MsgListActivity with the same number as
                        // the "category" extra and then mark that category read; any other value
                        // does nothing.
                        switch (category) {
                            case 1:
                                startActivity(new Intent(MsgActivity.this, MsgListActivity.class).putExtra("category", 1));
                                readMsg(category);
                                break;
                            case 3:
                                startActivity(new Intent(MsgActivity.this, MsgListActivity.class).putExtra("category", 3));
                                readMsg(category);
                                break;
                            case 4:
                                startActivity(new Intent(MsgActivity.this, MsgListActivity.class).putExtra("category", 4));
                                readMsg(category);
                                break;
                            case 7:
                                startActivity(new Intent(MsgActivity.this, MsgListActivity.class).putExtra("category", 7));
                                readMsg(category);
                                break;
                            case 8:
                                startActivity(new Intent(MsgActivity.this, MsgListActivity.class).putExtra("category", 8));
                                readMsg(category);
                                break;
                        }
                    }
                }
        );
        recyler.setAdapter(adapter);
        recyler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the full overview, replacing the current rows.
                initData(true);
            }

            @Override
            public void onLoadMore() {

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
