/*
 * Searches friends by keyword and shows the results in a paged list with pull-to-refresh and
 * load-more. onCreate binds the views, fills the edit box from the "keyword" extra and fires the
 * first request. Later requests come from the keyboard search action, the search icon,
 * pull-to-refresh and load-more. All of them go through requestData, which reads the edit box,
 * fetches page p and either replaces or appends mData, while the shared fields p, total and
 * capcity drive the load-more check. Tapping a result row opens HomePageActivity with that row's
 * id.
 */
package cn.selmero.plus.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.adapter.SearchFriendAdapter;
import cn.selmero.plus.bean.SearchFriendBean;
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

public class SearchFriendActivity extends BaseActivity {

    private static final String TAG = SearchFriendActivity.class.getSimpleName();
    @Bind(R.id.search_friend_back)
    ImageView mBack;
    @Bind(R.id.search_friend_et)
    EditText mSearchEt;
    @Bind(R.id.search_friend_search_iv)
    ImageView mSearchIv;
    @Bind(R.id.search_friend_kongceng_ll)
    LinearLayout mKongceng;
    @Bind(R.id.search_friend_recycler)
    XRecyclerView mRecycerView;
    private List<SearchFriendBean.ResultBean> mData;
    private SearchFriendAdapter mAdapter;
    private String keyword;
    /**
     * Page number of the last request; fresh searches reset it to 1, and a reply with results
     * overwrites it with the server's page index.
     */
    private int p=1;
    /**
     * Starting total and capcity at 1 gives ceil(1/1) = 1 pages, so load-more reports no more data
     * until a reply with results sets real values.
     */
    private int total=1;
    private int capcity=1;//每页显示的个数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friend);
        ButterKnife.bind(this);
        initData();
        loadingShow();
        // The first load appends to the still-empty list, so ifClear false has the same effect as
        // a clear here.
        requestData(false);
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean res = false;
                // Only the keyboard search action is consumed: it restarts at page 1, replaces the
                // list and hides the keyboard. Other actions return false and keep their default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    p = 1;
                    requestData(true);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    res = true;
                }
                return res;
            }
        });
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

    private void initData() {
        // A missing extra becomes an empty string, so setText and the later URL encoding get a
        // non-null value.
        keyword = getIntent().getStringExtra("keyword") == null ? "" : getIntent().getStringExtra("keyword");
        mSearchEt.setText(keyword);
        mData = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycerView.setLayoutManager(manager);
        mRecycerView.setLoadingMoreEnabled(true);
        mRecycerView.setLoadingMoreProgressStyle(17);
        mRecycerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                keyword=mSearchEt.getText().toString();
                p=1;
                requestData(true);
            }

            @Override
            public void onLoadMore() {
                // Worked example: total 45 and capcity 20 give ceil(2.25) = 3, so load-more
                // advances p to 2 and then 3, and after that shows the toast. loadMoreComplete
                // stops the spinner there because no request will.
                if(p < Math.ceil((double) total / (double) capcity)){
                    p=p+1;
                    requestData(false);
                }else{
                    ToastUtils.showToast("没有更多数据");
                    mRecycerView.loadMoreComplete();
                }
            }
        });
        mAdapter=new SearchFriendAdapter(this,mData);
        mRecycerView.setAdapter(mAdapter);
        mAdapter.setClick(new SearchFriendAdapter.MyClick() {
            @Override
            public void click(View view, int position) {
                switch (view.getId()){
                    case R.id.item_search_friend_rela:
                        // position indexes mData directly, so the adapter must be showing exactly
                        // this list.
                        startActivity(new Intent(SearchFriendActivity.this,
                                HomePageActivity.class).putExtra("id",mData.get(position).id));
                        break;
                }
            }
        });
    }

    /**
     * ifClear true replaces the list, for new searches and refresh; false appends the next page.
     */
    private void requestData(final boolean ifClear) {
        // The keyword is always read from the edit box and trimmed, then encoded into the URL.
        keyword = mSearchEt.getText().toString().trim();
        if (keyword == null)
            keyword = "";
        // Uri.encode percent-escapes the keyword, so spaces and non-ASCII characters survive in
        // the query string, and the page number follows as p.
        String url = HttpModel.FRIEND_SEARCH+Uri.encode(keyword)+"&p="+p;
        Log.e("RANK", "Request: " + url);
        OkGo.get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "-s为"+s);
                        SearchFriendBean bean = JsonUtil.parseJsonToBean(s, SearchFriendBean.class);
                        // Both the refresh and the load-more indicators are stopped, whichever of
                        // them started this request.
                        mRecycerView.refreshComplete();
                        mRecycerView.loadMoreComplete();
                        // When ok is false, the list and the paging fields stay as they were.
                        if (bean.ok) {
                            if(ifClear){
                                mData.clear();
                            }
                            // An empty result shows mKongceng and leaves p, total and capcity
                            // untouched.
                            if (bean.result != null && bean.result.size()>0) {
                                mKongceng.setVisibility(View.GONE);
                                mData.addAll(bean.result);
                                Log.e(TAG, "onSuccess: "+mData.size());
                                SearchFriendBean.PaginationBean page=bean.pagination;
                                // The server's paging replaces the local values, so the next
                                // load-more check uses its index, total and capacity.
                                p=page.index;
                                total=page.total;
                                capcity=page.capacity;
                            } else {
                                mKongceng.setVisibility(View.VISIBLE);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mRecycerView.refreshComplete();
                        mRecycerView.loadMoreComplete();
                        // A failed load-more rolls p back, so the next load-more retries the same
                        // page. For example, p went from 2 to 3, the request errors, and p returns
                        // to 2.
                        if (!ifClear && p > 1) {
                            p = p - 1;
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        // onAfter runs once the request has finished, on success or error, so the
                        // loading indicator shown in onCreate is dismissed.
                        loadingDismiss();
                    }
                });
    }


    @OnClick({R.id.search_friend_back, R.id.search_friend_search_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_friend_back:
                onBackPressed();
                break;
            case R.id.search_friend_search_iv:
                // The search icon behaves like the keyboard search action: page 1, list replaced.
                p=1;
                requestData(true);
                break;
        }
    }
}
