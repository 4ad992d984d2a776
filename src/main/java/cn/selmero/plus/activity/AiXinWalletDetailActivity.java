/*
 * Shows one favor-wallet bill, either a sale credited to a merchant (type 1) or a donation (type
 * 2), chosen by the intent's type extra. onCreate binds views, reads the id and type, shows the
 * loading indicator and calls initAiXinData. That method first relabels the five caption views for
 * the type, then fetches the bill over HTTP, tagging the request with the activity. The success
 * callback parses the JSON and fills the value views per type, and onAfter hides the loader.
 * onDestroy cancels any request still running under the same tag.
 */
package cn.selmero.plus.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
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
import cn.selmero.plus.bean.AiXinWalletDetail;
import cn.selmero.plus.utils.AmountUtils;
import cn.selmero.plus.utils.ImgUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

/**
 * description: 爱心钱包详情
 */
public class AiXinWalletDetailActivity extends BaseActivity {

    /**
     * Holds the activity itself for Glide.with inside the network callback; it is set in onCreate
     * before the request starts.
     */
    private Context mContext;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.fl_title)
    FrameLayout mFlTitle;
    @Bind(R.id.tv_bian_hao)
    TextView mTvBianHao;
    @Bind(R.id.tv_jin_e)
    TextView mTvJinE;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_qi_ye)
    TextView mTvQiYe;
    @Bind(R.id.tv_ai_xin_kuan)
    TextView mTvAiXinKuan;
    @Bind(R.id.tv_status)
    TextView mTvStatus;
    @Bind(R.id.iv_pic)
    RoundedImageView mIvPic;
    @Bind(R.id.tv_goods_name)
    TextView mTvGoodsName;
    @Bind(R.id.tv_dian_pu)
    TextView mTvDianPu;
    @Bind(R.id.tv_1)
    TextView mTv1;
    @Bind(R.id.tv_2)
    TextView mTv2;
    @Bind(R.id.tv_3)
    TextView mTv3;
    @Bind(R.id.tv_4)
    TextView mTv4;
    @Bind(R.id.tv_5)
    TextView mTv5;
    @Bind(R.id.ll_content6)
    LinearLayout mLlContent6;
    @Bind(R.id.ll_content)
    LinearLayout mLlContent;
    //1 爱心交易
    //2 爱心捐赠
    private int type;
    /**
     * Bill id from the intent, appended to the request path after favor-wallet/bill/.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_xin_wallet_detail2);

        mContext = this;
        // Must follow setContentView so the binder finds the views in the inflated layout.
        ButterKnife.bind(this);

        // A missing id extra becomes an empty string rather than null, so the URL concatenation
        // never produces the text null.
        id = getIntent().getStringExtra("id")==null?"":getIntent().getStringExtra("id");
        // Defaults to 0 when absent; 0 matches neither case, so captions stay as the layout
        // defines them and the callback fills nothing.
        type = getIntent().getIntExtra("type", 0);

        // Shown here and hidden only in onAfter of the request started next.
        loadingShow();

        initAiXinData();

    }

    /**根据type类型初始化显示界面
     *
     */
    private void initAiXinData() {
        // Both types share the caption rows: for donations row 3 holds the receiver and row 4 the
        // time, so the callback fills the value views in that swapped order.
        switch (type) {
            //1 爱心交易
            case 1://商家售出
                mTv1.setText("订单编号");
                mTv2.setText("订单金额");
                mTv3.setText("交易时间");
                mTv4.setText("爱心企业");
                mTv5.setText("获爱心款");
                mLlContent.setVisibility(View.VISIBLE);
                mLlContent6.setVisibility(View.VISIBLE);
                break;
            case 2://捐赠
                mTv1.setText("捐赠编号");
                mTv2.setText("捐赠金额");
                mTv3.setText("  受捐人");
                mTv4.setText("捐赠时间");
                mTv5.setText("捐赠状态");

                // Donations hide both content containers; type 1 sets them visible, so for any
                // other type their visibility is whatever the layout gives.
                mLlContent.setVisibility(View.GONE);
                mLlContent6.setVisibility(View.GONE);
                break;
        }

        /**
         * 网络获取爱心交易/捐赠详情
         */
        OkGo.get(HttpModel.SERVER + "favor-wallet/bill/" + id)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // Logger.json pretty-prints the raw body to the log before it is parsed.
                        Logger.json(body);
                        Gson gson = new Gson();
                        // Gson maps the body onto AiXinWalletDetail; a body that is not valid JSON
                        // makes fromJson throw inside this callback.
                        AiXinWalletDetail aiXinWalletDetail = gson.fromJson(body, AiXinWalletDetail.class);

                        // Views change only for an ok response with a non-null result; otherwise
                        // the screen keeps its captions and layout text.
                        if (aiXinWalletDetail.isOk()) {
                            AiXinWalletDetail.ResultBean result = aiXinWalletDetail.getResult();

                            if (result != null) {
                                switch (type) {
                                    case 1://商家售出
                                        if (result.getTrade() != null) {
                                            AiXinWalletDetail.ResultBean.TradeBean trade = result.getTrade();
                                            // Prefixing an empty string turns the trade id into
                                            // text, so setText receives a string rather than a
                                            // number.
                                            mTvBianHao.setText("" + trade.getId());
                                            // changeF2Y converts the amount from fen to yuan, so
                                            // 11190 fen shows as ¥111.90.
                                            mTvJinE.setText("¥" + AmountUtils.changeF2Y(trade.getAmount()));//从F转化为Y
                                            mTvTime.setText(trade.getTime());
                                        } else {
                                            // A missing trade makes the three order rows read 无
                                            // (none) instead of keeping the layout text.
                                            mTvBianHao.setText("无");
                                            mTvJinE.setText("无");
                                            mTvTime.setText("无");
                                        }

                                        // The credited favor amount comes from the bill itself,
                                        // not from the trade.
                                        mTvAiXinKuan.setText("¥" + AmountUtils.changeF2Y(result.getAmount()));//从F转化为Y
                                        int status = result.getStatus();
                                        // Status 1 shows pending and 2 credited; any other value
                                        // leaves mTvStatus with its previous text.
                                        switch (status) {
                                            case 1:
                                                mTvStatus.setText("即将到账");
                                                break;
                                            case 2:
                                                mTvStatus.setText("已到账");
                                                break;
                                        }

                                        if (result.getProduct() != null) {
                                            AiXinWalletDetail.ResultBean.ProductBean product = result.getProduct();
                                            // ImgUtil.getPhoto turns the poster value into the
                                            // address Glide loads; the user02 image is shown if
                                            // loading fails.
                                            Glide.with(mContext)
                                                    .load(ImgUtil.getPhoto(product.getPoster()))
                                                    .apply(new RequestOptions().error(R.mipmap.user02))
                                                    .into(mIvPic);
                                            mTvGoodsName.setText(product.getName());
                                        } else {
                                            mTvGoodsName.setText("无");
                                        }

                                        // Shop data fills two rows: the company name goes into the
                                        // enterprise row and the shop name into the store row.
                                        if (result.getShop() != null) {
                                            AiXinWalletDetail.ResultBean.ShopBean shop = result.getShop();
                                            mTvQiYe.setText(shop.getCompany_name());
                                            mTvDianPu.setText(shop.getName());
                                        } else {
                                            mTvQiYe.setText("无");
                                            mTvDianPu.setText("无");
                                        }
                                        break;

                                    case 2://捐赠
                                        // With no donation object nothing below runs, so every
                                        // value row keeps its layout text.
                                        if (result.getDonation() != null) {
                                            AiXinWalletDetail.ResultBean.DonationBean donation = result.getDonation();
                                            mTvBianHao.setText(donation.getId());
                                            String money = AmountUtils.changeF2Y(result.getAmount());
                                            // When the yuan string contains a minus, its first
                                            // character is dropped, so "-50.00" shows as ¥50.00.
                                            if (money.contains("-")) {
                                                mTvJinE.setText("¥" + money.substring("-".length(), money.length()));
                                            } else {
                                                mTvJinE.setText("¥" + money);
                                            }
                                            // Receiver goes in the third row and time in the
                                            // fourth, matching the swapped donation captions.
                                            mTvTime.setText(donation.getReceiver_name());
                                            mTvQiYe.setText(result.getTime());

                                            int status2 = result.getStatus();
                                            // Donation status goes in the fifth row; 1 shows
                                            // pending, 2 credited, and other values change
                                            // nothing.
                                            switch (status2) {
                                                case 1:
                                                    mTvAiXinKuan.setText("即将到账");
                                                    break;
                                                case 2:
                                                    mTvAiXinKuan.setText("已到账");
                                                    break;
                                            }
                                        }
                                        break;
                                }
                            }

                        }
                    }

                    @Override
                    public void onAfter(String body, Exception e) {
                        super.onAfter(body, e);
                        // Called on both success and error, so the loader shown in onCreate is
                        // dismissed either way.
                        loadingDismiss();
                    }
                });

    }

    /**
     * Fills every value view with fixed sample text and a sample picture, without regard to type
     * or network data.
     */
    private void initData() {
        mTvBianHao.setText("22222222");
        mTvJinE.setText("¥111.90");
        mTvTime.setText("2017-04-02 12:12:12");
        mTvQiYe.setText("示例商铺");
        mTvAiXinKuan.setText("¥111.90");
        mTvStatus.setText("即将到账");

        String url = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1501677612719&di=bd576bd3edb2f9966b445796b739fb32&imgtype=0&src=http%3A%2F%2Fpic10.nipic.com%2F20101102%2F5403390_112507037008_2.jpg";

        Glide.with(mContext)
                .load(url)
                .apply(new RequestOptions().error(R.mipmap.user02))
                .into(mIvPic);
        mTvGoodsName.setText("华为荣耀R9");
        mTvDianPu.setText("示例商铺");
    }

    /**
     * Only the back image is wired here, through the binder's debounced listener; a click closes
     * the screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    //友盟页面统计
    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent times the page between this call and the matching onPause, so both calls
        // must stay paired.
        MobclickAgent.onResume(this);
    }

    //友盟页面统计
    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels any request tagged with this activity before teardown, so its callback is not
        // left running against a destroyed screen.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
