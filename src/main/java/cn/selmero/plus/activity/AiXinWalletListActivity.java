/*
 * Shows a paged list of wallet bill records loaded from the server, with two drop-down filters
 * that rewrite the query fields and reload from page 1. onCreate reads an optional "type" extra,
 * builds the list adapter over mDatas, fills the two option lists, issues the first request and
 * then installs the pull-to-refresh and load-more listeners. Every request in initAiXinList reads
 * the shared fields type, days, months, start, except and page. On success it appends rows to
 * mDatas and stores the pagination numbers that load-more compares against. Tapping a row opens
 * AiXinWalletDetailActivity with that row's id and type.
 */
package cn.selmero.plus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import cn.selmero.plus.baseadapter.recyclerview.OnItemClickListener;
import cn.selmero.plus.bean.AiXinWalletList;
import cn.selmero.plus.utils.AmountUtils;
import cn.selmero.plus.utils.ImgUtil;
import cn.selmero.plus.utils.ToastUtils;
import cn.selmero.plus.widget.MypopupWindow;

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
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AiXinWalletListActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView  mIvBack;
    @Bind(R.id.tv_title)
    TextView   mTvTitle;
    @Bind(R.id.fl_title)
    FrameLayout mFlTitle;
    @Bind(R.id.tv_left)
    TextView mTvLeft;
    @Bind(R.id.ll_left)
    LinearLayout  mLlLeft;
    @Bind(R.id.tv_right)
    TextView   mTvRight;
    @Bind(R.id.ll_right)
    LinearLayout mLlRight;
    @Bind(R.id.recycler_wallet_detail)
    RecyclerView mRecyclerWalletDetail;
    @Bind(R.id.iv_left)
    ImageView mIvLeft;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    @Bind(R.id.ll_content)
    LinearLayout mLlContent;
    @Bind(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @Bind(R.id.iv_empty)
    ImageView mIvEmpty;
    /**
     * Set to this in onCreate; used for the adapters, the layout managers, Glide and the detail
     * intent.
     */
    private Context mContext;
    private List<String> datas = new ArrayList<>();
    /**
     * Option order matters: showPopup maps positions 0, 1 and 2 of this list to type values "",
     * "1" and "2".
     */
    private List<String> LeftData = new ArrayList<>();
    /**
     * Positions 0 to 3 of this list map to the months/except pairs set in showPopup.
     */
    private List<String> RightData = new ArrayList<>();
    private CommonAdapter mAdapter;
    /**
     * Backing list shared by reference with mAdapter. Reloads clear it and each successful
     * response appends to it, so it holds every page loaded since the last reset.
     */
    private List<AiXinWalletList.ResultBean> mDatas = new ArrayList<>();
    /**
     * Query value for the record kind; "" sends an empty type parameter. It is set from the intent
     * extra or from the left filter.
     */
    private String type = "";
    /**
     * days and start are never reassigned in this class, so they always go out as empty
     * parameters.
     */
    private String days = "";
    private String months = "";
    private String start = "";
    private String except = "";
    /**
     * page is 1-based and is overwritten by the server's index. total and capcity bound load-more
     * at ceil(total / capcity); starting both at 1 makes that bound 1 until the first response
     * arrives.
     */
    private int    page = 1;
    private int    total = 1;
    private int    capcity = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_xin_wallet_detail);
        mContext = this;
        ButterKnife.bind(this);
        // A missing extra becomes "", which requests records without a type filter.
        type = (getIntent().getStringExtra("type") == null) ? "" : getIntent().getStringExtra("type");
        // Opened on the donations ("2"), the left label names that filter instead of "所有记录".
        if (type.equals("2")) {
            mTvLeft.setText("捐助");
        }
        // This is the same value that choosing position 0 of RightData sets, so the first load
        // matches that option.
        months = "2";
        // Order is required: initView creates mAdapter, and both initData and the request callback
        // call notifyDataSetChanged on it.
        initView();
        initData();
        // The loading indicator shown here is dismissed in both onSuccess and onError.
        loadingShow();
        initAiXinList();
        refresh();
    }

    private void initAiXinList() {
        // The URL is built by plain concatenation. With the defaults it ends in
        // "bill?type=&days=&months=2&start=&except=&p=1".
        String url = HttpModel.SERVER + "favor-wallet/bill?type=" + type + "&days=" + days + "&months=" + months + "&start=" + start + "&except=" + except + "&p=" + page;
        Logger.d("url--->" + url);
        OkGo.<String>get(url).execute(
                new StringCallback() {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        // The same request serves the first load, pull-to-refresh and load-more,
                        // so both refresh and load-more animations are ended whichever one started
                        // it.
                        loadingDismiss();
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                        Logger.json(json);
                        Gson gson = new Gson();
                        AiXinWalletList aiXinWalletList = gson.fromJson(json, AiXinWalletList.class);
                        // When isOk is false nothing else changes: the list, the empty image and
                        // the pagination fields keep their state.
                        if (aiXinWalletList.isOk()) {
                            // Results are appended, not replaced, and emptiness is judged on the
                            // accumulated list. An empty later page therefore keeps the existing
                            // rows visible instead of showing the empty image.
                            mDatas.addAll(aiXinWalletList.getResult());
                            if (mDatas.size() > 0) {
                                mRefresh.setVisibility(View.VISIBLE);
                                mIvEmpty.setVisibility(View.GONE);
                                mAdapter.notifyDataSetChanged();
                                // Pagination is read only when rows exist, and page is replaced by
                                // the server's index rather than by the local counter.
                                AiXinWalletList.PaginationBean pagination = aiXinWalletList.getPagination();
                                if (pagination != null) {
                                    page = pagination.getIndex();
                                    total = pagination.getTotal();
                                    capcity = pagination.getCapacity();
                                }
                            } else {
                                // The empty image takes the place of the refresh layout.
                                mRefresh.setVisibility(View.GONE);
                                mIvEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On failure the rows already in mDatas stay on screen; only the spinners
                        // stop.
                        super.onError(call, response, e);
                        loadingDismiss();
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                        // A failed load-more gives back the page it had advanced to.
                        if (page > 1) {
                            page = page - 1;
                        }
                    }
                });
    }

    private void refresh() {
        mRefresh.setEnableRefresh(true);
        // With auto load-more enabled, scrolling to the end fires onLoadmore without a pull.
        mRefresh.setEnableAutoLoadmore(true);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is cleared and the adapter is notified before the request, so the
                // recycler never holds positions from the old rows while the new page loads.
                page = 1;
                mDatas.clear();
                mAdapter.notifyDataSetChanged();
                initAiXinList();
            }
        });
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The cast avoids integer division. For example, total 45 and capcity 20 give
                // ceil(2.25) = 3, so pages 2 and 3 load and the toast appears at page 3; in int
                // arithmetic 45 / 20 would stop at 2.
                if (page < Math.ceil((double) total / capcity)) {
                    page = page + 1;
                    initAiXinList();
                } else {
                    ToastUtils.showToast("没有更多数据");
                    // No request is made on this branch, so the load-more footer has to be stopped
                    // here.
                    mRefresh.finishLoadmore();
                }
            }
        });
    }

    private void initView() {
        mRefresh.setVisibility(View.VISIBLE);
        mIvEmpty.setVisibility(View.GONE);
        if (mRecyclerWalletDetail != null) {
            //保证RecyclerView性能
            mRecyclerWalletDetail.setHasFixedSize(true);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //指定RecyclerView为列表
        mRecyclerWalletDetail.setLayoutManager(layoutManager);
        // The adapter holds mDatas itself, so any change to that list shows after
        // notifyDataSetChanged.
        mAdapter = new CommonAdapter<AiXinWalletList.ResultBean>(mContext, R.layout.item_ai_xin_wallet, mDatas) {
            @Override
            public void convert(ViewHolder holder, AiXinWalletList.ResultBean resultBean) {
                int itemPosition = holder.getItemPosition();
                String s = null;
                // On a ParseException the trace is printed, s stays null and null is passed to
                // setText.
                try {
                    s = timeChange(resultBean.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                holder.setText(R.id.tv_time, s);
                RoundedImageView ivPhoto = holder.getView(R.id.iv_photo);
                // The image falls back to user02 when loading fails.
                Glide.with(mContext)
                        .load(ImgUtil.getPhoto(resultBean.getPoster()) + "?v=" + 1)
                        .apply(new RequestOptions()
                                .error(R.mipmap.user02))
                        .into(ivPhoto);
                // This local shadows the field type. Type 1 gets a "+" prefix and type 2 shows the
                // converted amount as is; for other values tv_money is not set here.
                int type = resultBean.getType();
                switch (type) {
                    case 1:
                        holder.setText(R.id.tv_money,"+" + AmountUtils.changeF2Y(resultBean.getAmount()) );
                        break;
                    case 2:
                        holder.setText(R.id.tv_money, "" + AmountUtils.changeF2Y(resultBean.getAmount()));
                        break;
                }
                holder.setText(R.id.tv_des, resultBean.getTitle());
                // Cases 1 and 2 set visibility to true explicitly because holders are reused after
                // a status-0 row hid the view.
                int status = resultBean.getStatus();
                switch (status) {
                    case 0:
                        holder.setVisible(R.id.tv_status, false);
                        break;
                    case 1://接收、还未到账
                        holder.setVisible(R.id.tv_status, true);
                        holder.setText(R.id.tv_status, "即将到账");
                        break;
                    case 2://接收、已经到账
                        holder.setVisible(R.id.tv_status, true);
                        holder.setText(R.id.tv_status, "已到账");
                        break;
                }

            }
        };

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The position indexes mDatas directly, the same list the adapter renders; the
                // type extra is passed as an int.
                Intent intent = new Intent(mContext, AiXinWalletDetailActivity.class);
                intent.putExtra("id", mDatas.get(position).getId());
                intent.putExtra("type", mDatas.get(position).getType());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        mRecyclerWalletDetail.setAdapter(mAdapter);
    }

    /**
     * 初始化筛选数据
     */
    private void initData() {
        // Entry order must match the position switches in showPopup.
        LeftData.add("所有记录");
        LeftData.add("收益");
        LeftData.add("捐助");
        RightData.add("近三个月");
        RightData.add("本月");
        RightData.add("上个月");
        RightData.add("全部");
        // initView must already have run, since this dereferences mAdapter.
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_back, R.id.ll_left, R.id.ll_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_left:
                // The arrow image is swapped while the popup is open; onDismiss restores both
                // arrows.
                mIvLeft.setImageResource(R.drawable.aixinqianbaomingxi_shang);
                showPopup(LeftData, true);
                break;
            case R.id.ll_right:
                mIvRight.setImageResource(R.drawable.aixinqianbaomingxi_shang);
                showPopup(RightData, false);
                break;
        }
    }

    /**
     * The datas parameter shadows the field of the same name. It shows the given options in a
     * full-size popup under mLlContent; picking one writes the filter fields, and any dismissal
     * reloads the list.
     */
    private void showPopup(List<String> datas, boolean isLeft) {
        View contentView = LayoutInflater.from(App.ctx).inflate(R.layout.view_shai_xuan_dialog, null);
        MypopupWindow popupWindow = new MypopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        RecyclerView recyclerShaiXuan = contentView.findViewById(R.id.recycler_shai_xuan);
        if (recyclerShaiXuan != null) {
            //保证RecyclerView性能
            recyclerShaiXuan.setHasFixedSize(true);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //指定RecyclerView为列表
        recyclerShaiXuan.setLayoutManager(layoutManager);
        CommonAdapter adapter = new CommonAdapter<String>(mContext, R.layout.item_shai_xuan, datas) {
            @Override
            public void convert(ViewHolder holder, String s) {
                holder.setText(R.id.tv_item, s);
            }
        };

        recyclerShaiXuan.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // isLeft decides which fields change: the left list sets type, the right list sets
                // months and except. Both also copy the chosen label into their text view.
                if (isLeft) {
                    mTvLeft.setText(datas.get(position));
                    switch (position) {
                        case 0:
                            type = "";
                            break;
                        case 1:
                            type = "1";
                            break;
                        case 2:
                            type = "2";
                            break;
                    }
                } else {
                    mTvRight.setText(datas.get(position));
                    // Mapping: position 0 gives months "2" with empty except, 1 gives "0", 2 gives
                    // "1" with except "0", and 3 clears both, so no time values are sent.
                    switch (position) {
                        case 0:
                            months = "2";
                            except = "";
                            break;
                        case 1:
                            months = "0";
                            except = "";
                            break;
                        case 2:
                            months = "1";
                            except = "0";
                            break;
                        case 3:
                            months = "";
                            except = "";
                            break;
                    }
                }
                // Dismissing here triggers onDismiss, which performs the reload with the fields
                // just set.
                popupWindow.dismiss();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        popupWindow.setTouchable(true);
        // Returning false passes every touch on to normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });


        // A non-null background lets touches outside the popup dismiss it on older platform
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // This runs on every dismissal, including outside taps and back. The list reloads from
        // page 1 with the current filters even when no option was picked.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvLeft.setImageResource(R.drawable.aixinqianbaomingxi_xia);
                mIvRight.setImageResource(R.drawable.aixinqianbaomingxi_xia);
                loadingShow();
                page = 1;
                mDatas.clear();
                mAdapter.notifyDataSetChanged();
                initAiXinList();
            }
        });

        popupWindow.showAsDropDown(mLlContent);
    }

    /**
     * Formats the date monthCount months earlier as year and month. Calendar rolls the year, so
     * going back 2 months from February gives December of the previous year.
     */
    public static String getMonthAgo(Date data, int monthCount) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        Calendar c = Calendar.getInstance();
        c.setTime(data);
        c.add(Calendar.MONTH, -monthCount);
        String time = sdf.format(c.getTime());
        return time;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics library can time each visit to this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Parses the full "yyyy-MM-dd HH:mm:ss" form and reformats it without the year and seconds, so
     * 09:30:15 on month 07, day 04 becomes "07-04 09:30". Input in any other shape throws
     * ParseException to the caller.
     */
    private String timeChange(String s) throws java.text.ParseException{
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = sdf1.parse(s);
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd HH:mm");
        String s1 = sdf2.format(date);
        return s1;
    }
}
