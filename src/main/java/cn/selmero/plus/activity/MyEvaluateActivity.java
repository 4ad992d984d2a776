/*
 * Shows the ratings a user left for one trade. It reads the trade id from the launching intent,
 * fetches that trade's comment from the server, and paints three rows of five stars plus a score
 * image from the three integer scores in the reply. It then fills a non-scrolling list with one
 * row per rated product: poster, name, rating image, comment text, trade time and a three-column
 * photo grid that opens an image pager on tap. The network callback writes mProducts and mTime
 * before initRecycler reads them, so the list can only be built after the reply arrives, and the
 * back arrow closes the screen.
 */
package cn.selmero.plus.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.baseadapter.ViewHolder;
import cn.selmero.plus.baseadapter.recyclerview.CommonAdapter;
import cn.selmero.plus.baseadapter.recyclerview.OnItemClickListener;
import cn.selmero.plus.bean.ChaKanPingJia;
import cn.selmero.plus.utils.ImagPagerUtil;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.orhanobut.logger.Logger;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyEvaluateActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate. Each star row R has five stars (mIvStarR1 to
     * mIvStarR5) and one score image (mIvFenR). Row 1 follows expectation, row 2 attitude and row
     * 3 logistics.
     */
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.iv_star_1_1)
    ImageView mIvStar11;
    @Bind(R.id.iv_star_1_2)
    ImageView mIvStar12;
    @Bind(R.id.iv_star_1_3)
    ImageView mIvStar13;
    @Bind(R.id.iv_star_1_4)
    ImageView mIvStar14;
    @Bind(R.id.iv_star_1_5)
    ImageView mIvStar15;
    @Bind(R.id.iv_fen_1)
    ImageView mIvFen1;
    @Bind(R.id.iv_star_2_1)
    ImageView mIvStar21;
    @Bind(R.id.iv_star_2_2)
    ImageView mIvStar22;
    @Bind(R.id.iv_star_2_3)
    ImageView mIvStar23;
    @Bind(R.id.iv_star_2_4)
    ImageView mIvStar24;
    @Bind(R.id.iv_star_2_5)
    ImageView mIvStar25;
    @Bind(R.id.iv_fen_2)
    ImageView mIvFen2;
    @Bind(R.id.iv_star_3_1)
    ImageView mIvStar31;
    @Bind(R.id.iv_star_3_2)
    ImageView mIvStar32;
    @Bind(R.id.iv_star_3_3)
    ImageView mIvStar33;
    @Bind(R.id.iv_star_3_4)
    ImageView mIvStar34;
    @Bind(R.id.iv_star_3_5)
    ImageView mIvStar35;
    @Bind(R.id.iv_fen_3)
    ImageView mIvFen3;
    @Bind(R.id.recycler_order_ping_jia)
    RecyclerView mRecyclerOrderPingJia;
    private Context mContext;
    /**
     * Product entries of the last successful reply; set in onSuccess and handed to the outer
     * adapter in initRecycler.
     */
    private List<ChaKanPingJia.ResultBean.ProductsBean> mProducts;
    /**
     * Time string of the whole comment from the reply; every product row shows this same value.
     */
    private String mTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks the annotated ids up
        // in the content view and throws if any is missing.
        setContentView(R.layout.activity_my_evaluate);
        mContext = this;
        ButterKnife.bind(this);
        // initData only starts an asynchronous request, so the views are painted later from its
        // callback, not during onCreate.
        initData();
        initView();
    }

    private void initView() {

    }

    private void initData() {
        // The trade id comes from the "id" string extra and is spliced straight into the path; for
        // id 42 the request goes to SERVER + "trade/42/comment".
        String id = getIntent().getStringExtra("id");
        OkGo.get(HttpModel.SERVER + "trade/" + id + "/comment").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Logs the raw reply through Logger before it is parsed.
                Logger.json(s);
                // JsonUtil turns the whole reply into ChaKanPingJia; isOk on that object chooses
                // between the error branch and the success branch.
                ChaKanPingJia chaKanPingJia = JsonUtil.parseJsonToBean(s, ChaKanPingJia.class);
                if (!chaKanPingJia.isOk()) {
                    // The description toast appears only when the raw text contains "descr"; any
                    // other refusal changes nothing on screen.
                    if (s.contains("descr")) {
                        ToastUtils.showToast(chaKanPingJia.getDescr());
                    }
                } else {
                    ChaKanPingJia.ResultBean result = chaKanPingJia.getResult();
                    // The three scores arrive as plain ints, and the switches below act only on
                    // the values 1 to 5.
                    int expectation = result.getExpectation();
                    int attitude = result.getAttitude();
                    int logistics = result.getLogistics();
                    // Kept in fields rather than locals because the adapter built in initRecycler
                    // reads them after this callback returns.
                    mProducts = result.getProducts();
                    mTime = result.getTime();
                    // A score from 1 to 5 gives that many leading stars the huangxing drawable,
                    // the rest huixing, and the fen image of the same number. For expectation 3,
                    // stars 1–3 get huangxing, stars 4–5 get huixing and mIvFen1 gets fen3. A
                    // score outside 1–5 matches no case and leaves the row as the layout drew it.
                    switch (expectation) {
                        case 1:
                            mIvStar11.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar12.setImageResource(R.drawable.shangpinpingjia_huixing);
                            mIvStar13.setImageResource(R.drawable.shangpinpingjia_huixing);
                            mIvStar14.setImageResource(R.drawable.shangpinpingjia_huixing);
                            mIvStar15.setImageResource(R.drawable.shangpinpingjia_huixing);

                            mIvFen1.setImageResource(R.drawable.fen1);
                            break;
                        case 2:
                            mIvStar11.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar12.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar13.setImageResource(R.drawable.shangpinpingjia_huixing);
                            mIvStar14.setImageResource(R.drawable.shangpinpingjia_huixing);
                            mIvStar15.setImageResource(R.drawable.shangpinpingjia_huixing);

                            mIvFen1.setImageResource(R.drawable.fen2);
                            break;
                        case 3:
                            mIvStar11.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar12.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar13.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar14.setImageResource(R.drawable.shangpinpingjia_huixing);
                            mIvStar15.setImageResource(R.drawable.shangpinpingjia_huixing);

                            mIvFen1.setImageResource(R.drawable.fen3);
                            break;
                        case 4:
                            mIvStar11.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar12.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar13.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar14.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar15.setImageResource(R.drawable.shangpinpingjia_huixing);

                            mIvFen1.setImageResource(R.drawable.fen4);
                            break;
                        case 5:
                            mIvStar11.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar12.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar13.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar14.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar15.setImageResource(R.drawable.shangpinpingjia_huangxing);

                            mIvFen1.setImageResource(R.drawable.fen5);
                            break;
                    }
                    // Same mapping as above, applied to the attitude score on star row 2 and
                    // mIvFen2.
                    switch (attitude) {
                        case 1:
                            mIvStar21.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar22.setImageResource(R.drawable.shangpinpingjia_huixing);
                            mIvStar23.setImageResource(R.drawable.shangpinpingjia_huixing);
                            mIvStar24.setImageResource(R.drawable.shangpinpingjia_huixing);
                            mIvStar25.setImageResource(R.drawable.shangpinpingjia_huixing);

                            mIvFen2.setImageResource(R.drawable.fen1);
                            break;
                        case 2:
                            mIvStar21.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar22.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar23.setImageResource(R.drawable.shangpinpingjia_huixing);
                            mIvStar24.setImageResource(R.drawable.shangpinpingjia_huixing);
                            mIvStar25.setImageResource(R.drawable.shangpinpingjia_huixing);

                            mIvFen2.setImageResource(R.drawable.fen2);
                            break;
                        case 3:
                            mIvStar21.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar22.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar23.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar24.setImageResource(R.drawable.shangpinpingjia_huixing);
                            mIvStar25.setImageResource(R.drawable.shangpinpingjia_huixing);

                            mIvFen2.setImageResource(R.drawable.fen3);
                            break;
                        case 4:
                            mIvStar21.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar22.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar23.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar24.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar25.setImageResource(R.drawable.shangpinpingjia_huixing);

                            mIvFen2.setImageResource(R.drawable.fen4);
                            break;
                        case 5:
                            mIvStar21.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar22.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar23.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar24.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar25.setImageResource(R.drawable.shangpinpingjia_huangxing);

                            mIvFen2.setImageResource(R.drawable.fen5);
                            break;
                    }
                    // Same mapping again, applied to the logistics score on star row 3 and
                    // mIvFen3.
                    switch (logistics) {
                        case 1:
                            mIvStar31.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar32.setImageResource(R.drawable.shangpinpingjia_huixing);
                            mIvStar33.setImageResource(R.drawable.shangpinpingjia_huixing);
                            mIvStar34.setImageResource(R.drawable.shangpinpingjia_huixing);
                            mIvStar35.setImageResource(R.drawable.shangpinpingjia_huixing);

                            mIvFen3.setImageResource(R.drawable.fen1);
                            break;
                        case 2:
                            mIvStar31.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar32.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar33.setImageResource(R.drawable.shangpinpingjia_huixing);
                            mIvStar34.setImageResource(R.drawable.shangpinpingjia_huixing);
                            mIvStar35.setImageResource(R.drawable.shangpinpingjia_huixing);

                            mIvFen3.setImageResource(R.drawable.fen2);
                            break;
                        case 3:
                            mIvStar31.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar32.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar33.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar34.setImageResource(R.drawable.shangpinpingjia_huixing);
                            mIvStar35.setImageResource(R.drawable.shangpinpingjia_huixing);

                            mIvFen3.setImageResource(R.drawable.fen3);
                            break;
                        case 4:
                            mIvStar31.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar32.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar33.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar34.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar35.setImageResource(R.drawable.shangpinpingjia_huixing);

                            mIvFen3.setImageResource(R.drawable.fen4);
                            break;
                        case 5:
                            mIvStar31.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar32.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar33.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar34.setImageResource(R.drawable.shangpinpingjia_huangxing);
                            mIvStar35.setImageResource(R.drawable.shangpinpingjia_huangxing);

                            mIvFen3.setImageResource(R.drawable.fen5);
                            break;
                    }
                    // Called last, once mProducts and mTime hold this reply's values; on the error
                    // branch the list is never built.
                    initRecycler();
                }
            }
        });
    }

    private void initRecycler() {
        if (mRecyclerOrderPingJia != null) {
            //设置固定大小
            mRecyclerOrderPingJia.setHasFixedSize(true);
        }
        // Vertical scrolling is switched off for this manager, so the list does not scroll on drag
        // gestures of its own.
        LinearLayoutManager manager = new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerOrderPingJia.setLayoutManager(manager);
        // One row per entry of mProducts, laid out with item_cha_kan_ping_jia; convert fills a row
        // each time the RecyclerView binds it.
        CommonAdapter<ChaKanPingJia.ResultBean.ProductsBean> adapter = new CommonAdapter<ChaKanPingJia.ResultBean.ProductsBean>(mContext, R.layout.item_cha_kan_ping_jia, mProducts) {
            @Override
            public void convert(ViewHolder holder, ChaKanPingJia.ResultBean.ProductsBean productsBean) {
                ImageView ivPhoto = holder.getView(R.id.iv_photo);
                // Glide loads the poster URL into the row image and shows the user02 mipmap if
                // that load fails.
                Glide.with(mContext).load(productsBean.getPoster()).apply(new RequestOptions().error(R.mipmap.user02)).into(ivPhoto);
                holder.setText(R.id.tv_des, productsBean.getName());
                int rating = productsBean.getRating();
                // Ratings 1, 2 and 3 choose the haoping, zhongping and chaping images. Any other
                // value sets nothing on iv_ping_fen.
                switch (rating) {
                    case 1:
                        holder.setImageResource(R.id.iv_ping_fen, R.drawable.haoping_xianzhong);
                        break;
                    case 2:
                        holder.setImageResource(R.id.iv_ping_fen, R.drawable.zhongping_xuanzhong);
                        break;
                    case 3:
                        holder.setImageResource(R.id.iv_ping_fen, R.drawable.chaping_xuanzhong);
                        break;
                }
                String content = productsBean.getContent();
                // Both a null and an empty comment fall back to the fixed placeholder text, so the
                // content field is never left blank.
                if (content == null || content.isEmpty()) {
                    holder.setText(R.id.tv_content, "此用户没有填写评价");
                } else {
                    holder.setText(R.id.tv_content, content);
                }
                // Every row shows the same mTime, taken from the reply as a whole rather than from
                // the product.
                holder.setText(R.id.tv_time, mTime);
                // A product with null photos skips the nested grid entirely; an empty list still
                // gets a grid, just with no cells.
                if (productsBean.getPhotos() != null) {
                    List<String> photos = productsBean.getPhotos();
                    RecyclerView recyclerPhoto = holder.getView(R.id.recycler_photo);
                    if (recyclerPhoto != null) {
                        //设置固定大小
                        recyclerPhoto.setHasFixedSize(true);
                        // Three columns per row, with vertical scrolling turned off as in the
                        // outer list so the grid does not scroll by itself.
                        GridLayoutManager manager = new GridLayoutManager(mContext, 3){
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        manager.setOrientation(OrientationHelper.VERTICAL);
                        recyclerPhoto.setLayoutManager(manager);
                        // Each photo URL becomes one cell, loaded by Glide with the same user02
                        // fallback on error.
                        CommonAdapter<String> adapter = new CommonAdapter<String>(mContext, R.layout.item_cha_kan_photo, photos) {
                            @Override
                            public void convert(ViewHolder holder, String s) {
                                ImageView ivPhoto = holder.getView(R.id.iv_photo);
                                Glide.with(mContext).load(s).apply(new RequestOptions().error(R.mipmap.user02)).into(ivPhoto);
                            }
                        };
                        // A tap on any cell opens ImagPagerUtil with the product's full photo list
                        // and an empty caption; the tapped position is not passed on.
                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                                ImagPagerUtil imagPagerUtil = new ImagPagerUtil(MyEvaluateActivity.this, photos);
                                imagPagerUtil.setContentText("");
                                imagPagerUtil.show();
                            }

                            // Returning false leaves long presses unconsumed.
                            @Override
                            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                                return false;
                            }
                        });
                        // A new adapter and layout manager are set each time the row is bound,
                        // replacing those from the row's previous binding.
                        recyclerPhoto.setAdapter(adapter);
                    }
                }
            }
        };
        // The outer list draws its rows only once both the layout manager above and this adapter
        // are set.
        mRecyclerOrderPingJia.setAdapter(adapter);
    }

    /**
     * Reached through the binder's debounced listener; only the back arrow id is handled, and it
     * closes this activity with finish().
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
