/*
 * Hosts a web page that starts payments: page scripts call the $app bridge, which either runs an
 * Alipay payment on a worker thread or sends a WeChat Pay request. Alipay results come back
 * through mHandler on the main thread. WeChat results arrive as WXpayEvent through EventBus, which
 * onCreate registers and onDestroy unregisters. On success, merchant_id, where and name decide the
 * next screen, and this activity then finishes. Leaving through the back icon or the back key
 * first asks for confirmation in a dimmed popup.
 */
package cn.selmero.plus.activity.baoxianUi;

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
import android.view.ViewGroup;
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
import cn.selmero.plus.R;
import cn.selmero.plus.activity.CunPinPaiResultActivity;
import cn.selmero.plus.activity.MainActivity;
import cn.selmero.plus.enent.MainEvent;
import cn.selmero.plus.enent.WXpayEvent;
import cn.selmero.plus.utils.PayResult;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.utils.ToastUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class
BaoXianPayActivity extends AppCompatActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.web)
    WebView web;

    private String TAG ="PayH5Activity";

    /**
     * 支付宝支付业务
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Name forwarded as the name extra to whichever result screen opens after a successful
     * payment.
     */
    private String name;
    /**
     * Order string from the page, stored here so the Alipay worker thread can read it.
     */
    private String orderInfo;
    /**
     * A value of 1 selects CunPinPaiResultActivity after success; any other value, including 0
     * when the extra is absent, selects BaoXianPayResultActivity.
     */
    private int where;

    /**
     * Anchor view for the leave popup; it is looked up in onCreate, so costumDialog relies on
     * onCreate having run.
     */
    private LinearLayout parent;

    /**
     * Checked on both success paths: when nonzero, Alipay success just finishes and WeChat success
     * goes to MainActivity; when zero, both open a result screen.
     */
    private int merchant_id;
    private int amount;
    private String out_tradeno;
    private String product_name;
    private int express_fee;
    private int product_fee;
    private String s;

    /**
     * WeChat API handle, created and registered in onCreate; wechatPay sends its requests through
     * it.
     */
    IWXAPI msgApi;
    PayReq request;

    /**
     * Static reference to the live instance, set in onCreate and cleared in onDestroy.
     */
    public static BaoXianPayActivity ctx;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_h5);
        ctx=this;
        ButterKnife.bind(this);
        // Must stay balanced by the unregister in onDestroy, or the bus would keep delivering
        // WXpayEvent to a destroyed activity.
        EventBus.getDefault().register(this);
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        parent = (LinearLayout)findViewById(R.id.parent);

        name = getIntent().getStringExtra("name");
        where = getIntent().getIntExtra("where",0);

        Log.e(TAG, "onCreate: "+getIntent().getStringExtra("url") );

        initWeb(getIntent().getStringExtra("url"));

    }

    /**
     * Enables JavaScript and a wide, fit-to-screen viewport, installs the navigation client and
     * exposes a Contact to page scripts.
     */
    private void initWeb(String url) {
        web.loadUrl(url);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setLoadWithOverviewMode(true);
        web.setWebViewClient(new GoodsDetailWebViewClient());

        // Page scripts reach the @JavascriptInterface methods of Contact through the global name
        // $app.
        web.addJavascriptInterface(new Contact(getApplication()), "$app");
    }

    private class GoodsDetailWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {

            return true;
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Lets network images load once the page has finished.
            web.getSettings().setBlockNetworkImage(false);
        }
    }

    /**
     * Bridge object for page scripts; WebView calls these methods on a background thread, which is
     * why the Alipay result is handed to mHandler before any UI work.
     */
    private class Contact {
        public Contact ( Context context) {
            this.context =context;
        }
        Context context;

        @JavascriptInterface
        public String getUserInfo() {
            // Returns the saved uid, with null passed as the default when none has been saved.
            return  PrefUtils.getString(App.ctx,"uid",null);
        }


        @JavascriptInterface
        public void aliPay(final String pName, final String ta, final String tn, final String nu, final String oi, final String sign, final String ts) {
            Log.e(TAG, "aliPay: ~~~~~~~~~~~~~~~~~~~~~~~~~" );
            orderInfo = oi;
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(BaoXianPayActivity.this);
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(orderInfo,true);

                    // The raw result string goes to mHandler tagged SDK_PAY_FLAG so that parsing,
                    // toasts and startActivity happen on the main thread.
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
        public void wechatPay(final String aid, final String parid, final String preid, final String pack, final String non, final String tim, final String sign) {
            // Builds the WeChat Pay request from the page's values and sends it. The outcome is
            // not returned here; onDataSynEvent reacts when a WXpayEvent is posted.
            request = new PayReq();
            request.appId = aid;
            request.partnerId = parid;
            request.prepayId = preid;
            request.packageValue = pack;
            request.nonceStr = non;
            request.timeStamp = ""+tim;
            request.sign = sign;
            msgApi.sendReq(request);
        }

    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((String) msg.obj);
                    // resultStatus, taken from the raw string by PayResult, picks the branch: 9000
                    // is success, 8000 is pending and anything else is failure.
                    String resultStatus = payResult.getResultStatus();
                    Log.e("=== Pay resultStatus",resultStatus);
                    Log.e("===== Pay result",String.valueOf(payResult));
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.showToast("支付成功");

                        // Example: merchant_id 0 with where 1 opens CunPinPaiResultActivity, and
                        // merchant_id 0 with where 0 opens BaoXianPayResultActivity; any nonzero
                        // merchant_id just closes this screen.
                        if (merchant_id!=0){
                            finish();
                        }else {
                            if (where==1){
                                startActivity(new Intent(App.ctx, CunPinPaiResultActivity.class)
                                        .putExtra("type",true)
                                        .putExtra("name",name));
                            }else {
                                startActivity(new Intent(App.ctx, BaoXianPayResultActivity.class)
                                        .putExtra("type",true).putExtra("name",name));
                            }
                            finish();
                        }

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // Pending and failure only show a toast; the activity stays open on
                            // the payment page.
                            ToastUtils.showToast("支付确认中");
                        }else {
                            ToastUtils.showToast("支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @OnClick(R.id.back)
    public void onViewClicked() {
        // The back icon asks for confirmation instead of finishing directly.
        costumDialog();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is not passed to super.onKeyDown, so the confirmation popup replaces the
        // default back handling; every other key keeps its default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            costumDialog();

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(WXpayEvent event){
        Log.e("MainActivity", "onDataSynEvent: "+event.getErrorCode() );
        switch (event.getErrorCode()){
            case 0:
                if (merchant_id==0){
                    if (where==1){
                        startActivity(new Intent(App.ctx, CunPinPaiResultActivity.class)
                                .putExtra("type",true)
                                .putExtra("name",name));
                    }else {
                        startActivity(new Intent(App.ctx, BaoXianPayResultActivity.class)
                                .putExtra("type",true).putExtra("name",name));
                    }
                }else {
                    EventBus.getDefault().post(new MainEvent(2));
                    startActivity(new Intent(this, MainActivity.class));

                }
                // Every code-0 branch finishes, so the payment page does not stay under the next
                // screen.
                finish();

                break;
            case -1:
                break;
            case -2:
                break;
        }

    }

    /**
     * Builds a new popup on each call. Confirming dismisses it and calls onBackPressed, which
     * leaves the activity; cancelling only dismisses it.
     */
    private void costumDialog() {
        View contentView = LayoutInflater.from(App.ctx).inflate(R.layout.dialog_outpay,null);
        // Focusable true gives the popup key focus, so while it is showing the back key goes to
        // the popup rather than to onKeyDown.
        final PopupWindow popupWindow=new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);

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
                onBackPressed();
            }
        });

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false lets every touch continue to the popup's own handling.
                return false;
            }
        });
        // On older platform versions a PopupWindow dismisses on an outside touch or the back key
        // only if it has a background, hence the empty drawable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity whichever way the popup closes, undoing the 0.5 dim
                // applied after showing it.
                backgroundAlpha(1.0f);
            }
        });
        popupWindow.showAtLocation(parent, Gravity.CENTER,0,0);
        backgroundAlpha(0.5f);
    }

    /**
     * Changes the alpha of this activity's whole window; the attributes read from getAttributes
     * take effect only once passed back to setAttributes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears ctx only if it still points at this instance, so destroying an older instance
        // does not null out a newer one.
        if (ctx == this) {
            ctx = null;
        }
    }
}
