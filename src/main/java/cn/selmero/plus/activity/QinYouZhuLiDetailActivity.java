/*
 * onCreate binds the views, attaches an adapter over the list field and fires two independent
 * requests: loadRank fills the header and loadShops fills the list. The two responses may arrive
 * in either order. Only loadShops drives the loading indicator, so the header can change after the
 * spinner is gone. The adapter's single click callback tells the tapped view apart by id and
 * passes the shop's id under "id" to the screen it opens.
 */
package cn.selmero.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import cn.selmero.plus.adapter.XiangChouAdapter;
import cn.selmero.plus.bean.XiangChouBean;
import cn.selmero.plus.bean.ZhuLiGeRen;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.LoginUtil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的亲友助力: opened from the "查看我的" row of ZhuLiPaiHangActivity with no extras. The header
 * shows my place on the help leaderboard and my number of helps (GET ZHU_LI_PAI_HANG_GE_REN); the
 * list shows the shops I help (GET contribution/shop/me/helping/v2). A row opens the shop's home
 * page and its zhuli icon opens the shop's help page, as in Fragment2Activity.
 */
public class QinYouZhuLiDetailActivity extends BaseActivity {

    private static final String TAG = QinYouZhuLiDetailActivity.class.getSimpleName();

    @Bind(R.id.qin_you_zhu_li_back)
    ImageView mBack;
    @Bind(R.id.qin_you_zhu_li_rank)
    TextView mRank;
    @Bind(R.id.qin_you_zhu_li_count)
    TextView mCount;
    @Bind(R.id.qin_you_zhu_li_recycler)
    RecyclerView mRecycler;
    @Bind(R.id.qin_you_zhu_li_empty)
    TextView mEmpty;

    /**
     * Shared by the adapter and the click callback; loadShops clears and refills it, so a position
     * passed to click indexes the rows currently shown.
     */
    private List<XiangChouBean.ResultBean> list = new ArrayList<>();
    private XiangChouAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qin_you_zhu_li_detail);
        ButterKnife.bind(this);

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new XiangChouAdapter(list, this);
        adapter.setClick(new XiangChouAdapter.XiangChouClick() {
            @Override
            public void click(View v, int position) {
                // Only the zhuli icon has its own case; every other id, including the row itself,
                // falls to default and opens the shop home page.
                switch (v.getId()) {
                    case R.id.zhuli:
                        // Both targets get the same shop id, taken by position from the list the
                        // adapter last showed.
                        startActivity(new Intent(QinYouZhuLiDetailActivity.this, XiangChouShopActivity.class)
                                .putExtra("id", list.get(position).getId()));
                        break;
                    default:
                        startActivity(new Intent(QinYouZhuLiDetailActivity.this, ShopHomeActivity.class)
                                .putExtra("id", list.get(position).getId()));
                        break;
                }
            }
        });
        mRecycler.setAdapter(adapter);

        // Neither request depends on the other, so their order here does not matter.
        loadRank();
        loadShops();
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

    private void loadRank() {
        // A failed or unparsable response, or one without a result, leaves the header texts
        // unchanged.
        OkGo.get(HttpModel.ZHU_LI_PAI_HANG_GE_REN)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "loadRank: " + s);
                        ZhuLiGeRen bean = JsonUtil.parseJsonToBean(s, ZhuLiGeRen.class);
                        if (bean != null && bean.isOk() && bean.getResult() != null) {
                            int rank = bean.getResult().getRank();
                            // Rank 0 means I am not on the board yet.
                            mRank.setText(rank >= 1 ? "第" + rank + "名" : "未助力");
                            // The count gets the 笔 suffix, so 5 becomes "5笔"; likewise a rank of 3
                            // shows "第3名".
                            mCount.setText(bean.getResult().getContributions() + "笔");
                        }
                    }
                });
    }

    private void loadShops() {
        // The indicator is dismissed in onAfter, which also runs on network failure and after the
        // early return below.
        loadingShow();
        OkGo.get(HttpModel.SERVER + "contribution/shop/me/helping/v2")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "loadShops: " + s);
                        // Every raw body goes to LoginUtil.toLogin before parsing, so its check
                        // runs even when the bean below is unusable.
                        LoginUtil.toLogin(QinYouZhuLiDetailActivity.this, s);
                        XiangChouBean bean = JsonUtil.parseJsonToBean(s, XiangChouBean.class);
                        if (bean == null) {
                            return;
                        }
                        // When ok is false, the old rows and the empty text stay as they were and
                        // no message is shown.
                        if (bean.isOk()) {
                            list.clear();
                            // A null result counts as no shops and shows the empty text.
                            if (bean.getResult() != null) {
                                list.addAll(bean.getResult());
                            }
                            mEmpty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        loadingDismiss();
                    }
                });
    }

    @OnClick({R.id.qin_you_zhu_li_back})
    public void onClick(View view) {
        // Only the back arrow's id is bound to this method, so finish is the one action.
        switch (view.getId()) {
            case R.id.qin_you_zhu_li_back:
                finish();
                break;
        }
    }
}
