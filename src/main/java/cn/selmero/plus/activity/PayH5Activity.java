/*
 * Reads the payment extras, posts them with the saved uid to the payment server, and shows the
 * HTML reply in a WebView whose page pays through the $app bridge. Alipay runs on a worker thread
 * and reports back through mHandler on the main thread. WeChat pay sends a PayReq, and its answer
 * arrives as a WXpayEvent over EventBus, registered in onCreate and unregistered in onDestroy.
 * Each success path ends in paid(), which picks the next screen by merchant_id and finishes.
 * Leaving, by the back arrow or the back key, always goes through a confirm popup.
 */
package cn.selmero.plus.activity;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.selmero.plus.App;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.enent.MainEvent;
import cn.selmero.plus.enent.WXpayEvent;
import cn.selmero.plus.utils.PayResult;
import cn.selmero.plus.utils.PrefUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cashier page for member-mall orders (merchant_id 0: out_tradeno "id1|id2", amount, product_fee,
 * express_fee and product_name as "name1|name2") and for helping a shop (merchant_id 1:
 * product_name holds the help JSON {sid, ext, amount, uid}). The extras are posted to the payment
 * server, whose HTML answer is shown with the same $app bridge as villageUi.PayH5Activity, which
 * pays village orders by trade id instead.
 */
public class PayH5Activity extends AppCompatActivity {
    private String TAG = "PayH5Activity";
    /**
     * Marks messages carrying an Alipay result; handleMessage ignores any other what.
     */
    private static final int SDK_PAY_FLAG = 1;

