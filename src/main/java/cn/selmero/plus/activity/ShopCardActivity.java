/*
 * Shows one shop's detail page in a WebView. onCreate binds the views, reads the "id" extra and
 * the stored "uid" and "token" preferences, and then initView builds the page URL from them.
 * initView loads that URL with JavaScript enabled and a "$app" object exposed to the page. The
 * back button just calls onBackPressed.
 */
package cn.selmero.plus.activity;

import android.content.Context;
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

public class ShopCardActivity extends AppCompatActivity {

    @Bind(R.id.back)
    ImageView   back;
    @Bind(R.id.title)
    TextView    title;
    @Bind(R.id.web)
    WebView     web;
    private String id;
    private String uid;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_card);
        ButterKnife.bind(this);
        // Any of these three may be null, and string concatenation in initView then writes the
        // text "null" into the query.
        id = getIntent().getStringExtra("id");
        uid = PrefUtils.getString(App.ctx, "uid", null);
        token = PrefUtils.getString(App.ctx, "token", null);
        initView();
    }

    private class Contact {

        Context context;

        public Contact(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public String getUserInfo() {
            return null;
        }
    }

    private void initView() {
        // The base is HttpModel.H5 when HttpModel.HOST is set, otherwise a host assembled from
        // HttpModel.H5DOMIN. The id, uid and token are appended to it as query parameters.
        String url = (HttpModel.HOST != null ? HttpModel.H5 : "http://app.m.plus." + HttpModel.H5DOMIN + "/") + "html/shop/detail.html?id=" + id + "&uid=" + uid + "&token=" + token;
        Log.e("~~~~~~~~~~", "initView: id=" + id);
        WebSettings settings = web.getSettings();
        //支持js交互
        settings.setJavaScriptEnabled(true);
        //设置默认的网页缩放级别
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        //设置userAent
        settings.setUserAgentString(HttpHeaders.getUserAgent());
        //获取APP缓存路径
        settings.setDatabasePath(App.ctx.getApplicationContext().getCacheDir().getAbsolutePath());
        web.loadUrl(url);
        web.setWebChromeClient(new WebChromeClient());
        //js与java之间交互
        web.addJavascriptInterface(new Contact(this), "$app");
        web.setWebViewClient(new MyWebClient());

    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        onBackPressed();
    }
}
