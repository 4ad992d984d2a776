/*
 * Drives the village store screens end to end in a signed-in app: the store tab's best-seller grid
 * and tiles, the category tree, keyword search with its kept history, price sorting and the filter
 * drawer, the product page with its delivery-area picker, the cart, order confirmation with an
 * invoice, and the cashier page. Most tests start at the store tab through openStore, step through
 * activities by taking each next started one, and wait on list counts or toasts before checking
 * texts. The cart and order tests share one set of figures: a 2 × ¥89.90 line and a ¥36.00 line.
 */
package cn.selmero.plus.jobs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Method;
import java.util.Arrays;

import cn.selmero.plus.JobTest;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.CartActivity;
import cn.selmero.plus.activity.InvoiceActivity;
import cn.selmero.plus.activity.MainActivity;
import cn.selmero.plus.activity.OrderConfirmation2Activity;
import cn.selmero.plus.activity.villageUi.ClassifyActivity;
import cn.selmero.plus.activity.PayResultActivity;
import cn.selmero.plus.activity.villageUi.OrderListActivity;
import cn.selmero.plus.activity.villageUi.PayH5Activity;
import cn.selmero.plus.activity.villageUi.ProductActivity;
import cn.selmero.plus.activity.villageUi.VillageSearchResultActivity;
import cn.selmero.plus.activity.villageUi.VillageShopSearchActivity;
import cn.selmero.plus.db.DbSearchHistoryUtils;
import cn.selmero.plus.db.SearchHistory;
import cn.selmero.plus.enent.WXpayEvent;
import cn.selmero.plus.fragment.OrderListFragment;
import cn.selmero.plus.fragment.StoreFragment;
import cn.selmero.plus.utils.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Village store jobs T1-T9: store front, categories, search, product, cart, order, payment. */
public class StoreTest extends JobTest {
    /** The search histories live in one database for the whole run: each test starts and ends without any. */
    @Before
    @After
    public void clearSearchHistory() {
        // Both stores are emptied, the mall's database and the store search screen's own list,
        // because t3SearchBoxRulesAndAKeywordTheMallSearchAlsoKept seeds one and checks the other.
        DbSearchHistoryUtils.deleteSearch();
        VillageShopSearchActivity.deleteSearch();
    }

    /** The store tab (it needs a login) of a freshly started app, its grid loaded. */
    private View openStore(MainActivity main) {
        click(main, R.id.main_qinyou);
        // storeOf is null until the fragment is attached, so the null check comes before the grid
        // lookup, and the grid must hold rows before a test taps one.
        await("store tab", () -> main.getSupportFragmentManager().getFragments().size() > 0
                && storeOf(main) != null && list(storeOf(main).getView(), R.id.recyler, 6000).getAdapter().getItemCount() > 0);
        return storeOf(main).getView();
    }

