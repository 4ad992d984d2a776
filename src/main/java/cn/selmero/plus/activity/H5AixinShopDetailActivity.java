/*
 * Shows one shop's detail web page for the signed-in user. onCreate sets the layout, binds the
 * views and runs initWebView. initWebView takes the shop id from the launching intent, adds the
 * stored uid and token, configures the web view and loads the page. The page can read the user id
 * through the object registered as "$app".
 */
package cn.selmero.plus.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.widget.MyWebClient;

import com.lzy.okgo.model.HttpHeaders;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

public class H5AixinShopDetailActivity extends AppCompatActivity {

    private static final String TAG= H5AixinShopDetailActivity.class.getSimpleName();

    @Bind(R.id.h5_aixin_shop_detail_back)
    ImageView mBack;
    @Bind(R.id.h5_aixin_shop_detail_webview)
    WebView webview;
    @Bind(R.id.h5_aixin_shop_detail_title)
    TextView title;

    /**
     * Shop id taken from the "id" intent extra.
     */
    private String id;
    private String url;
    private String userid;
    private String token;
    private String titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_aixin_shop_detail);
        ButterKnife.bind(this);
        initWebView();
    }

    /**
     * Must follow ButterKnife.bind, since it uses the bound webview.
     */
    private void initWebView() {
        // An absent extra gives null, and concatenation then writes "id=null" into the address.
        id = getIntent().getStringExtra("id");
        userid = PrefUtils.getString(App.ctx, "uid", null);
        token = PrefUtils.getString(App.ctx, "token", null);

        // With id "7", uid "42" and token "abc", the address is HttpModel.H5 followed by
        // "html/shop/c-detail.html?id=7&uid=42&token=abc".
        url = HttpModel.H5 + "html/shop/c-detail.html" + "?id=" + id + "&uid=" + userid + "&token=" + token;
        // the token is kept out of the log
        Logger.d("url----->" + url.replace("&token=" + token, ""));

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(false);
        settings.setDatabaseEnabled(false);
        // The page is fetched with the OkGo client's user agent.
        settings.setUserAgentString(HttpHeaders.getUserAgent());
        // Database files would go to the application's cache directory.
        settings.setDatabasePath(App.ctx.getApplicationContext().getCacheDir().getAbsolutePath());
        webview.loadUrl(url);
        webview.setWebChromeClient(new WebChromeClient());
        // Scripts see Contact as the global "$app", and its methods run on a WebView background
        // thread.
        webview.addJavascriptInterface(new Contact(this), "$app");
        webview.setWebViewClient(new MyWebClient());
    }


    @OnClick(R.id.h5_aixin_shop_detail_back)
    public void onClick() {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session timing, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Bridge for page scripts. Its only callable method returns the stored user id.
     */
    private class Contact {
        Context context;

        public Contact(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public String getUserInfo() {
            return userid;
        }
    }
}
