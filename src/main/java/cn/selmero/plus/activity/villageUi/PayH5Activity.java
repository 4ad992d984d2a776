/*
 * Shows a server-built payment page in a WebView and carries out the Alipay or WeChat payment that
 * the page asks for. onCreate reads the order id, initData posts it with the stored uid, and
 * initWeb loads the returned HTML and exposes a Contact bridge named "$app". The page's aliPay
 * call runs the Alipay task on a worker thread, which hands the result to mHandler on the main
 * thread. wechatPay sends a request to WeChat, whose outcome comes back as a WXpayEvent through
 * EventBus. The back key and the back button both open a confirmation popup instead of leaving at
 * once.
 */
package cn.selmero.plus.activity.villageUi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.MainActivity;
import cn.selmero.plus.activity.PayResultActivity;
import cn.selmero.plus.enent.MainEvent;
import cn.selmero.plus.enent.WXpayEvent;
import cn.selmero.plus.utils.PayResult;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.utils.ToastUtils;

import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayH5Activity extends AppCompatActivity {
    /**
     * Set in onCreate and cleared in onDestroy only if it still points to this instance, so a
     * newer instance is not wiped out when an older one is destroyed.
     */
    public static PayH5Activity ctx;
    private String TAG = "PayH5Activity";

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.web)
    WebView web;
    private String s;
    private int id;
    private String orderInfo;
    /**
     * Tags messages posted from the Alipay worker thread so handleMessage can recognise them.
     */
    private static final int SDK_PAY_FLAG = 1;
    private int amount;
    private int product_fee;
    private int express_fee;
    private String product_name;
    private String out_tradeno;
    /**
     * Created and registered in onCreate; Contact.wechatPay sends its requests through it.
     */
    IWXAPI msgApi;
    PayReq request;
    private LinearLayout parent;
    /**
     * Chooses the screen that follows a successful payment: 0 leads to PayResultActivity, any
     * other value takes a different path in each handler.
     */
    private int merchant_id;


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw string returned by PayTask.pay, and the status code
                    // is read from it.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();
                    Log.e("=== Pay resultStatus", resultStatus);
                    Log.e("===== Pay result", String.valueOf(payResult));
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.showToast("支付成功");
                        // With status "9000" and a nonzero merchant_id the screen just closes;
                        // with 0 it opens PayResultActivity with type true and out_tradeno, then
                        // closes.
                        if(merchant_id!=0){
                            finish();
                        }else {
                            startActivity(new Intent(App.ctx, PayResultActivity.class).putExtra("type", true).putExtra("out_tradeno", out_tradeno));
                            finish();
                        }
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.showToast("支付确认中");
                        } else {
                            ToastUtils.showToast("支付失败");
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_h5);
        ctx = this;
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The WeChat API must be registered here before the page can call wechatPay, because that
        // call uses msgApi.
        msgApi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID" , false);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        parent = (LinearLayout) findViewById(R.id.parent);

        // A missing extra yields 0, which is treated as invalid: no request is made, so the
        // WebView stays empty while the activity stays open.
        id = getIntent().getIntExtra("id", 0);
        if (id == 0) {
            ToastUtils.showToast("id不正确");
        } else {
            initData();
        }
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
    private void initData() {
        // Falls back to an empty string when no uid is stored, and the value is appended to the
        // query as it is.
        String uid = PrefUtils.getString(App.ctx, "uid", "");
        Log.e(TAG, "initData: " + HttpModel.LANDMARKTRADE + "/gopay?id=" + id);
            // Only onSuccess is overridden; the response body is the HTML of the payment page
            // itself.
            OkGo.post(HttpModel.LANDMARKTRADE + "/gopay?id=" + id + "&uid=" + uid).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.e(TAG, "onSuccess: " + s);
                    Logger.d(s);
                    initWeb(HttpModel.LANDMARKTRADE + "/gopay?id=" + id, s);
                }
            });
    }

    private void initWeb(String url, String content) {
        // With null content the WebView is left unconfigured and nothing is loaded.
        if (content != null) {
            Log.e(TAG, "initData: " + content);
            // HttpModel.PAYH5 is the base URL, so relative links and scripts in the returned HTML
            // resolve against it.
            web.loadDataWithBaseURL(HttpModel.PAYH5, content, "text/html", "utf-8", null);
            web.getSettings().setJavaScriptEnabled(true);
            // 设置默认缩放方式为MEDIUM
            web.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            web.getSettings().setUseWideViewPort(true);
            web.getSettings().setLoadWithOverviewMode(true);
            web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            web.setWebViewClient(new GoodsDetailWebViewClient());
            // Page scripts reach the bridge as $app, and they can call only the methods marked
            // @JavascriptInterface.
            web.addJavascriptInterface(new Contact(getApplication()), "$app");
        }
    }

    // Web视图
    private class GoodsDetailWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Network images are unblocked each time a page finishes loading.
            web.getSettings().setBlockNetworkImage(false);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e(TAG, "shouldOverrideUrlLoading: " + url);
            // Returning true stops the WebView from navigating to any URL the page requests; the
            // URL is only logged.
            return true;
        }
    }

    /**
     * Bridge called from page JavaScript; WebView runs these methods on a background thread, not
     * the UI thread.
     */
    private class Contact {
        Context context;

        public Contact(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public String getUserInfo() {
            // Returns the stored uid, or null if none is saved.
            return PrefUtils.getString(App.ctx, "uid", null);
        }

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void aliPay(String pName, String ta, String tn, String nu, String oi, String sign, String ts) {
            Log.e(TAG, "aliPay: ~~~~~~~~~~~~~~~~~~~~~~~~~");
            orderInfo = oi;

            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(PayH5Activity.this);
                    // 调用支付接口
                    String result = alipay.pay(orderInfo, true);
                    // The result string travels to mHandler tagged with SDK_PAY_FLAG, so it is
                    // handled on the main thread.
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void wechatPay(String aid, String parid, String preid, String pack, String non, String tim, String sign) {
            request = new PayReq();
            request.appId = aid;
            request.partnerId = parid;
            request.prepayId = preid;
            request.packageValue = pack;
            request.nonceStr = non;
            request.timeStamp = tim + "";
            request.sign = sign;
            msgApi.sendReq(request);
        }
    }

    /**
     * Builds the leave-payment confirmation popup and dims the window to 0.5 while it shows; the
     * dismiss listener restores 1.0 however it closes.
     */
    private void costumDialog() {
        View contentView = LayoutInflater.from(App.ctx).inflate(R.layout.dialog_outpay, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        TextView quxiao = (TextView) contentView.findViewById(R.id.quxiao);
        TextView queding = (TextView) contentView.findViewById(R.id.queding);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With merchant_id 0, confirming first opens OrderListActivity with flag 1.
                // onBackPressed is called directly, so onKeyDown is not reached and no second
                // popup opens.
                if (merchant_id == 0) {
                    startActivity(new Intent(PayH5Activity.this, OrderListActivity.class).putExtra("flag", 1));
                }
                popupWindow.dismiss();
                onBackPressed();
            }
        });
        // Returning false leaves touch handling to the popup's normal behaviour.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // A background drawable lets the focusable popup close on an outside touch on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);
    }

    /**
     * Sets the whole window's alpha, where 0.5 dims the screen behind the popup and 1 restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        costumDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // The back key opens the popup instead of leaving. super is skipped for this key, so the
        // default back action does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            costumDialog();
            flag = false;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Delivered on the main thread. Error code 0 is a success: merchant_id 0 opens
     * PayResultActivity, otherwise MainEvent(2) is posted and MainActivity is opened. In both
     * cases the page then closes, while -1 and -2 leave it open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(WXpayEvent event) {
        Log.e("MainActivity", "onDataSynEvent: " + event.getErrorCode());
        switch (event.getErrorCode()) {
            case 0:
                if (merchant_id == 0) {
                    startActivity(new Intent(App.ctx, PayResultActivity.class).putExtra("type", true).putExtra("out_tradeno", out_tradeno));
                } else {
                    EventBus.getDefault().post(new MainEvent(2));
                    startActivity(new Intent(this, MainActivity.class));
                }
                finish();
                break;
            case -1://支付失败
                break;
            case -2://支付取消
                break;


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so that EventBus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        if (ctx == this) {
            ctx = null;
        }
    }
}
