/*
 * Shows one shop's page: a header card with owner, shop name, receiving count and follow state, a
 * list of receiving entries, and the current user's own entry split into three counters. onCreate
 * picks shop mode when the intent carries an id, and farmer mode using fid otherwise. It then
 * fires the receiving-list and card requests under one per-instance tag, which onDestroy cancels.
 * The card response supplies shopId and isFlow, and the follow button toggles the state through
 * COLLECT_SHOP or COLLECT_SHOP_DELETE. initView must create list and adapter before the receiving
 * callback fills them.
 */
package cn.selmero.plus.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.adapter.XiangchouShopAdapter;
import cn.selmero.plus.bean.PostBean;
import cn.selmero.plus.bean.ShopCartBean;
import cn.selmero.plus.bean.XiangCshopBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XiangChouShopActivity extends BaseActivity{
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.roundedImageView)
    RoundedImageView roundedImageView;
    @Bind(R.id.shopname)
    TextView shopname;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.zhulirenshu)
    TextView zhulirenshu;
    @Bind(R.id.guanzhu)
    TextView guanzhu;
    @Bind(R.id.recyler)
    XRecyclerView recyler;
    @Bind(R.id.zhulibtn)
    Button zhulibtn;
    @Bind(R.id.kongceng_msg)
    LinearLayout kongcengMsg;
    @Bind(R.id.num1)
    TextView num1;
    @Bind(R.id.num2)
    TextView num2;
    @Bind(R.id.num3)
    TextView num3;
    @Bind(R.id.wozhuli)
    LinearLayout wozhuli;
    @Bind(R.id.wof1)
    FrameLayout wof1;
    @Bind(R.id.wof2)
    FrameLayout wof2;
    @Bind(R.id.wof3)
    FrameLayout wof3;
    private String TAG = "XiangChouShopActivity";
    /**
     * ReqTag gets the current time appended in onCreate, so each activity instance tags, and later
     * cancels, only its own requests.
     */
    private String ReqTag = "XiangChouShopActivity";
    /**
     * Entries shown by the adapter; the user's own entry is drawn in the header and then removed
     * from here.
     */
    private List<XiangCshopBean.ResultBean> list;
    private XiangchouShopAdapter adapter;
    /**
     * id and fid are never null after onCreate, because a missing extra becomes the empty string.
     * An empty id selects farmer mode.
     */
    private String id;
    /**
     * userId and token are read from preferences, and setGuanzhu sends nothing unless both are
     * non-empty.
     */
    private String userId;
    private String token;
    private String fid;
    /** The shop's id as the card gives it; the follow buttons use it when the page was opened by farmer. */
    private String shopId;
    /**
     * Follow state taken from the card. It stays false until the card response arrives, so a tap
     * before then always takes the follow branch.
     */
    private boolean isFlow;

    /**
     * MobclickAgent session tracking is paired: onResume here and onPause below.
     */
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
        setContentView(R.layout.activity_xiang_chou_shop);
        ButterKnife.bind(this);
        id=getIntent().getStringExtra("id")==null?"":getIntent().getStringExtra("id");
        fid=getIntent().getStringExtra("fid")==null?"":getIntent().getStringExtra("fid");
        userId = PrefUtils.getString(App.ctx, "uid", "");
        token = PrefUtils.getString(App.ctx, "token", "");
        initView();
        ReqTag=ReqTag+System.currentTimeMillis();
        // The loading indicator is dismissed only in the card request's onAfter, so it stays up
        // until that request ends, whatever the state of the receiving list.
        loadingShow();
        // Example: with id "" and fid "7", the page requests shop/7/receiving?by=farmer and
        // shop/7/card?by=farmer. With id "12", it uses 12 and by=shop in the same paths.
        if(id.equals("")) {
            initData(fid, "farmer");
            initTitleData(fid,"farmer");
        }else {
            initData(id, "shop");
            initTitleData(id,"shop");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    /**
     * Fetches the receiving entries for id, appends them to list, moves the current user's entry
     * into the header counters and refreshes the adapter. The try only covers building and
     * queueing the request, because the callbacks run later and outside it.
     */
    private void initData(String id,String byWho){
        Log.e(TAG, "initData: "+ HttpModel.SERVER+"shop/" +id+ "/receiving?by="+byWho );
        try {
            OkGo.<String>get(HttpModel.SERVER+"shop/" +id+ "/receiving?by="+byWho)
                    .tag(ReqTag)
                    .execute(new StringCallback() {
                        @Override
                        public void parseError(Call call, Exception e) {
                            super.parseError(call, e);
                            Log.e(TAG, "errorData: "+e);
                        }

                        @Override
                        public void onCacheSuccess(String s, Call call) {
                            super.onCacheSuccess(s, call);

                        }

                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.e(TAG, "onSuccess: "+s);
                            final XiangCshopBean bean= JsonUtil.parseJsonToBean(s,XiangCshopBean.class);
                            // A null or empty result shows the empty layer and leaves list
                            // untouched.
                            if(bean.getResult()!=null&&bean.getResult().size()>0){
                                kongcengMsg.setVisibility(View.GONE);
                                list.addAll(bean.getResult());
                                // my keeps the index of the last entry with isMine. Every such
                                // entry is drawn, but only that index is removed. If removal
                                // empties the list, the empty layer is shown again.
                                int my=-1;
                                for(int i=0;i<list.size();i++){
                                    if(list.get(i).isMine()){
                                        drawMy(list.get(i).getReceiving());
                                        my=i;
                                    }
                                }
                                if(my!=-1)
                                list.remove(my);
                                    if (list.size()==0){
                                       kongcengMsg.setVisibility(View.VISIBLE);
                                   }
                           }else {
                               kongcengMsg.setVisibility(View.VISIBLE);
                           }
                            // Runs on both paths so the adapter reflects whatever was appended.
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            Log.e(TAG, "onError: "+(response != null ? response.message() : String.valueOf(e)));
                        }

                    });

        }catch (Exception e){
            Log.e(TAG, "initDataError: "+e);
        }
        Log.e(TAG, "endInitData: "+ HttpModel.SERVER+"shop/" +id+ "/receiving");
    }

    /**
     * Shows the user's own section and fills one counter per tag. A null tag, or the tag tested in
     * the outer condition, lands in wof2/num2. The tag tested next lands in wof3/num3, the one
     * after in wof1/num1, and any other tag is skipped. Example: an entry with the wof3 tag and
     * quantity 5 plus one with a null tag and quantity 2 give num3 "5" and num2 "2". A later entry
     * for the same slot overwrites the earlier count.
     */
    private void drawMy(List<XiangCshopBean.ResultBean.ReceivingBean> receive) {

                wozhuli.setVisibility(View.VISIBLE);
                for (XiangCshopBean.ResultBean.ReceivingBean be:receive){
                    if (be.getTag()!=null&&!be.getTag().equals("一臂之力")){
                        if (be.getTag().equals("绵薄之力")){
                            wof3.setVisibility(View.VISIBLE);
                            num3.setText(""+be.getQuantity());
                        }else if(be.getTag().equals("洪荒之力")) {
                            wof1.setVisibility(View.VISIBLE);
                            num1.setText("" + be.getQuantity());
                        } }else {
                        wof2.setVisibility(View.VISIBLE);
                        num2.setText(""+be.getQuantity());
                    }
                }

    }

    /**
     * Loads the shop card and fills the header. On an ok response it also sets shopId and isFlow,
     * which setGuanzhu relies on, and styles guanzhu with the icon, text and color that setGuanzhu
     * applies after a toggle.
     */
    private void initTitleData(String id,String byWho) {
        OkGo.<String>get(HttpModel.SERVER+"shop/" +id+ "/card?by="+byWho)
                .tag(ReqTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: "+s);
                        ShopCartBean bean= JsonUtil.parseJsonToBean(s,ShopCartBean.class);
                        if(bean.isOk()){
                            name.setText(bean.getResult().getOwner_name());
                            shopname.setText(bean.getResult().getName());
                            zhulirenshu.setText(""+bean.getResult().getReceiving());
                            shopId=bean.getResult().getId();
                            isFlow=bean.getResult().isFollowing();
                            if (isFlow) {
                                guanzhu.setText("已关注");
                                Drawable imagelike = getResources().getDrawable(R.mipmap.focus_btn);
                                // setCompoundDrawables draws nothing unless the drawable has
                                // bounds, so they are set to its minimum size first.
                                imagelike.setBounds(0, 0, imagelike.getMinimumWidth(), imagelike.getMinimumHeight());
                                guanzhu.setCompoundDrawables(imagelike, null, null, null);
                                guanzhu.setTextColor(getResources().getColor(R.color.app));

                            } else {
                                guanzhu.setText("关注");
                                Drawable imagelike = getResources().getDrawable(R.mipmap.hui);
                                imagelike.setBounds(0, 0, imagelike.getMinimumWidth(), imagelike.getMinimumHeight());
                                guanzhu.setCompoundDrawables(imagelike, null, null, null);
                                guanzhu.setTextColor(getResources().getColor(R.color.color9));
                            }
                            // Glide is given the application context, so this load is not tied to
                            // the activity's lifecycle.
                            Glide.with(App.ctx).load(bean.getResult().getPhoto()).into(roundedImageView);
                        }
                    }
                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        loadingDismiss();
                    }
                });

    }

    /**
     * Creates list and hands it to the adapter. initData later appends to that list and calls
     * notifyDataSetChanged, so this must run before any request is sent. Pull-to-refresh and
     * nested scrolling are turned off.
     */
    private void initView() {
        list=new ArrayList<>();
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyler.setPullRefreshEnabled(false);
        recyler.setLayoutManager(manager);
        adapter=new XiangchouShopAdapter(this,list);
        recyler.setAdapter(adapter);
        recyler.setNestedScrollingEnabled(false);
        recyler.setLoadingMoreProgressStyle(Gravity.CENTER);

    }

    /**
     * roundedImageView is listed and bound but matches no case, so its click does nothing.
     */
    @OnClick({R.id.back, R.id.guanzhu,R.id.zhulibtn,R.id.roundedImageView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.guanzhu:
                setGuanzhu();
                break;
            case R.id.zhulibtn:
                // ZhuLiActivity receives the key the page was opened with: id in shop mode, fid in
                // farmer mode.
                if(!id.equals(""))
                startActivity(new Intent(XiangChouShopActivity.this,ZhuLiActivity.class).putExtra("shopid",id));
                else
                startActivity(new Intent(XiangChouShopActivity.this,ZhuLiActivity.class).putExtra("shopid",fid));
                break;
        }
    }
    /**
     * Both branches post {"ids":[id]}, or the card's shop id for a page opened by farmer: follow to
     * COLLECT_SHOP, unfollow to COLLECT_SHOP_DELETE.
     * isFlow flips only after an ok response, so a failed call leaves the button state
     * unchanged.
     */
    private void setGuanzhu(){
        // Without both userId and token, the tap is ignored with no message.
        if(!userId.equals("") && !token.equals("")) {
            if (!isFlow){
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(id.equals("") ? shopId : id);
                try {
                    jsonObject.put("ids", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OkGo.<String>post(HttpModel.COLLECT_SHOP)
                        .upJson(jsonObject)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                Log.e(TAG, "-s为" + s);
                                PostBean postBean = JsonUtil.parseJsonToBean(s, PostBean.class);
                                if (postBean.ok) {
                                    ToastUtils.showToast("已关注");
                                    Drawable imagelike = getResources().getDrawable(R.mipmap.focus_btn);
                                    imagelike.setBounds(0, 0, imagelike.getMinimumWidth(), imagelike.getMinimumHeight());
                                    guanzhu.setCompoundDrawables(imagelike, null, null, null);
                                    guanzhu.setText("已关注");
                                    guanzhu.setTextColor(getResources().getColor(R.color.app));
                                    isFlow = true;
                                } else {
                                    // descr is shown only when the raw body contains that text.
                                    // Otherwise a non-ok response gives no feedback.
                                    if (s.contains("descr")) {
                                        ToastUtils.showToast(postBean.descr);
                                    }
                                }
                            }
                        });
            }else {
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(id.equals("") ? shopId : id);
                try {
                    jsonObject.put("ids", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OkGo.<String>post(HttpModel.COLLECT_SHOP_DELETE)
                        .upJson(jsonObject)
                        .execute(new  StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                Log.e(TAG, "-s为" + s);
                                PostBean postBean = JsonUtil.parseJsonToBean(s, PostBean.class);
                                if (postBean.ok) {
                                    ToastUtils.showToast("已取消关注");
                                    Drawable imagelike = getResources().getDrawable(R.mipmap.hui);
                                    imagelike.setBounds(0, 0, imagelike.getMinimumWidth(), imagelike.getMinimumHeight());
                                    guanzhu.setCompoundDrawables(imagelike, null, null, null);
                                    guanzhu.setText("关注");
                                    guanzhu.setTextColor(getResources().getColor(R.color.color9));
                                    isFlow=false;
                                    Log.e(TAG, isFlow+"---55555");
                                } else {
                                    // As in the follow branch, a failed unfollow leaves the icon,
                                    // text and isFlow as they were.
                                    if (s.contains("descr")){
                                        ToastUtils.showToast(postBean.descr);
                                    }
                                }
                            }
                        });

            }
        }
    }
    @Override
    protected void onDestroy() {
        // Cancels the requests tagged with this instance's ReqTag, which are the receiving and
        // card loads.
        super.onDestroy();
        Log.e(TAG, "cancelTag: "+ReqTag);
        OkGo.getInstance().cancelTag(ReqTag);
    }
}
