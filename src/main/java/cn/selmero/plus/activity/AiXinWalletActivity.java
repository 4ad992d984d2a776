/*
 * Shows a wallet screen: summary amounts from one request and a list of bill entries from another,
 * inside a pull-to-refresh layout. onCreate binds the views, builds an adapter over mDatas, starts
 * both requests and then sets up refreshing. The list callback appends into mDatas, the same list
 * the adapter reads, and notifies it; a pull to refresh clears that list and repeats both
 * requests. Taps on the summary areas open other screens, and tapping a row passes that entry's id
 * and type to a detail screen.
 */
package cn.selmero.plus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.baseadapter.ViewHolder;
import cn.selmero.plus.baseadapter.recyclerview.CommonAdapter;
import cn.selmero.plus.baseadapter.recyclerview.OnItemClickListener;
import cn.selmero.plus.bean.AiXinWallet;
import cn.selmero.plus.bean.AiXinWalletList;
import cn.selmero.plus.utils.AmountUtils;
import cn.selmero.plus.utils.ImgUtil;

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
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 爱心钱包页面
 */
public class AiXinWalletActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.fl_title)
    FrameLayout mFlTitle;
    @Bind(R.id.tv_yu_e)
    TextView mTvYuE;
    @Bind(R.id.tv_juan_zeng)
    TextView mTvJuanZeng;
    @Bind(R.id.tv_money1)
    TextView mTvMoney1;
    @Bind(R.id.ll_money1)
    LinearLayout mLlMoney1;
    @Bind(R.id.tv_money2)
    TextView mTvMoney2;
    @Bind(R.id.ll_money2)
    LinearLayout mLlMoney2;
    @Bind(R.id.tv_money3)
    TextView mTvMoney3;
    @Bind(R.id.ll_money3)
    LinearLayout mLlMoney3;
    @Bind(R.id.tv_wallet_detail)
    TextView mTvWalletDetail;
    @Bind(R.id.recycler_wallet)
    RecyclerView mRecyclerWallet;
    @Bind(R.id.refresh)
    SmartRefreshLayout mRefresh;

    /**
     * Set in onCreate before initView, because the layout manager, the adapter, Glide and every
     * Intent here use it.
     */
    private Context mContext;
    private CommonAdapter mAdapter;
    /**
     * This exact instance is handed to the adapter in initView, so adding to it or clearing it
     * changes the rows shown after a notify; reassigning the field would disconnect the adapter.
     */
    private List<AiXinWalletList.ResultBean> mDatas = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_ai_xin_wallet);
        mContext = this;
        //绑定
        ButterKnife.bind(this);
        // initView must run before the two requests below, because their callbacks use mAdapter
        // and mDatas. Both requests call loadingDismiss, so the loading shown next closes when the
        // first of them succeeds, or when the list request ends.
        initView();
        loadingShow();
        initWalletData();
        initWalletList();
        refresh();
    }

    /**
     * 初始化列表
     */
    private void initWalletList() {
        // Always asks for page 1; since load-more is turned off in refresh, the list never grows
        // past the first page.
        OkGo
                .get(HttpModel.SERVER + "favor-wallet/bill?&p=" + 1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDismiss();
                        Logger.json(s);
                        Gson gson = new Gson();
                        AiXinWalletList aiXinWallet = gson.fromJson(s, AiXinWalletList.class);
                        // When the response is not ok, mDatas is left as it was; onAfter still
                        // stops the refresh indicators.
                        if (aiXinWallet.isOk()) {
                            // addAll appends, so a repeat load would duplicate rows unless mDatas
                            // is cleared first, as onRefresh does.
                            mDatas.addAll(aiXinWallet.getResult());
                            if (mDatas.size() > 0) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        loadingDismiss();
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                    }
                });
    }

    /**
     * 初始化爱心钱包页面数据
     */
    private void initWalletData() {
        OkGo.get(HttpModel.AI_XIN_WALLET)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Logger.json(s);
                        loadingDismiss();
                        Gson gson = new Gson();
                        AiXinWallet aiXinWallet = gson.fromJson(s, AiXinWallet.class);
                        if (aiXinWallet.isOk()) {
                            // With no result, every amount shows as zero; the balance has no
                            // currency sign, the other three have "¥".
                            if (aiXinWallet.getResult() == null) {
                                mTvYuE.setText("0.00");
                                mTvMoney1.setText("¥0.00");
                                mTvMoney2.setText("¥0.00");
                                mTvMoney3.setText("¥0.00");
                            } else {
                                AiXinWallet.ResultBean result = aiXinWallet.getResult();
                                // Each amount goes through AmountUtils.changeF2Y and the returned
                                // string is shown as is.
                                String yuE = AmountUtils.changeF2Y(result.getBalance());
                                String zongE = AmountUtils.changeF2Y(result.getTotal());
                                String jiJiangDaoZhang = AmountUtils.changeF2Y(result.getFrozen());
                                String yiJuanZeng = AmountUtils.changeF2Y(result.getDonations());
                                SpannableStringBuilder style = new SpannableStringBuilder(yuE);
                                // Styles the balance from its decimal point to the end, as traced
                                // in initData; the span is a ClickableSpan only for
                                // updateDrawState, and its onClick does nothing.
                                int start1 = yuE.indexOf(".");
                                int end1 = yuE.length();
                                style.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {

                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(mContext.getResources().getColor(R.color.color3));
                                        // TextPaint sizes are in pixels, so this part keeps the
                                        // same pixel size whatever the screen density.
                                        ds.setTextSize(35);
                                        ds.setUnderlineText(false);
                                    }
                                }, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                mTvYuE.setText(style);
                                mTvMoney1.setText("¥" + zongE);
                                mTvMoney2.setText("¥" + jiJiangDaoZhang);
                                mTvMoney3.setText("¥" + yiJuanZeng);
                            }
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        // Unlike the list request, this does not dismiss the loading view; that is
                        // left to the list callbacks or this request's onSuccess.
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                    }
                });
    }

    /**
     * Pull-down refresh is on and load-more is off; the listeners attached here reload data or end
     * the load-more animation.
     */
    private void refresh() {
        mRefresh.setEnableRefresh(true);
        mRefresh.setEnableAutoLoadmore(false);
        mRefresh.setEnableLoadmore(false);
        //刷新
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initWalletData();
                // Clearing and notifying before the new list request empties the list at once and
                // keeps the later addAll from duplicating rows.
                mDatas.clear();
                mAdapter.notifyDataSetChanged();
                initWalletList();
            }
        });
        //加载
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Fetches nothing; it only closes the load-more footer after 2000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefresh.finishLoadmore();
                    }
                }, 2000);
            }
        });
    }

    private void initView() {
        if (this.mRecyclerWallet != null) {
            this.mRecyclerWallet.setHasFixedSize(true);
            this.mRecyclerWallet.setNestedScrollingEnabled(false);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.mRecyclerWallet.setLayoutManager(layoutManager);
        // The adapter reads rows from mDatas; convert fills one item_ai_xin_wallet row from one
        // entry.
        this.mAdapter = new CommonAdapter<AiXinWalletList.ResultBean>(mContext, R.layout.item_ai_xin_wallet, mDatas) {
            @Override
            public void convert(ViewHolder holder, AiXinWalletList.ResultBean resultBean) {
                holder.getItemPosition();
                // If parsing fails, the stack trace is printed and time stays null, and that null
                // is what goes to setText below.
                String time = null;
                try {
                    time = timeChange(resultBean.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                holder.setText(R.id.tv_time, time);
                RoundedImageView ivPhoto = holder.getView(R.id.iv_photo);
                // The "?v=1" suffix is added to every photo address; user02 is shown when loading
                // fails.
                Glide.with(mContext).load(ImgUtil.getPhoto(resultBean.getPoster()) + "?v=1")
                        .apply(new RequestOptions().error(R.mipmap.user02))
                        .into(ivPhoto);
                // Type 1 prefixes "+", type 2 prefixes "-"; any other type leaves tv_money
                // untouched.
                switch (resultBean.getType()) {
                    case 1:
                        holder.setText(R.id.tv_money, "+" + AmountUtils.changeF2Y(resultBean.getAmount()));
                        break;
                    case 2:
                        holder.setText(R.id.tv_money, "-" + AmountUtils.changeF2Y(resultBean.getAmount()));
                        break;
                    default:
                        break;
                }
                holder.setText(R.id.tv_des, resultBean.getTitle());
                // Status 0 hides the label, 1 and 2 show their text; any other value leaves the
                // label's visibility and text as they were.
                switch (resultBean.getStatus()) {
                    case 0:
                        holder.setVisible(R.id.tv_status, false);
                        break;
                    case 1: //即将到账
                        holder.setVisible(R.id.tv_status, true);
                        holder.setText(R.id.tv_status, "即将到账");
                        break;
                    case 2://已经到账
                        holder.setVisible(R.id.tv_status, true);
                        holder.setText(R.id.tv_status, "已到账");
                        break;
                    default:
                        break;
                }
            }
        };

        this.mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                //跳转到钱包明细详情页面
                Intent intent = new Intent(mContext, AiXinWalletDetailActivity.class);
                // position indexes mDatas directly, which holds because the adapter shows that
                // same list in order.
                intent.putExtra("id", mDatas.get(position).getId());
                intent.putExtra("type", mDatas.get(position).getType());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves a long press unconsumed.
                return false;
            }
        });

        this.mRecyclerWallet.setAdapter(this.mAdapter);
    }

    /**
     * Formats a fixed balance the same way as initWalletData but at text size 28: for "1831.16",
     * indexOf gives start1 = 4 and end1 = 7, so the span covers ".16".
     */
    private void initData() {
        //钱包余额
        String yuE = "1831.16";
        //余额
        SpannableStringBuilder style = new SpannableStringBuilder(yuE);
        int start1 = yuE.indexOf(".");
        int end1 = yuE.length();
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.color3));
                ds.setTextSize(28);
                ds.setUnderlineText(false);
            }
        }, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvYuE.setText(style);
        this.mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_back, R.id.tv_juan_zeng, R.id.ll_money1, R.id.ll_money2,
            R.id.ll_money3, R.id.tv_wallet_detail, R.id.tv_gong_shi})
    public void onViewClicked(View view) {
        // iv_back closes the screen; tv_gong_shi opens a web page with a url and title; the money
        // areas and detail text open the list screen, and only ll_money3 passes a "type" extra, as
        // the String "2".
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_gong_shi:
                Intent intent = new Intent(mContext, H5DetailActivity.class);
                //爱心规则
                String url = HttpModel.URL_H5_TOU_SERVER + "contribution/protocol.html ";
                intent.putExtra("url", url);
                intent.putExtra("title", "爱心款规则");
                mContext.startActivity(intent);

                break;
            case R.id.tv_juan_zeng://捐钱按钮
                startActivity(new Intent(mContext, ChooseNongHuActivity.class));
                break;
            case R.id.ll_money1://总额
                startActivity(new Intent(mContext, AiXinWalletListActivity.class));
                break;
            case R.id.ll_money2:
                startActivity(new Intent(mContext, AiXinWalletListActivity.class));
                break;
            case R.id.ll_money3:
                startActivity(new Intent(mContext, AiXinWalletListActivity.class).putExtra("type", "2"));
                break;
            case R.id.tv_wallet_detail:
                startActivity(new Intent(mContext, AiXinWalletListActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics agent's onResume and onPause are paired across these two callbacks so it
        // can time each visit to this screen.
        MobclickAgent.onResume(AiXinWalletActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(AiXinWalletActivity.this);
    }

    /**
     * 时间转换
     */
    private String timeChange(String serverTime) throws ParseException {
        // Parses the server text and rewrites it without year and seconds; both formats use the
        // default time zone, so the clock time is not shifted. A string that does not match throws
        // ParseException to the caller.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(serverTime);

        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        return format.format(date);
    }
}
