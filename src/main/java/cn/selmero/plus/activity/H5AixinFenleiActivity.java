/*
 * Shows a category web page for the signed-in user and lets that page open a native shop search.
 * onCreate sets the layout, binds the views and then runs initWebView, which builds the page
 * address from the stored uid and token, configures the web view and loads the page. Scripts in
 * the page call back through the Contact object registered as "$app". They can read the user id,
 * or pass a category id, which starts AixinShopSearchActivity.
 */
package cn.selmero.plus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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

public class H5AixinFenleiActivity extends AppCompatActivity {

    /**
     * Tag used when searchByCategory logs the received category id.
     */
    private static String TAG=H5AixinFenleiActivity.class.getSimpleName();
    @Bind(R.id.h5_aixin_fenlei_back)
    ImageView mBack;
    @Bind(R.id.h5_aixin_fenlei_webview)
    WebView webview;
    @Bind(R.id.h5_aixin_fenlei_title)
    TextView title;

    private String url;
    /**
     * Read by Contact.getUserInfo, so the page gets whatever initWebView stored here.
     */
    private String userid;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_aixin_fenlei);
        ButterKnife.bind(this);
        initWebView();
    }

    /**
     * Must run after ButterKnife.bind, because it dereferences the bound webview.
     */
    private void initWebView() {

        // A missing preference yields null, which string concatenation writes as "null", so the
        // address then contains "uid=null" instead of failing.
        userid = PrefUtils.getString(App.ctx, "uid", null);
        token = PrefUtils.getString(App.ctx, "token", null);

        // With uid "42" and token "abc", url is HttpModel.H5 followed by
        // "html/search/f-category.html?uid=42&token=abc".
        url = HttpModel.H5 + "html/search/f-category.html" + "?uid=" + userid + "&token=" + token;
        // the token is kept out of the log
        Logger.d("url----->" + url.replace("&token=" + token, ""));

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(false);
        settings.setDatabaseEnabled(false);
        // Page requests carry the same user agent as the app's OkGo HTTP client.
        settings.setUserAgentString(HttpHeaders.getUserAgent());
        settings.setDatabasePath(App.ctx.getApplicationContext().getCacheDir().getAbsolutePath());
        webview.loadUrl(url);
        webview.setWebChromeClient(new WebChromeClient());
        // Page scripts reach Contact as the global "$app", and WebView calls its methods on a
        // background thread rather than the main thread.
        webview.addJavascriptInterface(new Contact(this), "$app");
        webview.setWebViewClient(new MyWebClient());
    }


    @OnClick(R.id.h5_aixin_fenlei_back)
    public void onClick() {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session timing, which needs onResume and onPause paired for each visit.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Bridge exposed to the page. Only methods marked JavascriptInterface are callable from
     * script.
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

        @JavascriptInterface
        public void searchByCategory(String id) {

            Intent intent = new Intent(H5AixinFenleiActivity.this,AixinShopSearchActivity.class);
            // The search screen reads the category under the "cateId" extra key.
            intent.putExtra("cateId",id);
            Log.e(TAG, "--id为"+id);
            startActivity(intent);
        }
    }
}
