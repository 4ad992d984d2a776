/*
 * Shows a list of shop entries fetched from the server and opens a detail screen for a tapped
 * entry. onCreate binds the views, initView sets up a vertical RecyclerView whose adapter is given
 * the mData list, and loadData fetches page 1, parses it into ShopAddListBean and refills mData,
 * showing kongcengMsg when the result is empty. onResume reloads when the "isUpdating" preference
 * flag is set and then clears it. Tapping an entry stores its id under "jilunumber" before opening
 * ShopOpenDetailActivity.
 */
package cn.selmero.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.adapter.ShopAddListAdapter;
import cn.selmero.plus.bean.ShopAddListBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShopAddListActivity extends BaseActivity {
    private static final String TAG = ShopAddListActivity.class.getSimpleName();
    @Bind(R.id.shop_addlist_back)
    ImageView mBack;
    @Bind(R.id.shop_addlist_recycler)
    RecyclerView mRecycler;
    private ShopAddListBean mShopAddListBean;
    private List<ShopAddListBean.ResultBean> mData;
    private ShopAddListAdapter mShopAddListAdapter;
    @Bind(R.id.kongceng_msg)
    LinearLayout kongcengMsg;
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_add_list);
        // Binding has to happen before initView, which uses mRecycler straight away.
        ButterKnife.bind(this);
        initView();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // A true "isUpdating" flag triggers one reload; it is reset right after loadData starts,
        // so later resumes do not fetch again until it is set once more.
        boolean update = PrefUtils.getBoolean(App.ctx, "isUpdating", false);
        Log.e(TAG, "-update--" + update);
        if (update) {
            loadData();
            PrefUtils.putBoolean(App.ctx, "isUpdating", false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        mData = new ArrayList<>();
        // mData is handed to the adapter here and afterwards only cleared and refilled in place,
        // never reassigned.
        mShopAddListAdapter = new ShopAddListAdapter(mData, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(manager);
        mRecycler.setAdapter(mShopAddListAdapter);
        mShopAddListAdapter.setClickListener(new ShopAddListAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.item_namephone_rl:
                        Log.e(TAG, "position为" + position + "id-2为" + mData.get(position).id);
                        Intent intent = new Intent(view.getContext(), ShopOpenDetailActivity.class);
                        // The selected id travels through preferences rather than the intent,
                        // which is started with no extras.
                        PrefUtils.putString(App.ctx, "jilunumber", mData.get(position).id);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    private void loadData() {
        loadingShow();
        // Only page 1 is ever requested; the query text is appended directly to
        // HttpModel.SHOP_ADDLIST.
        OkGo.get(HttpModel.SHOP_ADDLIST + "p=1").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "s为" + s);
                mShopAddListBean = JsonUtil.parseJsonToBean(s, ShopAddListBean.class);
                if (mShopAddListBean.ok) {
                    List<ShopAddListBean.ResultBean> resultBean = mShopAddListBean.result;
                    // A null or empty result shows kongcengMsg and still clears the list, so
                    // entries from an earlier load do not linger.
                    if (resultBean==null||resultBean.size()<=0){
                        kongcengMsg.setVisibility(View.VISIBLE);
                        mData.clear();
                        mShopAddListAdapter.notifyDataSetChanged();
                    }else {
                        kongcengMsg.setVisibility(View.GONE);
                        mData.clear();
                        mData.addAll(mShopAddListBean.result);
                        mShopAddListAdapter.notifyDataSetChanged();
                        Log.e(TAG, "onSuccess: " + mData.size());
                    }
                } else {
                    // When ok is false, a toast appears only if the raw response text contains
                    // "descr"; otherwise the failure is silent.
                    if (s.contains("descr")) {
                        ToastUtils.showToast(mShopAddListBean.descr);
                    }
                }

            }
    @Override
    public void onAfter(String s, Exception e) {
        super.onAfter(s, e);
        // Hides the indicator opened by loadingShow at the start of loadData.
        loadingDismiss();
    }
});
    }


    @OnClick(R.id.shop_addlist_back)
    public void onClick() {
        onBackPressed();
    }
}
