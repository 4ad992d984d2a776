/*
 * Screen for finding new friends: it lists incoming contact requests page by page in an
 * XRecyclerView and offers search plus entry points to phone contacts and the weixin tile.
 * setData, called from onCreate, wires pull-to-refresh and load-more to loadData. loadData fetches
 * one page with OkGo and adds it to mData, the list FriendRequestAdapter was built with. Each
 * non-empty response resets the paging fields p, total and capacity, which decide whether
 * load-more asks for another page. Searching from the keyboard or from the icon opens
 * SearchFriendActivity with the keyword.
 */
package cn.selmero.plus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.adapter.FriendRequestAdapter;
import cn.selmero.plus.bean.AddFriendBean;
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

/**
 * 添加好友
 */
public class AddFriendActivity extends BaseActivity {

    private static final String TAG = AddFriendActivity.class.getSimpleName();
    @Bind(R.id.add_friend_back)
    ImageView mBack;
    @Bind(R.id.activity_add_friend_searchrl)
    RelativeLayout mRlSearch;
    @Bind(R.id.add_friend_search_iv)
    ImageView mSearchIv;
    @Bind(R.id.add_friend_search_et)
    EditText mSearchEt;
    @Bind(R.id.add_friend_recyclerview)
    XRecyclerView mRecyclerview;
    private FriendRequestAdapter mAdapter;
    private List<AddFriendBean.ResultBean> mData;
    private String keyword;
    @Bind(R.id.tongxunlu)
    FrameLayout tongxunlu;
    @Bind(R.id.weixin)
    FrameLayout weixin;
    @Bind(R.id.kongceng_msg)
    LinearLayout kongceng_msg;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // setListener runs on every resume; each call replaces the earlier editor listener on the
        // same field, so only one is active at a time.
        setListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        ButterKnife.bind(this);
        setData();
    }

    private void setListener() {
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the keyboard's search key is handled. Other actions return false and get
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty trimmed keyword shows a toast instead of opening the search. In
                    // both cases the keyboard is hidden and true is returned, so the search key is
                    // consumed.
                    keyword = mSearchEt.getText().toString().trim();
                    if (!keyword.equals("")) {
                        Intent intent = new Intent(AddFriendActivity.this, SearchFriendActivity
                                .class);
                        intent.putExtra("keyword", keyword);
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast("您还未输入关键字哦");
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context
                            .INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView()
                            .getWindowToken(), 0);
                    flag = true;
                }
                return flag;
            }
        });
    }

    private void setData() {
        // A grid with one span in vertical orientation lays out the requests as a single-column
        // list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        mRecyclerview.setLayoutManager(gridLayoutManager);
        mRecyclerview.setLoadingMoreProgressStyle(17);
        mRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 and passes clear=true, so the old rows are dropped
                // when the reply arrives.
                p = 1;
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                // Loads the next page while the current one is before the last; for example,
                // total 25 and capacity 10 give 3 pages. Before any response, total and capacity
                // are both 1, so there is one page.
                if (p < Math.ceil((double) total / capacity)) {
                    p = p + 1;
                    loadData(false);
                } else {
                    ToastUtils.showToast("没有更多数据");
                    mRecyclerview.loadMoreComplete();
                }
            }
        });

        // loadData edits mData in place and then calls notifyDataSetChanged on the adapter built
        // with it.
        mData = new ArrayList<>();
        mAdapter = new FriendRequestAdapter(AddFriendActivity.this, mData);
        mRecyclerview.setAdapter(mAdapter);
        // Loads the first page on start, treated as a refresh.
        loadData(true);
    }

    /**
     * Paging state: p is the page last asked for or reported by the server, total the number of
     * items and capacity the items per page. All start at 1, so load-more sees a single page until
     * a response arrives.
     */
    private int p = 1;
    private int total = 1;
    private int capacity = 1;

    private void loadData(final boolean clear) {
        loadingShow();
        // The page number is added to CONTACTS_REQUEST as p=<n>.
        OkGo.get(HttpModel.CONTACTS_REQUEST + "p=" + p)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "-s为" + s);
                        loadingDismiss();
                        // Both loading states end on every reply, whichever gesture started the
                        // load, so neither spinner keeps running.
                        mRecyclerview.loadMoreComplete();
                        mRecyclerview.refreshComplete();
                        AddFriendBean addFriendBean = JsonUtil.parseJsonToBean(s, AddFriendBean
                                .class);
                        // Clearing happens before ok is checked, so a refresh whose reply is not
                        // ok also leaves the list empty.
                        if (clear) {
                            mData.clear();
                        }
                        if (addFriendBean.ok) {
                            if (addFriendBean.result != null && addFriendBean.result.size() > 0) {
                                kongceng_msg.setVisibility(View.GONE);
                                mData.addAll(addFriendBean.result);
                                AddFriendBean.PaginationBean page = addFriendBean.pagination;
                                // The server's page index replaces p. For example, after a reply
                                // with index 2, total 25 and capacity 10, load-more may still
                                // fetch page 3.
                                p = page.index;
                                total = page.total;
                                capacity = page.capacity;
                            } else {
                                // An ok reply with no rows shows the empty layout; on a load-more,
                                // earlier rows stay because clear was false.
                                kongceng_msg.setVisibility(View.VISIBLE);
                            }
                        }
                        // Runs for every parsed reply, including ones that are not ok, so a
                        // cleared list is redrawn as empty.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On failure the rows are left as they were; only the indicator and the
                        // spinners are stopped.
                        super.onError(call, response, e);
                        loadingDismiss();
                        mRecyclerview.loadMoreComplete();
                        mRecyclerview.refreshComplete();
                    }
                });

    }

    @OnClick({R.id.add_friend_back, R.id.add_friend_search_iv, R.id.tongxunlu, R.id.weixin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_friend_search_iv:
                // Unlike the keyboard path, the icon opens SearchFriendActivity even when the
                // trimmed keyword is empty, and it does not hide the keyboard.
                Intent intent = new Intent(AddFriendActivity.this, SearchFriendActivity.class);
                keyword = mSearchEt.getText().toString().trim();
                intent.putExtra("keyword", keyword);
                startActivity(intent);
                break;
            case R.id.add_friend_back:
                onBackPressed();
                break;
            case R.id.tongxunlu://手机通讯录
                boolean upContact= PrefUtils.getBoolean(App.ctx,"upContact",false);
                if(!upContact){
                    startActivity(new Intent(AddFriendActivity.this, PhoneContacts0Activity.class));
                }else{
                    startActivity(new Intent(AddFriendActivity.this, PhoneContacts0Activity.class));
                }
                break;
            case R.id.weixin://微信
                // Opens AddFriendByWechatActivity without passing it any extras.
                startActivity(new Intent(AddFriendActivity.this, AddFriendByWechatActivity.class));
                break;
        }
    }

}
