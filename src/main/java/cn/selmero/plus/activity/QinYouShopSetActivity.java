/*
 * Shows a five-column grid of the member's saved shops, followed by an add tile and a delete tile,
 * and lets the user remove shops in an edit mode. initData builds the grid and the adapter over
 * the shared urls list, and initDatas then fills urls and names from the blacklist request and
 * redraws. The add tile opens QinYouShopListActivity, and a successful return reloads the list.
 * The delete tile removes both tiles and shows a delete icon on each shop until the confirm dialog
 * is accepted, which restores the tiles and reloads. initData must run first because the request
 * callback notifies mAdapter.
 */
package cn.selmero.plus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.baseadapter.ViewHolder;
import cn.selmero.plus.baseadapter.recyclerview.CommonAdapter;
import cn.selmero.plus.baseadapter.recyclerview.OnItemClickListener;
import cn.selmero.plus.bean.FavorShopBean;
import cn.selmero.plus.utils.DialogUtils;
import cn.selmero.plus.utils.JsonUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class QinYouShopSetActivity extends AppCompatActivity {

    @Bind(R.id.set_image_back)
    ImageView mSetImageBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_des)
    TextView mTvDes;
    @Bind(R.id.recycler_qin_you)
    RecyclerView mRecyclerQinYou;
    @Bind(R.id.tv_confirm)
    TextView mTvConfirm;
    /**
     * Created in initData over the urls list itself, so every change to urls shows only after a
     * notifyDataSetChanged call on it.
     */
    private CommonAdapter mAdapter;
    /**
     * 图片 url 合集
     */
    private ArrayList<String> urls = new ArrayList<>();
    /**
     * 店铺名, 以图片 url 为键
     */
    private HashMap<String, String> names = new HashMap<>();
    /**
     * 是否处于编辑(删除)状态
     */
    private boolean isBianJi = false;
    private Context mContext;
    /**
     * Only this code with RESULT_OK makes onActivityResult reload the shops.
     */
    public static final int REQUEST_CODE = 1;
    private static final String TAG = "QinYouShopSetActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qi_you_shop_set);
        mContext = this;
        ButterKnife.bind(this);
        initData();
        initDatas();
    }

    private void initDatas() {
        // Uses HttpModel.SERVER when HttpModel.HOST is set and a fixed base address otherwise,
        // then appends shop/blacklist.
        OkGo.get((HttpModel.HOST != null ? HttpModel.SERVER : "http://api.shop.example/member/") + "shop/blacklist")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        Log.d(TAG, "onSuccess: ------->"+response);
                        Log.d(TAG, "onSuccess: ------->"+s);
                        FavorShopBean bean = JsonUtil.parseJsonToBean(s, FavorShopBean.class);
                        // A null bean, a false ok flag or a null result leaves urls and the grid
                        // as they were, including any shops removed in edit mode.
                        if (bean != null && bean.ok && bean.result != null) {
                            // The shops in the answer's order, then the add and delete tiles.
                            urls.clear();
                            for (FavorShopBean.ResultBean shop : bean.result) {
                                urls.add(shop.photo);
                                // names is never cleared, so entries from earlier loads stay; two
                                // shops with the same photo url share one entry, holding the later
                                // name.
                                names.put(shop.photo, shop.name);
                            }
                            // urls was cleared above, so a reload never duplicates entries; with
                            // two shops a and b the list becomes [a, b, "1", "0"].
                            urls.add("1");
                            urls.add("0");
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void initData() {
        /**
         * "1" 为添加按钮, "0" 为删除按钮, 其余为图片地址
         */
        if (urls != null) {
            // Gives the grid its two tiles before the request answers.
            urls.clear();
            urls.add("1");
            // The shops of the blacklist answer go before these two (initDatas).
            urls.add("0");
        }
        if (mRecyclerQinYou != null) {
            mRecyclerQinYou.setHasFixedSize(true);//设置item的大小不受适配器的影响
        }
        /**
         * 设置布局管理者 5列  纵向
         * 重写不让纵向滚动
         */
        GridLayoutManager manager = new GridLayoutManager(mContext,5){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerQinYou.setLayoutManager(manager);
        /**
         * 这里使用 万能适配器 CommonAdapter
         */
        mAdapter = new CommonAdapter<String>(mContext,R.layout.item_qi_you_shop,urls) {
            @Override
            public void convert(ViewHolder holder, String s) {
                // index is the first position in urls holding s, taken when the tile is bound;
                // each change to urls is followed by notifyDataSetChanged, so tiles are rebound
                // with fresh indexes.
                final int index = urls.indexOf(s);
                ImageView ivPhoto = (ImageView) holder.getView(R.id.iv_photo);
                ImageView ivDelete = (ImageView) holder.getView(R.id.iv_delete);
                if (isBianJi) {
                    ivDelete.setVisibility(View.VISIBLE);
                }else {
                    ivDelete.setVisibility(View.GONE);
                }
                // The two markers get fixed drawables, an empty name and never a delete icon, even
                // in edit mode; any other string is loaded as an image url, with image_1 on error,
                // and labelled from names.
                if (s.equals("1")) {
                    Glide.with(mContext).load(R.drawable.qinyoudianpushezhi_tianjia).into(ivPhoto);
                    holder.setText(R.id.tv_name,"");
                    ivDelete.setVisibility(View.GONE);
                }else if (s.equals("0")){
                    Glide.with(mContext).load(R.drawable.qinyoudianpushezhi_shanchu).into(ivPhoto);
                    holder.setText(R.id.tv_name,"");
                    ivDelete.setVisibility(View.GONE);
                }else if (!s.equals("1")&&!s.equals("0")){
                    Glide.with(mContext)
                            .load(s)
                            .apply(new RequestOptions().error(R.mipmap.image_1))
                            .into(ivPhoto);
                    holder.setText(R.id.tv_name,names.get(s));
                }
                holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        urls.remove(index);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                final int add = urls.indexOf("1");
                final int reduce = urls.indexOf("0");
                // Shop tiles match neither marker and do nothing here; in edit mode both markers
                // are gone, so no item click has an effect.
                if (urls.get(position).equals("1")) {
                    startActivityForResult(new Intent(mContext,QinYouShopListActivity.class),REQUEST_CODE);
                }else if (urls.get(position).equals("0")) {
                    // Entering edit mode: with urls [a, b, "1", "0"], add is 2 and reduce is 3,
                    // and removing index 3 then 2 leaves [a, b]; removing 2 first would shift "0"
                    // to index 2 and put remove(3) out of range.
                    mTvConfirm.setVisibility(View.VISIBLE);
                    /**
                     * 先移除靠后的 "0", 再移除 "1"
                     */
                    urls.remove(reduce);
                    urls.remove(add);

                    isBianJi = true;
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        mRecyclerQinYou.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a cancelled result leaves the grid untouched.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                initDatas();
            }
        }
    }

    @OnClick({R.id.set_image_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.set_image_back:
                finish();
                break;
            case R.id.tv_confirm:
                /**
                 * 点击放弃删除
                 */
                DialogUtils.CreateDialog(mContext, "提示", "确定放弃修改吗?", new DialogUtils.OkClick() {
                    @Override
                    public void ok() {
                        // Appending the markers gives an immediate redraw with the tiles back; the
                        // initDatas call then replaces urls with the server's list only if its
                        // answer succeeds.
                        mTvConfirm.setVisibility(View.GONE);
                        isBianJi = false;
                        urls.add("1");
                        urls.add("0");
                        mAdapter.notifyDataSetChanged();
                        // Reload the saved shops so the ones removed in edit mode come back.
                        initDatas();
                    }
                }, "取消", "确定");
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics library can count the time this
        // screen is in front.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
