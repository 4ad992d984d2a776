/*
 * Shows a web page whose address and title come from the intent, and lets the page open native
 * screens. onCreate reads the "tturl", "title" and "update" extras and the stored uid and token,
 * then loads the page. If "update" is "true", onResume loads the page again, so it refreshes each
 * time the activity returns to the front. Through "$app" the page can read the user id, open a
 * news article in H5DetailActivity, or open a user's HomePageActivity.
 */
package cn.selmero.plus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.umeng.analytics.MobclickAgent;

public class H5TopMessageActivity extends AppCompatActivity {

    private static final String TAG = H5TopMessageActivity.class.getSimpleName();
    @Bind(R.id.top_message_back)
    ImageView mBack;
    @Bind(R.id.top_message_webview)
    WebView webview;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.activity_h5_top_message)
    LinearLayout mActivityH5TopMessage;

    private String topurl;
    private String userid;
    private String token;
    /**
     * Holds the "update" extra. Only the exact string "true" enables reloading in onResume.
     */
    private String update;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_top_message);
        ButterKnife.bind(this);
        topurl = getIntent().getStringExtra("tturl");
        // These preference reads default to an empty string, so a missing uid gives "uid=" in
        // built addresses.
        userid = PrefUtils.getString(App.ctx, "uid", "");
        token = PrefUtils.getString(App.ctx, "token", "");
        update = getIntent().getStringExtra("update");
        String title = getIntent().getStringExtra("title");
        mTvTitle.setText(title);

        initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // onResume also runs right after onCreate, so with "true" the page is loaded twice on
        // first display, and again after returning from a screen such as H5DetailActivity.
        if ("true".equals(update)) {
            initWebView();
        }
    }

    /**
     * Called from both onCreate and onResume, and it reloads topurl each time.
     */
    private void initWebView() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setJavaScriptEnabled(true);
        // Unlike the other web screens, this one turns on DOM storage and the database.
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUserAgentString(HttpHeaders.getUserAgent());
        settings.setDatabasePath(App.ctx.getApplicationContext().getCacheDir().getAbsolutePath());
        webview.loadUrl(topurl);
        webview.setWebChromeClient(new WebChromeClient());
        // Each call registers a new Contact under "$app" and installs new clients.
        webview.addJavascriptInterface(new Contact(this), "$app");
        webview.setWebViewClient(new MyWebClient());
    }


    @OnClick(R.id.top_message_back)
    public void onClick() {
        onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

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
        public void newsDetail(String id) {
            Intent intent = new Intent(H5TopMessageActivity.this, H5DetailActivity.class);
            String url = HttpModel.URL_H5_TOU_SERVER + "news/detail.html" + "?" + "id=" + id + "&uid=" + userid + "&token=" + token;
            intent.putExtra("url", url);
            intent.putExtra("id", id);
            intent.putExtra("title", "乡愁头条");
            startActivity(intent);
        }

        @JavascriptInterface
        public void userHome(String user_id) {
            Intent intent = new Intent(H5TopMessageActivity.this, HomePageActivity.class);
            intent.putExtra("id", user_id);
            startActivity(intent);
        }
    }
}
