/*
 * Loads one product with GET product/{id}, parses it into ProductBean, and show fills every
 * section from the result. That result is kept in product, and the buttons act on it, so taps
 * before the first answer do nothing. The id starts from the extra and is replaced by the server's
 * id, or by the sku of a newly chosen spec, which reloads the whole page through getProduct. The
 * cart, buy-now and favourite requests all send this id. Cart and buy-now also send num, after
 * canBuy checks it against the stock.
 */
package cn.selmero.plus.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.webkit.WebView;

import cn.selmero.plus.App;
import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.bean.BaseBean;
import cn.selmero.plus.bean.PostBean;
import cn.selmero.plus.bean.ProductBean;
import cn.selmero.plus.utils.AmountUtils;
import cn.selmero.plus.utils.DisplayUtil;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Member-mall product detail. Extra "id": the product (sku) id, a String or a number. Shows GET
 * product/{id} (ProductBean): photos, prices (tag type 1 the price, type 3 the market price), the
 * charity amount, origin, stock, the spec choices, the shop, the parameters, the comments and the
 * HTML description. Choosing another spec opens the sku that the bundles give for the new choice.
 * The bottom bar favourites the product (favorite/product, favorite/product/remove), adds it to
 * the member cart (POST cart) or buys it now (POST cart/express, whose order preview goes to
 * OrderConfirmationActivity as "s").
 */
public class CommodityDetailsActivity extends BaseActivity {
    private String TAG = "CommodityDetails";

    private String id;
    private ProductBean.ResultBean product;
    /**
     * Taken from the server on each load and changed only after a favourite request succeeds, so a
     * failed request never changes the bottom bar.
     */
    private boolean favourite;
    /**
     * Quantity for the cart and buy-now requests; never below 1.
     */
    private int num = 1;

