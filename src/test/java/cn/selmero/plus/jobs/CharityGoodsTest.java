/*
 * Robolectric tests drive the charity goods and enterprise screens through taps, typing and tab
 * switches, and check each list and label against the seeded server answers. Each test first runs
 * openCharityHome or openFollowedEnterprise. Both sign in, start MainActivity and store it in
 * main, which later steps use to find the next activity, so neither opener may be skipped.
 * Asynchronous answers are checked with await conditions built on rows, which gives -1 until a
 * list has an adapter, and on page, which finds the pager fragment on screen. The H5 pages are
 * exercised by calling their "$app" JavaScript interface through reflection.
 */
package cn.selmero.plus.jobs;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import cn.selmero.plus.JobTest;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.AiXinPaiMingActivity;
import cn.selmero.plus.activity.AiXinSearchActivity;
import cn.selmero.plus.activity.AiXinSearchResultActivity;
import cn.selmero.plus.activity.AixinMoreActivity;
import cn.selmero.plus.activity.AixinQiyeActivity;
import cn.selmero.plus.activity.AixinShopSearchActivity;
import cn.selmero.plus.activity.Collect0Activity;
import cn.selmero.plus.activity.H5AixinFenleiActivity;
import cn.selmero.plus.activity.H5AixinShopDetailActivity;
import cn.selmero.plus.activity.AixinQiyeBangActivity;
import cn.selmero.plus.activity.AixinTuijianMoreActivity;
import cn.selmero.plus.activity.MainActivity;
import cn.selmero.plus.activity.SearchActivity;
import cn.selmero.plus.activity.SearchSelectActivity;
import cn.selmero.plus.fragment.CollectShopFragment;
import cn.selmero.plus.fragment.Fragment1;
import cn.selmero.plus.fragment.FragmentAixin;
import cn.selmero.plus.fragment.FragmentAixinMoreItem;
import cn.selmero.plus.fragment.FragmentAixinQiyeQItem;
import cn.selmero.plus.fragment.FragmentAixinQiyeShItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Charity jobs C7-C14: charity goods and enterprises. Nothing in MainActivity selects its charity
 * tab (FragmentAixin), so the tests put that fragment into MainActivity's tab container.
 */
public class CharityGoodsTest extends JobTest {
    /**
     * Set by openCharityHome and openFollowedEnterprise and read by later navigation, so it stays
     * null in a test until one of them has run.
     */
    private MainActivity main;

