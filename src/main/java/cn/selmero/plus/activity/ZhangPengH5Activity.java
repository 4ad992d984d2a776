/*
 * Shows one web page in a WebView and links it to native screens through a script bridge.
 * initWebView takes the URL from the url extra, or uses a default page under HttpModel.H5, then
 * configures the view and exposes Contact to page scripts as $app. The appPage flag is set from
 * the start URL and refreshed on each page start. It gates every bridge call and the appready
 * injection, so only pages on the H5 scheme, host and port get them. A page can open further
 * instances for a result and pass a script back to the opener, which runs it when the child
 * closes.
 */
package cn.selmero.plus.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.selmero.plus.App;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.enent.MainEvent;
import cn.selmero.plus.utils.PrefUtils;

import org.greenrobot.eventbus.EventBus;

public class ZhangPengH5Activity extends AppCompatActivity {
    @Bind(R.id.web)
    WebView webview;
    /**
     * The URL loaded first: the url extra if present, else the default index page under
     * HttpModel.H5.
     */
    String htmlUrl;
    /**
     * True when the current page shares scheme, host and port with HttpModel.H5. It is volatile
     * because JavascriptInterface methods read it on the WebView's background thread while
     * onPageStarted writes it on the UI thread.
     */
    volatile boolean appPage;
    /**
     * Used both as the request code and as the result code: closeWin(String) sets it as
     * resultCode, and onActivityResult acts only on that value.
     */
    public static int REQUESTCODE = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhang_peng_h5);
        App.addH5Activity(this);
        // Must run before initWebView, because binding fills the webview field that initWebView
        // uses.
        ButterKnife.bind(this);
        initWebView();
    }


    private void initWebView() {
        htmlUrl = getIntent().getStringExtra("url");
        if (htmlUrl == null) {
            htmlUrl = HttpModel.H5 + "html/tent/index.html";
        }
        // Computed from the starting URL so the bridge is already gated before the first
        // onPageStarted callback.
        appPage = isAppPage(htmlUrl);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        webview.getSettings().setSaveFormData(false);
        webview.clearFormData();//清除这个WebView的表单数据库
        settings.setUserAgentString(App.headers.getUserAgent());
        // 设置数据库缓存路径
        settings.setDatabasePath(App.ctx.getApplicationContext().getCacheDir().getAbsolutePath());
        webview.loadUrl(htmlUrl);

        webview.setWebChromeClient(new WebChromeClient());

        // Scripts reach Contact through the global name $app, for example $app.openWin(url); only
        // its @JavascriptInterface methods are visible to them.
        webview.addJavascriptInterface(new Contact(this), "$app");
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // On API 21 and above, each navigation is loaded in this same WebView and reported
                // as handled, so links stay inside this screen.
                boolean handled = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //证明在API版本在21及之上
                    view.loadUrl(request.getUrl().toString());
                    handled = true;
                } else {
                    //API版本在21之下

                    handled = super.shouldOverrideUrlLoading(view, request);
                }

                return handled;


            }

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                // Refreshes the gate on every navigation, so a page off the H5 host loses the
                // bridge from the moment it starts loading.
                appPage = isAppPage(url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.getSettings().setJavaScriptEnabled(true);
                super.onPageFinished(view, url);
                // Only app pages receive the uid and token; other pages get nothing injected.
                if (!isAppPage(url)) {
                    return;
                }
                String uid = PrefUtils.getString(App.ctx, "uid", null);
                String token = PrefUtils.getString(App.ctx, "token", null);

                // Builds a call such as appready({uid:'42', token: 'abc', os: 'Android',host:...})
                // with HttpModel.SERVERDOMIN as host. A null uid or token is concatenated as the
                // text null, and the page itself must define appready.
                String s = "appready({uid:'" + uid + "', token: '" + token + "', os: 'Android'" + ",host:'"+ HttpModel.SERVERDOMIN +"' })";
                Log.e("~~~~~~~~~~~~~~~", "onPageFinished: " + url);
                webview.evaluateJavascript(s, null);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书有误时取消加载
                super.onReceivedSslError(view, handler, error);
            }
        });

    }

    private boolean isAppPage(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(HttpModel.H5);
        return page.getHost() != null && page.getScheme() != null
                && page.getHost().equalsIgnoreCase(base.getHost())
                && page.getScheme().equalsIgnoreCase(base.getScheme())
                && page.getPort() == base.getPort();
    }

    /**
     * 接收js传递过来的数据
     */
    private class Contact {
        Context context;

        public Contact(Context context) {
            this.context = context;
        }


        @JavascriptInterface
        public void openWin(String url) {
            // Each bridge method first returns silently unless the current page is an app page.
            if (!appPage) return;


            Log.e("openWin", "openWin: ");
            // Opens url in a new instance of this screen; a closeWin(js) there comes back through
            // onActivityResult here.
            Intent intent = new Intent(ZhangPengH5Activity.this, ZhangPengH5Activity.class);
            intent.putExtra("url", url);
            startActivityForResult(intent, REQUESTCODE);

        }

        @JavascriptInterface
        public void closeWin(String js) {
            if (!appPage) return;
            Intent data = new Intent();
            data.putExtra("js", js);
            // Uses REQUESTCODE as the resultCode, which is the value the opener's onActivityResult
            // checks before running js in its page.
            setResult(REQUESTCODE, data);
            finish();
        }

        @JavascriptInterface
        public void closeWin() {
            if (!appPage) return;
            finish();
        }

        @JavascriptInterface
        public void login(String id) {
            if (!appPage) return;
            startActivity(new Intent(ZhangPengH5Activity.this, LoginActivity.class));
        }


        @JavascriptInterface
        public void personalCenter() {
            if (!appPage) return;
            Intent intent = new Intent(ZhangPengH5Activity.this, ZhangPengH5Activity.class);
            // Opens the yd_list page in a new instance, posts MainEvent(4) on the default
            // EventBus, then closes this screen.
            String url = HttpModel.H5 + "html/tent/yd_list.html";
            intent.putExtra("url", url);
            startActivityForResult(intent, REQUESTCODE);
            EventBus.getDefault().post(new MainEvent(4));
            finish();
        }

        //打开页面并关闭当前页面
        @JavascriptInterface
        public void openWinAndFinish(String url) {
            if (!appPage) return;
            Log.e("openWinAndFinish", "openWinAndFinish: ");
            // Calls App.finishH5Activity first; openWin then repeats the appPage check before
            // opening url.
            App.finishH5Activity();
            openWin(url);

        }

        @JavascriptInterface
        public void share(String url, String title, String icon) {
            if (!appPage) return;
            // Shares url as the title link, link and site link, with icon as the image URL and a
            // fixed text and comment; SSO is disabled before the fields are set.
            OnekeyShare oks = new OnekeyShare();
            oks.disableSSOWhenAuthorize();

            // title标题
            oks.setTitle(title);
            // titleUrl标题链接
            oks.setTitleUrl(url);
            // text是分享文本
            oks.setText("让旅行有个家");
            // url链接
            oks.setUrl(url);

            oks.setImageUrl(icon);
            // comment是对这条分享的评论
            oks.setComment("让旅行有个家");
            // site是分享此内容的网站名称
            oks.setSite(getString(R.string.app_name));
            // siteUrl是分享此内容的网站地址
            oks.setSiteUrl(url);

            // 启动分享GUI
            oks.show(ZhangPengH5Activity.this);

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        // Back steps through the WebView's own history first and closes the screen only when there
        // is none.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on results sent by closeWin(String), without checking requestCode, and runs
        // the returned js in this page.
        if (resultCode == REQUESTCODE && data != null) {
            String js = data.getStringExtra("js");
            webview.evaluateJavascript(js, null);
        }

    }
}
