/*
 * Shows one product's detail page. onCreate binds the views and starts two requests: getProduct
 * for the product and getStock for availability. Their callbacks fill the banner, the price
 * labels, the vendor card and four MyWeb sections. The area choice runs through a bottom popup
 * that walks the area tree with netProvince, saves the leaf id and name in preferences, and
 * re-requests freight and stock. The stock string gates the purchase sheet built by buy, which
 * posts to the cart or hands a JSON order to the confirmation screen, both using the shared sku
 * and num fields. Section tabs scroll myscroll to header offsets captured as web views finish
 * displaying, minus the floating bar height.
 */
package cn.selmero.plus.activity.villageUi;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.MainActivity;
import cn.selmero.plus.activity.OrderConfirmation2Activity;
import cn.selmero.plus.baseadapter.ViewHolder;
import cn.selmero.plus.baseadapter.recyclerview.CommonAdapter;
import cn.selmero.plus.baseadapter.recyclerview.OnItemClickListener;
import cn.selmero.plus.bean.AreasBean;
import cn.selmero.plus.bean.BaseBean;
import cn.selmero.plus.bean.FreightBean;
import cn.selmero.plus.bean.ProductJDBean;
import cn.selmero.plus.bean.StockBean;
import cn.selmero.plus.enent.MainEvent;
import cn.selmero.plus.fragment.VillageHomeFragment2;
import cn.selmero.plus.utils.AmountUtils;
import cn.selmero.plus.utils.AssestUtil;
import cn.selmero.plus.utils.DialogUtils;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.utils.ToastUtils;
import cn.selmero.plus.widget.MyScroll;
import cn.selmero.plus.widget.MyWeb;
import cn.selmero.plus.widget.NetImageViewHolder;
import cn.selmero.plus.widget.UltimateBar;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most page state lives in fields shared by asynchronous callbacks, so sku, status, stock and bean
 * only reflect the server once their requests have returned.
 */
