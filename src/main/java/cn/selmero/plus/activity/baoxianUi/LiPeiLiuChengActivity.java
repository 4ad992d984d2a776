/*
 * Displays a named document in a web view. onCreate reads "name" and "content" from the intent,
 * puts the name in the title and calls initWebView. initWebView turns the content extra into a pdf
 * request URL on the server host and loads it, with JavaScript, DOM storage and database storage
 * enabled and link handling kept inside the web view. The back icon finishes the activity.
 */
package cn.selmero.plus.activity.baoxianUi;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.widget.MyWebClient;

public class LiPeiLiuChengActivity extends AppCompatActivity {

    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.web)
    WebView web;
    /**
     * Both fields start empty and are replaced by the intent extras in onCreate; initWebView later
     * overwrites content with the full URL.
     */
    private String name = "";
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_li_pei_liu_cheng);
        ButterKnife.bind(this);
        name = getIntent().getStringExtra("name");
        content = getIntent().getStringExtra("content");
        Log.e("~~~~", "onCreate: "+name+"/n"+content );
        tv.setText(name);
        initWebView();

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        //以下3句代码作用增强js功能
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        //拼接获得服务器上pdf文件
        content = (HttpModel.HOST != null ? HttpModel.HOST : "http://imcp.plus.example/") + "pdf?file=" + content;

        Log.e("~~~~~~~~url:", content);

        web.loadUrl(content);
        web.setWebChromeClient(new WebChromeClient());
        //设置在webView上点链接由自己处理
        web.setWebViewClient(new MyWebClient());
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

}
