/*
 * Shows a paged member list for one community, with a header built from the photo, name and member
 * count passed in the intent. getMember fetches one page and appends it to list. Pull-to-refresh
 * and search both clear list and reset page to 1 before calling it, and load-more advances page
 * until the reported total is reached. The serach button swaps the header panel for the search
 * panel, and back swaps it back before it closes the page.
 */
package cn.selmero.plus.activity.villageUi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.baseadapter.ViewHolder;
import cn.selmero.plus.baseadapter.recyclerview.CommonAdapter;
import cn.selmero.plus.bean.MemberBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class VillageBookActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView        back;
    @Bind(R.id.serach)
    ImageView        serach;
    @Bind(R.id.add)
    ImageView        add;
    @Bind(R.id.name)
    TextView         name;
    @Bind(R.id.renshu)
    TextView         renshu;
    @Bind(R.id.cunzhufl)
    FrameLayout      cunzhufl;
    @Bind(R.id.recyler)
    RecyclerView     recyler;
    @Bind(R.id.smart)
    SmartRefreshLayout smart;
    @Bind(R.id.serachedt)
    EditText           serachedt;
    @Bind(R.id.searchfl)
    FrameLayout        searchfl;
    @Bind(R.id.img)
    RoundedImageView   img;
    /**
     * True while the search panel is showing. onBackPressed uses it to leave search mode instead
     * of closing the page.
     */
    private        boolean                   isSearch = false;
    /**
     * Nickname filter sent with every request. It stays set after leaving search mode, so later
     * refreshes still filter by it.
     */
    private        String                    key      = "";
    /**
     * One-based page number. After each non-empty response it is replaced by the page the server
     * reports.
     */
    private        int                       page     = 1;
    private        int                       limit    = 10;
    /**
     * Total row count from the last non-empty response. It bounds load-more.
     */
    private        int                       total;
    private        List<MemberBean.ResultBean> list;
    String         zPhoto   = "";
    String         zName    = "";
    String         zNum     = "";
    private String portal_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_book);
        ButterKnife.bind(this);
        int id = getIntent().getIntExtra("id", 0);
        // An id of 0, which is also the default when the extra is absent, becomes an empty string.
        portal_id = id != 0 ? id + "" : "";
        zPhoto = getIntent().getStringExtra("photo");
        zName = getIntent().getStringExtra("name");
        zNum = getIntent().getStringExtra("num");
        initView();
        getMember();
    }

    CommonAdapter adapter;

    private void initView() {
        Glide.with(App.ctx).load(zPhoto).apply(new RequestOptions().error(R.mipmap.zhu_img)).into(img);
        name.setText(zName);
        renshu.setText("共有" + zNum + "成员");
        smart.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyler.setLayoutManager(manager);
        recyler.setNestedScrollingEnabled(false);//关闭嵌套滑动
        list = new ArrayList<>();
        // Each row shows the member's avatar (or a default head on error), name, and latest post
        // text.
        adapter = new CommonAdapter<MemberBean.ResultBean>(this, R.layout.item_cuntongxunlu, list) {
            @Override
            public void convert(ViewHolder holder, MemberBean.ResultBean s) {
                RoundedImageView img = holder.getView(R.id.img);
                Glide.with(App.ctx).load(s.avatar).apply(new RequestOptions().error(R.mipmap.default_head)).into(img);
                holder.setText(R.id.name, s.name);
                // A null or empty latest post shows a fixed placeholder text instead.
                if (s.latest != null && !s.latest.equals("")) {
                    holder.setText(R.id.qianming, s.latest);
                } else {
                    holder.setText(R.id.qianming, "暂时没有发表动态");
                }
            }
        };
        recyler.setAdapter(adapter);
        // This listener replaces any listener set earlier on smart.
        smart.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // With total 25, ceil(25 / 10.0) = 3, so load-more fetches pages 2 and 3. On page
                // 3 it shows the no-more-data toast and stops the indicator itself, because no
                // request runs then.
                if (page < Math.ceil(total / 10.0)) {
                    page++;
                    getMember();
                } else {
                    ToastUtils.showToast("没有更多数据");
                    smart.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // getMember appends, so the list is emptied and the page reset before the first
                // page is reloaded.
                list.clear();
                page = 1;
                getMember();
            }
        });
        serachedt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed (returns true). Other editor actions fall
                // through to the default handling.
                boolean done = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty query only shows a toast; key and the list keep their previous
                    // values.
                    if (TextUtils.isEmpty(serachedt.getText())) {
                        ToastUtils.showToast("您还未输入关键字哦");
                    } else {
                        key = serachedt.getText().toString();
                        list.clear();
                        page = 1;
                        getMember();
                    }
                    // The keyboard is hidden whether or not a search was started.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    done = true;
                }
                return done;
            }
        });
    }

    /**
     * Requests the current page with the current key and appends any rows to list. list must
     * already be cleared when starting over.
     */
    private void getMember() {
        loadingShow();
        // Only the nickname is URL-encoded with Uri.encode; page and limit are plain integers.
        OkGo.get(HttpModel.LANDMARKMEMBER + "?" + "portal_id=" + "&nickname=" + Uri.encode(key) + "&page=" + page + "&limit=" + limit).execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("VillageBookActivity", "onSuccess: " + HttpModel.LANDMARKMEMBER + "?" + "portal_id=" + "&nickname=" + key + "&page=" + page + "&limit=" + limit);
                Log.e("VillageBookActivity", "onSuccess: " + s);
                MemberBean bean = JsonUtil.parseJsonToBean(s, MemberBean.class);
                if (bean.ok) {
                    // An empty page leaves list, total and page unchanged but still refreshes the
                    // adapter.
                    if (bean.result != null && bean.result.size() > 0) {
                        list.addAll(bean.result);
                        total = bean.pagination.rows;
                        page = bean.pagination.page;
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-ok response shows the server's descr text as a toast.
                    ToastUtils.showToast(bean.descr);
                }
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                loadingDismiss();
                // Both indicators are stopped after every request, since the same call serves
                // refresh, load-more and search.
                smart.finishLoadmore();
                smart.finishRefresh();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // In search mode, back first restores the header panel and hides the search panel; only
        // the next back press closes the page.
        if (isSearch) {
            isSearch = false;
            cunzhufl.setVisibility(View.VISIBLE);
            searchfl.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.back, R.id.serach, R.id.add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                // portal_id is parsed back to an int and passed to InviteFriendActivity as the
                // "id" extra.
                int id = Integer.valueOf(portal_id);
                startActivity(new Intent(this, InviteFriendActivity.class).putExtra("id", id));
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.serach:
                // Enters search mode. The actual query is started from the keyboard's search
                // action in initView.
                isSearch = true;
                cunzhufl.setVisibility(View.GONE);
                searchfl.setVisibility(View.VISIBLE);
                break;
        }
    }


}
