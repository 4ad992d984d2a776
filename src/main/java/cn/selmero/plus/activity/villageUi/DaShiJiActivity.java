/*
 * Shows a paged, pull-to-refresh list of news items fetched over HTTP and opens DaShiji2Activity
 * for a tapped item. onCreate reads the optional portal id, initView sets up the list and
 * listeners, then initNet loads page 1. initNet appends each successful page to the shared list
 * and records the server's page and total row count; onLoadmore uses those two fields to decide
 * whether another page exists, and onAfter closes the refresh and load-more indicators.
 */
package cn.selmero.plus.activity.villageUi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.baseadapter.ViewHolder;
import cn.selmero.plus.baseadapter.recyclerview.CommonAdapter;
import cn.selmero.plus.baseadapter.recyclerview.OnItemClickListener;
import cn.selmero.plus.bean.NewsBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DaShiJiActivity extends AppCompatActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.recyler)
    RecyclerView recyler;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Page currently loaded; starts at 1, is advanced before a load-more request and is stepped
     * back when that request fails.
     */
    private int page = 1;
    private List<NewsBean.ResultBean> list;
    CommonAdapter adapter;
    /**
     * Total row count reported by the server, used with the fixed page size of 10 to find the last
     * page.
     */
    private int rows;
    private String TAG="DaShiJiActivity";
    private int limit;
    private int protal_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_da_shi_ji);
        ButterKnife.bind(this);
        // A missing extra yields 0, which initNet treats as no portal filter.
        protal_id = getIntent().getIntExtra("id", 0);
        initView();
        initNet();
    }

    private void initNet() {
        String portal_id="";
        // Only positive ids are sent; otherwise the parameter goes out empty. For example, id 5 on
        // page 2 gives ?portal_id=5&page=2&limit=10.
        if (protal_id>0)
        portal_id=protal_id+"";
        Log.e(TAG, "initNet: "+HttpModel.LANDMARKNEWS2+"?portal_id="+portal_id+"&page="+page+"&limit=10" );
        OkGo.get(HttpModel.LANDMARKNEWS2+"?portal_id="+portal_id+"&page="+page+"&limit=10")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Logger.json(s);
                        NewsBean newsBean = JsonUtil.parseJsonToBean(s, NewsBean.class);
                        if (newsBean.ok) {
                            list.addAll(newsBean.result);
                            rows = newsBean.pagination.rows;
                            // Takes the page number from the server reply rather than keeping the
                            // local counter.
                            page = newsBean.pagination.page;
                        } else {
                            // Undoes the increment made by onLoadmore so the next load-more asks
                            // for the same page again; page 1 is never lowered.
                            if (page > 1) page--;
                            ToastUtils.showToast(newsBean.descr);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (page > 1) page--;
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        // Both are called after every request, success or error, so neither the
                        // pull-down nor the load-more indicator is left spinning.
                        refresh.finishLoadmore();
                        refresh.finishRefresh();
                    }
                });
    }

    private void initView() {
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyler.setLayoutManager(manager);
        list = new ArrayList<>();
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The limit=10 in initNet and the divisor here must match. Example: rows 25 gives
                // ceil(2.5) = 3, so pages 2 and 3 load and the next load-more shows the toast;
                // before any reply rows is 0, so load-more stops at once.
                if (page < Math.ceil((double) rows / 10)) {
                    page++;
                    initNet();
                } else {
                    ToastUtils.showToast("没有更多数据");
                    refresh.finishLoadmore();
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing the list and resetting to page 1 makes the reply replace the contents
                // instead of being appended to them.
                list.clear();
                page=1;
                initNet();
            }
        });
        adapter = new CommonAdapter<NewsBean.ResultBean>(this, R.layout.item_dashiji, list) {
            @Override
            public void convert(ViewHolder holder, NewsBean.ResultBean s) {
                holder.setText(R.id.title, s.title);
                holder.setText(R.id.content, stampToDate(s.creation + ""));
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Passes the tapped item's id; DaShiji2Activity reads it back with
                // getIntExtra("id", 0).
                startActivity(new Intent(DaShiJiActivity.this, DaShiji2Activity.class)
                        .putExtra("id", list.get(position).id));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        recyler.setAdapter(adapter);

    }

    /**
     * Parses the string as milliseconds since the epoch and formats it as yyyy-MM-dd HH:mm:ss in
     * the device's default time zone; a non-numeric string makes Long.parseLong throw
     * NumberFormatException.
     */
    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = Long.parseLong(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        onBackPressed();
    }
}