    /** Signed in, the charity home in MainActivity's tab container, with its goods loaded. */
    private FragmentAixin openCharityHome() {
        signIn();
        main = start();
        FragmentAixin f = new FragmentAixin();
        // commitNow runs the transaction synchronously, so f.getView() already exists when the
        // await lambda below reads it.
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_group, f).commitNow();
        // Both lists must reach their seeded sizes (6 goods, 3 in the horizontal list). While an
        // adapter is missing rows gives -1, so the condition is simply false instead of throwing.
        await("charity home", () -> rows(f.getView(), R.id.vrecyler) == 6 && rows(f.getView(), R.id.hrecyler) == 3);
        return f;
    }

    private void tap(FragmentAixin f, int id) {
        tap(f.getView().findViewById(id));
    }

    /** Rows of the list, -1 while it has no adapter yet (pager pages set theirs with their first answer). */
    private int rows(View root, int id) {
        // The id must name a RecyclerView under root, or the cast fails.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) root.findViewById(id)).getAdapter();
        // -1 keeps "no adapter yet" apart from an empty list (0), so a wait for 0 rows cannot pass
        // before the first answer arrives.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private int rows(Activity a, int id) {
        return rows(a.getWindow().getDecorView(), id);
    }

    @Test
    public void c11CharityHome() {
        FragmentAixin f = openCharityHome();
        View v = f.getView();
        assertEquals("¥10.00", ((TextView) v.findViewById(R.id.yue)).getText().toString());
        RecyclerView goods = list(v, R.id.vrecyler, 6000);
        assertEquals("剪纸装饰画", rowText(goods, 0, R.id.name));
        assertEquals("¥88.00", rowText(goods, 0, R.id.price));
        assertEquals("¥10.00", rowText(goods, 0, R.id.aixinkuan));
        assertEquals("¥6.00", rowText(list(v, R.id.hrecyler, 6000), 0, R.id.aixinprice));
        // 张三 has two friends: the ranking opens
        tap(f, R.id.tv1);
        next(main, AiXinPaiMingActivity.class);
    }

    /** Charity home, search, a keyword of the chosen kind ("商品" goods or "店铺" shops). */
    private AiXinSearchResultActivity search(FragmentAixin f, String keyword, boolean shops) {
        tap(f, R.id.search);
        AiXinSearchActivity s = next(main, AiXinSearchActivity.class);
        // Switching the kind to shops goes through the popup under the kind label, and the
        // assertion confirms the label changed before the keyword is typed, so the search runs as
        // a shop search.
        if (shops) {
            click(s, R.id.search_search_iv);
            tap(inPopup(R.id.dianpufl));
            assertEquals("店铺", text(s, R.id.search_search_iv));
        }
        type(s, R.id.et_search_activity, keyword);
        click(s, R.id.search_search_tv);
        return next(s, AiXinSearchResultActivity.class);
    }

    /**
     * Joins the history labels in child order with commas, for example children "公益" and "蜂蜜" give
     * "公益,蜂蜜". A container with no children gives "".
     */
    private String labels(AiXinSearchActivity s) {
        ViewGroup flow = (ViewGroup) s.findViewById(R.id.search_linear);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < flow.getChildCount(); i++) {
            // The comma goes only between labels, never before the first.
            b.append(i == 0 ? "" : ",").append(((TextView) flow.getChildAt(i)).getText());
        }
        return b.toString();
    }

    @Test
    public void c12SearchGoodsAndShopsWithHistory() {
        FragmentAixin f = openCharityHome();
        AiXinSearchResultActivity goods = search(f, "蜂蜜", false);
        await("goods found", () -> rows(goods, R.id.recyler) == 1);
        assertEquals("沂蒙山蜂蜜 500g", rowText(list(goods, R.id.recyler, 6000), 0, R.id.name));

        AiXinSearchResultActivity shops = search(f, "公益", true);
        await("shops found", () -> rows(shops, R.id.recyler) == 1);
        assertEquals("山东乡村公益服务中心", rowText(list(shops, R.id.recyler, 6000), 0, R.id.name));
        // Row 0 is the single hit checked above, and tapping it opens that enterprise's page.
        tap(list(shops, R.id.recyler, 6000).findViewHolderForAdapterPosition(0).itemView);
        AixinQiyeActivity q = next(shops, AixinQiyeActivity.class);
        // The enterprise page gets the shop id as a String extra named "id".
        assertEquals("6", q.getIntent().getStringExtra("id"));
        // its count of all goods agrees with the list of them, which shows the sold-out 有机红枣 too
        await("goods count", () -> "3".equals(text(q, R.id.aixin_qiye_quanbu_renshu)));

        // the history, newest first; a label searches again with its kind
        tap(f, R.id.search);
        AiXinSearchActivity s = next(main, AiXinSearchActivity.class);
        // The shop search ran second, so its keyword leads the history.
        assertEquals("公益,蜂蜜", labels(s));
        // The first label was a shop search, and the result page's shop-search title shows that
        // the label kept its kind and did not fall back to goods.
        tap(((ViewGroup) s.findViewById(R.id.search_linear)).getChildAt(0));
        AiXinSearchResultActivity again = next(s, AiXinSearchResultActivity.class);
        assertEquals("爱心店铺搜索", text(again, R.id.title));
        // Clearing is checked twice: once on this screen, then on a freshly opened search screen,
        // which shows the cleared history is what gets loaded next time.
        click(s, R.id.iv_delete_all);
        assertEquals("", labels(s));
        tap(f, R.id.search);
        assertEquals("", labels(next(main, AiXinSearchActivity.class)));
    }

    @Test
    public void c13RecommendedGoods() {
        FragmentAixin f = openCharityHome();
        tap(f, R.id.aixinshangpintuijian);
        AixinTuijianMoreActivity t = next(main, AixinTuijianMoreActivity.class);
        // The recommended list must load all three seeded goods before its first row is read.
        await("recommended", () -> rows(t, R.id.aixin_tuijian_more_recycler) == 3);
        RecyclerView rv = list(t, R.id.aixin_tuijian_more_recycler, 6000);
        assertEquals("沂蒙山蜂蜜 500g", rowText(rv, 0, R.id.item_aixin_tuijian_more_name));
    }

    @Test
    public void c14EnterpriseLeaderboard() {
        FragmentAixin f = openCharityHome();
        tap(f, R.id.tv2);
        AixinQiyeBangActivity b = next(main, AixinQiyeBangActivity.class);
        await("leaderboard", () -> rows(b, R.id.aixin_qiye_bang_recyclerview) == 2);
        RecyclerView rv = list(b, R.id.aixin_qiye_bang_recyclerview, 6000);
        assertEquals("济南爱心农业有限公司", rowText(rv, 0, R.id.item_aixin_qiyebang_qiyename));
        // The status column shows the rank: 1 for the first row and 2 for the second.
        assertEquals("1", rowText(rv, 0, R.id.item_aixin_qiyebang_status));
        assertEquals("2", rowText(rv, 1, R.id.item_aixin_qiyebang_status));
        // The tap goes to the item_aixin_qiyebang view inside the second row, not to the row's
        // root view.
        tap(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_aixin_qiyebang));
        AixinQiyeActivity q = next(b, AixinQiyeActivity.class);
        await("enterprise", () -> text(q, R.id.aixin_qiye_shop_name).equals("沂蒙公益小铺"));
    }

    /** The page fragment of the given class that the pager of an activity shows. */
    private <T extends Fragment> T page(android.support.v4.app.FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getUserVisibleHint() && f.getView() != null) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /**
     * Joins the given column of every adapter item with commas, in adapter order. This is the
     * string the order assertions compare.
     */
    private String names(RecyclerView rv, int id) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            b.append(i == 0 ? "" : ",").append(rowText(rv, i, id));
        }
        return b.toString();
    }

    @Test
    public void c7GoodsByCategoryTabs() {
        FragmentAixin f = openCharityHome();
        tap(f, R.id.aixinshangpin);
        AixinMoreActivity m = next(main, AixinMoreActivity.class);
        TabLayout tabs = (TabLayout) m.findViewById(R.id.aixin_more_tablayout);
        // The tabs come from an answer, so their count is awaited before tab 1's text is read.
        await("tabs", () -> tabs.getTabCount() == 3);
        assertEquals("助农特产", tabs.getTabAt(1).getText().toString());
        await("all goods", () -> page(m, FragmentAixinMoreItem.class) != null
                && rows(page(m, FragmentAixinMoreItem.class).getView(), R.id.fragment_aixin_more_recyclerview) == 6);
        tapTab(tabs, 2);
        // The pager position is checked as well as the row count, because page finds the shown
        // FragmentAixinMoreItem whichever tab it belongs to.
        await("handicrafts", () -> ((ViewPager) m.findViewById(R.id.aixin_more_viewpager)).getCurrentItem() == 2
                && rows(page(m, FragmentAixinMoreItem.class).getView(), R.id.fragment_aixin_more_recyclerview) == 2);
        assertEquals("剪纸装饰画,手工编织草帽",
                names(list(page(m, FragmentAixinMoreItem.class).getView(), R.id.fragment_aixin_more_recyclerview, 6000), R.id.item_aixin_more_name));
    }

    /** Me tab, my favourites, the shops tab, the charity enterprise 爱心助农店 (shop 2). */
    private AixinQiyeActivity openFollowedEnterprise() {
        signIn();
        main = start();
        click(main, R.id.main_my);
        click(main, R.id.my_shoucangl);
        Collect0Activity c = next(main, Collect0Activity.class);
        click(c, R.id.collect0_dianpu);
        await("followed shops", () -> page(c, CollectShopFragment.class) != null
                && rows(page(c, CollectShopFragment.class).getView(), R.id.item_collect_fragment_recylerview) == 2);
        RecyclerView rv = list(page(c, CollectShopFragment.class).getView(), R.id.item_collect_fragment_recylerview, 6000);
        // Row 0 if it carries the wanted name, otherwise row 1, the only other row awaited above.
        int row = rowText(rv, 0, R.id.item_collect_shop_name).equals("爱心助农店") ? 0 : 1;
        tap(rv.findViewHolderForAdapterPosition(row).itemView);
        AixinQiyeActivity q = next(c, AixinQiyeActivity.class);
        await("enterprise", () -> text(q, R.id.aixin_qiye_shop_name).equals("爱心助农店"));
        return q;
    }

    /**
     * Gives the resource id the follow icon's drawable was created from, read through its
     * Robolectric shadow, so the followed and unfollowed mipmaps can be compared directly.
     */
    private int followIcon(Activity a) {
        return shadowOf(((android.widget.ImageView) a.findViewById(R.id.aixin_qiye_shoucang)).getDrawable()).getCreatedFromResId();
    }

    /** Taps a sort button and waits for the grid to show the goods in the given order. */
    private void sortBy(View root, int button, RecyclerView grid, String order) {
        tap(root.findViewById(button));
        await(order, () -> names(list((View) grid.getParent(), grid.getId(), 6000), R.id.item_aixin_tuijian_more_name).equals(order));
    }

    @Test
    public void c8EnterprisePageFollowShopHomeAndAllGoods() {
        AixinQiyeActivity q = openFollowedEnterprise();
        assertEquals("3", text(q, R.id.aixin_qiye_quanbu_renshu));
        await("shop home", () -> page(q, FragmentAixinQiyeShItem.class) != null
                && rows(page(q, FragmentAixinQiyeShItem.class).getView(), R.id.fragment_aixinqiye_shouye_gduorecyler) == 3);
        View home = page(q, FragmentAixinQiyeShItem.class).getView();
        assertEquals("手工编织草帽", rowText(list(home, R.id.fragment_aixinqiye_shouye_shangxinrecyler, 6000), 0, R.id.item_aixin_tuijian_more_name));
        assertEquals("助农香菇干 250g", rowText(list(home, R.id.fragment_aixinqiye_shouye_gduorecyler, 6000), 0, R.id.item_aixin_tuijian_more_name));

        // unfollow; the page opened again shows it unfollowed; follow again
        assertEquals(R.mipmap.qiyezhuye_yishoucang, followIcon(q));
        click(q, R.id.aixin_qiye_shoucang);
        await("unfollowed", () -> "取消收藏成功".equals(toast()));
        // A second instance launched with the same intent loads the follow state again, so the
        // unfollowed icon there shows the change was stored and not only drawn.
        AixinQiyeActivity again = launch(AixinQiyeActivity.class, q.getIntent());
        await("reopened", () -> text(again, R.id.aixin_qiye_shop_name).equals("爱心助农店"));
        assertEquals(R.mipmap.qiyezhuye_shoucang, followIcon(again));
        // Following again puts the shop back in its followed state.
        click(again, R.id.aixin_qiye_shoucang);
        await("followed", () -> "收藏成功".equals(toast()));

        // all goods, sorted by charity amount (descending first) and by price
        click(q, R.id.aixin_qiye_quanbu_rl);
        await("all goods", () -> page(q, FragmentAixinQiyeQItem.class) != null
                && rows(page(q, FragmentAixinQiyeQItem.class).getView(), R.id.fragment_aixinqiye_quanbu_gduorecyler) == 3);
        FragmentAixinQiyeQItem all = page(q, FragmentAixinQiyeQItem.class);
        // The default order is the newest first.
        assertEquals("手工编织草帽,高山绿茶 100g,助农香菇干 250g", names(list(all.getView(), R.id.fragment_aixinqiye_quanbu_gduorecyler, 6000), R.id.item_aixin_tuijian_more_name));
        RecyclerView grid = (RecyclerView) all.getView().findViewById(R.id.fragment_aixinqiye_quanbu_gduorecyler);
        String newest = "手工编织草帽,高山绿茶 100g,助农香菇干 250g";
        String descending = "高山绿茶 100g,手工编织草帽,助农香菇干 250g";
        // Button 2 sorts by charity amount, descending first. Button 1 goes back to the newest
        // order. Button 3 sorts by price: its first tap gives the same descending order as the
        // charity amount with this seed, and a second tap reverses it. Each step expects an order
        // that differs from the previous one, so no wait passes on the old list.
        sortBy(all.getView(), R.id.fragment_aixinqiye_quanbu_2, grid, descending);
        sortBy(all.getView(), R.id.fragment_aixinqiye_quanbu_1, grid, newest);
        sortBy(all.getView(), R.id.fragment_aixinqiye_quanbu_3, grid, descending);
        sortBy(all.getView(), R.id.fragment_aixinqiye_quanbu_3, grid, "助农香菇干 250g,手工编织草帽,高山绿茶 100g");
    }

    @Test
    public void c9SearchAndSortGoodsInAShop() {
        AixinQiyeActivity q = openFollowedEnterprise();
        click(q, R.id.aixin_qiye_search);
        // With an empty keyword the search button shows a toast and opens nothing, so the
        // assertion can read the toast straight away.
        assertEquals("您还未输入关键字哦", toast());
        type(q, R.id.aixin_qiye_edit, "山");
        click(q, R.id.aixin_qiye_search);
        AixinShopSearchActivity s = next(q, AixinShopSearchActivity.class);
        // names only: 助农香菇干's description (山区) doesn't count
        await("found", () -> names(list(s, R.id.aixin_shop_search_recyler, 6000), R.id.item_aixin_tuijian_more_name)
                .equals("高山绿茶 100g"));
        // "0g" matches the two names ending in 100g and 250g but not the straw hat, which gives
        // the two hits awaited next.
        type(s, R.id.aixin_shop_search_edit, "0g");
        click(s, R.id.aixin_shop_search_sousuo);
        await("two found", () -> rows(s, R.id.aixin_shop_search_recyler) == 2);
        click(s, R.id.aixin_shop_search_3);
        // the hits already show in this order: wait for the sorted answer itself, lest it land after the next search's
        await("by price", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // After the wait for running calls, the list shows the sorted answer and no earlier one.
        assertEquals("高山绿茶 100g,助农香菇干 250g", names(list(s, R.id.aixin_shop_search_recyler, 6000), R.id.item_aixin_tuijian_more_name));
        type(s, R.id.aixin_shop_search_edit, "草帽");
        click(s, R.id.aixin_shop_search_sousuo);
        await("another keyword", () -> names(list(s, R.id.aixin_shop_search_recyler, 6000), R.id.item_aixin_tuijian_more_name)
                .equals("手工编织草帽"));
    }

    /**
     * Fetches the object the page's WebView registered under the JavaScript name "$app", read from
     * the Robolectric shadow, and fails at once if there is none.
     */
    private Object bridge(Activity a, int webViewId) {
        Object o = shadowOf((WebView) a.findViewById(webViewId)).getJavascriptInterface("$app");
        assertNotNull(o);
        return o;
    }

    /**
     * Looks up a method by name and argument count only, not by type, using the first match among
     * the bridge class's own declared methods, so inherited methods are not found. setAccessible
     * lets non-public methods be called. If an argument does not fit the parameter type, invoke
     * throws instead of the AssertionError below.
     */
    private Object call(Object bridge, String method, Object... args) throws Exception {
        for (java.lang.reflect.Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        throw new AssertionError("no " + method);
    }

    @Test
    public void c10CategoryAndShopDetailPages() throws Exception {
        AixinQiyeActivity q = openFollowedEnterprise();
        click(q, R.id.aixin_qiye_dianpuxiangq);
        H5AixinShopDetailActivity d = next(q, H5AixinShopDetailActivity.class);
        String url = shadowOf((WebView) d.findViewById(R.id.h5_aixin_shop_detail_webview)).getLastLoadedUrl();
        // The shop detail page is loaded with the shop id 2 and the signed-in uid, and the token
        // is only checked for being present.
        assertTrue(url, url.contains("html/shop/c-detail.html?id=2&uid=10001&token="));
        // getUserInfo gives back the same uid the URL carries.
        assertEquals("10001", call(bridge(d, R.id.h5_aixin_shop_detail_webview), "getUserInfo"));

        click(q, R.id.aixin_qiye_fenlei);
        H5AixinFenleiActivity c = next(q, H5AixinFenleiActivity.class);
        url = shadowOf((WebView) c.findViewById(R.id.h5_aixin_fenlei_webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("html/search/f-category.html?uid=10001&token="));
        // This calls the bridge with a category id the way the page's script would. That call
        // alone opens the shop search for that category.
        call(bridge(c, R.id.h5_aixin_fenlei_webview), "searchByCategory", "302");
        AixinShopSearchActivity s = next(c, AixinShopSearchActivity.class);
        await("category goods", () -> names(list(s, R.id.aixin_shop_search_recyler, 6000), R.id.item_aixin_tuijian_more_name)
                .equals("剪纸装饰画,手工编织草帽"));
    }

    @Test
    public void charityListsStopAtTheLastPage() throws Exception {
        FragmentAixin f = openCharityHome();
        // The home list already holds its last page, so loading more must show the end toast and
        // keep the 6 rows.
        CharityTest.loadMore((SmartRefreshLayout) f.getView().findViewById(R.id.refresh));
        assertEquals("没有更多数据", toast());
        assertEquals(6, rows(f.getView(), R.id.vrecyler));

        tap(f, R.id.aixinshangpintuijian);
        AixinTuijianMoreActivity t = next(main, AixinTuijianMoreActivity.class);
        await("recommended", () -> rows(t, R.id.aixin_tuijian_more_recycler) == 3);
        // Old toasts are cleared so that the next toast() read can only be this list's end toast
        // and not the one from the home list.
        org.robolectric.shadows.ShadowToast.reset();
        CharityTest.loadMore((SmartRefreshLayout) t.findViewById(R.id.aixin_tuijian_more_refresh));
        assertEquals("没有更多数据", toast());

        tap(f, R.id.tv2);
        AixinQiyeBangActivity b = next(main, AixinQiyeBangActivity.class);
        await("leaderboard", () -> rows(b, R.id.aixin_qiye_bang_recyclerview) == 2);
        org.robolectric.shadows.ShadowToast.reset();
        CharityTest.loadMore((SmartRefreshLayout) b.findViewById(R.id.aixin_qiye_bang_refresh));
        assertEquals("没有更多数据", toast());
        assertEquals(2, rows(b, R.id.aixin_qiye_bang_recyclerview));
    }

    @Test
    public void charitySearchNeedsAKeywordAndKeepsItsOwnHistory() {
        FragmentAixin f = openCharityHome();
        // the same word searched in the member mall first (friends tab, search)
        click(main, R.id.main_gongyingshang);
        Fragment1 friends = null;
        // This keeps the last Fragment1 found. If there were none, friends would stay null and the
        // next line would throw.
        for (Fragment x : main.getSupportFragmentManager().getFragments()) {
            if (x instanceof Fragment1) {
                friends = (Fragment1) x;
            }
        }
        tap(friends.getView().findViewById(R.id.search));
        SearchActivity mall = next(main, SearchActivity.class);
        type(mall, R.id.et_search_activity, "蜂蜜");
        click(mall, R.id.search_search_tv);
        next(mall, SearchSelectActivity.class);

        tap(f, R.id.search);
        AiXinSearchActivity s = next(main, AiXinSearchActivity.class);
        // An empty keyword gives only the toast and no result page.
        click(s, R.id.search_search_tv);
        assertEquals("您还未输入关键字哦", toast());
        type(s, R.id.et_search_activity, "蜂蜜");
        click(s, R.id.search_search_tv);
        next(s, AiXinSearchResultActivity.class);
        tap(f, R.id.search);
        // The history holds just the charity search's keyword once, so the mall search went into a
        // separate history.
        assertEquals("蜂蜜", labels(next(main, AiXinSearchActivity.class)));
    }

    @Test
    public void shopSearchNeedsAKeywordAndShowsNoOldGoodsForANewOneWithoutHits() {
        AixinQiyeActivity q = openFollowedEnterprise();
        type(q, R.id.aixin_qiye_edit, "0g");
        click(q, R.id.aixin_qiye_search);
        AixinShopSearchActivity s = next(q, AixinShopSearchActivity.class);
        await("found", () -> rows(s, R.id.aixin_shop_search_recyler) == 2);
        // An empty keyword in the shop search is refused with a toast, and the earlier hits stay.
        type(s, R.id.aixin_shop_search_edit, "");
        click(s, R.id.aixin_shop_search_sousuo);
        assertEquals("您还未输入关键字哦", toast());
        type(s, R.id.aixin_shop_search_edit, "没有这样的商品");
        click(s, R.id.aixin_shop_search_sousuo);
        // A keyword with no hits shows the empty-state view. The count must be 0 and not -1: the
        // adapter stays set and is emptied, so the two earlier goods are not left on screen.
        await("nothing found", () -> s.findViewById(R.id.aixin_shop_search_wushuju).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(s, R.id.aixin_shop_search_recyler));
    }
}
