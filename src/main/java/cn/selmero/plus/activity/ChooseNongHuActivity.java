/*
 * Shows a paged, searchable list of entries fetched from the server's favor/farmer endpoint. A
 * button on each row opens SheZhiJinEActivity for that entry. onCreate builds the adapter over
 * mDatas and sends the first request. Pull-to-refresh, load-more and the keyboard's search key
 * each set keyword and page p before calling initNongHuList, whose callback appends the returned
 * page to mDatas and stores the server's pagination. All three paths share mDatas, p, total and
 * capcity, so each must reset or advance them before it requests.
 */
package cn.selmero.plus.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.baseadapter.ViewHolder;
import cn.selmero.plus.baseadapter.recyclerview.CommonAdapter;
import cn.selmero.plus.bean.NongHuList;
import cn.selmero.plus.utils.ImgUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ChooseNongHuActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.fl_title)
    FrameLayout mFlTitle;
    @Bind(R.id.edt_search)
    EditText mEdtSearch;
    @Bind(R.id.recycler_nong_hu)
    RecyclerView mRecyclerNongHu;
    @Bind(R.id.refresh)
    SmartRefreshLayout mRefresh;
    private Context mContext;
    private List<String> datas = new ArrayList<>();
    /**
     * Backing list that mAdapter holds directly. Responses append to it, and refresh and search
     * clear it first so a new first page replaces the old rows.
     */
    private List<NongHuList.ResultBean> mDatas = new ArrayList<>();
    private CommonAdapter mAdapter;
    private String keyword = "";
    /**
     * p is the page index sent with the next request. total and capcity are the item count and
     * page size from the last pagination the server returned, and load-more uses them to decide
     * whether another page exists.
     */
    private int p = 1;
    private int total = 1;
    private int capcity = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_nong_hu);
        mContext = this;
        ButterKnife.bind(this);
        // initView must run before initData and initNongHuList, because both use mAdapter, which
        // is created there.
        initView();
        initData();
        loadingShow();
        initNongHuList();
        setListener();
        refresh();
    }

    private void initNongHuList() {

        // Uri.encode percent-escapes the keyword so spaces or non-ASCII text cannot break the
        // query string. An empty keyword is sent as a bare "k=".
        Logger.d("url--->" + HttpModel.SERVER + "favor/farmer?k=" + Uri.encode(keyword) + "&p=" + p);
        OkGo.get(HttpModel.SERVER + "favor/farmer?k=" + Uri.encode(keyword) + "&p=" + p)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        Logger.json(body);
                        loadingDismiss();
                        // Both animations are ended because the same callback serves the first
                        // load, refresh, search and load-more.
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                        Gson gson = new Gson();
                        NongHuList nongHuList = gson.fromJson(body, NongHuList.class);
                        if (nongHuList.isOk()) {
                            mDatas.addAll(nongHuList.getResult());
                            // Notified even when empty, so a search without hits clears the rows.
                            mAdapter.notifyDataSetChanged();
                            // Pagination is read only when the list holds rows, so after an empty
                            // first result p, total and capcity keep their earlier values.
                            if (mDatas.size() > 0) {
                                NongHuList.PaginationBean pagination = nongHuList.getPagination();
                                if (pagination != null) {
                                    // Adopting the server's index keeps p matched to the page
                                    // actually returned.
                                    p = pagination.getIndex();
                                    total = pagination.getTotal();
                                    capcity = pagination.getCapacity();
                                }
                            }
                        } else {
                            // On a non-ok reply the description is shown and mDatas stays as it
                            // was, which is already empty for a refresh or search.
                            ToastUtils.showToast(nongHuList.getDescr());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDismiss();
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                        ToastUtils.showToast("网络请求失败");
                    }
                });
    }

    private void refresh() {
        mRefresh.setEnableRefresh(true);
        mRefresh.setEnableAutoLoadmore(true);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 and clearing before the request makes the response replace
                // the rows instead of appending to them.
                p = 1;
                mDatas.clear();
                initNongHuList();
            }
        });
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The double cast avoids integer division. With total 45 and capcity 20 the page
                // count is ceil(2.25) = 3, so from p=1 or p=2 the next page is requested and at
                // p=3 the toast shows. Integer division would give 2 and never load the third
                // page.
                if (p < Math.ceil((double) total / capcity)) {
                    p = ++p;
                    initNongHuList();
                } else {
                    ToastUtils.showToast("没有更多数据");
                    // No request is sent on this branch, so the load-more spinner has to be
                    // stopped here.
                    mRefresh.finishLoadmore();
                }
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // setListener also runs from onCreate, so the search listener is set again on every
        // resume, replacing the previous one.
        setListener();
    }

    private void initData() {
        for (int i = 0; i < 20; i++) {
            datas.add(i + "");
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initView() {

        if (mRecyclerNongHu != null) {
            mRecyclerNongHu.setHasFixedSize(true);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerNongHu.setLayoutManager(layoutManager);
        // convert fills one row. It loads the photo through Glide, falling back to a bundled image
        // on error, and sets the name, tag and description texts.
        mAdapter = new CommonAdapter<NongHuList.ResultBean>(mContext,
                R.layout.item_nong_hu,
                mDatas) {
            @Override
            public void convert(ViewHolder holder,
                                   final NongHuList.ResultBean resultBean) {
                RoundedImageView ivPhoto=holder.getView(R.id.iv_photo);
                Glide.with(mContext)
                        .load(ImgUtil.getPhoto(resultBean.getPhoto()))
                        .apply(new RequestOptions()
                                .error(R.mipmap.user02))
                        .into(ivPhoto);
                holder.setText(R.id.tv_name, resultBean.getName());
                // The tag view is hidden when the entry has no tag and shown otherwise, because a
                // recycled row may still show the visibility left by an earlier entry.
                if (resultBean.getTag()==null){
                    holder.setVisible(R.id.tv_cheng_hu,false);
                }else{
                    holder.setVisible(R.id.tv_cheng_hu,true);
                }
                holder.setText(R.id.tv_cheng_hu, resultBean.getTag());
                holder.setText(R.id.tv_des, resultBean.getDescr());
                holder.setOnClickListener(R.id.tv_juan_zeng, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, SheZhiJinEActivity.class);
                        Bundle bundle = new Bundle();
                        // The entry is passed as a Serializable under the key "resultBean", which
                        // the opened activity must read with the same key.
                        bundle.putSerializable("resultBean", resultBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        };

        mRecyclerNongHu.setAdapter(mAdapter);

    }

    @OnClick(R.id.iv_back)

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void setListener() {
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView
                                                  v, int actionId, KeyEvent event) {
                // Only the search action is handled. Returning false for any other action leaves
                // it to the EditText's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断是否是“SEARCH”键
                    // Trimmed, so a query of only spaces becomes an empty keyword and requests the
                    // unfiltered list from page 1.
                    String search = mEdtSearch.getText().toString().trim();
                    keyword = search;
                    p = 1;
                    mDatas.clear();
                    initNongHuList();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Uses the decor view's window token, so the keyboard closes even when focus
                    // has moved away from the search field.
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                    return true;
                }
                return false;
            }
        });

    }
}