    /**
     * Returns the first StoreFragment among the activity's fragments, or null while none has been
     * added yet.
     */
    private StoreFragment storeOf(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof StoreFragment) {
                return (StoreFragment) f;
            }
        }
        return null;
    }

    private View row(RecyclerView rv, int pos) {
        // findViewHolderForAdapterPosition has no holder for a row that is not laid out, so
        // callers pass only rows already on screen.
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private VillageSearchResultActivity results(VillageSearchResultActivity r, int count) {
        // The wait is for an exact count, so the same helper also serves after a re-sort or a
        // filter, when the list reloads to a known size.
        await("results", () -> list(r, R.id.recyler, 6000).getAdapter().getItemCount() == count);
        return r;
    }

    @Test
    public void t1StoreFrontShowsBestSellersAndOpensAProduct() {
        signIn();
        MainActivity main = start();
        View store = openStore(main);
        RecyclerView grid = list(store, R.id.recyler, 6000);
        // The grid holds twelve best sellers, and its first row is the product that the tap below
        // opens.
        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals("全麦苏打饼干 1kg", rowText(grid, 0, R.id.name));
        assertEquals("¥29.90", rowText(grid, 0, R.id.price));
        tap(row(grid, 0));
        ProductActivity p = next(main, ProductActivity.class);
        await("product", () -> text(p, R.id.name).length() > 0);
        assertEquals("全麦苏打饼干 1kg", text(p, R.id.name));
    }

    @Test
    public void t1EveryTileOpensItsProduct() {
        signIn();
        MainActivity main = start();
        View store = openStore(main);
        // Every tap starts from the store tab's view, and each one must start its own
        // ProductActivity, taken in turn from main.
        int[] tiles = {R.id.f1, R.id.f2, R.id.f3, R.id.f4, R.id.f5, R.id.f6, R.id.f7, R.id.f8, R.id.f9, R.id.f10, R.id.f11, R.id.f12};
        for (int tile : tiles) {
            tap(store.findViewById(tile));
            ProductActivity p = next(main, ProductActivity.class);
            await("the product of tile " + store.getResources().getResourceEntryName(tile), () -> text(p, R.id.name).length() > 0);
        }
    }

    @Test
    public void t2CategoriesLeadToACategorySearch() {
        signIn();
        MainActivity main = start();
        View store = openStore(main);
        tap(store.findViewById(R.id.fenlei));
        ClassifyActivity c = next(main, ClassifyActivity.class);
        // Tapping the second of the three top categories fills the right-hand list with that
        // category's sub-groups.
        await("top categories", () -> list(c, R.id.left, 6000).getAdapter().getItemCount() == 3);
        tap(row(list(c, R.id.left, 6000), 1));
        RecyclerView right = list(c, R.id.right, 6000);
        assertEquals(1, right.getAdapter().getItemCount());
        assertEquals("酒", rowText(right, 0, R.id.tv));
        // Each right-hand row holds its own grid; tapping its second cell starts a category search
        // that has a single hit.
        RecyclerView grid = list(row(right, 0), R.id.recyler, 6000);
        assertEquals(2, grid.getAdapter().getItemCount());
        tap(row(grid, 1).findViewById(R.id.tv));
        VillageSearchResultActivity r = results(next(c, VillageSearchResultActivity.class), 1);
        assertEquals("干红葡萄酒 750ml", rowText(list(r, R.id.recyler, 6000), 0, R.id.name));
    }

    /** Opens the filter drawer: it slides in over the frames a device draws (here none are drawn: they are run). */
    private void openFilters(VillageSearchResultActivity r) {
        click(r, R.id.shaixuanfl);
        DrawerLayout filters = (DrawerLayout) r.findViewById(R.id.drawer);
        await("filter drawer open", () -> {
            // Each poll advances the drawer's settle animation by hand; without this call
            // isDrawerOpen would stay false, since no frames are ever drawn.
            filters.computeScroll();
            return filters.isDrawerOpen(Gravity.END);
        });
    }

    @Test
    public void t3SearchKeepsHistorySortsAndFilters() {
        signIn();
        MainActivity main = start();
        View store = openStore(main);
        tap(store.findViewById(R.id.search));
        VillageShopSearchActivity s = next(main, VillageShopSearchActivity.class);
        // The spaces around the keyword must not cost any of the four hits.
        type(s, R.id.edt, " 酒 ");
        click(s, R.id.search);
        VillageSearchResultActivity r = results(next(s, VillageSearchResultActivity.class), 4);
        // Sorting by price reloads the same four goods; the checks below expect ascending order,
        // ¥99.00 first and ¥499.00 last.
        click(r, R.id.jiagefl);
        results(r, 4);
        RecyclerView rv = list(r, R.id.recyler, 6000);
        assertEquals("¥99.00", rowText(rv, 0, R.id.price));
        assertEquals("¥499.00", rowText(rv, 3, R.id.price));
        openFilters(r);
        RecyclerView drawer = list(r, R.id.drawer_list, 6000);
        // Row 0 of the drawer is the brand group, and its second chip is the brand ticked next,
        // which narrows the four hits to one.
        ViewGroup brands = (ViewGroup) row(drawer, 0).findViewById(R.id.flow);
        assertEquals("晋风", ((TextView) brands.getChildAt(1).findViewById(R.id.tv)).getText().toString());
        tap(brands.getChildAt(1));
        click(r, R.id.wancheng);
        results(r, 1);
        assertEquals("清香型白酒 42度 500ml", rowText(list(r, R.id.recyler, 6000), 0, R.id.name));

        // the keyword is kept: the search screen opened again shows it as a label that searches again
        tap(store.findViewById(R.id.search2));
        VillageShopSearchActivity again = next(main, VillageShopSearchActivity.class);
        ViewGroup labels = (ViewGroup) again.findViewById(R.id.search_linear);
        assertEquals(1, labels.getChildCount());
        tap(labels.getChildAt(0));
        results(next(again, VillageSearchResultActivity.class), 4);
    }

    /** T3: ticked brands each add their goods; a tile's category narrowed by a ticked sub-category gives its goods. */
    @Test
    public void t3FiltersTakeSeveralBrandsAndNarrowATileToASubCategory() {
        signIn();
        MainActivity main = start();
        View store = openStore(main);
        // This tile opens a category search with four goods.
        tap(store.findViewById(R.id.gg5));
        VillageSearchResultActivity r = results(next(main, VillageSearchResultActivity.class), 4);
        openFilters(r);
        ViewGroup brands = (ViewGroup) row(list(r, R.id.drawer_list, 6000), 0).findViewById(R.id.flow);
        assertEquals("泉城酿", text(brands.getChildAt(0), R.id.tv));
        assertEquals("晋风", text(brands.getChildAt(1), R.id.tv));
        // Two ticked brands give the goods of both: two rows, in the listed order.
        tap(brands.getChildAt(0));
        tap(brands.getChildAt(1));
        click(r, R.id.wancheng);
        assertEquals(Arrays.asList("浓香型白酒 52度 500ml", "清香型白酒 42度 500ml"), texts(list(results(r, 2), R.id.recyler, 6000), R.id.name, 6000));

        openFilters(r);
        // The reset clears the ticked brands before row 1, the sub-category group, is used on its
        // own.
        click(r, R.id.chongzhi);
        ViewGroup categories = (ViewGroup) row(list(r, R.id.drawer_list, 6000), 1).findViewById(R.id.flow);
        assertEquals("白酒", text(categories.getChildAt(0), R.id.tv));
        tap(categories.getChildAt(0));
        click(r, R.id.wancheng);
        assertEquals(Arrays.asList("浓香型白酒 52度 500ml", "清香型白酒 42度 500ml", "酱香型白酒 53度 500ml"),
                texts(list(results(r, 3), R.id.recyler, 6000), R.id.name, 6000));
    }

    @Test
    public void t3SearchBoxRulesAndAKeywordTheMallSearchAlsoKept() {
        // the mall's own search history already holds 坚果
        DbSearchHistoryUtils.addSearch(new SearchHistory("坚果", "shangpin"));
        signIn();
        MainActivity main = start();
        View store = openStore(main);
        tap(store.findViewById(R.id.search));
        VillageShopSearchActivity s = next(main, VillageShopSearchActivity.class);
        // A blank keyword makes the search screen answer with a toast. The results screen below
        // has its own rule and its own message for an empty box.
        type(s, R.id.edt, "  ");
        click(s, R.id.search);
        assertEquals("您还未输入关键字哦", toast());
        type(s, R.id.edt, "坚果");
        click(s, R.id.search);
        VillageSearchResultActivity r = results(next(s, VillageSearchResultActivity.class), 3);
        type(r, R.id.edt, "");
        click(r, R.id.search);
        assertEquals("搜索内容不能为空", toast());
        // A search that finds nothing shows the empty layer and leaves the list with zero rows.
        type(r, R.id.edt, "没有的东西");
        click(r, R.id.search);
        await("empty result", () -> r.findViewById(R.id.kongceng).getVisibility() == View.VISIBLE);
        assertEquals(0, list(r, R.id.recyler, 6000).getAdapter().getItemCount());

        tap(store.findViewById(R.id.search));
        VillageShopSearchActivity again = next(main, VillageShopSearchActivity.class);
        ViewGroup labels = (ViewGroup) again.findViewById(R.id.search_linear);
        // Only one label shows: the keyword seeded into the mall history and searched here once,
        // while the keyword typed on the results screen is not kept.
        assertEquals(1, labels.getChildCount());
        assertEquals("坚果", ((TextView) labels.getChildAt(0)).getText().toString());
        // The delete button clears the labels at once, and the screen opened next shows none, so
        // the clearing lasts.
        click(again, R.id.delete);
        assertEquals(0, labels.getChildCount());
        tap(store.findViewById(R.id.search));
        assertEquals(0, ((ViewGroup) next(main, VillageShopSearchActivity.class).findViewById(R.id.search_linear)).getChildCount());
    }

    /** Search from the store tab and open the only hit. */
    private ProductActivity productBySearch(MainActivity main, View store, String k) {
        tap(store.findViewById(R.id.search));
        VillageShopSearchActivity s = next(main, VillageShopSearchActivity.class);
        type(s, R.id.edt, k);
        click(s, R.id.search);
        // The keyword must give exactly one hit, which is the row that gets opened.
        VillageSearchResultActivity r = results(next(s, VillageSearchResultActivity.class), 1);
        tap(row(list(r, R.id.recyler, 6000), 0));
        return product(next(r, ProductActivity.class));
    }

    private ProductActivity product(ProductActivity p) {
        // The product counts as loaded once the freight text carries its price sign, since the
        // freight fills in after the rest.
        await("product", () -> text(p, R.id.yunfei).startsWith("¥"));
        return p;
    }

    /** The delivery-area picker of the product screen: drills down by the names given. */
    private void pickArea(ProductActivity p, String... names) {
        click(p, R.id.dizhifl);
        // The list in the popup is found first, and its root view then holds every level of the
        // picker.
        View pop = inPopup(R.id.recyler).getRootView();
        for (String name : names) {
            await("areas", () -> list(pop, R.id.recyler, 6000).getAdapter().getItemCount() > 0);
            RecyclerView rv = list(pop, R.id.recyler, 6000);
            int i = 0;
            // A row is found by a linear scan of its text, so every name passed in must be present
            // at its level.
            while (!rowText(rv, i, R.id.tv).equals(name)) {
                i++;
            }
            // The first row's text is kept so that, after the tap, a changed first row shows that
            // the next level has loaded. The last level has no next one, so there is no such wait.
            String first = rowText(rv, 0, R.id.tv);
            tap(row(rv, i));
            if (!name.equals(names[names.length - 1])) {
                await(name, () -> !rowText(list(pop, R.id.recyler, 6000), 0, R.id.tv).equals(first));
            }
        }
        // The popup closes by itself after the last level is picked.
        await("area picked", () -> !pop.isAttachedToWindow());
    }

    @Test
    public void t4ProductDetailWithDeliveryAreaFreightAndStock() {
        signIn();
        MainActivity main = start();
        ProductActivity p = productBySearch(main, openStore(main), "香菇");
        assertEquals("东岭村香菇干 250g", text(p, R.id.name));
        assertEquals("¥36.00", text(p, R.id.price));
        assertEquals("市场价：¥45.00", text(p, R.id.marketprice));
        assertEquals("东岭村合作社", text(p, R.id.cunname));
        assertEquals("山东省", text(p, R.id.cundizhi));
        assertEquals("山东省济南市历下区", text(p, R.id.dizhi));
        assertEquals("¥10.00", text(p, R.id.yunfei));
        // the village co-op does not deliver to Henan: out of stock there once that area is picked
        pickArea(p, "河南省", "郑州市", "中原区");
        assertEquals("河南省郑州市中原区", text(p, R.id.dizhi));
        // The picked district is stored as a preference under areaId.
        assertEquals("410102", PrefUtils.getString(p, "areaId", ""));
        // (the stock of the picked area arrives after the picker closes)
        await("out of stock", () -> {
            click(p, R.id.jiagou);
            return "该地区无货".equals(toast());
        });
        pickArea(p, "山东省", "济南市", "历城区");
        assertEquals("山东省济南市历城区", text(p, R.id.dizhi));
        await("in stock", () -> {
            click(p, R.id.buynow);
            // Once the item is in stock, buy now opens a sheet holding a buy button.
            return inPopup(R.id.buy) != null;
        });
    }

    @Test
    public void t5AddToCartAndBuyNow() {
        signIn();
        MainActivity main = start();
        tap(openStore(main).findViewById(R.id.gg1));
        ProductActivity p = product(next(main, ProductActivity.class));
        assertEquals("每日坚果 750g", text(p, R.id.name));
        assertEquals("¥6.00", text(p, R.id.yunfei));
        // The sheet is kept in a one-element array because the lambda can only capture effectively
        // final locals, yet it must hand out what it finds.
        View[] sheet = new View[1];
        await("stock", () -> {
            click(p, R.id.jiagou);
            sheet[0] = inPopup(R.id.catr);
            return sheet[0] != null;
        });
        View buy = (View) sheet[0].getRootView();
        tap(buy.findViewById(R.id.jia));
        tap(buy.findViewById(R.id.jia));
        tap(buy.findViewById(R.id.jian));
        // Two increases and one decrease end at 2, so the quantity starts at 1.
        assertEquals("2", ((TextView) buy.findViewById(R.id.edt)).getText().toString());
        tap(buy.findViewById(R.id.catr));
        await("added", () -> "添加成功".equals(toast()));
        // the cart (me tab) now holds 2 + 2
        assertEquals("4", text(child(openCart(main), 0, 0), R.id.tv_count));

        // The sheet still belongs to the product screen, so buy now starts its activity from p.
        tap(buy.findViewById(R.id.buy));
        OrderConfirmation2Activity oc = next(p, OrderConfirmation2Activity.class);
        await("priced", () -> text(oc, R.id.oc_heji).startsWith("合计"));
        // 2 × ¥89.90 = ¥179.80, the unit price the cart totals also show. This order shows no
        // freight.
        assertEquals("合计：¥179.80", text(oc, R.id.oc_heji));
        assertEquals("(含运费：¥0.00)", text(oc, R.id.oc_yunfei));
    }

    private CartActivity cart(CartActivity c) {
        // Either the empty layer shows or at least one shop group has loaded, so the wait ends for
        // both an empty cart and a full one.
        await("cart", () -> c.findViewById(R.id.kongcengr).getVisibility() == View.VISIBLE
                || ((ExpandableListView) c.findViewById(R.id.exListView)).getExpandableListAdapter().getGroupCount() > 0);
        return c;
    }

    /**
     * A child below 0 selects the group's header row instead of a product row.
     */
    private View child(CartActivity c, int group, int child) {
        ExpandableListView ev = (ExpandableListView) c.findViewById(R.id.exListView);
        // The list is measured and laid out at a fixed 1080 × 6000 so that every row exists as a
        // child view; without a layout the list has no children to return.
        ev.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        ev.layout(0, 0, 1080, 6000);
        long packed = child < 0 ? ExpandableListView.getPackedPositionForGroup(group)
                : ExpandableListView.getPackedPositionForChild(group, child);
        // The packed position becomes a flat list position, and subtracting the first visible
        // position turns that into a child index.
        return ev.getChildAt(ev.getFlatListPosition(packed) - ev.getFirstVisiblePosition());
    }

    private CartActivity openCart(MainActivity main) {
        // The cart is opened from the me tab, through its cart entry.
        click(main, R.id.main_my);
        click(main, R.id.my_cartl);
        return cart(next(main, CartActivity.class));
    }

    @Test
    public void t6CartQuantitiesAndTotal() {
        signIn();
        MainActivity main = start();
        CartActivity c = openCart(main);
        assertEquals("京东自营", text(child(c, 0, -1), R.id.tv_shop_name));
        assertEquals("每日坚果 750g", text(child(c, 0, 0), R.id.tv_product_name));
        assertEquals("2", text(child(c, 0, 0), R.id.tv_count));
        assertEquals("东岭村香菇干 250g", text(child(c, 1, 0), R.id.tv_product_name));
        click(c, R.id.tv_go_to_pay);
        // Paying with nothing selected is refused with a toast.
        assertEquals("您未选择商品", toast());
        click(c, R.id.all_chekbox);
        // 2 × ¥89.90 + 1 × ¥36.00 = ¥215.80, and the pay button counts the two lines.
        assertEquals("¥215.80", text(c, R.id.tv_total_price));
        assertEquals("去支付(2)", text(c, R.id.tv_go_to_pay));
        tap(child(c, 1, 0).findViewById(R.id.tv_add));
        await("quantity", () -> text(child(c, 1, 0), R.id.tv_count).equals("2"));
        // A second unit of the ¥36.00 line adds ¥36.00: ¥215.80 + ¥36.00 = ¥251.80.
        assertEquals("¥251.80", text(c, R.id.tv_total_price));
        // the decrease stops at 1
        tap(child(c, 1, 0).findViewById(R.id.tv_reduce));
        await("quantity", () -> text(child(c, 1, 0), R.id.tv_count).equals("1"));
        tap(child(c, 1, 0).findViewById(R.id.tv_reduce));
        // No wait here: the second decrease changes nothing, so the count is read at once.
        assertEquals("1", text(child(c, 1, 0), R.id.tv_count));
        tap(child(c, 0, 0).findViewById(R.id.tv_add));
        await("quantity", () -> text(child(c, 0, 0), R.id.tv_count).equals("3"));
        // 3 × ¥89.90 + 1 × ¥36.00 = ¥269.70 + ¥36.00 = ¥305.70.
        assertEquals("¥305.70", text(c, R.id.tv_total_price));
        // reopened, the cart keeps the new quantity
        assertEquals("3", text(child(openCart(main), 0, 0), R.id.tv_count));
    }

    @Test
    public void t7RemoveCartItems() {
        signIn();
        MainActivity main = start();
        CartActivity c = openCart(main);
        // In edit mode the pay button becomes a delete button that counts the ticked lines.
        click(c, R.id.cart_edit);
        assertEquals("删除(0)", text(c, R.id.tv_go_to_pay));
        click(c, R.id.tv_go_to_pay);
        assertEquals("您未选择商品", toast());
        tap(child(c, 1, 0).findViewById(R.id.cb_product));
        assertEquals("删除(1)", text(c, R.id.tv_go_to_pay));
        click(c, R.id.tv_go_to_pay);
        await("removed", () -> ((ExpandableListView) c.findViewById(R.id.exListView)).getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("每日坚果 750g", text(child(c, 0, 0), R.id.tv_product_name));
        // The group checkbox ticks every line of the last shop, so deleting empties the cart.
        tap(child(c, 0, -1).findViewById(R.id.cb_group));
        click(c, R.id.tv_go_to_pay);
        await("empty", () -> c.findViewById(R.id.kongcengr).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, openCart(main).findViewById(R.id.kongcengr).getVisibility());
    }

    /** Cart, everything selected, on to the order confirmation with the default address applied. */
    private OrderConfirmation2Activity confirmCart(MainActivity main) {
        CartActivity c = openCart(main);
        // Selecting all before paying sends both cart lines to the confirmation screen.
        click(c, R.id.all_chekbox);
        click(c, R.id.tv_go_to_pay);
        OrderConfirmation2Activity oc = next(c, OrderConfirmation2Activity.class);
        await("address", () -> text(oc, R.id.oc_address).startsWith("收货地址："));
        await("repriced", () -> text(oc, R.id.oc_heji).startsWith("合计"));
        return oc;
    }

    @Test
    public void t8ConfirmAnOrderWithAddressAndInvoice() {
        signIn();
        MainActivity main = start();
        OrderConfirmation2Activity oc = confirmCart(main);
        assertEquals("收货人：张三", text(oc, R.id.oc_shouhuoren));
        assertEquals("13800000001", text(oc, R.id.oc_phone));
        assertEquals("收货地址：山东省济南市历城区东岭村88号", text(oc, R.id.oc_address));
        // ¥215.80 in goods + ¥10.00 freight = ¥225.80.
        assertEquals("合计：¥225.80", text(oc, R.id.oc_heji));
        assertEquals("(含运费：¥10.00)", text(oc, R.id.oc_yunfei));
        assertEquals(2, list(oc, R.id.oc_recyler, 6000).getAdapter().getItemCount());
        // village goods carry no invoice support, so the invoice row only says so
        click(oc, R.id.fapiaofl);
        assertEquals("暂无支持发票的商品", toast());
        // the invoice screen (opened by its intent) hands its choice back to the order
        InvoiceActivity inv = launch(InvoiceActivity.class, new Intent(oc, InvoiceActivity.class));
        // After the unit choice, the title is required first and then the content choice, each
        // refusal shown as a toast.
        click(inv, R.id.danwei);
        click(inv, R.id.queding);
        assertEquals("请输入发票抬头", toast());
        type(inv, R.id.edt, "东岭村合作社");
        // the invoice's content must be chosen
        click(inv, R.id.queding);
        assertEquals("请选择发票内容", toast());
        click(inv, R.id.check3);
        click(inv, R.id.queding);
        assertEquals("办公用品(纸质)-单位", text(oc, R.id.fapiao));

        click(oc, R.id.oc_tijiao);
        // Submitting starts the cashier activity, and the wait holds until that start has been
        // recorded.
        await("order placed", () -> shadowOf(oc).peekNextStartedActivity() != null);
        PayH5Activity pay = next(oc, PayH5Activity.class);
        // the ordered lines left the cart
        assertEquals(View.VISIBLE, openCart(main).findViewById(R.id.kongcengr).getVisibility());
        // The cashier receives the new order's id as an int extra, which must be above 1004.
        assertTrue(pay.getIntent().getIntExtra("id", 0) > 1004);
    }

    /** Store front, the first best seller, buy now, place the order: the cashier page. */
    private PayH5Activity buyNowToTheCashier() {
        signIn();
        MainActivity main = start();
        OrderConfirmation2Activity oc = buyNowFromTheStore(main);
        // Submitting needs the default address on the order, so the wait comes first.
        await("address", () -> text(oc, R.id.oc_address).startsWith("收货地址："));
        click(oc, R.id.oc_tijiao);
        await("order placed", () -> shadowOf(oc).peekNextStartedActivity() != null);
        return next(oc, PayH5Activity.class);
    }

    @Test
    public void t9APaidAnswerOpensTheResultScreen() {
        PayH5Activity pay = buyNowToTheCashier();
        // billing never answers paid; only this test plays WeChat's pay callback as paid
        EventBus.getDefault().post(new WXpayEvent(0));
        idle();
        PayResultActivity result = next(pay, PayResultActivity.class);
        assertEquals("支付成功", text(result, R.id.pay_result_tv));
        click(result, R.id.pay_result_order);
        // The result screen's order button opens the order list with flag 2.
        assertEquals(2, next(result, OrderListActivity.class).getIntent().getIntExtra("flag", 0));
    }

    @Test
    public void t9PayAVillageOrderTheBillingStandInsAnswerUnpaid() throws Exception {
        PayH5Activity pay = buyNowToTheCashier();
        WebView web = (WebView) pay.findViewById(R.id.web);
        // The cashier page reaches the WebView as HTML through loadDataWithBaseURL, and that HTML
        // is read back from the shadow.
        await("cashier", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // One product at ¥89.90 plus the ¥6.00 freight shown on its page gives ¥95.90.
        assertTrue(html, html.contains("应付金额：¥95.90"));
        // The page's script bridge is registered under the name $app, and its methods are called
        // through reflection.
        Object app = shadowOf(web).getJavascriptInterface("$app");
        assertEquals("10001", call(app, "getUserInfo"));
        call(app, "wechatPay", "wx", "p", "prepay-1", "Sign=WXPay", "n", "1", "s");
        int at = html.indexOf("out_trade_no=");
        // The trade parameters are cut from out_trade_no= up to the next &quot; in the HTML, and
        // &amp; is turned back into & before they are passed back in.
        String oi = html.substring(at, html.indexOf("&quot;", at)).replace("&amp;", "&");
        call(app, "aliPay", "每日坚果", "95.90", "V1", "", oi, "", "0");
        await("alipay answer", () -> "支付失败".equals(toast()));
        // A failed payment leaves the cashier open.
        assertFalse(pay.isFinishing());
        // leaving the cashier leads to the orders to pay, where the order still waits
        click(pay, R.id.back);
        // Leaving asks for confirmation in a popup and then opens the order list.
        tap(inPopup(R.id.queding));
        OrderListActivity orders = next(pay, OrderListActivity.class);
        idle();
        View page = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            // Only the order list page whose stage argument is 1 is kept: the page of orders
            // waiting for payment.
            if (f instanceof OrderListFragment && "1".equals(f.getArguments().getString("stage"))) {
                page = f.getView();
            }
        }
        // The page is copied to an effectively final local so that the lambda below can read it.
        View tab = page;
        await("orders to pay", () -> list(tab, R.id.recyler, 6000).getAdapter().getItemCount() == 4);
        RecyclerView rv = list(tab, R.id.recyler, 6000);
        // Row 1 of the four waiting orders is checked as unpaid at the cashier's amount.
        assertEquals("待付款", rowText(rv, 1, R.id.orderlist_state));
        assertEquals("¥95.90", rowText(rv, 1, R.id.orderlist_price));
    }

    private Object call(Object bridge, String name, String... args) throws Exception {
        // getMethods lists only public methods, inherited ones included. The first one with a
        // matching name is used, so overloads are not told apart, and every argument is passed as
        // a String.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                return m.invoke(bridge, (Object[]) args);
            }
        }
        // A missing bridge method fails the test, not the call.
        throw new AssertionError("no bridge method " + name);
    }
}