public class ProductActivity extends BaseActivity {
    @Bind(R.id.banner)
    ConvenientBanner banner;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.more)
    ImageView more;
    @Bind(R.id.back2)
    ImageView back2;
    @Bind(R.id.more2)
    ImageView more2;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.xiangqiangtv1)
    TextView xiangqiangtv1;
    @Bind(R.id.xiangqingtv2)
    TextView xiangqingtv2;
    @Bind(R.id.xiangqingfl)
    FrameLayout xiangqingfl;
    @Bind(R.id.parent)
    FrameLayout parent;
    @Bind(R.id.canshutv1)
    TextView canshutv1;
    @Bind(R.id.canshutv2)
    TextView canshutv2;
    @Bind(R.id.canshufl)
    FrameLayout canshufl;
    @Bind(R.id.baozhuangtv1)
    TextView baozhuangtv1;
    @Bind(R.id.baozhuangtv2)
    TextView baozhuangtv2;
    @Bind(R.id.baozhuangfl)
    FrameLayout baozhuangfl;
    @Bind(R.id.shouhoutv1)
    TextView shouhoutv1;
    @Bind(R.id.shouhoutv2)
    TextView shouhoutv2;
    @Bind(R.id.shouhoufl)
    FrameLayout shouhoufl;
    /**
     * Floating tab bar. It is hidden while the scroll callback reports alpha 0, and its measured
     * height becomes the offset for tab jumps.
     */
    @Bind(R.id.xuanfuceng)
    FrameLayout xuanfuceng;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.yunfei)
    TextView yunfei;
    @Bind(R.id.marketprice)
    TextView marketprice;
    @Bind(R.id.dizhi)
    TextView dizhi;
    @Bind(R.id.dizhifl)
    FrameLayout dizhifl;
    @Bind(R.id.cunfl)
    FrameLayout cunfl;
    @Bind(R.id.chima)
    TextView chima;
    @Bind(R.id.chimafl)
    FrameLayout chimafl;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.cunname)
    TextView cunname;
    @Bind(R.id.cundizhi)
    TextView cundizhi;
    @Bind(R.id.jinru)
    TextView jinru;
    @Bind(R.id.shangpintv)
    TextView shangpintv;
    @Bind(R.id.shangpinweb)
    MyWeb shangpinweb;
    @Bind(R.id.guigetv)
    TextView guigetv;
    @Bind(R.id.guigeweb)
    MyWeb guigeweb;
    @Bind(R.id.bozhuangtv)
    TextView bozhuangtv;
    @Bind(R.id.baozhuangweb)
    MyWeb baozhuangweb;
    @Bind(R.id.shouhoutv)
    TextView shouhoutv;
    @Bind(R.id.shouhouweb)
    MyWeb shouhouweb;
    @Bind(R.id.jiagou)
    TextView jiagou;
    @Bind(R.id.buynow)
    TextView buynow;
    @Bind(R.id.totop)
    ImageView totop;
    @Bind(R.id.myscroll)
    MyScroll myscroll;
    private String TAG = "Product";
    /**
     * Overwritten from the launching intent in onCreate before any request, and again with the sku
     * from the product response, so the initializer value never reaches a request.
     */
    private int sku = 11244390;
    int skuid;
    /**
     * Product status from the response. The value 1 enables the address picker and the freight
     * request; the field stays 0 until the product has loaded.
     */
    int status;
    String str;
    /**
     * Set to true in getProduct when the presentation section exists, and reset to false in
     * initData.
     */
    boolean write = false;
    /**
     * Area name built up by the picker, one level's name appended per tap. It is saved to
     * preferences when a leaf area is reached.
     */
    private String diquming = "";
    /**
     * Purchase quantity, kept at 1 or more by the minus button and shared by postCard and buyNow.
     * It keeps its value between openings of the sheet.
     */
    private int num = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound ids up in it and
        // throws for any that are missing.
        setContentView(R.layout.activity_product);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setImmersionBar();
        ButterKnife.bind(this);
        // A missing extra gives 0, which is then sent as the sku in both requests below.
        sku = getIntent().getIntExtra("sku", 0);
       portal_id= PrefUtils.getInt(App.ctx,"portal_id",0);
        initView();
        // getProduct and getStock run in parallel. Stock is asked for with an empty area, and the
        // buy buttons refuse until getStock answers.
        getProduct();
        getStock(sku,"");
    }

    private void initView() {
        // MyScroll reports an alpha value as the page scrolls; only zero versus non-zero matters
        // here.
        myscroll.setTransListener(new MyScroll.OnTransListener() {
            @Override
            public void trans(float alpha) {
                if (alpha == 0) {
                    xuanfuceng.setVisibility(View.GONE);
                } else {
                    xuanfuceng.setVisibility(View.VISIBLE);
                    // Recorded while the bar is visible, so top holds its laid-out height. Tab
                    // handlers subtract it: a header top of 1200 and a bar height of 150 scroll to
                    // 1050.
                    top = xuanfuceng.getMeasuredHeight();
                }
            }
        });

    }

    /**
     * Fetches the product by sku and fills the page. The loading indicator shown here is dismissed
     * on a request error, on a non-ok reply, when no HTML section exists, or by a web view
     * finishing its display.
     */
    private void getProduct() {
        // This is dismissed from the web display callback in initWeb, or here when no section loads.
        loadingShow();
        // The product URL is the base constant followed directly by the sku.
        OkGo.<String>get(HttpModel.LANDMARKJDPRODUCT+sku)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        Logger.d(s);
                        // The raw response and the parsed bean are kept in fields; buy reads bean
                        // later for the first photo.
                        product=s;
                        bean = JsonUtil.parseJsonToBean(s, ProductJDBean.class);
                        // ok is the reply's success flag; otherwise the reply's descr text is
                        // shown as a toast.
                        if (bean.ok) {
                            ProductJDBean.ResultBean res = bean.result;
                            //初始化商品数据
                            name.setText(res.name);
                            title.setText(res.name);
                            initBanner(res.photos);
                            // Sales and market prices pass through AmountUtils.changeF2Y before
                            // the currency sign is prefixed.
                            price.setText("¥"+ AmountUtils.changeF2Y(res.price.sales));
                            marketprice.setText("市场价：¥"+AmountUtils.changeF2Y(res.price.market));
                            // Draws the market price with a strike-through line.
                            marketprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            // Checks the raw JSON text for the key first. A missing key and a null
                            // vendor both hide the vendor card cunfl.
                            if (s.contains("vendor")) {
                                if (res.vendor == null) {
                                    cunfl.setVisibility(View.GONE);
                                } else {
                                    cunname.setText(res.vendor.name);
                                    Glide.with(App.ctx).load(res.vendor.logo)
                                            .apply(new RequestOptions()
                                                    .error(R.mipmap.default_mh_header)).into(img);
                                    // Area names are joined with no separator, so the list
                                    // ["A","B"] displays as AB.
                                    String cun = "";
                                    for (String s1 : res.vendor.areas) {
                                        cun = cun + s1;
                                    }
                                    cundizhi.setText(cun);
                                }
                            } else {
                                cunfl.setVisibility(View.GONE);
                            }

                            //初始化web
                            ProductJDBean.ResultBean.PresentationBean pre = res.presentation;
                            // Each non-null section is loaded into its own MyWeb; absent sections
                            // leave their view empty.
                            if (pre.presentation != null) {
                               write=true;
                             initWeb(shangpinweb, pre.presentation);
                            }
                            if (pre.afterService != null) {
                                initWeb(shouhouweb, pre.afterService);
                            }
                            if (pre.packingList != null) {
                                initWeb(baozhuangweb, pre.packingList);
                            }
                            if (pre.specification != null) {
                                initWeb(guigeweb, pre.specification);
                            }
                            // With no section at all, no DisplayFinish callback will fire, so the
                            // indicator is dismissed here instead.
                            if (pre.presentation == null && pre.afterService == null
                                    && pre.packingList == null && pre.specification == null) {
                                loadingDismiss();
                            }
                            // The reply's sku and status replace the fields used by later requests
                            // and by the address click.
                            sku=res.sku;
                            status=res.status;
                            if (res.status==1){
                                dizhi.setText(PrefUtils.getString(ProductActivity.this,"diquming","山东省济南市历下区"));
                                // Uses the area id saved by an earlier pick, or an empty string
                                // when none was saved.
                                getFreight(res.sku,PrefUtils.getString(ProductActivity.this,"areaId",""));
                            }
                        } else {
                            loadingDismiss();
                            ToastUtils.showToast(bean.descr);
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        // On an error onSuccess did not run, so the indicator is dismissed here.
                        // On success, dismissal is left to the paths above.
                        if (e != null) {
                            loadingDismiss();
                        }
                    }
                });
    }



    /**
     * Sets one banner page per image URL, each rendered by a NetImageViewHolder, with two
     * indicator drawables and dots centered horizontally.
     */
    private void initBanner(List<String> banners) {
        banner
                .setPages(
                        new CBViewHolderCreator<NetImageViewHolder>() {
                            @Override
                            public NetImageViewHolder createHolder() {
                                // The banner asks for a fresh holder whenever it needs one for a
                                // page.
                                return new NetImageViewHolder();
                            }

                        },
                        banners)
                .setPageIndicator(new int[]{R.mipmap.lunbotu_daitoumingdu, R.mipmap.lunbotu_chunbai})
                //设置指示器的方向
                .setPageIndicatorAlign(
                        ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    /**
     * Writes data into log.html under a fixed folder on external storage, creating the folder and
     * the file first.
     */
    private void initData(String data) {
        String filePath = "/sdcard/Test/";
        String fileName = "log.html";
        // Resets the flag that getProduct sets.
        write = false;
        //生成文件夹之后，再生成文件，不然会出错
        makeRootDirectory(filePath);
        makeFilePath(filePath, fileName);
        String strContent = data;
        writeTxtToFile(strContent, filePath, fileName);
    }

    //生成文件
    public void writeTxtToFile(String strcontent, String filePath, String fileName) {
        //生成文件夹之后，再生成文件，不然会出错
        makeFilePath(filePath, fileName);

        // The path is a plain concatenation, so filePath must end with a separator, as the
        // caller's does.
        String strFilePath = filePath + fileName;
        // 每次写入时，都换行写
        String strContent = strcontent + "\r\n";
        // Any failure in creating or writing is only logged; nothing is reported to the caller.
        try {
            File file = new File(strFilePath);
            if (!file.exists()) {
                Log.d("TestFile", "Create the file:" + strFilePath);
                file.getParentFile().mkdirs();

                file.createNewFile();
            }
            // Mode rwd makes each write reach storage synchronously, metadata included.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            // Seeking to the current length appends, so each call adds its content plus CRLF after
            // earlier writes.
            raf.seek(file.length());
            raf.write(strContent.getBytes());
            raf.close();
        } catch (Exception e) {
            Log.e("TestFile", "Error on write File:" + e);
        }
    }

    // 生成文件
    public File makeFilePath(String filePath, String fileName) {
        File file = null;
        makeRootDirectory(filePath);
        try {
            // new File does not throw for a non-null path, so the returned file is non-null even
            // when createNewFile failed; such failures are only printed.
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    // 生成文件夹
    public static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                // mkdir creates only the last path level, and its boolean result is ignored here.
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
    }

    /**
     * top1 to top4 are section header offsets captured when a web view finishes displaying. top is
     * the floating bar's height from the scroll callback. All five are 0 until set.
     */
    int top1, top2, top3, top4, top;

    //webview展示
    private void initWeb(MyWeb web, String presentation) {
        // The asset template is read on each call and must contain the {{CONTENT}} placeholder
        // where the section HTML goes.
        String s = AssestUtil.readAssetsTxt(this, "jd-pro-template.html");
        String s3 = s.replace("{{CONTENT}}", presentation);
        // Removes that exact width and height attribute pair wherever it appears; any other size
        // attributes are left as they are.
        s3=  s3.replace("width=\"750\" height=\"4988\"","");
        if (s3 != null) {
            // An empty base URL with text/html and utf-8 loads the string itself as the page.
            web.loadDataWithBaseURL("", s3, "text/html", "utf-8", null);
            web.getSettings().setJavaScriptEnabled(true);//支持JavaScript
            web.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        /*自适应屏幕*/
            web.getSettings().setUseWideViewPort(true);
            web.getSettings().setLoadWithOverviewMode(true);
             web.setWebViewClient(new WebViewClient(){
                 @Override
                 public void onPageFinished(WebView view, String url) {
                     super.onPageFinished(view, url);
                     // Re-allows network images once the page has finished loading.
                     web.getSettings().setBlockNetworkImage(false);
                 }

                 @Override
                 public boolean shouldOverrideUrlLoading(WebView view, String url) {
                     // Returning true tells the WebView the app has handled the URL, so link taps
                     // inside a section do not navigate the view.
                     return true;
                 }
             });
            // Each MyWeb that finishes calls this callback, which dismisses the indicator and
            // re-reads all four header tops. Later finishes therefore replace offsets taken before
            // other sections had reached their height.
            web.setDf(new MyWeb.DisplayFinish() {
                @Override
                public void After() {
                    loadingDismiss();
                   top1 = shangpintv.getTop();
                     top2 = guigetv.getTop();
                     top3 = bozhuangtv.getTop();
                     top4 = shouhoutv.getTop();
                }
            });
        }

    }

    private void getFreight(int sku, String id) {
        // Builds the freight URL from the base, the sku and the area id; an empty id still sends
        // area= with no value.
        OkGo.<String>get(HttpModel.LANDMARKJDFREIGHT+sku+"/freight?area="+id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        FreightBean bean = JsonUtil.parseJsonToBean(s, FreightBean.class);
                        if (bean.ok) {
                            yunfei.setText("¥"+AmountUtils.changeF2Y(bean.result.amount));
                            // The loop leaves area holding the first entry of the last list, so
                            // [[a,b],[c]] gives c.
                            for (List<String> li : bean.result.areas
                                    ) {
                                area = li.get(0);
                            }

                        }
                    }
                });
    }
    /**
     * Uses the same base as getFreight with a stock path. It is called with an empty area from
     * onCreate and with the saved area id after a pick.
     */
    private void getStock(int sku,String area) {
        OkGo.<String>get(HttpModel.LANDMARKJDFREIGHT+sku+"/stock?area="+area)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "getStock: " + s);
                        StockBean bean = JsonUtil.parseJsonToBean(s, StockBean.class);
                        if (bean.ok) {
                        // The status text is compared by both buy branches in onViewClicked
                        // against one fixed value.
                        stock=bean.result.status;

                        }
                    }
                });
    }

   /**
    * Empty until getStock succeeds, which keeps both buy buttons showing a toast instead of the
    * sheet.
    */
   String stock="";

    /**
     * Backing list of the picker adapter; each fetched level's children replace its contents.
     */
    private List<AreasBean.ResultBean> list = new ArrayList<>();
    /**
     * Created in createPop; netProvince calls notifyDataSetChanged on it after each fetch.
     */
    CommonAdapter adapter;
    //省市数据
    private void netProvince(final String mId) {
        // An empty mId requests the top level; any other value requests the children of that area
        // id.
        OkGo.<String>get(HttpModel.LANDMARKJDAREA + "?parent=" + mId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("~~~~~~~~~~", "onSuccess: " + s);
                        AreasBean bean = JsonUtil.parseJsonToBean(s, AreasBean.class);
                        if (bean.isOk()) {
                            list.clear();
                            // Children mean there is another level to show. An empty result means
                            // mId is a leaf and the selection is complete.
                            if (bean.getResult() != null && bean.getResult().size() > 0) {
                                list.addAll(bean.getResult());
                            } else {
                                // 已到最末级地区：保存所选地区并刷新运费和库存
                                 areaId = mId;
                                // Both the id and the joined name are persisted, so later product
                                // pages start from them.
                                PrefUtils.putString(ProductActivity.this,"areaId",areaId);
                                PrefUtils.putString(ProductActivity.this,"diquming",diquming);

                                // Freight and stock are fetched again for the new area, reading
                                // the id back from preferences.
                                getFreight(sku,PrefUtils.getString(ProductActivity.this,"areaId",""));
                                getStock(sku,PrefUtils.getString(ProductActivity.this,"areaId",""));
                                // Dismissing triggers the popup's dismiss listener, which restores
                                // the window alpha.
                                popupWindow.dismiss();
                                dizhi.setText(diquming);

                            }
                            // Runs in both branches; after a leaf the list has already been
                            // cleared.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        // Runs after every response, success or failure.
                        loadingDismiss();
                    }
                });
    }
    String area;
    String areaId;
    String product;
    int portal_id;
    /**
     * Builds and shows the area picker: it starts the top-level fetch, resets the name, then wires
     * the list, clear and close controls.
     */
    private void createPop() {
        // The request is asynchronous, and its callback uses adapter, which this method assigns
        // further down.
        netProvince("");
        diquming="";
        View inflate = LayoutInflater.from(App.ctx).inflate(R.layout.view_xuanzediqu, null);
        // The fourth argument makes the popup focusable, so it takes touches and key events such
        // as back.
        popupWindow = new PopupWindow(inflate, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);


        TextView diqu = (TextView) inflate.findViewById(R.id.diqu);
        TextView qingkong = (TextView) inflate.findViewById(R.id.qingkong);
        RecyclerView rec = (RecyclerView) inflate.findViewById(R.id.recyler);
        ImageView close = (ImageView) inflate.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Clearing restarts from the top level with an empty name.
        qingkong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                diquming = "";
                diqu.setText(diquming);
                netProvince("");
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rec.setLayoutManager(manager);
        // The adapter reads the same list instance that netProvince refills, so a notify is all
        // each fetch needs.
        adapter = new CommonAdapter<AreasBean.ResultBean>(this, R.layout.item_selectcity2, list) {

            @Override
            public void convert(ViewHolder holder, AreasBean.ResultBean resultBean) {
                holder.setText(R.id.tv, resultBean.getName());

            }

        };

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Each tap appends the chosen name and descends one level by that item's id.
                // Picking A, then B, then C builds ABC.
                diquming = diquming + list.get(position).getName();
                diqu.setText(diquming);
                netProvince(list.get(position).getId() + "");
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        rec.setAdapter(adapter);
        popupWindow.setTouchable(true);
        // Returning false lets touches reach the popup's own views normally.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
        // A background drawable is set so that touches outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置好参数之后再show
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity whenever the popup closes, by any path.
                backgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Dims the activity window to half opacity behind the popup.
        backgroundAlpha(0.5f);
    }

    /**
     * Sets the alpha of the whole activity window through its layout attributes.
     */
    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Holds whichever popup was created last, the picker or the purchase sheet.
     */
    PopupWindow popupWindow;
    EditText edtnum;
    /**
     * Parsed product response, null until getProduct succeeds.
     */
    ProductJDBean bean;

    /**
     * Builds the bottom purchase sheet with the product image, the copied price, a quantity
     * stepper, and cart and buy buttons.
     */
    private void buy() {
        View inflate = LayoutInflater.from(App.ctx).inflate(R.layout.view_cd_bu, null);
        popupWindow = new PopupWindow(inflate, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        ImageView close = (ImageView) inflate.findViewById(R.id.close);
        RoundedImageView img = (RoundedImageView) inflate.findViewById(R.id.img);
        TextView price = (TextView) inflate.findViewById(R.id.price);
        edtnum = (EditText) inflate.findViewById(R.id.edt);
        TextView jia = (TextView) inflate.findViewById(R.id.jia);
        TextView jian = (TextView) inflate.findViewById(R.id.jian);
        Button cart = (Button) inflate.findViewById(R.id.catr);
        Button buy = (Button) inflate.findViewById(R.id.buy);
        // Each step is checked, so the sheet still opens without an image when the product has not
        // loaded or has no photos.
        if (bean != null && bean.result != null && bean.result.photos != null && bean.result.photos.size() > 0) {
            Glide.with(App.ctx).load(bean.result.photos.get(0))
                    .apply(new RequestOptions().error(R.mipmap.user02)).into(img);
        }
        // Copies the already formatted price text from the page rather than formatting the price
        // again.
        price.setText(ProductActivity.this.price.getText().toString());
        edtnum.setText(num + "");
        jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No upper bound is applied to the quantity.
                num++;
                edtnum.setText(num + "");
            }
        });
        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The minus button never takes the quantity below 1.
                if (num > 1) {
                    num--;
                    edtnum.setText(num + "");
                }

            }
        });
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds to the cart with the current sku and num; the sheet stays open.
                postCard();
            }
        });
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens order confirmation with the same sku and num.
                buyNow();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置好参数之后再show
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 变化的颜色
                backgroundAlpha(1f);
            }
        });
        // Shown at the bottom of parent, after which the window behind it is dimmed.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
    }

    /**
     * Posts {sku, quantity} as JSON to the cart endpoint and shows the server's result as a toast.
     */
    private void postCard() {
        JSONObject ob = new JSONObject();
        try {
            ob.put("sku", sku);
            ob.put("quantity", num);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e(TAG, "postCard: " + ob + "~" + HttpModel.LANDMARKCARD);
        OkGo.<String>post(HttpModel.LANDMARKCARD)
                .upJson(ob)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        BaseBean base = JsonUtil.parseJsonToBean(s, BaseBean.class);
                        // On success a fixed confirmation toast is shown; a non-ok reply shows its
                        // descr text.
                        if (base.ok) {
                            ToastUtils.showToast("添加成功");
                        } else {
                            ToastUtils.showToast(base.descr);
                        }
                    }
                });
    }

    /**
     * Builds the order body {products:[{sku, quantity}]} and passes it as a string extra named
     * json. No request is made here.
     */
    private void buyNow() {
        JSONObject ob = new JSONObject();
        try {
            JSONArray arr = new JSONArray();
            JSONObject o = new JSONObject();
            o.put("sku", sku);
            o.put("quantity", num);
            arr.put(o);
            ob.put("products", arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startActivity(new Intent(this, OrderConfirmation2Activity.class).putExtra("json", ob.toString()));
    }

    /**
     * Bound by ButterKnife for these fourteen ids. Ids with no case below, namely more, more2 and
     * chimafl, do nothing on click.
     */
    @OnClick({R.id.back, R.id.more, R.id.back2, R.id.more2, R.id.xiangqingfl, R.id.canshufl, R.id.baozhuangfl,
            R.id.shouhoufl, R.id.dizhifl, R.id.chimafl, R.id.jinru, R.id.jiagou, R.id.buynow, R.id.totop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.dizhifl:
                // The picker opens only for status 1; any other status shows a toast.
                if (status==1) {
                    createPop();
                }else {
                    ToastUtils.showToast("商品不可售状态");
                }
                break;
            case R.id.jinru:
                // The event is posted before MainActivity is started and this page finishes.
                EventBus.getDefault().post(new MainEvent(2));
                startActivity(new Intent(this, MainActivity.class));

                finish();
                break;
            case R.id.buynow:
                // Both buy branches compare stock with one fixed status text. Any other value,
                // including the initial empty string, shows a toast instead of the sheet.
                if (stock.equals("有货")) {
                    buy();
                }else {
                    ToastUtils.showToast("该地区无货");
                }

                break;
            case R.id.jiagou:
                if (stock.equals("有货")) {
                    buy();
                }else {
                    ToastUtils.showToast("该地区无货");
                }

                break;
            case R.id.totop:
                // Scrolls back to the top of the page.
                myscroll.smoothScrollTo(0, 0);

                break;
            case R.id.back2:
                onBackPressed();
                break;
            case R.id.xiangqingfl:
                // The target is the header offset minus the floating bar height, as in 1200 - 150
                // = 1050. Both stay 0 until a web view has finished and the bar has shown.
                myscroll.smoothScrollTo(0, top1 - top);
                gone();
                // gone resets all four tabs first, so only the tapped tab stays highlighted with
                // its indicator visible.
                xiangqiangtv1.setTextColor(getResources().getColor(R.color.app));
                xiangqingtv2.setVisibility(View.VISIBLE);
                break;
            case R.id.canshufl:
                gone();
                myscroll.smoothScrollTo(0, top2 - top);
                canshutv1.setTextColor(getResources().getColor(R.color.app));
                canshutv2.setVisibility(View.VISIBLE);
                break;
            case R.id.baozhuangfl:
                gone();
                myscroll.smoothScrollTo(0, top3 - top);
                baozhuangtv1.setTextColor(getResources().getColor(R.color.app));
                baozhuangtv2.setVisibility(View.VISIBLE);
                break;
            case R.id.shouhoufl:
                gone();
                myscroll.smoothScrollTo(0, top4 - top);
                shouhoutv1.setTextColor(getResources().getColor(R.color.app));
                shouhoutv2.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Shows a confirmation dialog; only its ok callback starts an intent.
     */
    private void join() {
        DialogUtils.CreateDialog(this, "是否去加入", "京东商品为村门户专享，您还没有加入任何门户", new DialogUtils.OkClick() {
            @Override
            public void ok() {

                startActivity(new Intent(ProductActivity.this, VillageHomeFragment2.class));
            }
        });
    }

    /**
     * Resets each of the four tab labels to the normal color and hides each tab's indicator.
     */
    private void gone() {
        xiangqiangtv1.setTextColor(getResources().getColor(R.color.color3));
        xiangqingtv2.setVisibility(View.GONE);
        canshutv1.setTextColor(getResources().getColor(R.color.color3));
        canshutv2.setVisibility(View.GONE);
        baozhuangtv1.setTextColor(getResources().getColor(R.color.color3));
        baozhuangtv2.setVisibility(View.GONE);
        shouhoutv1.setTextColor(getResources().getColor(R.color.color3));
        shouhoutv2.setVisibility(View.GONE);
    }
}
