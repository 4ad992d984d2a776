/*
 * Shows one news item in full: onCreate reads the item id from the intent and configures the
 * WebView, then initView requests the item over HTTP. On a successful reply the title and a
 * month-day publication date go into the two text views. The item's HTML body is wrapped in a
 * mobile page with a viewport tag and image-scaling CSS, then loaded into the WebView. An
 * unsuccessful reply shows the server's description as a toast.
 */
package cn.selmero.plus.activity.villageUi;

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

import cn.selmero.plus.App;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;
import cn.selmero.plus.widget.MyWebClient;

import com.google.gson.annotations.SerializedName;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

public class DaShiji2Activity extends AppCompatActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.web)
    WebView web;

    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_da_shiji2);
        ButterKnife.bind(this);
        // Set by DaShiJiActivity from the tapped item; 0 if absent, and that 0 is still appended
        // to the request path.
        id = getIntent().getIntExtra("id", 0);
        WebSettings ws = web.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(false);//DOM Storage   默认关
        ws.setDatabaseEnabled(false);//SQL 默认关 ,需要执行ws.setDatabasePath(path);
        // Uses the same user-agent string that OkGo sends, so page loads from the WebView identify
        // themselves like the app's HTTP requests.
        ws.setUserAgentString(HttpHeaders.getUserAgent());
        ws.setDatabasePath(App.ctx.getApplicationContext().getCacheDir().getAbsolutePath());
        web.setWebChromeClient(new WebChromeClient());
        web.setWebViewClient(new MyWebClient());
        initView();
    }

    private void initView() {
        // The id is appended directly to the base path with no separator, so HttpModel.LANDMARKNEW
        // must end where the id belongs.
        OkGo.get(HttpModel.LANDMARKNEW + id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("DaShiji2Activity", "onSuccess: " + s);
                        DashiBean dashiBean = JsonUtil.parseJsonToBean(s, DashiBean.class);
                        // ok is the server's success flag; on false only descr is used, and the
                        // views keep their layout defaults.
                        if (dashiBean.ok) {
                            title.setText(dashiBean.result.title);
                            content.setText("发布日期 " + stampToDate(dashiBean.result.creation + ""));
                            final String VIEWPORT = "<meta name=\"viewport\"content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">";
                            // Strips default margins and forces every image to the page width with
                            // proportional height, so wide images in the body do not overflow the
                            // screen.
                            final String STYLE ="*{margin:0;padding:0}img{width:100% !important;height:auto !important}.spxq-wrap{padding:.5rem;overflow:hidden;clear:both;font-size:.7rem;color:#333}";
                            String html = "<html>" +
                                    "<head>" +
                                    "<meta http-equiv=\"Content-Type\"content=\"text/html; charset=UTF-8\">" +
                                    "<meta charset=\"utf-8\">" +
                                    "<meta name=\"HandheldFriendly\"content=\"true\">" +
                                    "<meta name=\"MobileOptimized\"content=\"320\">" +
                                    "<meta http-equiv=\"cleartype\"content=\"on\">" +
                                    "<meta name=\"apple-mobile-web-app-capable\"content=\"yes\"/>" +
                                    "<meta name=\"apple-mobile-web-app-status-bar-style\"content=\"black\"/>" +
                                    "<meta name=\"format-detection\"content=\"telephone=no\"/>" +
                                    VIEWPORT+
                                    "<style>"+STYLE+"</style>"+
                                    "</head>" +
                                    "<body>" +
                                    "<div class='spxq-wrap'>"+dashiBean.result.content + "</div>" +
                                    "</body></html>";
                            // Loads the assembled page as UTF-8 text/html; the null history URL
                            // makes the history entry default to about:blank.
                            web.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
                        }else {
                            ToastUtils.showToast(dashiBean.descr);
                        }
                    }
                });
    }

    /**
     * Same parsing as DaShiJiActivity.stampToDate but keeps only month and day (MM-dd), so year
     * and time are dropped; non-numeric input throws NumberFormatException.
     */
    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        long lt = Long.parseLong(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Gson mapping of the detail reply: status fields at the top level and the item itself under
     * result, with creation read as epoch milliseconds.
     */
    static class DashiBean {

        @SerializedName("status_code")
        public int statusCode;
        @SerializedName("descr")
        public String descr;
        @SerializedName("inner_code")
        public int innerCode;
        @SerializedName("ok")
        public boolean ok;
        @SerializedName("result")
        public ResultBean result;

        public static class ResultBean {

            @SerializedName("id")
            public int id;
            @SerializedName("title")
            public String title;
            @SerializedName("creation")
            public long creation;
            @SerializedName("content")
            public String content;
        }
    }
}
