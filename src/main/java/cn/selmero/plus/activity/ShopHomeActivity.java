/*
 * Shows one shop page: its header (name, owner, photo, follow state, recommendation banner,
 * relation label) and a two-column product grid that grows a page at a time. onCreate picks the
 * "id" extra, or the "fid" extra when "id" is empty, and starts initData for the header and
 * initRecylerData for the first product page at the same time. The header response is stored in
 * bean and replaces id with the server's shop id, and the click handlers, sharing and the relation
 * update all read those fields. Scrolling to the bottom requests the next page using the shared
 * p/total/capaCity counters and the isLoading guard. Changing the relation name goes out through
 * startActivityForResult, comes back in onActivityResult, is sent by setChengwei, and on success
 * reloads the header.
 */
package cn.selmero.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.selmero.plus.App;
import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.baoxianUi.JiaTingXQActivity;
import cn.selmero.plus.adapter.ShopHomeAdapter;
import cn.selmero.plus.bean.BaseBean;
import cn.selmero.plus.bean.PostBean;
import cn.selmero.plus.bean.ShopHomeBean;
import cn.selmero.plus.bean.ShopHomeListBean;
import cn.selmero.plus.enent.RefreshEvent;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;
import cn.selmero.plus.widget.ShopHomeViewHolder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopHomeActivity extends BaseActivity {


    @Bind(R.id.recyler)
    RecyclerView recyler;

    /**
     * This list is shared with the adapter. Each page is appended and the list is never cleared,
     * so it holds every page loaded so far.
     */
    private List<ShopHomeListBean.ResultBean> list;
    private ShopHomeAdapter adater;
    private String TAG = "ShopHomeActivity";
    private boolean isFollowing = true;
    /**
     * An empty id means the page is opened by fid with by=farmer. After a successful header load,
     * id holds the shop's server id, so later paging and refreshes take the "shop" branch.
     */
    private String id;
    private String fid;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.roundedImageView2)
    RoundedImageView roundedImageView2;
    @Bind(R.id.shop_home_name)
    TextView dianzhuname;

    ShopHomeBean bean;

    @Bind(R.id.kongceng)
    LinearLayout kongceng;

    @Bind(R.id.scroll)
    NestedScrollView scroll;

    /**
     * p is the current page number and starts at 1. total is the item count and capaCity the page
     * size. total and capaCity stay -1 until the first non-empty product page reports its
     * pagination.
     */
    private int p = 1;
    private int total = -1;
    private int capaCity = -1;
    /**
     * Set while a product request is in flight, so repeated bottom-of-scroll events do not request
     * the same page twice.
     */
    private boolean isLoading;
    @Bind(R.id.zhuli)
    ImageView zhuli;
    @Bind(R.id.share)
    ImageView share;
    @Bind(R.id.guangzhu)
    ImageView guangzhu;
    @Bind(R.id.woyaozhuli)
    Button woyaozhuli;
    @Bind(R.id.tashiwo)
    TextView mTashiwo;
    private String mRelative_nickname;
    private String mMy_nickname;
    @Bind(R.id.shop_home_name2)
    TextView shopHomeName2;
    @Bind(R.id.chengweifl)
    FrameLayout chengweifl;
    /**
     * Request code that links the relation-name screen's result back to onActivityResult.
     */
    public static final int CHANGE_CHENG_WEI = 1;

    /**
     * Follow state as reported by the server. setGuanzhu uses it to choose between the remove and
     * add requests, and flips it only after a successful response.
     */
    private boolean isFlow;
    @Bind(R.id.dianzhu)
    TextView dianzhu;
    @Bind(R.id.dianpumingpian)
    TextView dianpumingpian;
    @Bind(R.id.baozhang)
    Button baozhang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop_home);
        ButterKnife.bind(this);
        // A missing extra becomes "" so the later id.equals("") checks never see null.
        id = getIntent().getStringExtra("id") == null ? "" : getIntent().getStringExtra("id");
        fid = getIntent().getStringExtra("fid") == null ? "" : getIntent().getStringExtra("fid");
        Logger.d("id------->" + id);
        Logger.d("fid------->" + fid);
        Log.e(TAG, "onCreate: " + id)  ;
        initView();

        // The loading indicator is dismissed only in the product request's onAfter, not when the
        // header request finishes.
        loadingShow();
        if (id.equals("")) {
            initData(fid, "farmer");
            initRecylerData(fid, "farmer");
        } else {
            initData(id, "shop");
            initRecylerData(id, "shop");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Auto-advances the banner every 2000 ms whenever the screen becomes visible again;
        // onPause stops it.
        banner.startTurning(2000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // 停止轮播
        if (banner != null) {
            banner.stopTurning();
        }
    }

    @Bind(R.id.banner)
    ConvenientBanner banner;

    /**
     * Kept in a field so the banner click handler can map a page position back to the
     * recommendation's id; it is the same list passed to setPages.
     */
    private List<ShopHomeBean.ResultBean.RecommendationsBean> li;

    private void initBanner(List<ShopHomeBean.ResultBean.RecommendationsBean> list) {
        // The banner builds one ShopHomeViewHolder per page from the supplied list.
        banner.setPages(new CBViewHolderCreator<ShopHomeViewHolder>() {
            @Override
            public ShopHomeViewHolder createHolder() {
                return new ShopHomeViewHolder();

            }
        }, list);
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes li, which initData assigns before calling initBanner, so the
                // position and the list match.
                startActivity(new Intent(getApplicationContext(),CommodityDetailsActivity.class).
                        putExtra("id",li.get(position).getId()));
            }
        });
    }

    /**
     * Requests page p of the shop's products. Callers must set p first, because the URL reads the
     * field. A non-empty result is appended and the pagination counters are updated; otherwise the
     * empty layer is shown.
     */
    private void initRecylerData(String id, String byWho) {
        Log.e(TAG, "initRecylerData: " + HttpModel.SERVER + "shop/" + id + "/product?by=" + byWho+"&p="+p);
        isLoading = true;
        OkGo.get(HttpModel.SERVER + "shop/" + id + "/product?by=" + byWho+"&p="+p)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "initRecylerData: " + s);
                        Logger.json(s);
                        ShopHomeListBean bean = JsonUtil.parseJsonToBean(s, ShopHomeListBean.class);
                        // With a null result only the empty layer is shown; the grid keeps its
                        // visibility and the counters keep their old values.
                        if (bean.getResult() != null) {
                            list.addAll(bean.getResult());
                            // list.size() counts every page loaded so far, so a later empty page
                            // does not hide rows that are already shown.
                            if (list.size() > 0) {
                                kongceng.setVisibility(View.GONE);
                                adater.notifyDataSetChanged();

                                ShopHomeListBean.PaginationBean bean1=bean.getPagination();
                                // p is taken from the server's index, so the next scroll increment
                                // continues from the page the server actually returned.
                                p=bean1.getIndex();
                                total=bean1.getTotal();
                                capaCity=bean1.getCapacity();

                            } else {
                                kongceng.setVisibility(View.VISIBLE);
                                recyler.setVisibility(View.GONE);
                            }
                        } else {
                            kongceng.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        // onAfter runs after success and after error, so the spinner is always
                        // dismissed and isLoading always cleared, letting a failed page be retried
                        // by scrolling again.
                        super.onAfter(s, e);

                        loadingDismiss();
                        isLoading = false;

                    }
                });

    }

    private void initView() {

        // Two columns. Nested scrolling is turned off so the grid scrolls as part of the
        // NestedScrollView, which is where bottom detection happens.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyler.setLayoutManager(manager);
        recyler.setNestedScrollingEnabled(false);
        list = new ArrayList<>();
        adater = new ShopHomeAdapter(this, list);
        recyler.setAdapter(adater);

        if (scroll != null) {
            // 滑到底部时加载下一页
            scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The bottom is reached when scrollY equals the content height minus the
                    // viewport height, i.e. exactly at the last scrollable pixel.
                    if (scrollY == (scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight())) {
                        Log.e(TAG, "BOTTOM SCROLL");
                        if (isLoading) return;
                        // Number of pages = ceil(total / capacity). For total 25 and capacity 10
                        // that is ceil(2.5) = 3, so pages 2 and 3 are loaded and then a toast says
                        // there is no more data. Before any pagination arrives, -1 / -1 gives 1,
                        // so p = 1 is not less than 1 and no request is made.
                        if(p< Math.ceil(total/(double)capaCity)){

                            Log.e(TAG, "onScrollChange: "+Math.ceil(total/(double)capaCity)+"total"+total+"capacity"+capaCity);
                            // p is raised before the call because initRecylerData builds its URL
                            // from the field.
                            p=p+1;
                            if(id.equals("")){
                                initRecylerData(fid,"farmer");
                            }else{
                                initRecylerData(id,"shop");
                            }
                        }else{
                            ToastUtils.showToast("没有更多数据");
                        }
                    }
                }
            });
        }
    }


    /**
     * Loads the shop header for sid. The views are filled only when the response reports isOk; any
     * other outcome leaves them unchanged.
     */
    private void initData(String sid, String byWho) {

        OkGo.get(HttpModel.SERVER + "shop/" + sid + "?by=" + byWho)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {


                        Log.e(TAG, "onSuccess: " + s);
                        Logger.json(s);
                        // Stored in the field because the click handlers, showShare and
                        // onActivityResult read it later; they check it for null until this
                        // response arrives.
                        bean = JsonUtil.parseJsonToBean(s, ShopHomeBean.class);

                        if (bean.isOk()) {
                            ShopHomeBean.ResultBean result = bean.getResult();

                            mRelative_nickname = result.getRelative_nickname();
                            String relative_title = result.getRelative_title();
                            mMy_nickname = result.getMy_nickname();

                            shopname.setText(bean.getResult().getName());
                            dianzhuname.setText("" + bean.getResult().getOwner_name());
                            Glide.with(App.ctx).load(bean.getResult().getPhoto()).into(roundedImageView2);

                            // isFlow drives the follow toggle and is kept alongside isFollowing;
                            // both are set from the same server value.
                            isFlow = bean.getResult().isFollowing();
                            if (isFlow) {
                                guangzhu.setImageResource(R.mipmap.shophome2);
                                isFollowing = true;
                            } else {
                                guangzhu.setImageResource(R.mipmap.shophome1);
                                isFollowing = false;
                            }

                            // The banner is hidden when there are no recommendations, so
                            // initBanner only ever receives a non-empty list.
                            if (bean.getResult().getRecommendations() != null && bean.getResult().getRecommendations().size() > 0) {
                                li = bean.getResult().getRecommendations();
                                initBanner(li);
                            } else {
                                banner.setVisibility(View.GONE);
                            }

                            // When a relation exists, the owner name moves into the chengweifl
                            // block and the plain owner row is hidden. The label uses the user's
                            // own nickname if set, otherwise the server's relative_title.
                            if (result.isRelative()) {//是不是认了某人为---->成为
                                dianzhu.setVisibility(View.GONE);
                                dianzhuname.setVisibility(View.GONE);
                                chengweifl.setVisibility(View.VISIBLE);
                                shopHomeName2.setText(bean.getResult().getOwner_name());

                                if (mRelative_nickname != null) {//我认TA成为---成为

                                    mTashiwo.setText("他是我：" + mRelative_nickname);
                                } else {

                                    mTashiwo.setText("他是我：" + relative_title);
                                }
                            } else {
                                dianzhu.setVisibility(View.VISIBLE);
                                dianzhuname.setVisibility(View.VISIBLE);
                                chengweifl.setVisibility(View.GONE);

                            }
                            // From here on, id is the server's shop id. It is used in share URLs,
                            // follow requests, navigation extras and the next product pages.
                            id = result.getId();
                            result.getOwner_id();
                            result.getTrack_id();

                        }


                    }
                });
    }

    /**
     * Requests the relation info for owner_id and only logs the reply; it changes no state.
     */
    private void getXinXi(String owner_id) {

        OkGo.get(HttpModel.SERVER + "contact/relative/" + owner_id + "?by=farmer").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                Logger.json(s);
            }

        });


    }

    @Bind(R.id.shopname)
    TextView shopname;

    /**
     * Returns the price of the first tag whose type is 1, divided by 100, so a stored 1999 becomes
     * 19.99. It returns 0 when no tag has type 1.
     */
    private float getPrice(List<ShopHomeBean.ResultBean.LatestProductBean.PriceTagsBean> price_tags) {
        for (int i = 0; i < price_tags.size(); i++) {
            if (price_tags.get(i).getType() == 1) {
                float v = price_tags.get(i).getPrice() / 100.0F;
                return v;
            }
        }
        return 0;
    }


    /**
     * Each listed id is wired by the generated binder, which routes every click here; the switch
     * picks the action by the clicked view's id.
     */
    @OnClick({R.id.back, R.id.share, R.id.guangzhu, R.id.zhuli,R.id.dianpumingpian, R.id.roundedImageView2, R.id.chengwei,
            R.id.woyaozhuli,R.id.baozhang})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;

            case R.id.share:
                showShare();
                break;

            case R.id.guangzhu:
                setGuanzhu();
                break;

            case R.id.zhuli:
                startActivity(new Intent(getApplicationContext(),XiangChouShopActivity.class).putExtra("id",id));
                break;

            case R.id.dianpumingpian:
                // Navigation that needs header data does nothing until initData has stored a
                // result.
                if (bean == null || bean.getResult() == null) break;
                startActivity(new Intent(getApplicationContext(), ShopCardActivity.class).putExtra("id", bean.getResult().getId()));
                break;

            case R.id.roundedImageView2:
                if (bean == null || bean.getResult() == null) break;
                startActivity(new Intent(this, PhotoActivity.class).putExtra("url", bean.getResult().getPhoto()));
                break;

            case R.id.chengwei:
                // The current nicknames are passed in, and the edited pair comes back to
                // onActivityResult under request code CHANGE_CHENG_WEI.
                startActivityForResult(new Intent(getApplicationContext(), ChangeChengWeiActivity.class)
                        .putExtra("mRelative_nickname", mRelative_nickname).putExtra("mMy_nickname", mMy_nickname), CHANGE_CHENG_WEI);

                break;

            case R.id.woyaozhuli:
                startActivity(new Intent(getApplicationContext(), XiangChouShopActivity.class).putExtra("id", id));
                break;
            case R.id.baozhang:
                startActivity(new Intent(this, JiaTingXQActivity.class).putExtra("id",id));
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold: the result must come from the relation screen and must have
        // been confirmed, so cancelling changes nothing.
        if (requestCode == CHANGE_CHENG_WEI & resultCode == RESULT_OK) {
            String toMe = data.getStringExtra("toMe");
            String toHim = data.getStringExtra("toHim");

            // The label is updated at once, before the server confirms; a successful PUT then
            // reloads the header from the server.
            mTashiwo.setText("他是我：" + toMe);


            JSONObject obj = new JSONObject();
            try {
                // Reads owner_id from bean, so it depends on the header having loaded before the
                // relation screen returned.
                obj.put("farmer_id", bean.getResult().getOwner_id());
                obj.put("relative_nickname", toMe);
                obj.put("my_nickname", toHim);
                setChengwei(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the edited nicknames as a JSON PUT. On success it reloads the header through the same
     * id/fid choice as onCreate; on failure it shows the server's descr.
     */
    private void setChengwei(JSONObject obj) {
        OkGo.put(HttpModel.MYQINYOU)
                .upJson(obj)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        // The refresh event is posted before the reply is parsed, so subscribers
                        // refresh whether the server accepted the change or not.
                        EventBus.getDefault().post(new RefreshEvent("Fragment1"));
                        BaseBean base = JsonUtil.parseJsonToBean(s, BaseBean.class);
                        if (!base.ok) {
                            ToastUtils.showToast(base.descr);
                        } else {
                            if (id.equals("")) {
                                initData(fid, "farmer");
                            } else {
                                initData(id, "shop");
                            }
                        }
                    }
                });


    }

    private void showShare() {
        // Sharing is skipped until the header has loaded, because the title, text and image all
        // come from bean.
        if (bean == null || bean.getResult() == null) return;
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle(bean.getResult().getName());
        // titleUrl是标题的网络链接，QQ和QQ空间等使用
        oks.setTitleUrl(HttpModel.SHARE + "shop/" + id);
        // text是分享文本，所有平台都需要这个字段
        oks.setText("发现一家好店，" + bean.getResult().getName() + "，快来看看吧~");
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(HttpModel.SHARE + "shop/" + id);
        // The shop photo from the header is used as the share image.
        oks.setImageUrl(bean.getResult().getPhoto());
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("发现一家好店，" + bean.getResult().getName() + "，快来看看吧~");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(this.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(HttpModel.SHARE + "shop/" + id);

        // 启动分享GUI
        Log.e(TAG, "showShare: " + HttpModel.SHARE + "shop/" + id);
        // The share dialog opens only after every field above has been set.
        oks.show(ShopHomeActivity.this);
    }

    /**
     * Sends {"ids":[id]} to the remove endpoint when isFlow is true, otherwise to the add
     * endpoint. The icon and isFlow change only when the reply is ok, so a failed request leaves
     * the toggle as it was.
     */
    private void setGuanzhu() {

        if (isFlow) {

            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // id is the server shop id once initData has succeeded; before that it is whatever the
            // "id" extra held.
            jsonArray.put(id);
            try {
                jsonObject.put("ids", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            OkGo.post(HttpModel.COLLECT_SHOP_DELETE)
                    .upJson(jsonObject)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.e(TAG, "取消关注-s为" + s);
                            PostBean postBean = JsonUtil.parseJsonToBean(s, PostBean.class);
                            if (postBean.ok) {
                                ToastUtils.showToast("取消关注成功");
                                guangzhu.setImageResource(R.mipmap.shophome1);
                                isFlow = false;
                            } else {
                                // The server's error text is shown only when the raw reply
                                // contains a descr key; otherwise a failure is silent.
                                if (s.contains("descr"))
                                    ToastUtils.showToast(postBean.descr);
                            }
                        }
                    });

        } else {

            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(id);
            try {
                jsonObject.put("ids", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkGo.post(HttpModel.COLLECT_SHOP_ADD).
                    upJson(jsonObject).
                    execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.e(TAG, "关注-s为" + s);
                            PostBean postBean = JsonUtil.parseJsonToBean(s, PostBean.class);
                            if (postBean.ok) {
                                ToastUtils.showToast("关注成功");
                                guangzhu.setImageResource(R.mipmap.shophome2);
                                isFlow = true;
                            } else {
                                // Same rule as the remove branch: the server's error text is shown
                                // only when a descr key is present.
                                if (s.contains("descr"))
                                    ToastUtils.showToast(postBean.descr);
                            }

                        }
                    });
        }

    }


}
