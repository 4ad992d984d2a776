/*
 * Shows an order summary and lets the user start payment through WeChat or Alipay. onCreate reads
 * the JSON string extra "s" and creates and registers a WeChat API object. initView then parses
 * the string into a TradeBean, fills in the item count, amount and freight, and builds the trades
 * JSON body. Tapping a payment frame posts that body to HttpModel.PAYWX or HttpModel.PAYALI and
 * logs the reply. weixin builds a PayReq from a Weixinbean and sends it through msgApi. aLiPay
 * starts a thread that posts an SDK_PAY_FLAG message to mHandler, which turns the result status
 * into a toast or a PayResultActivity launch.
 */
package cn.selmero.plus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.bean.TradeBean;
import cn.selmero.plus.bean.Weixinbean;
import cn.selmero.plus.utils.AmountUtils;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.PayResult;
import cn.selmero.plus.utils.ToastUtils;

import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends AppCompatActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.prrice)
    TextView price;
    @Bind(R.id.zhifubao)
    FrameLayout zhifubao;
    @Bind(R.id.weixin)
    FrameLayout weixin;
    private String TAG = "PayActivity";
    /**
     * Payment request that weixin fills from the server result and hands to msgApi.
     */
    PayReq request;
    private Weixinbean.ResultBean resultBeanWeixin;
    /**
     * JSON text from the "s" intent extra, parsed by initView into a TradeBean.
     */
    private String s;  //列表
    IWXAPI msgApi;

    /**
     * Request body for both payment endpoints, of the form {"trades": [...]}; it is assigned only
     * when the parsed bean reports ok.
     */
    private JSONObject trades;

    /**
     * The what code of the messages the payment thread posts to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    //ali
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // The handler is created while the activity is constructed on the main thread, so
        // handleMessage runs there and can show toasts and start activities.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功

                    Log.e("=== Pay resultStatus", resultStatus);
                    Log.e("===== Pay result", String.valueOf(payResult));



                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToast("支付成功");
                        startActivity(new Intent(PayActivity.this, PayResultActivity.class).putExtra("type", true));
                    } else {

                        // Status 8000 shows only the "payment being confirmed" toast and stays on
                        // this screen. Every other status, including null, opens PayResultActivity
                        // with type false.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.showToast("支付确认中");
                        } else {
                            startActivity(new Intent(PayActivity.this, PayResultActivity.class).putExtra("type", false));
                        }

                    }
                    break;
                }

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        // initView parses this text right away, so the extra must hold TradeBean JSON.
        s = getIntent().getStringExtra("s");
        //微信
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // registerApp takes the same id that createWXAPI received above; the two must change
        // together.
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        initView();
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

    private void getWeChat() {

        // Posts the trades body built in initView; this callback only logs the reply.
        OkGo.post(HttpModel.PAYWX).upJson(trades).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                Log.e(TAG, "onSuccess: " + s);

            }
        });
    }

    private void getAli() {
        // Same flow as getWeChat, against the Alipay endpoint.
        OkGo.post(HttpModel.PAYALI).upJson(trades).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "onSuccess: " + s);

            }
        });

    }

    private void initView() {
        //初始化数据
        //解析类
        TradeBean bean = JsonUtil.parseJsonToBean(s, TradeBean.class);
        // The text and trades are filled only when the bean reports ok; otherwise the views keep
        // their layout text and trades is never assigned.
        if (bean.isOk()) {
            // Amounts pass through AmountUtils.changeF2Y before display. For example, three trades
            // give text that starts with 共3件 (3 items), followed by the converted amount plus the
            // converted freight marked 运费 (freight).
            content.setText("共" + bean.getResult().getTrades().size() + "件," + " ¥" + AmountUtils.changeF2Y(bean.getResult().getAmount()) + "+¥" + AmountUtils.changeF2Y(bean.getResult().getFreight()) + "(运费)");
            // The total line shows the amount alone, without the freight.
            price.setText("总计： " + "¥" + AmountUtils.changeF2Y(bean.getResult().getAmount()));
            //封装数据
            trades = new JSONObject();

            JSONArray arr = new JSONArray();

            // Copies each trade entry from the bean into the JSON array, keeping the bean's order.
            for (int i = 0; i < bean.getResult().getTrades().size(); i++) {
                arr.put(bean.getResult().getTrades().get(i));
            }
            try {
                trades.put("trades", arr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.back, R.id.zhifubao, R.id.weixin})
    public void onViewClicked(View view) {
        // All three views reach here through the binder; the id picks going back, the WeChat
        // endpoint or the Alipay endpoint.
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.weixin:    //微信
                getWeChat();
                break;
            case R.id.zhifubao:   //支付宝
                getAli();
                break;
        }


    }

    private void weixin() {
        // Parses a Weixinbean, takes its result and starts an empty PayReq; the request is then
        // filled only from result fields that are set.
        Weixinbean weixinbean = JsonUtil.parseJsonToBean("", Weixinbean.class);
        resultBeanWeixin = weixinbean.result;
        request = new PayReq();

        // When ok is false, the toast shows the text "false" and no request is sent.
        if (weixinbean.ok != true) {
            ToastUtils.showToast(weixinbean.ok + "");
        } else {
            if (weixinbean != null) {
                if (resultBeanWeixin.app_id != null) {
                    request.appId = resultBeanWeixin.app_id;
                    Log.e("", "weixin: " + request.appId);
                }
                if (resultBeanWeixin.partner_id != null) {
                    request.partnerId = resultBeanWeixin.partner_id;
                }
                if (resultBeanWeixin.pre_pay_id != null) {
                    request.prepayId = resultBeanWeixin.pre_pay_id;
                }
                if (resultBeanWeixin.packageX != null) {
                    request.packageValue = resultBeanWeixin.packageX;
                }
                if (resultBeanWeixin.noncestr != null) {
                    request.nonceStr = resultBeanWeixin.noncestr;
                }
                if (resultBeanWeixin.timestamp != 0) {
                    // The SDK field is a string, so the number becomes its decimal text; for
                    // example, 1500 becomes "1500". A zero timestamp leaves the field unset.
                    request.timeStamp = resultBeanWeixin.timestamp + "";
                }
                if (resultBeanWeixin.sign != null) {
                    request.sign = resultBeanWeixin.sign;
                }
            }
            Log.e("", "weixin: " + request.appId);
            // Hands the request to msgApi, the API object registered in onCreate.
            msgApi.sendReq(request);
        }

    }

    /**
     * 支付宝支付业务
     *
     */
    private void aLiPay() {
        // The work runs off the main thread, and its outcome returns to the main thread as an
        // SDK_PAY_FLAG message through mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                mHandler.sendMessage(msg);
            }
        };

        // Each call starts a fresh thread; nothing keeps a reference to it or waits for it.
        Thread payThread = new Thread(payRunnable);
        payThread.start();


    }

}