    private TextView title;
    private ImageView poster;
    private TextView name;
    private TextView price;
    private TextView marketPrice;
    private TextView favor;
    private TextView origin;
    private TextView stock;
    private LinearLayout specLl;
    private TextView numTv;
    private View shop;
    private ImageView shopLogo;
    private TextView shopName;
    private TextView shopAddress;
    private TextView propertyTitle;
    private LinearLayout propertyLl;
    private TextView commentTitle;
    private LinearLayout commentLl;
    private WebView web;
    private ImageView collectImg;
    private TextView collectTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_details);
        title = (TextView) findViewById(R.id.title);
        poster = (ImageView) findViewById(R.id.commodity_poster);
        name = (TextView) findViewById(R.id.commodity_name);
        price = (TextView) findViewById(R.id.commodity_price);
        marketPrice = (TextView) findViewById(R.id.commodity_market_price);
        // Strikes through the market price so it reads as the crossed-out price next to the real
        // one.
        marketPrice.getPaint().setFlags(marketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        favor = (TextView) findViewById(R.id.commodity_favor);
        origin = (TextView) findViewById(R.id.commodity_origin);
        stock = (TextView) findViewById(R.id.commodity_stock);
        specLl = (LinearLayout) findViewById(R.id.commodity_spec_ll);
        numTv = (TextView) findViewById(R.id.commodity_num);
        shop = findViewById(R.id.commodity_shop);
        shopLogo = (ImageView) findViewById(R.id.commodity_shop_logo);
        shopName = (TextView) findViewById(R.id.commodity_shop_name);
        shopAddress = (TextView) findViewById(R.id.commodity_shop_address);
        propertyTitle = (TextView) findViewById(R.id.commodity_property_title);
        propertyLl = (LinearLayout) findViewById(R.id.commodity_property_ll);
        commentTitle = (TextView) findViewById(R.id.commodity_comment_title);
        commentLl = (LinearLayout) findViewById(R.id.commodity_comment_ll);
        web = (WebView) findViewById(R.id.commodity_web);
        collectImg = (ImageView) findViewById(R.id.commodity_collect_img);
        collectTv = (TextView) findViewById(R.id.commodity_collect_tv);

        // One listener serves every button and passes the view to onViewClicked, which switches on
        // its id.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        };
        findViewById(R.id.back).setOnClickListener(click);
        findViewById(R.id.commodity_jian).setOnClickListener(click);
        findViewById(R.id.commodity_jia).setOnClickListener(click);
        findViewById(R.id.commodity_collect).setOnClickListener(click);
        findViewById(R.id.commodity_cart).setOnClickListener(click);
        findViewById(R.id.commodity_buy).setOnClickListener(click);
        poster.setOnClickListener(click);
        shop.setOnClickListener(click);

        // Callers put the id as a String or as an int.
        Object extra = getIntent().getExtras() == null ? null : getIntent().getExtras().get("id");
        // Extras.get returns the boxed value whatever its type, so String.valueOf turns an int 42
        // into "42". A missing or empty id makes no request and leaves the page empty.
        id = extra == null ? null : String.valueOf(extra);
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showToast("商品不存在");
        } else {
            getProduct();
        }
    }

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

    private void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.commodity_jian:
                // Minus stops at 1. Plus has no upper limit here; canBuy rejects a quantity above
                // the stock when cart or buy is tapped.
                if (num > 1) {
                    num--;
                    numTv.setText(num + "");
                }
                break;
            case R.id.commodity_jia:
                num++;
                numTv.setText(num + "");
                break;
            case R.id.commodity_poster:
                // While product is still null, because no answer has arrived yet or the first load
                // failed, the tap is ignored.
                if (product != null) {
                    // The viewer opens at the first photo, the same one shown in the poster.
                    ArrayList<String> photos = photos(product);
                    if (photos.size() > 0) {
                        startActivity(new Intent(this, PhotosActivity.class)
                                .putStringArrayListExtra("photos", photos).putExtra("position", 0));
                    }
                }
                break;
            case R.id.commodity_shop:
                if (product != null && product.shop_id != null) {
                    startActivity(new Intent(this, ShopHomeActivity.class).putExtra("id", product.shop_id));
                }
                break;
            case R.id.commodity_collect:
                if (product != null) {
                    collect();
                }
                break;
            case R.id.commodity_cart:
                if (canBuy()) {
                    postCart();
                }
                break;
            case R.id.commodity_buy:
                if (canBuy()) {
                    buyNow();
                }
                break;
        }
    }

    private boolean canBuy() {
        if (product == null) {
            return false;
        }
        // Compares against the stock of the last load. With stock 3 and num 4, the toast appears
        // and no request is sent.
        if (product.stock < num) {
            ToastUtils.showToast("库存不足");
            return false;
        }
        return true;
    }

    private void getProduct() {
        loadingShow();
        // The id is appended directly to HttpModel.PRODUCT. chooseSpec also calls this for a new
        // sku, and each answer rebuilds the whole page through show.
        OkGo.get(HttpModel.PRODUCT + id).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "onSuccess: " + s);
                ProductBean bean = JsonUtil.parseJsonToBean(s, ProductBean.class);
                if (bean == null) {
                    return;
                }
                if (bean.ok && bean.result != null) {
                    show(bean.result);
                } else if (s.contains("descr")) {
                    ToastUtils.showToast(bean.descr);
                }
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                loadingDismiss();
            }
        });
    }

    private static ArrayList<String> photos(ProductBean.ResultBean res) {
        ArrayList<String> photos = new ArrayList<>();
        // The posters gallery takes precedence over the single poster. With neither, the list is
        // empty and the poster view keeps its layout image.
        if (res.posters != null && res.posters.size() > 0) {
            photos.addAll(res.posters);
        } else if (res.poster != null) {
            photos.add(res.poster);
        }
        return photos;
    }

    private void show(ProductBean.ResultBean res) {
        product = res;
        // The server's id replaces the requested one, so later cart, buy and favourite requests
        // use the sku actually on screen.
        if (res.id != null) {
            id = res.id;
        }
        title.setText(res.name);
        name.setText(res.name);
        ArrayList<String> photos = photos(res);
        if (photos.size() > 0) {
            Glide.with(App.ctx).load(photos.get(0)).apply(new RequestOptions().error(R.mipmap.image_1)).into(poster);
        }

        // Cleared first, so that a reload for another spec doesn't keep the previous sku's price
        // when the new one lacks that tag.
        price.setText("");
        marketPrice.setText("");
        if (res.price_tags != null) {
            // If tags share a type, the last one wins. With tags [type 2: 500, type 3: 800], no
            // type-1 tag exists, so the fallback below shows 500 as the price and 800 as the
            // market price.
            for (ProductBean.ResultBean.PriceTagsBean tag : res.price_tags) {
                if (tag.type == 1) {
                    price.setText("¥" + AmountUtils.changeF2Y(tag.price));
                } else if (tag.type == 3) {
                    marketPrice.setText("¥" + AmountUtils.changeF2Y(tag.price));
                }
            }
            if (price.getText().length() == 0 && res.price_tags.size() > 0) {
                price.setText("¥" + AmountUtils.changeF2Y(res.price_tags.get(0).price));
            }
        }
        // A missing favor object or an amount of 0 hides the charity line altogether.
        if (res.favor != null && res.favor.amount > 0) {
            favor.setText("爱心款：¥" + AmountUtils.changeF2Y(res.favor.amount));
            favor.setVisibility(View.VISIBLE);
        } else {
            favor.setVisibility(View.GONE);
        }
        String area = "";
        if (res.origin != null) {
            for (ProductBean.ResultBean.OriginBean o : res.origin) {
                // Origin names are joined with no separator: names "X" and "Y" give "XY". An empty
                // result hides the line.
                area = area + o.name;
            }
        }
        if (area.length() > 0) {
            origin.setText("产地：" + area);
            origin.setVisibility(View.VISIBLE);
        } else {
            origin.setVisibility(View.GONE);
        }
        stock.setText("库存：" + res.stock);

        favourite = res.favourite;
        showFavourite();

        // The shop block is shown only when shop_id is set. The click handler applies the same
        // test, so a hidden block and an ignored tap go together.
        if (res.shop_id != null) {
            shop.setVisibility(View.VISIBLE);
            shopName.setText(res.shop_name);
            shopAddress.setText(res.shop_address);
            Glide.with(App.ctx).load(res.shop_logo).apply(new RequestOptions().error(R.mipmap.shopmoren)).into(shopLogo);
        } else {
            shop.setVisibility(View.GONE);
        }

        showSpecs(res.sku);
        showProperties(res.property_sets);
        showComments(res.comments);

        // The description is an HTML fragment wrapped in a page with a device-width viewport and
        // an image rule, so wide pictures shrink to the screen width. With a null base URL, only
        // absolute image addresses in the description can load.
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto}</style></head><body>"
                + (res.description == null ? "" : res.description) + "</body></html>";
        web.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    private void showFavourite() {
        collectImg.setImageResource(favourite ? R.mipmap.qiyezhuye_yishoucang : R.mipmap.qiyezhuye_shoucang);
        collectTv.setText(favourite ? "已收藏" : "收藏");
    }

    /**
     * The item chosen now for a property: sku.current pairs property ids with item ids.
     */
    private static String selectedItem(ProductBean.ResultBean.SkuBean sku, String propertyId) {
        // Returns null when current is missing or has no entry for the property. The property's
        // row then has no highlighted item.
        if (sku.current != null) {
            for (ProductBean.ResultBean.SkuBean.CurrentBean c : sku.current) {
                if (TextUtils.equals(c.property_id, propertyId)) {
                    return c.item_id;
                }
            }
        }
        return null;
    }

    /**
     * One row of choices per candidate property; the chosen item is red.
     */
    private void showSpecs(ProductBean.ResultBean.SkuBean sku) {
        specLl.removeAllViews();
        // Without candidates the section stays empty. chooseSpec is reached only from rows built
        // below, so it always finds sku.candidates set.
        if (sku == null || sku.candidates == null) {
            return;
        }
        int pad = DisplayUtil.dip2px(this, 6);
        for (final ProductBean.ResultBean.SkuBean.CandidatesBean cand : sku.candidates) {
            TextView label = new TextView(this);
            label.setText(cand.name);
            label.setTextColor(getResources().getColor(R.color.color3));
            label.setTextSize(14);
            label.setPadding(0, pad * 2, 0, pad);
            specLl.addView(label);
            // A candidate without items keeps its label but gets no row of choices.
            if (cand.items == null) {
                continue;
            }
            HorizontalScrollView scroll = new HorizontalScrollView(this);
            scroll.setHorizontalScrollBarEnabled(false);
            scroll.setPadding(0, 0, 0, pad);
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // TextUtils.equals treats two nulls as equal, so when nothing is chosen, only an item
            // whose id is also null would be highlighted.
            String chosen = selectedItem(sku, cand.id);
            for (final ProductBean.ResultBean.SkuBean.CandidatesBean.ItemsBean item : cand.items) {
                TextView tv = new TextView(this);
                tv.setText(item.name);
                tv.setTextSize(13);
                tv.setPadding(pad * 2, pad, pad * 2, pad);
                if (TextUtils.equals(chosen, item.id)) {
                    tv.setBackgroundResource(R.drawable.shape_red_btn);
                    tv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv.setBackgroundColor(getResources().getColor(R.color.f5));
                    tv.setTextColor(getResources().getColor(R.color.color3));
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseSpec(cand.id, item.id);
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.rightMargin = pad * 2;
                row.addView(tv, lp);
            }
            scroll.addView(row);
            specLl.addView(scroll);
        }
    }

    /**
     * Replaces the choice for one property and opens the sku of the bundle whose items are exactly
     * the new choices.
     */
    private void chooseSpec(String propertyId, String itemId) {
        ProductBean.ResultBean.SkuBean sku = product.sku;
        // wanted follows the candidates' order. With colour and size chosen as red and M, tapping
        // size L gives [red, L]. A property with no current choice is left out, so wanted can be
        // shorter than the candidate list.
        List<String> wanted = new ArrayList<>();
        for (ProductBean.ResultBean.SkuBean.CandidatesBean cand : sku.candidates) {
            if (TextUtils.equals(cand.id, propertyId)) {
                wanted.add(itemId);
            } else {
                String chosen = selectedItem(sku, cand.id);
                if (chosen != null) {
                    wanted.add(chosen);
                }
            }
        }
        if (sku.bundles != null) {
            for (ProductBean.ResultBean.SkuBean.BundlesBean bundle : sku.bundles) {
                // Equal size plus containsAll makes the match ignore order: bundle [L, red]
                // matches [red, L], while a bundle with a third item does not.
                if (bundle.property_items != null && bundle.property_items.size() == wanted.size()
                        && bundle.property_items.containsAll(wanted)) {
                    // Tapping the item already chosen matches the current sku's own bundle and
                    // returns without a reload.
                    if (!TextUtils.equals(bundle.sku_id, id)) {
                        id = bundle.sku_id;
                        getProduct();
                    }
                    return;
                }
            }
        }
        // No bundle has this combination, so the shown sku and its highlighting stay as they were.
        ToastUtils.showToast("该规格暂无商品");
    }

    private void showProperties(List<ProductBean.ResultBean.PropertySetsBean> sets) {
        propertyLl.removeAllViews();
        // Only items set any, so sets that have titles but no items still show their titles while
        // the heading stays hidden.
        boolean any = false;
        if (sets != null) {
            for (ProductBean.ResultBean.PropertySetsBean set : sets) {
                if (!TextUtils.isEmpty(set.title)) {
                    propertyLl.addView(line(set.title, R.color.color3));
                }
                if (set.items != null) {
                    for (ProductBean.ResultBean.PropertySetsBean.ItemsBeanX item : set.items) {
                        // Each item becomes one "title：description" line in the lighter colour,
                        // below its set's title.
                        propertyLl.addView(line(item.title + "：" + item.description, R.color.color6));
                        any = true;
                    }
                }
            }
        }
        propertyTitle.setVisibility(any ? View.VISIBLE : View.GONE);
    }

    private void showComments(List<ProductBean.ResultBean.CommentsBean> comments) {
        commentLl.removeAllViews();
        if (comments == null || comments.size() == 0) {
            // The heading is set on both paths, so a reload for another sku never keeps the
            // previous count.
            commentTitle.setText("商品评价");
            commentLl.addView(line("暂无评价", R.color.color9));
            return;
        }
        commentTitle.setText("商品评价(" + comments.size() + ")");
        for (ProductBean.ResultBean.CommentsBean comment : comments) {
            // Each comment takes two lines: the author and time in grey, with a missing time left
            // blank, then the comment text.
            commentLl.addView(line(comment.user_name + "  " + (comment.time == null ? "" : comment.time), R.color.color9));
            commentLl.addView(line(comment.content, R.color.color3));
        }
    }

    /**
     * Shared by the property and comment lists: 13sp text in the given colour resource, with 4dp
     * of padding above and below.
     */
    private TextView line(String text, int color) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(13);
        tv.setTextColor(getResources().getColor(color));
        int pad = DisplayUtil.dip2px(this, 4);
        tv.setPadding(0, pad, 0, pad);
        return tv;
    }

    /**
     * Sends {"ids":[id]} to favorite/product, or to favorite/product/remove when already
     * favourited.
     */
    private void collect() {
        JSONObject ob = new JSONObject();
        JSONArray ids = new JSONArray();
        ids.put(id);
        try {
            ob.put("ids", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The direction is fixed when the request is sent. favourite changes only on success, so a
        // second tap before the answer sends the same request again, not the opposite one.
        final boolean remove = favourite;
        OkGo.post(remove ? HttpModel.COLLECT_PRODUCT_DELETE : HttpModel.SHANGPINSHOUCANG)
                .upJson(ob)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "collect: " + s);
                        PostBean bean = JsonUtil.parseJsonToBean(s, PostBean.class);
                        if (bean == null) {
                            return;
                        }
                        if (bean.ok) {
                            // The flag is set from the captured direction rather than toggled, so
                            // two identical successful answers leave the same state.
                            favourite = !remove;
                            showFavourite();
                            ToastUtils.showToast(remove ? "已取消收藏" : "收藏成功");
                        } else if (s.contains("descr")) {
                            ToastUtils.showToast(bean.descr);
                        }
                    }
                });
    }

    /**
     * Both callers run only after canBuy, so num is at least 1 and not above the last loaded
     * stock.
     */
    private JSONObject item() {
        JSONObject ob = new JSONObject();
        try {
            ob.put("sku_id", id);
            ob.put("quantity", num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ob;
    }

    /**
     * Posts {"sku_id":id,"quantity":num} to the member cart.
     */
    private void postCart() {
        OkGo.post(HttpModel.CART).upJson(item()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "postCart: " + s);
                BaseBean base = JsonUtil.parseJsonToBean(s, BaseBean.class);
                if (base == null) {
                    return;
                }
                // A refusal shows descr directly, without getProduct's check that the key is
                // present.
                if (base.ok) {
                    ToastUtils.showToast("添加成功");
                } else {
                    ToastUtils.showToast(base.descr);
                }
            }
        });
    }

    /**
     * Posts {"sku_id":id,"quantity":num} to cart/express; its answer, the order preview, is what
     * OrderConfirmationActivity reads from "s".
     */
    private void buyNow() {
        loadingShow();
        OkGo.post(HttpModel.BUYNOW).upJson(item()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "buyNow: " + s);
                BaseBean base = JsonUtil.parseJsonToBean(s, BaseBean.class);
                if (base == null) {
                    return;
                }
                if (base.ok) {
                    // The whole raw answer text, not a parsed bean, goes to the next screen under
                    // "s".
                    startActivity(new Intent(CommodityDetailsActivity.this, OrderConfirmationActivity.class)
                            .putExtra("s", s));
                } else {
                    ToastUtils.showToast(base.descr);
                }
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                loadingDismiss();
            }
        });
    }
}
