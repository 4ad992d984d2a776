/*
 * Tests that drive the member mall screens end to end as a signed-in member, using Robolectric.
 * Each test opens MainActivity's member home tab, moves between activities by tapping views, and
 * checks list rows, toasts, started intents and WebView URLs against fixture data. Small private
 * helpers find views: the Fragment1 root, the results fragment, and rows of XRecyclerView lists.
 * Longer paths are built from them: search feeds detail, detail feeds buyNow, and rank feeds
 * shopHome. Lists load asynchronously, so a condition is passed to await before any assertion
 * reads them. Several tests reopen a screen to show that a change was stored by the server.
 */
package cn.selmero.plus.jobs;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import cn.selmero.plus.JobTest;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.CommodityDetailsActivity;
import cn.selmero.plus.activity.MainActivity;
import cn.selmero.plus.activity.SearchActivity;
import cn.selmero.plus.activity.SearchSelectActivity;
import cn.selmero.plus.activity.Collect0Activity;
import cn.selmero.plus.activity.FenLeiActivity;
import cn.selmero.plus.activity.H5DetailActivity;
import cn.selmero.plus.activity.H5TopMessageActivity;
import cn.selmero.plus.activity.HomePageActivity;
import cn.selmero.plus.activity.InvoiceActivity;
import cn.selmero.plus.activity.OrderConfirmationActivity;
import cn.selmero.plus.activity.RankActivity;
import cn.selmero.plus.activity.ShopCardActivity;
import cn.selmero.plus.activity.ShopHomeActivity;
import cn.selmero.plus.fragment.CollectProFragment;
import cn.selmero.plus.fragment.CollectShopFragment;
import cn.selmero.plus.fragment.Fragment1;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Member mall jobs M1-M6, M10, M11: search, product detail, shop home and card, ranking, favourites, web pages. */
public class MallTest extends JobTest {

    /** Signed in as 张三, the member home tab (Fragment1) of MainActivity. */
    private MainActivity memberHome() {
        // Sign-in comes before start so the activity opens with a session. The tab click selects
        // the member home tab that home() later searches for.
        signIn();
        MainActivity main = start();
        click(main, R.id.main_gongyingshang);
        return main;
    }

