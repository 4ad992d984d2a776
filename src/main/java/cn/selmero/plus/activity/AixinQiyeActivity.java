/*
 * Shows one shop page. It reads a shop id and an optional starting tab from the Intent, fetches
 * the shop record, and fills the header with the logo, name, product count and follow icon. It
 * then builds a two-page ViewPager of fragments and wires keyword search. onClick keeps the header
 * tab row and the pager in step, and also opens the search, category and detail screens.
 * setShoucang toggles following: the mShoucangState flag picks the add or delete endpoint and
 * flips only when the server reports success. Most setup runs inside the network callback, so the
 * pager and keyboard search exist only after the shop request succeeds.
 */
package cn.selmero.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.adapter.FragmentAdapter;
import cn.selmero.plus.bean.AixinQiyeShouyeBean;
import cn.selmero.plus.bean.PostBean;
import cn.selmero.plus.fragment.FragmentAixinQiyeQItem;
import cn.selmero.plus.fragment.FragmentAixinQiyeShItem;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 爱心企业展示页
 */

public class AixinQiyeActivity extends AppCompatActivity {

    //    关于商品
    @Bind(R.id.aixin_iqye_app_bar)
    AppBarLayout mAppBar;
    @Bind(R.id.aixin_qiye_toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @Bind(R.id.aixin_qiye_back)
    ImageView mBack;
    @Bind(R.id.aixin_qiye_datu)
    ImageView mDatu;
    @Bind(R.id.aixin_qiye_shop_image)
    ImageView mShopImage;
    @Bind(R.id.aixin_qiye_shop_name)
    TextView mShopName;
    @Bind(R.id.aixin_qiye_shoucang)
    ImageView mShoucang;
    @Bind(R.id.aixin_qiye_search)
    ImageView mSearch;
    @Bind(R.id.aixin_qiye_edit)
    EditText mEdit;
    @Bind(R.id.aixin_qiye_fenlei)
    TextView mFenlei;
    //一级tab栏点击切换状态
    @Bind(R.id.aixin_qiye_shouye_rl)
    RelativeLayout mShouyeRl;
    @Bind(R.id.aixin_qiye_shouye_iv)
    ImageView mShouyeIv;
    @Bind(R.id.aixin_qiye_shouye_tv)
    TextView mShouyeTv;
    @Bind(R.id.aixin_qiye_shouye_view)
    View mShouyeView;
    @Bind(R.id.aixin_qiye_quanbu_rl)
    RelativeLayout mQuanbuRl;
    @Bind(R.id.aixin_qiye_quanbu_renshu)
    TextView mQuanbuRenshu;
    @Bind(R.id.aixin_qiye_quanbu_tv)
    TextView mQuanbuTv;
    @Bind(R.id.aixin_qiye_quanbu_view)
    View mQuanbuView;

    /**
     * Holds the two content pages; its adapter is set only in initData, so before the shop
     * response arrives the pager has no pages.
     */
    @Bind(R.id.aixin_qiye_viewpager)
    ViewPager mViewPager;
    @Bind(R.id.aixin_qiye_dianpuxiangq)
    TextView mDianpuXiangqing;
    @Bind(R.id.aixin_qiye_fenlei2)
    TextView mDianpuFenlei;


    //fragment操作
    private List<Fragment> mFragments;
    /**
     * Tab titles in page order. Each title is also passed to its fragment as the "type" argument:
     * index 0 is the shop home page and index 1 is all products.
     */
    private String[] mTitles;
    private FragmentPagerAdapter mAdapter;
    private String mKeyword;
    /**
     * Keeps only the first page's argument bundle; the second page builds its own local Bundle.
     */
    private Bundle mBundle;
    //TAG标识
    private static final String TAG = AixinQiyeActivity.class.getSimpleName();
    /**
     * Starting tab from the Intent. "" selects page 0 and "quanbu" selects page 1. Any other value
     * leaves the header tabs unstyled and the pager on its default first page.
     */
    private String where;
    /**
     * Shop id from the Intent, or "" when absent. It is appended to the shop URL and sent with
     * every follow request and to the child screens.
     */
    private String id;
    /**
     * Whether the user follows the shop. It is set from the loaded record and flipped only after a
     * successful add or delete; setShoucang reads it to choose the endpoint.
     */
    private boolean mShoucangState;
    private boolean isFollowing = true;
    /**
     * Last parsed shop response; stays null until loadData gets a reply.
     */
    private AixinQiyeShouyeBean mAixinQiyeShouyeBean;

    /**
     * Binding must follow setContentView, because every bound view is looked up in the inflated
     * layout. where and id are read before loadData because its callback uses both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aixin_qiye);
        ButterKnife.bind(this); //绑定ButterKnife
        //判断跳转到哪个界面
        where = getIntent().getStringExtra("where") == null ? "" : getIntent().getStringExtra("where");
        id = getIntent().getStringExtra("id") == null ? "" : getIntent().getStringExtra("id");
        Log.e(TAG, "接受的id为" + id);
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics timing starts here and stops in onPause, matching the activity's visible
        // lifetime.
        MobclickAgent.onResume(this);		//同步友盟
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);		//同步友盟
    }

    /**
     * Sends a GET to AIXIN_SHOP followed by the id; for example, id "42" requests AIXIN_SHOP +
     * "42", and an empty id requests the bare base path. All page setup then continues in the
     * success callback.
     */
    private void loadData() {
        //店铺数据
        OkGo.get(HttpModel.AIXIN_SHOP + id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "店铺信息-s为" + s);
                // The parse result may be null. In that case the header stays unfilled, but the
                // tab styling, pager and search listener below are still set up.
                mAixinQiyeShouyeBean = JsonUtil.parseJsonToBean(s, AixinQiyeShouyeBean.class);
                if (mAixinQiyeShouyeBean != null) {
                    AixinQiyeShouyeBean.ResultBean result = mAixinQiyeShouyeBean.result;
                    if (result != null) {
                        // Glide loads the logo asynchronously and shows the default_red image if
                        // the load fails.
                        Glide.with(AixinQiyeActivity.this).load(result.photo)
                                .apply(new RequestOptions().error(R.mipmap.default_red))
                                .into(mShopImage);
                        // Appending "" keeps the text non-null; a missing name shows as the word
                        // "null", and the product count below behaves the same way.
                        mShopName.setText(result.name + "");
                        //收藏状态
                        mShoucangState = result.following;
                        if (mShoucangState){
                            mShoucang.setImageResource(R.mipmap.qiyezhuye_yishoucang);
                            isFollowing = true;
                        }else {
                            mShoucang.setImageResource(R.mipmap.qiyezhuye_shoucang);
                            isFollowing = false;
                        }
                        mQuanbuRenshu.setText(result.product_num + "");
                    }
                }
                //设置一级界面的选中状态
                if (where.equals("")) {
                    initView();
                } else if (where.equals("quanbu")) {
                    initView2();
                }
                //viewpager填充界面数据
                initData();
                //关键字跳转监听
                setListener();
            }
        });

    }

    //viewpager填充界面数据
    private void initData() {

        /*二级tab界面布局和数据*/
        mTitles = new String[]{"店铺首页", "全部商品"};
        // Builds the two pages, gives each the tab title and shop id as arguments, and attaches
        // them through FragmentAdapter in the same order as mTitles.
        mFragments = new ArrayList<>();
        // Index 0 becomes the shop-home fragment and index 1 the all-products fragment; the loop
        // runs exactly twice because mTitles has two entries.
        for (int i = 0; i < mTitles.length; i++) {
            if (i == 0) {
                FragmentAixinQiyeShItem fragmentShouye = new FragmentAixinQiyeShItem();
                mBundle = new Bundle();
                mBundle.putString("type", mTitles[0]);
                mBundle.putString("id", id);
                fragmentShouye.setArguments(mBundle);
                mFragments.add(fragmentShouye);
            } else {
                FragmentAixinQiyeQItem fragmentQuanbu = new FragmentAixinQiyeQItem();
                Bundle bundle = new Bundle();
                bundle.putString("type", mTitles[1]);
                bundle.putString("id", id);
                fragmentQuanbu.setArguments(bundle);
                mFragments.add(fragmentQuanbu);
            }
        }
        mAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        mViewPager.setAdapter(mAdapter);
        // Chooses the first page from where: "quanbu" opens all products, "" opens the home page.
        if (where.equals("")) {
            mViewPager.setCurrentItem(0);
        } else if (where.equals("quanbu")) {
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * Makes the keyboard's search key behave like the search icon in onClick, with the keyboard
     * also hidden afterward.
     */
    private void setListener() {
        //关键词进入商铺搜索界面
        //搜索框监听软键盘
        mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed by returning true; other editor actions
                // return false, so the EditText handles them normally.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //获取关键字
                    mKeyword = mEdit.getText().toString().trim();
                    if (!mKeyword.equals("")) {
                        startActivity(new Intent(AixinQiyeActivity.this, AixinShopSearchActivity.class)
                                .putExtra("keyword", mKeyword)
                                .putExtra("id",id));
                    } else {
                        ToastUtils.showToast("您还未输入关键字哦");
                    }
                    // The keyboard is hidden whether or not a search was started.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Highlights tab 0: the home icon and label use the app colour and the underline is visible.
     * The all-products count and label turn grey, and their underline is set INVISIBLE, so it
     * still takes space and the row does not shift. This matches the shouye_rl branch of onClick.
     */
    private void initView() {
        //视图内容
        //二级标题
        //第一个视图
        mShouyeIv.setImageResource(R.mipmap.qiyezhuye_dianpu);
        mShouyeTv.setTextColor(getResources().getColor(R.color.app));
        mShouyeView.setVisibility(View.VISIBLE);
        //第二个视图
        mQuanbuRenshu.setTextColor(getResources().getColor(R.color.color3));
        mQuanbuTv.setTextColor(getResources().getColor(R.color.color3));
        mQuanbuView.setVisibility(View.INVISIBLE);
    }

    /**
     * Mirror of initView for tab 1. It also swaps the home icon to its grey variant.
     */
    private void initView2() {
        //二级标题
        //第二个视图
        mQuanbuRenshu.setTextColor(getResources().getColor(R.color.app));
        mQuanbuTv.setTextColor(getResources().getColor(R.color.app));
        mQuanbuView.setVisibility(View.VISIBLE);
        //第一个视图
        mShouyeIv.setImageResource(R.mipmap.qiyezhuye_dianpuhui);
        mShouyeTv.setTextColor(getResources().getColor(R.color.color3));
        mShouyeView.setVisibility(View.INVISIBLE);
    }

    /**
     * One handler for all eight clickable views, chosen by view id. The binder routes every
     * listener here, so each id in this list needs a case below or its click does nothing.
     */
    @OnClick({R.id.aixin_qiye_back, R.id.aixin_qiye_shoucang, R.id.aixin_qiye_search, R.id.aixin_qiye_fenlei,
            R.id.aixin_qiye_shouye_rl, R.id.aixin_qiye_quanbu_rl,R.id.aixin_qiye_fenlei2,R.id.aixin_qiye_dianpuxiangq})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aixin_qiye_back:
                onBackPressed();
                break;
            // Both category views open the same screen with no extras.
            case R.id.aixin_qiye_fenlei:
                startActivity(new Intent(this, H5AixinFenleiActivity.class));
                break;
            case R.id.aixin_qiye_shoucang:
                //收藏功能
                setShoucang();
                break;
            case R.id.aixin_qiye_search:
                //搜索商品
                //点击搜索获取关键字，并且进行关键词跳转到商铺搜索页面
                mKeyword = mEdit.getText().toString().trim();
                if (!mKeyword.equals("")) {
                    startActivity(new Intent(this, AixinShopSearchActivity.class)
                            .putExtra("keyword", mKeyword)
                            .putExtra("id", id));
                } else {
                    ToastUtils.showToast("您还未输入关键字哦");
                }
                break;
            // Updates the header first and then switches the pager with smoothScroll false, so the
            // page changes at once without animation.
            case R.id.aixin_qiye_shouye_rl:
                //二级标题————1、店铺首页
                //视图内容
                //第一个视图
                mShouyeIv.setImageResource(R.mipmap.qiyezhuye_dianpu);
                mShouyeTv.setTextColor(getResources().getColor(R.color.app));
                mShouyeView.setVisibility(View.VISIBLE);
                //第二个视图
                mQuanbuRenshu.setTextColor(getResources().getColor(R.color.color3));
                mQuanbuTv.setTextColor(getResources().getColor(R.color.color3));
                mQuanbuView.setVisibility(View.INVISIBLE);
                mViewPager.setCurrentItem(0, false);
                break;
            case R.id.aixin_qiye_quanbu_rl:
                //二级标题————2、全部商品
                //第一个视图
                mShouyeIv.setImageResource(R.mipmap.qiyezhuye_dianpuhui);
                mShouyeTv.setTextColor(getResources().getColor(R.color.color3));
                mShouyeView.setVisibility(View.INVISIBLE);
                //第二个视图
                mQuanbuRenshu.setTextColor(getResources().getColor(R.color.app));
                mQuanbuTv.setTextColor(getResources().getColor(R.color.app));
                mQuanbuView.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(1, false);
                break;
            // Only the shop id is passed; the detail screen loads everything else itself.
            case R.id.aixin_qiye_dianpuxiangq://商铺详情
                //跳转到店铺详情h5
                startActivity(new Intent(this,H5AixinShopDetailActivity.class).putExtra("id",id));
                break;
            case R.id.aixin_qiye_fenlei2://分类
                //去往h5页面
                startActivity(new Intent(this, H5AixinFenleiActivity.class));
                break;
        }
    }

    //爱心商铺的分享功能
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(mAixinQiyeShouyeBean.result.name);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(HttpModel.SHARE + "shop/" + id);
        // text是分享文本
        oks.setText("发现一家好店，" + mAixinQiyeShouyeBean.result.name + "，快来看看吧~");
        // url是分享链接
        oks.setUrl(HttpModel.SHARE + "shop/" + id);
        // imageUrl是图片的网络路径
        oks.setImageUrl(mAixinQiyeShouyeBean.result.photo);
         // comment是我对这条分享的评论
        oks.setComment("发现一家好店，" + mAixinQiyeShouyeBean.result.name + "，快来看看吧~");
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(HttpModel.SHARE + "shop/" + id);
        Log.e(TAG, "showShare: " + HttpModel.SHARE + "shop/" + id);
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Toggles following. It builds the body {"ids":[id],"market":3} and posts it to
     * COLLECT_SHOP_DELETE when mShoucangState is true, or to COLLECT_SHOP_ADD otherwise. For
     * example, with the state true and a reply whose ok is true, the icon becomes unfilled and the
     * state becomes false, so the next tap posts to the add endpoint.
     */
    private void setShoucang() {
        if (mShoucangState){
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(id);
            // If a put fails, the exception is only printed and the request is still sent with
            // whichever fields were set.
            try {
                jsonObject.put("ids",jsonArray);
                jsonObject.put("market", 3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //点击完成取消收藏的逻辑在这儿
            PostRequest postRequest = OkGo.post(HttpModel.COLLECT_SHOP_DELETE);
            postRequest.upJson(jsonObject)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.e(TAG, "取消收藏-s为" + s);
                            PostBean postBean = JsonUtil.parseJsonToBean(s, PostBean.class);
                            // A reply that cannot be parsed changes nothing and shows no message.
                            if (postBean == null) return;
                            if (postBean.ok){
                                ToastUtils.showToast("取消收藏成功");
                                mShoucang.setImageResource(R.mipmap.qiyezhuye_shoucang);
                                mShoucangState = false;
                            }else {
                                // The server message is shown only when the raw reply text
                                // contains "descr". Otherwise the failure is silent and the icon
                                // and state stay as they were.
                                if (s.contains("descr")){
                                    ToastUtils.showToast(postBean.descr);
                                }
                            }
                        }
                    });
        }else {
            //收藏店铺
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(id);
            try {
                jsonObject.put("ids",jsonArray);
                jsonObject.put("market", 3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Same request body as the delete branch; only the endpoint and the state change on
            // success differ.
            PostRequest postRequest = OkGo.post(HttpModel.COLLECT_SHOP_ADD);
            postRequest.upJson(jsonObject)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.e(TAG, "收藏-s为" + s);
                            PostBean postBean = JsonUtil.parseJsonToBean(s, PostBean.class);
                            if (postBean == null) return;
                            if (postBean.ok) {
                                ToastUtils.showToast("收藏成功");
                                mShoucang.setImageResource(R.mipmap.qiyezhuye_yishoucang);
                                // Only now is the follow flag set, so a failed add leaves the next
                                // tap trying to add again.
                                mShoucangState = true;
                            }else {
                                if (s.contains("descr")){
                                    ToastUtils.showToast(postBean.descr);
                                }
                            }

                        }
                    });
        }
    }
}
