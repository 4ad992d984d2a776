/*
 * Shows a searchable, paged ranking list of shops and opens either a shop's page or its
 * XiangChouShopActivity screen on item clicks. initView must run before initData because the
 * request callback fills list and notifies adapter, both created there. The page number p, total
 * and capcity are shared. Search and pull-to-refresh reset p to 1 and clear the list, load-more
 * advances p while the page count allows and appends, and each non-empty response sets all three
 * from its pagination. onAfter ends both loading states and dismisses the loading shown in
 * onCreate.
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
import cn.selmero.plus.adapter.RankAdapter;
import cn.selmero.plus.bean.RankBean;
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

public class RankActivity extends BaseActivity {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.edit)
    EditText edit;
    @Bind(R.id.xrecyler)
    XRecyclerView xrecyler;
    @Bind(R.id.kongceng_msg)
    LinearLayout kongcengMsg;
    /**
     * Backing list shared with RankAdapter; it is cleared and appended in place, so the adapter
     * keeps the same reference.
     */
    private List<RankBean.ResultBean> list;
    private RankAdapter adapter;
    /**
     * Current page index, starting at 1; replaced by the response's pagination index on every
     * non-empty successful page.
     */
    private int p=1;
    private String key;
    /**
     * Both start at 1, so the page count is 1 and onLoadMore refuses to load more until a
     * non-empty response sets them.
     */
    private int total=1,capcity=1;
    private String TAG="rankactivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        ButterKnife.bind(this);
        initView();
        loadingShow();
        initData(false);
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled=false;
                // Only the keyboard's search action starts a new query; returning false for other
                // actions leaves them to the field's default handling.
                if (actionId== EditorInfo.IME_ACTION_SEARCH){
                    p=1;
                    initData(true);
                    ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);
                    handled=true;
                }
                return handled;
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
    /*
    * 请求网络数据 such：是否清空原有数据
    * */
    private void initData(final boolean such) {
        /*
        * 获取搜索关键字
        * */
        key=edit.getText().toString();
        if (key==null){
            key="";
        }
        // The keyword is read from the field on every request, so load-more pages use whatever is
        // typed at that moment, URL-encoded.
        String url=HttpModel.RANK+p+"&keyword="+Uri.encode(key);
        Log.e("RANK", "Request: "+url );
        OkGo.get(url).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.e("RANK", "onSuccess: " +s );
                    RankBean bean= JsonUtil.parseJsonToBean(s,RankBean.class);
                    if (bean.isOk()){
                        // The clear happens only after an ok answer, so a failed search or refresh
                        // keeps the old items on screen.
                        if (such){
                            list.clear();
                        }
                        // An ok answer with no items shows the empty-state layout and leaves p,
                        // total and capcity unchanged.
                        if (bean.getResult()!=null&&bean.getResult().size()>0){
                            kongcengMsg.setVisibility(View.GONE);
                            list.addAll(bean.getResult());
                            Log.e(TAG, "onSuccess: " +list.size());
                            RankBean.PaginationBean page=bean.getPagination();
                            p=page.getIndex();
                            total=page.getTotal();
                            capcity=page.getCapacity();
                        }else {
                            kongcengMsg.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();

                    }

                }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Undoes the increment made by onLoadMore so the next load-more asks for the same
                // page again; a failed first page, search or refresh leaves p alone.
                if (!such && p>1){
                    p--;
                }
            }

            // Runs after both success and failure, so the loading indicator is always dismissed.
            // Both completes are called because this response may end either a pull-to-refresh or
            // a load-more.
            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                xrecyler.refreshComplete();
                xrecyler.loadMoreComplete();
                loadingDismiss();
            }
        });

        }

    private void initView() {
        list=new ArrayList<>();
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xrecyler.setLayoutManager(manager);
        xrecyler.setLoadingMoreEnabled(true);
        xrecyler.setLoadingMoreProgressStyle(17);
        xrecyler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                key=edit.getText().toString();
                p=1;
                initData(true);
            }

            @Override
            public void onLoadMore() {
                // The page count is total divided by capcity, rounded up: with total 45 and
                // capcity 20 it is 3, so p goes 1 to 2 to 3 and the next load-more shows the
                // toast. loadMoreComplete is called here because no request runs to reach onAfter.
                if (p<Math.ceil((double) total/ capcity)){
                    p++;
                    initData(false);
                }else {
                    ToastUtils.showToast("没有更多数据");
                    xrecyler.loadMoreComplete();
                }
            }
        });
        adapter=new RankAdapter(this,list);
        xrecyler.setAdapter(adapter);
        adapter.setClick(new RankAdapter.XiangChouClick() {
            @Override
            public void click(View view, int position) {
                // Only the zhuli view opens XiangChouShopActivity; any other clicked view opens
                // ShopHomeActivity, both with the item's id under "id".
                switch (view.getId()){
                    case R.id.zhuli:
                        startActivity(new Intent(RankActivity.this,XiangChouShopActivity.class)
                        .putExtra("id",list.get(position).getId()));
                        break;
                    default:
                        startActivity(new Intent(RankActivity.this,ShopHomeActivity.class)
                        .putExtra("id",list.get(position).getId()));
                        break;
                }
            }
        });

    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        onBackPressed();
    }
}
