/*
 * Shows a category page inside a web view. onCreate binds the views, initData reads the saved
 * token and uid, and initWebView configures the web view and loads the page with both values in
 * the query string. A JavaScript bridge lets the page read the user id and open the search screen
 * for a chosen category, and the back icon simply goes back. onDestroy destroys the web view and
 * nulls the field, so nothing may use webview after that.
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

public class FenLeiActivity extends AppCompatActivity {


    @Bind(R.id.back)
    ImageView back;

    @Bind(R.id.webview)
    WebView webview;
    private static final String TAG=FenLeiActivity.class.getSimpleName();
    private String token;
    private String userId;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fen_lei);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Both values default to the empty string when never saved, and the page is then requested
        // with empty uid and token parameters.
        token= PrefUtils.getString(App.ctx,"token","");
        userId=PrefUtils.getString(App.ctx,"uid","");
        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUserAgentString(HttpHeaders.getUserAgent());
        // Web database files are kept under the app's cache directory.
        String dir = App.ctx.getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setDatabasePath(dir);
        // With userId "42" and token "abc", this requests HttpModel.H5 +
        // "html/search/category.html?uid=42&token=abc".
        webview.loadUrl(HttpModel.H5 + "html/search/category.html?uid=" + userId + "&token=" + token);
        Log.e(TAG, "initWebView: "+HttpModel.H5 + "html/search/category.html?uid=" + userId );
        webview.setWebChromeClient(new WebChromeClient());
        // Page scripts reach the Contact methods through the global name $app, for example
        // $app.searchByCategory(id).
        webview.addJavascriptInterface(new Contact(this), "$app");
        webview.setWebViewClient(new MyWebClient());
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webview.removeAllViews();
        webview.destroy();
        webview = null;
    }

    //添加js接口

    private class Contact{
        /**
         * Contact is an inner class, so its methods read userId and call startActivity through the
         * enclosing activity.
         */
        Context context;
        public Contact(Context context) {
            this.context = context;
        }

        /**
         * Returns the uid read in initData, or the empty string when none was saved.
         */
        @JavascriptInterface
        public String getUserInfo(){
            return userId;
        }

        /**
         * Opens SearchSelectActivity with the extra where set to "fenleiactivity" and fenleiid
         * holding the id string passed in by the page.
         */
        @JavascriptInterface
        public void searchByCategory(String id) {
            Intent intent=new Intent(FenLeiActivity.this,SearchSelectActivity.class);
            intent.putExtra("where","fenleiactivity");
            intent.putExtra("fenleiid",id);
            Log.e(TAG, "--id为"+id );
            startActivity(intent);
        }
    }
}
