/*
 * Loads a list of shop entries from BAOXIANHOME and shows them in a RecyclerView inside a MyScroll
 * whose reported alpha drives the toolbar's alpha. onCreate sets up the toolbar, refresh layout
 * and scroll listener. initView creates the list and adapter and then calls initData, whose
 * callback fills the shared list, records whether a help link exists and notifies the adapter.
 * Tapping an item opens JiaTingXQActivity with that entry's id. Help taps, from the adapter or the
 * img view, open HelpActivity only after a help link has been received.
 */
package cn.selmero.plus.activity.baoxianUi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.adapter.BaoxianHomeAdapter;
import cn.selmero.plus.bean.BaoXianHomeBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;
import cn.selmero.plus.widget.MyScroll;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class BaoXianHomeActivity extends BaseActivity {

    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.imgdown)
    ImageView imgdown;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recyler)
    RecyclerView recyler;
    @Bind(R.id.smart)
    SmartRefreshLayout refresh;
    @Bind(R.id.myscroll)
    MyScroll myscroll;
    @Bind(R.id.title)
    TextView title;

    private String TAG = "BaoXianHomeActivity";

    /**
     * The same list object is handed to the adapter, so additions made in initData show up after
     * notifyDataSetChanged without a new adapter.
     */
    List<BaoXianHomeBean.ResultBean.FarmerShopsBean> list;
    BaoxianHomeAdapter adapter;
    /**
     * Guards the blank entry inserted in initData so that it is added at most once per activity
     * instance.
     */
    private boolean isAdd=false;
    /**
     * True only after a reply with a non-empty help_link, in which case url holds that link.
     */
    boolean isHelp=false;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao_xian_home);
        ButterKnife.bind(this);


        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        //初始化刷新
        refresh.setEnableAutoLoadmore(true);//开启自动加载功能
        refresh.setEnableScrollContentWhenLoaded(false);//是否在加载完成时滚动列表显示新的内容
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
            }
        });


        initView();



        // The alpha reported by MyScroll is applied directly to the toolbar, so the toolbar's
        // opacity follows the scroll.
        myscroll.setTransListener(new MyScroll.OnTransListener() {
            @Override
            public void trans(float alpha) {
                toolbar.setAlpha(alpha);
            }
        });

    }

    private void initView() {
        list = new ArrayList<>();
        recyler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaoxianHomeAdapter(list, this);
        // Nested scrolling is turned off so that the outer MyScroll handles the scrolling while
        // the RecyclerView only lays out its rows.
        recyler.setNestedScrollingEnabled(false);
        recyler.setAdapter(adapter);

        // position indexes the shared list, which includes the blank entry; the help callback
        // repeats the isHelp check used for the img view.
        adapter.setClick(new BaoxianHomeAdapter.OnitemClick() {
            @Override
            public void click(int position) {
                startActivity(new Intent(BaoXianHomeActivity.this, JiaTingXQActivity.class)
                .putExtra("id",list.get(position).id));
            }

            @Override
            public void help() {
                if (isHelp){
                    startActivity(new Intent(BaoXianHomeActivity.this,HelpActivity.class)
                            .putExtra("url",url));
                }
            }
        });

        // Runs only after the adapter exists, because the reply handler notifies it.
        initData();
    }

    private void initData() {
        loadingShow();
        Log.e(TAG, "initData: "+HttpModel.BAOXIANHOME );
        OkGo.get(HttpModel.BAOXIANHOME)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The loading indicator is dismissed on success. The error path below also
                        // dismisses it.
                        loadingDismiss();
                        Log.e(TAG, "onSuccess: "+s );
                        BaoXianHomeBean bean = JsonUtil.parseJsonToBean(s, BaoXianHomeBean.class);
                        if (bean.ok) {
                            // Both null and an empty string count as no link. isHelp is reset in
                            // that case, but url keeps any earlier value.
                            if (bean.result.help_link!=null&&!bean.result.help_link.equals("")) {
                                isHelp = true;
                                url = bean.result.help_link;
                            }else {
                                isHelp=false;
                            }

                            List<BaoXianHomeBean.ResultBean.FarmerShopsBean> farmers = bean.result.farmer_shops;
                            if (farmers!=null){
                                list.addAll(farmers);
                                // A blank entry is added after the received shops. With one shop
                                // it goes at the end (index 1); with two or more it is inserted at
                                // index 2, so shops A, B, C become A, B, blank, C. With no shops,
                                // none is added.
                                if (list.size()==1&&!isAdd){
                                    BaoXianHomeBean.ResultBean.FarmerShopsBean be=new BaoXianHomeBean.ResultBean.FarmerShopsBean();
                                    list.add(be);
                                    isAdd=true;
                                }else if (list.size()>=2&&!isAdd){
                                    BaoXianHomeBean.ResultBean.FarmerShopsBean be=new BaoXianHomeBean.ResultBean.FarmerShopsBean();
                                    list.add(2,be);
                                    isAdd=true;
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }else {
                            // A reply with ok false shows its descr as a toast and leaves the list
                            // unchanged.
                            ToastUtils.showToast(bean.descr);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // response is null when the request fails before any reply arrives
                        Log.e(TAG, "onError: "+(response != null ? response.message() : String.valueOf(e)) );
                        loadingDismiss();
                        ToastUtils.showToast("网络请求失败");
                    }
                });
    }


    @OnClick({R.id.back,R.id.img,R.id.imgdown})
    public void onViewClicked(View view) {
        // back closes the screen, as the toolbar's navigation icon does, and img opens help only
        // when isHelp is true; other ids fall through the switch.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img:
                if (isHelp){
                    startActivity(new Intent(BaoXianHomeActivity.this,HelpActivity.class)
                                .putExtra("url",url));
                }
                break;
        }
    }
}