    /**
     * Looks up a view inside the first Fragment1 among MainActivity's attached fragments. It
     * throws an AssertionError instead of returning null, so a test stops where the tab was not
     * shown.
     */
    private View home(MainActivity main, int id) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Fragment1) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("Fragment1 not shown");
    }

    /** Row i of the app's adapter in an XRecyclerView (after its refresh header). */
    private View xrow(View root, int id, int i) {
        // Position i + 1 skips the refresh header at adapter position 0, so xrow(root, id, 0) is
        // the first data row. A holder exists only for rows the list has laid out.
        return list(root, id, 8000).findViewHolderForAdapterPosition(i + 1).itemView;
    }

    /** Search results fragment shown in SearchSelectActivity. */
    private View results(SearchSelectActivity a) {
        // The results container holds the fragment's root as its first child. Before a fragment is
        // attached, getChildAt(0) is null, which is why search() checks for null first.
        return ((ViewGroup) a.findViewById(R.id.ll_search_details_fragment)).getChildAt(0);
    }

    private int rows(View root, int id) {
        // Subtracts the header and footer that an XRecyclerView counts in its adapter: an adapter
        // reporting 4 items means 2 rows. Without an adapter the answer is 0, so a wait for > 0
        // keeps waiting.
        RecyclerView rv = (RecyclerView) root.findViewById(id);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount() - 2;
    }

    private SearchSelectActivity search(MainActivity main, String keyword) {
        // Walks from the home tab's search entry through SearchActivity to SearchSelectActivity.
        // The wait ends only when the results fragment is attached and has at least one row, so
        // callers can read rows at once.
        tap(home(main, R.id.search));
        SearchActivity s = next(main, SearchActivity.class);
        type(s, R.id.et_search_activity, keyword);
        click(s, R.id.search_search_tv);
        SearchSelectActivity r = next(s, SearchSelectActivity.class);
        await("results", () -> results(r) != null && rows(results(r), R.id.rv_stage) > 0);
        return r;
    }

    @Test
    public void m1SearchWithHistorySortAndAddToCart() {
        MainActivity main = memberHome();
        SearchSelectActivity r = search(main, "苹果");
        View list = results(r);
        // The keyword matches two fixture products, and the default order puts the 10-jin pack
        // first at ¥65.00.
        assertEquals(2, rows(list, R.id.rv_stage));
        assertEquals("红富士苹果 10斤装", text(xrow(list, R.id.rv_stage, 0), R.id.item_search_productlist_title));
        assertEquals("¥65.00", text(xrow(list, R.id.rv_stage, 0), R.id.item_search_productlist_price));

        // the sales tab: best-selling first
        click(r, R.id.search_select_2);
        // Sorting does not change the row count of 2. The new order shows only in which title is
        // first.
        await("by sales", () -> rows(results(r), R.id.rv_stage) == 2);
        assertEquals("红富士苹果 5斤装", text(xrow(results(r), R.id.rv_stage, 0), R.id.item_search_productlist_title));

        // the price tab, first tap: low to high
        click(r, R.id.search_select_3);
        await("by price", () -> rows(results(r), R.id.rv_stage) == 2);
        assertEquals("红富士苹果 5斤装", text(xrow(results(r), R.id.rv_stage, 0), R.id.item_search_productlist_title));

        // The row's cart icon switches to the selected mipmap once the add succeeds.
        // getCreatedFromResId reports which resource the drawable was built from.
        ImageView cart = (ImageView) xrow(results(r), R.id.rv_stage, 0).findViewById(R.id.item_search_productlist_car);
        tap(cart);
        await("added", () -> "添加成功".equals(toast()));
        assertEquals(R.mipmap.sousuo_gouwuche_select, shadowOf(cart.getDrawable()).getCreatedFromResId());

        // the keyword is in the history when the search box is opened again
        SearchActivity again = launch(SearchActivity.class, new android.content.Intent(r, SearchActivity.class));
        // History labels are children of search_linear, with the newest keyword first. Tapping one
        // runs that search again without typing.
        ViewGroup labels = (ViewGroup) again.findViewById(R.id.search_linear);
        assertEquals("苹果", ((TextView) labels.getChildAt(0)).getText().toString());
        tap(labels.getChildAt(0));
        SearchSelectActivity fromHistory = next(again, SearchSelectActivity.class);
        await("history results", () -> rows(results(fromHistory), R.id.rv_stage) == 2);
    }

    /** Pull-up at the bottom of an XRecyclerView: its loading listener's onLoadMore. */
    private void loadMore(View root, int id) throws Exception {
        // XRecyclerView keeps its loading listener in a private field. The field is read by
        // reflection and onLoadMore is called directly instead of simulating a pull gesture.
        // idle() follows so that queued work can run before the caller checks the toast.
        java.lang.reflect.Field f = com.jcodecraeer.xrecyclerview.XRecyclerView.class.getDeclaredField("mLoadingListener");
        f.setAccessible(true);
        ((com.jcodecraeer.xrecyclerview.XRecyclerView.LoadingListener) f.get(root.findViewById(id))).onLoadMore();
        idle();
    }

    @Test
    public void m1SearchChecksTheKeywordAndEndsAtTheLastPage() throws Exception {
        MainActivity main = memberHome();
        tap(home(main, R.id.search));
        SearchActivity s = next(main, SearchActivity.class);
        // Clearing the history first leaves only the two searches this test makes. The label count
        // below checks exactly those two.
        click(s, R.id.iv_delete_all);
        click(s, R.id.search_search_tv);
        assertEquals("您还未输入关键字哦", toast());
        // An empty keyword only shows a toast; no activity is started.
        assertEquals(null, shadowOf(s).getNextStartedActivity());

        // a keyword nothing matches shows the empty layer
        type(s, R.id.et_search_activity, "拖拉机");
        click(s, R.id.search_search_tv);
        SearchSelectActivity none = next(s, SearchSelectActivity.class);
        await("empty", () -> results(none).findViewById(R.id.stage_layout_wu).getVisibility() == View.VISIBLE);

        // one page of goods: pulling up says there is no more
        SearchSelectActivity r = search(main, "村");
        // Both matches fit on the first page, so the load-more call reaches the last page and only
        // shows a toast.
        assertEquals(2, rows(results(r), R.id.rv_stage));
        loadMore(results(r), R.id.rv_stage);
        assertEquals("没有更多数据了", toast());

        // the history holds both searches; clearing it empties the labels, also when reopened
        SearchActivity box = launch(SearchActivity.class, new Intent(r, SearchActivity.class));
        ViewGroup labels = (ViewGroup) box.findViewById(R.id.search_linear);
        // The labels are this test's two keywords, the latest first. The cleared state is checked
        // here and again in a freshly launched SearchActivity, so it holds beyond the current
        // view.
        assertEquals(2, labels.getChildCount());
        assertEquals("村", ((TextView) labels.getChildAt(0)).getText().toString());
        click(box, R.id.iv_delete_all);
        assertEquals(0, ((ViewGroup) box.findViewById(R.id.search_linear)).getChildCount());
        SearchActivity box2 = launch(SearchActivity.class, new Intent(r, SearchActivity.class));
        assertEquals(0, ((ViewGroup) box2.findViewById(R.id.search_linear)).getChildCount());
    }

    /** The detail page of the first result of a search, loaded. */
    private CommodityDetailsActivity detail(MainActivity main, String keyword) {
        // Taps the product area of the first row rather than the whole row. It then waits for a
        // non-empty name, since the detail loads after the screen opens.
        SearchSelectActivity r = search(main, keyword);
        tap(xrow(results(r), R.id.rv_stage, 0).findViewById(R.id.ll_product));
        CommodityDetailsActivity d = next(r, CommodityDetailsActivity.class);
        await("detail", () -> text(d, R.id.commodity_name).length() > 0);
        return d;
    }

    @Test
    public void m2ProductDetailFromTheResults() {
        CommodityDetailsActivity d = detail(memberHome(), "小米");
        assertEquals("东岭村小米 2kg", text(d, R.id.commodity_name));
        // The check uses contains, not equals, so text around the amount is allowed.
        assertTrue(text(d, R.id.commodity_price).contains("36.00"));
        assertEquals("王五的山货铺", text(d, R.id.commodity_shop_name));
    }

    /** The first result of a search, bought now: its order confirmation with the default address. */
    private OrderConfirmationActivity buyNow(MainActivity main, String keyword) {
        CommodityDetailsActivity d = detail(main, keyword);
        // next() is called only after some activity start has been recorded, because the start
        // follows an asynchronous step.
        click(d, R.id.commodity_buy);
        await("preview", () -> shadowOf(d).peekNextStartedActivity() != null);
        OrderConfirmationActivity oc = next(d, OrderConfirmationActivity.class);
        // The address line is filled once the default address loads; its label prefix shows that
        // it has arrived.
        await("address", () -> text(oc, R.id.oc_address).startsWith("收货地址："));
        return oc;
    }

    @Test
    public void m2BuyNowWithAnInvoice() {
        MainActivity main = memberHome();
        // 王五's shop gives no invoices for its millet
        click(buyNow(main, "小米"), R.id.fapiaofl);
        assertEquals("暂无支持发票的商品", toast());

        // 张三's shop gives them for its apples: a personal paper invoice, itemised
        OrderConfirmationActivity oc = buyNow(main, "苹果");
        click(oc, R.id.fapiaofl);
        InvoiceActivity inv = next(oc, InvoiceActivity.class);
        assertEquals("13800000001", text(inv, R.id.phone));
        // After check5 and confirm, the summary line combines content, paper form and a personal
        // title.
        click(inv, R.id.check5);
        click(inv, R.id.queding);
        assertEquals("明细(纸质)-个人", text(oc, R.id.fapiao));
        click(oc, R.id.oc_tijiao);
        await("order placed", () -> shadowOf(oc).peekNextStartedActivity() != null);
        // The started activity carries the trade number as out_tradeno. It is parsed as a long to
        // ask the test backend which invoice was stored.
        String trade = shadowOf(oc).getNextStartedActivity().getStringExtra("out_tradeno");
        String invoice = backend().mallTradeInvoice(Long.parseLong(trade));
        // The stored invoice is JSON, checked by substrings: type 1, a non_book_invoice flag of 1,
        // and the phone from the invoice form. The whole text serves as the failure message.
        assertTrue(invoice, invoice.contains("\"type\":1") && invoice.contains("\"non_book_invoice\":1")
                && invoice.contains("\"phone\":\"13800000001\""));
    }

    /** Fragment1, "shop ranking". */
    private RankActivity rank(MainActivity main) {
        tap(home(main, R.id.shouye_l3));
        RankActivity r = next(main, RankActivity.class);
        // The ranking list is an XRecyclerView, so rows() discounts its header and footer; at
        // least one shop must be shown.
        await("ranking", () -> rows(r.getWindow().getDecorView(), R.id.xrecyler) > 0);
        return r;
    }

    /** A shop's home, from the ranking row with that name. */
    private ShopHomeActivity shopHome(RankActivity r, String name) {
        View root = r.getWindow().getDecorView();
        // Scans rows in rank order and opens the first shop whose name matches exactly. Each call
        // starts a new ShopHomeActivity from the same RankActivity, which later steps use to
        // reopen a shop.
        for (int i = 0; i < rows(root, R.id.xrecyler); i++) {
            View row = xrow(root, R.id.xrecyler, i);
            if (text(row, R.id.name).equals(name)) {
                tap(row);
                ShopHomeActivity s = next(r, ShopHomeActivity.class);
                // The product grid has no header, so its raw item count is used. Both the shop
                // name and the products must be loaded.
                await("shop home", () -> text(s, R.id.shopname).length() > 0
                        && ((RecyclerView) s.findViewById(R.id.recyler)).getAdapter().getItemCount() > 0);
                return s;
            }
        }
        throw new AssertionError("no shop " + name);
    }

    private int icon(Activity a, int id) {
        // Returns the resource id that the ImageView's drawable was built from, which tells the
        // follow icon states apart.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void m3ShopHomeProductsFollowAndKinshipTitles() {
        MainActivity main = memberHome();
        RankActivity r = rank(main);
        ShopHomeActivity s = shopHome(r, "王五的山货铺");
        assertEquals("王五", text(s, R.id.shop_home_name2));
        // The title line shows what the viewer calls the owner; the same value is later sent as
        // mRelative_nickname.
        assertEquals("他是我：五叔", text(s, R.id.tashiwo));
        RecyclerView grid = list(s.getWindow().getDecorView(), R.id.recyler, 8000);
        // This grid counts only products: 2 items means two goods.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("东岭村小米 2kg", text(grid.findViewHolderForAdapterPosition(0).itemView, R.id.shophome_tv));
        assertEquals("¥36.00", text(grid.findViewHolderForAdapterPosition(0).itemView, R.id.shophome_price));
        // Tapping the second product starts the detail screen. Only the started intent is checked;
        // the screen itself is not launched.
        tap(grid.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(CommodityDetailsActivity.class.getName(),
                shadowOf(s).getNextStartedActivity().getComponent().getClassName());

        // followed already: unfollow, and the reopened page shows it
        assertEquals(R.mipmap.shophome2, icon(s, R.id.guangzhu));
        click(s, R.id.guangzhu);
        await("unfollowed", () -> "取消关注成功".equals(toast()));
        assertEquals(R.mipmap.shophome1, icon(s, R.id.guangzhu));
        // Reopening from the ranking reads the follow state anew, not from the old page.
        ShopHomeActivity again = shopHome(r, "王五的山货铺");
        assertEquals(R.mipmap.shophome1, icon(again, R.id.guangzhu));
        click(again, R.id.guangzhu);
        await("followed", () -> "关注成功".equals(toast()));
        assertEquals(R.mipmap.shophome2, icon(again, R.id.guangzhu));

        // the titles: ChangeChengWeiActivity answers what I call him and what he calls me
        click(again, R.id.chengwei);
        // The title screen is not launched. Its answer is fed back through receiveResult with the
        // extras it would return.
        Intent asked = shadowOf(again).getNextStartedActivity();
        assertEquals("五叔", asked.getStringExtra("mRelative_nickname"));
        assertEquals("三儿", asked.getStringExtra("mMy_nickname"));
        shadowOf(again).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putExtra("toMe", "五伯").putExtra("toHim", "侄儿"));
        // The condition calls shopHome on every check, opening a fresh page each time until the
        // saved title appears.
        await("titles saved", () -> text(shopHome(r, "王五的山货铺"), R.id.tashiwo).equals("他是我：五伯"));
    }

    private static String loaded(WebView w) {
        // Reports the last URL the WebView was asked to load; nothing is rendered.
        return shadowOf(w).getLastLoadedUrl();
    }

    @Test
    public void m4ShopBusinessCardPage() throws Exception {
        MainActivity main = memberHome();
        ShopHomeActivity s = shopHome(rank(main), "李四的石磨坊");
        click(s, R.id.dianpumingpian);
        ShopCardActivity card = next(s, ShopCardActivity.class);
        String url = loaded((WebView) card.findViewById(R.id.web));
        // The card URL carries the shop id, the member uid and the stored session token. fetch
        // then reads the page itself to check its text.
        assertEquals(HttpModel.H5 + "html/shop/detail.html?id=5&uid=10001&token="
                + PrefUtils.getString(App.ctx, "token", null), url);
        assertTrue(fetch(url).contains("杏花村的石磨面粉和杂粮"));
    }

    @Test
    public void m5ShopRankingSearchAndLastPage() throws Exception {
        MainActivity main = memberHome();
        RankActivity r = rank(main);
        View root = r.getWindow().getDecorView();
        // The ranking holds four fixture shops, and the first row shows rank 1.
        assertEquals(4, rows(root, R.id.xrecyler));
        assertEquals("王五的山货铺", text(xrow(root, R.id.xrecyler, 0), R.id.name));
        assertEquals("1", text(xrow(root, R.id.xrecyler, 0), R.id.paiming));

        EditText edit = (EditText) r.findViewById(R.id.edit);
        edit.setText("石磨");
        // Calling onEditorAction with IME_ACTION_SEARCH acts as pressing the keyboard's search
        // key.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await("search", () -> rows(root, R.id.xrecyler) == 1);
        assertEquals("李四的石磨坊", text(xrow(root, R.id.xrecyler, 0), R.id.name));

        // An empty keyword brings the full list back before load-more reaches the end.
        edit.setText("");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await("all again", () -> rows(root, R.id.xrecyler) == 4);
        loadMore(root, R.id.xrecyler);
        // The ranking's end toast uses different wording from the search list's toast.
        assertEquals("没有更多数据", toast());
    }

    @Test
    public void m5RankingNoMatchShowsTheEmptyLayer() {
        RankActivity r = rank(memberHome());
        EditText edit = (EditText) r.findViewById(R.id.edit);
        edit.setText("拖拉机");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // kongceng_msg belongs to the activity layout, so the activity's own findViewById finds
        // it.
        await("no shop", () -> r.findViewById(R.id.kongceng_msg).getVisibility() == View.VISIBLE);
    }

    private int listed(View page) {
        // Unlike rows(), this returns the raw count, because the favourites lists' first item is
        // at position 0. It returns -1 without an adapter, so a wait for a count cannot pass
        // before the list is set.
        RecyclerView rv = (RecyclerView) page.findViewById(R.id.item_collect_fragment_recylerview);
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** In edit mode: pick row 0, remove, confirm. */
    private void removeFirst(View page) {
        // Edit mode must already be on. The first row is picked, the remove button is tapped, and
        // the latest AlertDialog's positive button confirms.
        tap(list(page, R.id.item_collect_fragment_recylerview, 8000).findViewHolderForAdapterPosition(0).itemView);
        tap(page.findViewById(R.id.item_collect_fragment_cancel_guanzhu));
        tap(((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void m6FavouriteGoodsAndShopsBulkRemove() {
        // Uses the me tab instead of memberHome, since favourites open from there.
        signIn();
        MainActivity main = start();
        click(main, R.id.main_my);
        click(main, R.id.my_shoucangl);
        Collect0Activity c = next(main, Collect0Activity.class);
        // Both fragments' views are taken up front. The shops page is switched to later by
        // collect0_dianpu, but its view is already usable in the wait below.
        View goods = fragment(c, CollectProFragment.class).getView();
        View shops = fragment(c, CollectShopFragment.class).getView();
        await("favourites", () -> listed(goods) == 2 && listed(shops) == 2);
        RecyclerView g = list(goods, R.id.item_collect_fragment_recylerview, 8000);
        assertEquals("助农香菇干 250g", text(g.findViewHolderForAdapterPosition(0).itemView, R.id.item_collect_product_name));
        RecyclerView sh = list(shops, R.id.item_collect_fragment_recylerview, 8000);
        assertEquals("爱心助农店", text(sh.findViewHolderForAdapterPosition(0).itemView, R.id.item_collect_shop_name));

        // a row opens the goods or the shop
        tap(g.findViewHolderForAdapterPosition(0).itemView);
        Intent goodsPage = shadowOf(c).getNextStartedActivity();
        assertEquals(CommodityDetailsActivity.class.getName(), goodsPage.getComponent().getClassName());
        // The goods intent carries the product id as a string extra; the shop intent below does
        // the same with the shop id.
        assertEquals("301", goodsPage.getStringExtra("id"));
        click(c, R.id.collect0_dianpu);
        tap(sh.findViewHolderForAdapterPosition(1).itemView);
        Intent shopPage = shadowOf(c).getNextStartedActivity();
        assertEquals(ShopHomeActivity.class.getName(), shopPage.getComponent().getClassName());
        assertEquals("3", shopPage.getStringExtra("id"));

        // edit mode, nothing picked
        click(c, R.id.collect0_shangpin);
        // item_collect_fragment_fb turns on edit mode. Removing with nothing picked only shows a
        // toast.
        tap(goods.findViewById(R.id.item_collect_fragment_fb));
        tap(goods.findViewById(R.id.item_collect_fragment_cancel_guanzhu));
        assertEquals("请选择您要取消的商品", toast());

        removeFirst(goods);
        // After removal the goods list reloads with one item. The goods toast is checked; the shop
        // removal is checked only by count.
        await("goods removed", () -> "取消成功".equals(toast()) && listed(goods) == 1);
        click(c, R.id.collect0_dianpu);
        tap(shops.findViewById(R.id.item_collect_fragment_fb));
        removeFirst(shops);
        await("shop removed", () -> listed(shops) == 1);

        // A new Collect0Activity loads both lists again, so the remaining items show that the
        // removals were stored.
        Collect0Activity again = launch(Collect0Activity.class, new Intent(c, Collect0Activity.class));
        View goods2 = fragment(again, CollectProFragment.class).getView();
        View shops2 = fragment(again, CollectShopFragment.class).getView();
        await("reopened", () -> listed(goods2) == 1 && listed(shops2) == 1);
        assertEquals("东岭村小米 2kg", text(list(goods2, R.id.item_collect_fragment_recylerview, 8000)
                .findViewHolderForAdapterPosition(0).itemView, R.id.item_collect_product_name));
        assertEquals("王五的山货铺", text(list(shops2, R.id.item_collect_fragment_recylerview, 8000)
                .findViewHolderForAdapterPosition(0).itemView, R.id.item_collect_shop_name));
    }

    @Test
    public void m10CategoryPageAndCategorySearch() throws Exception {
        MainActivity main = memberHome();
        // shouye_l4 opens the category page, a WebView whose URL includes the uid and the token.
        tap(home(main, R.id.shouye_l4));
        FenLeiActivity f = next(main, FenLeiActivity.class);
        WebView w = (WebView) f.findViewById(R.id.webview);
        String url = loaded(w);
        assertEquals(HttpModel.H5 + "html/search/category.html?uid=10001&token="
                + PrefUtils.getString(App.ctx, "token", null), url);
        assertTrue(fetch(url).contains("searchByCategory"));
        // The page's getUserInfo call answers with the member's uid.
        assertEquals("10001", bridge(w, "getUserInfo"));

        // Asking for category 2 starts a search screen that lists three goods.
        bridge(w, "searchByCategory", "2");
        SearchSelectActivity r = next(f, SearchSelectActivity.class);
        await("category goods", () -> results(r) != null && rows(results(r), R.id.rv_stage) > 0);
        assertEquals(3, rows(results(r), R.id.rv_stage));
    }

    @Test
    public void m11OrderDetailNewsAndDiscoveryPages() throws Exception {
        // Signs in and opens the member home tab step by step, so that the uid and token are known
        // before the URLs are built.
        signIn();
        String uid = "10001";
        String token = PrefUtils.getString(App.ctx, "token", null);
        MainActivity main = start();
        click(main, R.id.main_gongyingshang);
        tap(home(main, R.id.shouye_l2));
        cn.selmero.plus.activity.OrderListActivity orders = next(main, cn.selmero.plus.activity.OrderListActivity.class);
        View all = fragment(orders, cn.selmero.plus.fragment.OrederListFragment1.class).getView();
        await("orders", () -> rows(all, R.id.recyler) > 0);
        // orderlist_tv3 on the first order row opens that order's H5 detail page.
        tap(xrow(all, R.id.recyler, 0).findViewById(R.id.orderlist_tv3));
        H5DetailActivity d = next(orders, H5DetailActivity.class);
        assertEquals("订单详情", text(d, R.id.h5_detail_title));
        WebView w = (WebView) d.findViewById(R.id.h5_detail_webview);
        String url = loaded(w);
        // Only the prefix is fixed; the order id after id= comes from the row.
        assertTrue(url, url.startsWith(HttpModel.ORDERDETAIL + "uid=" + uid + "&token=" + token + "&id="));
        assertTrue(fetch(url).contains("toProduct"));
        assertEquals(uid, bridge(w, "getUserInfo"));
        // toProduct takes the product id and two more strings. The started intent's id extra is
        // the product id.
        bridge(w, "toProduct", "104", "member", "member:104");
        assertEquals("104", shadowOf(d).getNextStartedActivity().getStringExtra("id"));

        // headlines list (discovery feed's entry), one headline, its likes, a liker's page
        H5TopMessageActivity list = launch(H5TopMessageActivity.class, new Intent(main, H5TopMessageActivity.class)
                .putExtra("tturl", HttpModel.URL_H5_TOU_SERVER + "news/index.html?uid=" + uid + "&token=" + token)
                .putExtra("title", "头条列表"));
        WebView lw = (WebView) list.findViewById(R.id.top_message_webview);
        String index = fetch(loaded(lw));
        // The news index escapes quotes as &quot;. The pattern therefore matches
        // newsDetail(&quot;N&quot; and captures the digits as the headline id used in every
        // following URL.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("newsDetail\\(&quot;(\\d+)&quot;").matcher(index);
        assertTrue(index, m.find());
        assertEquals(uid, bridge(lw, "getUserInfo"));
        bridge(lw, "newsDetail", m.group(1));
        H5DetailActivity news = next(list, H5DetailActivity.class);
        assertEquals("乡愁头条", text(news, R.id.h5_detail_title));
        WebView nw = (WebView) news.findViewById(R.id.h5_detail_webview);
        assertEquals(HttpModel.URL_H5_TOU_SERVER + "news/detail.html?id=" + m.group(1) + "&uid=" + uid + "&token=" + token, loaded(nw));
        assertTrue(fetch(loaded(nw)).contains("praiser"));
        // praiser opens the likes list for the same id in another H5TopMessageActivity.
        bridge(nw, "praiser", m.group(1));
        H5TopMessageActivity likes = next(news, H5TopMessageActivity.class);
        assertEquals("点赞列表", text(likes, R.id.tv_title));
        WebView pw = (WebView) likes.findViewById(R.id.top_message_webview);
        assertEquals(HttpModel.URL_H5_TOU_SERVER + "news/praiser.html?id=" + m.group(1) + "&uid=" + uid + "&token=" + token, loaded(pw));
        // The likes page is fetched, but its body is not checked.
        fetch(loaded(pw));
        // userHome with a user id opens that user's HomePageActivity, passing the id as the id
        // extra.
        bridge(pw, "userHome", "10003");
        HomePageActivity home = next(likes, HomePageActivity.class);
        assertEquals("10003", home.getIntent().getStringExtra("id"));
    }
}