    private WebView web;
    private View parent;
    /**
     * 0 is a member-mall order; paid() and costumDialog() treat every other value as a help
     * payment.
     */
    private int merchant_id;
    private String out_tradeno;
    private int amount;
    private int product_fee;
    private int express_fee;
    private String product_name;
    /**
     * Written on the bridge thread just before the payment thread starts, which then reads it.
     */
    private String orderInfo;
    /**
     * Created and registered in onCreate, before the page can call wechatPay.
     */
    IWXAPI msgApi;
    PayReq request;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread, so toasts and paid() can touch the UI here.
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                Log.e(TAG, "resultStatus: " + resultStatus);
                // 9000: paid; 8000: the payment is still being confirmed.
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtils.showToast("支付成功");
                    paid();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtils.showToast("支付确认中");
                } else {
                    ToastUtils.showToast("支付失败");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_h5);
        web = (WebView) findViewById(R.id.web);
        parent = findViewById(R.id.parent);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                costumDialog();
            }
        });
        // Registered before any payment starts, so a WXpayEvent cannot arrive while nothing is
        // listening.
        EventBus.getDefault().register(this);
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        Intent intent = getIntent();
        // Missing int extras read as 0, so a missing merchant_id is treated as an order payment.
        merchant_id = intent.getIntExtra("merchant_id", 0);
        out_tradeno = intent.getStringExtra("out_tradeno");
        amount = intent.getIntExtra("amount", 0);
        product_fee = intent.getIntExtra("product_fee", 0);
        express_fee = intent.getIntExtra("express_fee", 0);
        product_name = intent.getStringExtra("product_name");
        initData();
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

    /**
     * Posts the payment request, e.g. {"merchant_id":0,"out_tradeno":"11|12","amount":2500,
     * "product_fee":2000,"express_fee":500,"product_name":"A|B","uid":"u1"}, and shows the
     * cashier page the server answers with.
     */
    private void initData() {
        JSONObject ob = new JSONObject();
        try {
            ob.put("merchant_id", merchant_id);
            // If a string extra is missing it is null, and org.json drops a key put with null, so
            // the request then has no out_tradeno or product_name field.
            ob.put("out_tradeno", out_tradeno);
            ob.put("amount", amount);
            ob.put("product_fee", product_fee);
            ob.put("express_fee", express_fee);
            ob.put("product_name", product_name);
            // An empty string when no uid is saved, whereas the bridge's getUserInfo returns null
            // in that case.
            ob.put("uid", PrefUtils.getString(App.ctx, "uid", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "initData: " + ob);
        // The server's reply is the cashier page's HTML, not JSON; it goes straight into initWeb.
        OkGo.post(HttpModel.PAYH5).upJson(ob).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "onSuccess: " + s);
                initWeb(s);
            }
        });
    }

    private void initWeb(String content) {
        // A null body leaves the WebView blank.
        if (content == null) {
            return;
        }
        // JavaScript must be on for the page to reach the $app bridge.
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setLoadWithOverviewMode(true);
        // Bypasses the cache so each order loads its own freshly built page.
        web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links inside the cashier page stay on this page.
                return true;
            }
        });
        // Added before loading so window.$app already exists when the page's scripts run.
        web.addJavascriptInterface(new Contact(), "$app");
        // Using PAYH5 as the base URL lets relative links and scripts in the HTML resolve against
        // the payment server.
        web.loadDataWithBaseURL(HttpModel.PAYH5, content, "text/html", "utf-8", null);
    }

    /**
     * Methods the cashier page calls on window.$app.
     */
    private class Contact {

        @JavascriptInterface
        public String getUserInfo() {
            return PrefUtils.getString(App.ctx, "uid", null);
        }

        /**
         * Only oi, the Alipay order string, is used.
         */
        @JavascriptInterface
        public void aliPay(String pName, String ta, String tn, String nu, String oi, String sign, String ts) {
            // Bridge calls arrive off the main thread, and PayTask.pay blocks until the Alipay
            // flow ends, so it runs on its own thread and hands the result string to mHandler.
            orderInfo = oi;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(PayH5Activity.this);
                    String result = alipay.pay(orderInfo, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            }).start();
        }

        @JavascriptInterface
        public void wechatPay(String aid, String parid, String preid, String pack, String non, String tim, String sign) {
            // A new request is built for each call, with every field taken from the page
            // unchanged; the outcome comes back later as a WXpayEvent.
            request = new PayReq();
            request.appId = aid;
            request.partnerId = parid;
            request.prepayId = preid;
            request.packageValue = pack;
            request.nonceStr = non;
            request.timeStamp = tim;
            request.sign = sign;
            msgApi.sendReq(request);
        }
    }

    /**
     * An order payment opens the result page; a help payment returns to the friends tab.
     */
    private void paid() {
        if (merchant_id == 0) {
            startActivity(new Intent(App.ctx, PayResultActivity.class)
                    .putExtra("type", true)
                    .putExtra("out_tradeno", out_tradeno));
        } else {
            EventBus.getDefault().post(new MainEvent(2));
            startActivity(new Intent(this, MainActivity.class));
        }
        // Finishing removes the paid cashier, so back from the next screen does not return to it.
        finish();
    }

    /**
     * Asks before leaving the cashier. Leaving an order payment opens the unpaid orders.
     */
    private void costumDialog() {
        View contentView = LayoutInflater.from(App.ctx).inflate(R.layout.dialog_outpay, null);
        // Focusable, so the popup takes the keys and touches while it is shown.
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
                popupWindow.dismiss();
                if (merchant_id == 0) {
                    startActivity(new Intent(PayH5Activity.this, OrderListActivity.class).putExtra("flag", 1));
                }
                finish();
            }
        });
        // Returning false lets every touch go on to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // A background is set so that touches outside the focusable popup close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every way of closing the popup, either button or a touch outside, ends here and
                // undims the window.
                backgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // Dims the whole activity window to half while the popup is up.
        backgroundAlpha(0.5f);
    }

    /**
     * Sets the window's alpha, from 0 fully transparent to 1 opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // super is skipped for the back key, so the key only opens the confirm popup and does
            // not leave by itself.
            costumDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * WeChat's answer: 0 paid; -1 failed and -2 cancelled leave the cashier open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(WXpayEvent event) {
        Log.e(TAG, "onDataSynEvent: " + event.getErrorCode());
        if (event.getErrorCode() == 0) {
            paid();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so the finished activity stops receiving payment
        // events.
        EventBus.getDefault().unregister(this);
    }
}
