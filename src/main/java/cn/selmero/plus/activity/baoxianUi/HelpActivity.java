/*
 * Displays a web page whose address arrives as the "url" intent extra. onCreate binds the views,
 * sets the toolbar's navigation icon to finish the activity, and then calls initWebView. That
 * method turns on scripting and storage, sets the user agent and database path, loads the address,
 * and attaches the page clients.
 */
package cn.selmero.plus.activity.baoxianUi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.selmero.plus.App;
import cn.selmero.plus.R;
import cn.selmero.plus.widget.MyWebClient;

public class HelpActivity extends AppCompatActivity {
    String url;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.web)
    WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        // There is no default; whatever this returns is logged and loaded by initWebView without a
        // check.
        url = getIntent().getStringExtra("url");

        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        initWebView();

    }

    private void initWebView() {
        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //缩放操作
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        //其他细节操作
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // The user agent comes from the shared App.headers object instead of the WebView default.
        webSettings.setUserAgentString(App.headers.getUserAgent());
        // Database storage is placed in the application's cache directory.
        String dir = App.ctx.getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setDatabasePath(dir);

        Log.e("~~~~~~~~url:", url);
        web.loadUrl(url);

        // WebChromeClient handles browser UI events such as dialogs and progress, while
        // MyWebClient, as a WebViewClient, receives page navigation callbacks.
        web.setWebChromeClient(new WebChromeClient());
        web.setWebViewClient(new MyWebClient());
    }
}
