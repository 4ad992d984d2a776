/*
 * Builds the store home screen: it inflates the layout, binds views, fills twelve fixed tiles with
 * remote images, and shows a two-column grid of products fetched from a search endpoint.
 * onCreateView runs setup in a fixed order: binding, then the static images and scroll listener,
 * then the grid's list and adapter, then the request whose callback appends to that list. Taps on
 * tiles, search boxes and category buttons all go to onViewClicked. It opens a product page by
 * sku, a result list by category, the search screen or the classify screen. The title bar's alpha
 * follows the values the scroll view reports.
 */
package cn.selmero.plus.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.villageUi.ClassifyActivity;
import cn.selmero.plus.activity.villageUi.ProductActivity;
import cn.selmero.plus.activity.villageUi.VillageSearchResultActivity;
import cn.selmero.plus.activity.villageUi.VillageShopSearchActivity;
import cn.selmero.plus.baseadapter.ViewHolder;
import cn.selmero.plus.baseadapter.recyclerview.CommonAdapter;
import cn.selmero.plus.baseadapter.recyclerview.OnItemClickListener;
import cn.selmero.plus.bean.SearchResultBean;
import cn.selmero.plus.utils.AmountUtils;
import cn.selmero.plus.utils.DisplayUtil;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;
import cn.selmero.plus.widget.MyScroll;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class StoreFragment extends BaseFragment {

    @Bind(R.id.saoyisao)
    ImageView saoyisao;
    @Bind(R.id.search)
    FrameLayout search;
    @Bind(R.id.fenlei)
    ImageView fenlei;
    /**
     * Root view from the latest inflate, returned by onCreateView.
     */
    private View view;
    @Bind(R.id.gg1)
    FrameLayout gg1;
    @Bind(R.id.img1)
    ImageView img1;
    @Bind(R.id.img2)
    ImageView img2;
    @Bind(R.id.img3)
    ImageView img3;
    @Bind(R.id.gg5)
    ImageView gg5;
    @Bind(R.id.gg6)
    ImageView gg6;
    @Bind(R.id.im1)
    ImageView im1;
    @Bind(R.id.f1)
    FrameLayout f1;
    @Bind(R.id.im2)
    ImageView im2;
    @Bind(R.id.f2)
    FrameLayout f2;
    @Bind(R.id.im3)
    ImageView im3;
    @Bind(R.id.f3)
    FrameLayout f3;
    @Bind(R.id.im4)
    ImageView im4;
    @Bind(R.id.f4)
    FrameLayout f4;
    @Bind(R.id.im5)
    ImageView im5;
    @Bind(R.id.f5)
    FrameLayout f5;
    @Bind(R.id.im6)
    ImageView im6;
    @Bind(R.id.f6)
    FrameLayout f6;
    @Bind(R.id.im7)
    ImageView im7;
    @Bind(R.id.f7)
    FrameLayout f7;
    @Bind(R.id.im8)
    ImageView im8;
    @Bind(R.id.f8)
    FrameLayout f8;
    @Bind(R.id.im9)
    ImageView im9;
    @Bind(R.id.f9)
    FrameLayout f9;
    @Bind(R.id.im10)
    ImageView im10;
    @Bind(R.id.f10)
    FrameLayout f10;
    @Bind(R.id.im11)
    ImageView im11;
    @Bind(R.id.f11)
    FrameLayout f11;
    @Bind(R.id.im12)
    ImageView im12;
    @Bind(R.id.f12)
    FrameLayout f12;
    @Bind(R.id.recyler)
    RecyclerView recyler;
    @Bind(R.id.search2)
    FrameLayout search2;
    @Bind(R.id.myscroll)
    MyScroll myscroll;
    @Bind(R.id.titlefl)
    FrameLayout titlefl;
    /**
     * Shared by reference with the adapter. The search callback appends to it, and the item click
     * handler reads from it by position, so grid positions match indices here.
     */
    List<SearchResultBean.ResultBean.ProductsBean> list;
    /**
     * Created in initRecyler, which must run before search so the callback finds it non-null.
     */
    CommonAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_store, container, false);
        // Binding must come first, since initView and initRecyler read im1..im12, myscroll,
        // titlefl and recyler.
        ButterKnife.bind(this, view);
        initView();
        // initRecyler creates list and adapter, and search must follow it or the callback would
        // dereference null. Because list is recreated each time the view is rebuilt, a repeated
        // onCreateView starts from an empty grid instead of appending duplicates.
        initRecyler();
        search();
        return view;
    }

    private void search() {
        // Requests page 1 with limit 12 and sales=1, leaving keyword, category and price empty.
        // The grid therefore shows at most twelve products from this single request; no later page
        // is requested here.
        OkGo.get(HttpModel.LANDMARKJDPRODUCT + "search?k=&cate=&price=&sales=1&page=1&limit=12")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Logs the full response body at error level on every success.
                        Log.e("~~~~", "onSuccess: "+s);
                        SearchResultBean resultBean = JsonUtil.parseJsonToBean(s, SearchResultBean.class);
                        // When ok is false, the server's descr is shown as a toast. When ok is
                        // true but products is null, the grid stays empty with no message.
                        if (resultBean.ok) {
                            if (resultBean.result.products != null) {
                                // Appends rather than replaces. notifyDataSetChanged then redraws
                                // the whole grid, since the adapter is not told which positions
                                // were inserted.
                                list.addAll(resultBean.result.products);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showToast(resultBean.descr);
                        }
                    }
                });
    }

    private void initRecyler() {
        // Two columns; the name width computed in convert assumes this count.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyler.setLayoutManager(layoutManager);
        // With nested scrolling disabled, the outer MyScroll handles the scrolling, so the grid
        // moves with the page instead of scrolling on its own.
        recyler.setNestedScrollingEnabled(false);
        list = new ArrayList<>();
        adapter = new CommonAdapter<SearchResultBean.ResultBean.ProductsBean>(getActivity(), R.layout.item_jd_home_pro, list) {

            // Called for each displayed item with the product at that position. It sets the name
            // and price, sizes the name view, and loads the photo into the item's image.
            @Override
            public void convert(ViewHolder holder, SearchResultBean.ResultBean.ProductsBean productsBean) {
                holder.setText(R.id.name, productsBean.name);
                TextView textView = holder.getView(R.id.name);
                // The price gets the ¥ sign in front of whatever AmountUtils.changeF2Y returns for
                // price.sales.
                holder.setText(R.id.price, "\u00a5" + AmountUtils.changeF2Y(productsBean.price.sales));
                // The width is half of the screen width minus dip2px(getActivity(), 30). With a
                // screen 1080 pixels wide where dip2px returns 90, (1080 - 90) / 2 = 495; integer
                // division drops an odd remainder, so 1081 also gives 495.
                FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams((DisplayUtil.getScreenWidth(getActivity()) - DisplayUtil.dip2px(getActivity(), 30)) / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The left margin is dip2px(5) and the top margin dip2px(160). New params are
                // built on every bind, so the width follows the current screen width each time a
                // row is reused.
                textLayoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 5), DisplayUtil.dip2px(getActivity(), 160), 0, 0);
                textView.setLayoutParams(textLayoutParams);
                ImageView img = holder.getView(R.id.img);
                // The load is started with App.ctx, so Glide ties it to the application rather
                // than to this fragment's lifecycle.
                Glide.with(App.ctx).load(productsBean.photo).into(img);
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // position indexes the same list the adapter renders, so the tapped product's sku
                // goes to ProductActivity under the "sku" key.
                startActivity(new Intent(getActivity(), ProductActivity.class).putExtra("sku", list.get(position).sku));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        recyler.setAdapter(adapter);
    }

    private void initView() {
        // Each of im1..im12 gets one fixed image, while the product each f frame opens is set
        // separately in onViewClicked. Changing a tile therefore means editing both places.
        Glide.with(App.ctx).load("http://img13.360buyimg.com/n0/jfs/t3106/24/5811840659/40414/2fc462c0/587f07deN1b879bcc.jpg").into(im1);
        Glide.with(App.ctx).load("http://img13.360buyimg.com/n0/g14/M08/0D/1F/rBEhV1IkM5cIAAAAAADwDReGwCUAACuwQKf8jMAAPAl932.jpg").into(im2);
        Glide.with(App.ctx).load("http://img13.360buyimg.com/n0/jfs/t517/45/126336128/66215/2f29c2d/5450815dN5d175230.jpg").into(im3);
        Glide.with(App.ctx).load("http://img13.360buyimg.com/n0/jfs/t3634/90/1495587944/144001/906d763a/58291d81Nd2500433.jpg").into(im4);
        Glide.with(App.ctx).load("http://img13.360buyimg.com/n0/jfs/t2431/323/1490312821/131968/b7cb65a4/56a5ec35N821968a8.jpg").into(im5);
        Glide.with(App.ctx).load("http://img13.360buyimg.com/n0/g12/M00/0C/12/rBEQYFNfYR4IAAAAAAHhaRwe6qEAAFR9gCeIYcAAeGB140.jpg").into(im6);
        Glide.with(App.ctx).load("http://img13.360buyimg.com/n0/g7/M03/07/13/rBEHZVBgAwIIAAAAAAGghj3z2pEAABfOABXJgwAAaCe805.jpg").into(im7);
        Glide.with(App.ctx).load("http://img13.360buyimg.com/n0/jfs/t3169/109/4955152892/80026/1a176853/585a5e4bN2a7cf25f.jpg").into(im8);
        Glide.with(App.ctx).load("http://img13.360buyimg.com/n0/jfs/t3085/69/2429402618/71822/85b9af47/57e0e6baN4c02399c.jpg").into(im9);
        Glide.with(App.ctx).load("http://img13.360buyimg.com/n0/jfs/t2314/16/2369361427/164173/66117516/56cec7a1N716a3461.jpg").into(im10);
        Glide.with(App.ctx).load("http://img13.360buyimg.com/n0/jfs/t14299/48/1536599229/362443/142d58a/5a532168N1cc90a84.jpg").into(im11);
        Glide.with(App.ctx).load("http://img13.360buyimg.com/n0/jfs/t19777/151/467732511/138322/b3d6dfb3/5a7bed25N513cc7fe.jpg").into(im12);
        // Each alpha MyScroll passes to trans is applied straight to titlefl, so the title bar's
        // opacity follows the scroll view's reports.
        myscroll.setTransListener(new MyScroll.OnTransListener() {
            @Override
            public void trans(float alpha) {
                titlefl.setAlpha(alpha);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields once the view is gone. The fragment instance can outlive its
        // view, so no field may be used after this point.
        ButterKnife.unbind(this);
    }

    /**
     * Receives clicks for the ids listed here through the binder's listeners and tells them apart
     * with a switch on getId.
     */
    @OnClick({R.id.saoyisao, R.id.search, R.id.fenlei, R.id.gg1, R.id.img1, R.id.img3, R.id.img2, R.id.gg5, R.id.gg6, R.id.f1, R.id.f2, R.id.f3, R.id.f4, R.id.f5, R.id.f6, R.id.f7, R.id.f8, R.id.f9, R.id.f10, R.id.f11, R.id.f12, R.id.search2, R.id.fenlei2})
    public void onViewClicked(View view) {
        // An id with no case does nothing. Fixed product tiles pass an int sku to ProductActivity,
        // and category tiles pass a category name under "cate" to VillageSearchResultActivity.
        switch (view.getId()) {
            case R.id.search:
                startActivity(new Intent(getActivity(), VillageShopSearchActivity.class));
                break;
            case R.id.fenlei:
                startActivity(new Intent(getActivity(), ClassifyActivity.class));
                break;
            case R.id.gg1:
                startActivity(new Intent(getActivity(), ProductActivity.class).putExtra("sku", 11862559));
                break;
            case R.id.img1:
                startActivity(new Intent(getActivity(), ProductActivity.class).putExtra("sku", 113480995));
                break;
            case R.id.img2:
                startActivity(new Intent(getActivity(), ProductActivity.class).putExtra("sku", 114053463));
                break;
            // img3, gg5 and gg6 open a category listing rather than a single product.
            case R.id.img3:
                startActivity(new Intent(getActivity(), VillageSearchResultActivity.class).putExtra("cate", "休闲零食"));
                break;
            case R.id.gg5:
                startActivity(new Intent(getActivity(), VillageSearchResultActivity.class).putExtra("cate", "酒"));
                break;
            case R.id.gg6:
                startActivity(new Intent(getActivity(), VillageSearchResultActivity.class).putExtra("cate", "母婴"));
                break;
            case R.id.f1:
                startActivity(new Intent(getActivity(), ProductActivity.class).putExtra("sku", 111455018));
                break;
            case R.id.f2:
                startActivity(new Intent(getActivity(), ProductActivity.class).putExtra("sku", 11594644));
                break;
            case R.id.f3:
                startActivity(new Intent(getActivity(), ProductActivity.class).putExtra("sku", 11594646));
                break;
            case R.id.f4:
                startActivity(new Intent(getActivity(), ProductActivity.class).putExtra("sku", 11770919));
                break;
            case R.id.f5:
                startActivity(new Intent(getActivity(), ProductActivity.class).putExtra("sku", 11409215));
                break;
            case R.id.f6:
                startActivity(new Intent(getActivity(), ProductActivity.class).putExtra("sku", 11956767));
                break;
            case R.id.f7:
                startActivity(new Intent(getActivity(), ProductActivity.class).putExtra("sku", 11717718));
                break;
            case R.id.f8:
                startActivity(new Intent(getActivity(), ProductActivity.class).putExtra("sku", 112311098));
                break;
            case R.id.f9:
                startActivity(new Intent(getActivity(), ProductActivity.class).putExtra("sku", 11710639));
                break;
            case R.id.f10:
                startActivity(new Intent(getActivity(), ProductActivity.class).putExtra("sku", 11385450));
                break;
            case R.id.f11:
                startActivity(new Intent(getActivity(), ProductActivity.class).putExtra("sku", 11526825));
                break;
            case R.id.f12:
                startActivity(new Intent(getActivity(), ProductActivity.class).putExtra("sku", 11252586));
                break;
            // search2 and fenlei2 open the same screens as search and fenlei.
            case R.id.search2:
                startActivity(new Intent(getActivity(), VillageShopSearchActivity.class));
                break;
            case R.id.fenlei2:
                startActivity(new Intent(getActivity(), ClassifyActivity.class));
                break;
        }
    }
}
