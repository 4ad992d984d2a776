/*
 * Robolectric tests for the help (助力) flows reached from the signed-in friends tab: nominations, a
 * shop's fundraising page, paying to help, help records, the two-person contest and the
 * leaderboard. Helpers such as `friends`, `helpPage`, `friendHome` and `leaderboard` navigate a
 * chain of screens and wait for each async load before returning. Several tests reopen a screen
 * with `launch` to check that a change was stored, not just shown. `backend().reset()` makes the
 * server forget the session, standing in for an expired login. Payment is driven by calling the
 * cashier WebView's JS bridge by hand.
 */
package cn.selmero.plus.jobs;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.selmero.plus.JobTest;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.Fragment2Activity;
import cn.selmero.plus.activity.HomePageActivity;
import cn.selmero.plus.activity.MainActivity;
import cn.selmero.plus.activity.PayH5Activity;
import cn.selmero.plus.activity.QinYouZhuLiDetailActivity;
import cn.selmero.plus.activity.ShopAddListActivity;
import cn.selmero.plus.activity.ShopOpenActivity;
import cn.selmero.plus.activity.ShopOpenDetailActivity;
import cn.selmero.plus.activity.XiangChouShopActivity;
import cn.selmero.plus.activity.ZhuLiActivity;
import cn.selmero.plus.activity.ZhuLiJiLuActivity;
import cn.selmero.plus.activity.ZhuLiPKActivity;
import cn.selmero.plus.activity.ZhuLiPaiHangActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Help jobs F11-F16: nominations, a shop's fundraising page, helping by paying, help records, contest and leaderboard. */
public class HelpTest extends JobTest {

    /** Signed in as 张三, the 亲友 (friends) tab: Fragment1. */
    private MainActivity friendsTab() {
        // Does no waiting of its own. Callers wait on whatever they read next, for example through
        // `friends`.
        signIn();
        MainActivity main = start();
        click(main, R.id.main_gongyingshang);
        return main;
    }

    /**
     * Does no layout of its own, so `rv` must already be laid out or the lookup returns null.
     */
    private View row(RecyclerView rv, int pos) {
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The friends list of the tab, loaded: row 0 is 王五, row 1 李四. */
    private RecyclerView friends(MainActivity main) {
        RecyclerView friends = list(main, R.id.recylerview, 4000);
        // Waits for exactly this order, so later indexes 0 and 1 reliably mean 王五 and 李四.
        await("friends", () -> texts(friends, R.id.item_shouye_youf_name, 4000).equals(Arrays.asList("王五", "李四")));
        return friends;
    }

    /** A friend row's first shop, its zhuli icon: the shop's fundraising page. */
    private XiangChouShopActivity helpPage(MainActivity main, int friend) {
        // The friend row's nested shops list needs its own layout before its first row exists.
        RecyclerView shops = laidOut((RecyclerView) row(friends(main), friend).findViewById(R.id.item_shouye_youf_re), 4000);
        tap(row(shops, 0).findViewById(R.id.item_shouye_youc_zhuli));
        XiangChouShopActivity page = next(main, XiangChouShopActivity.class);
        // The page is ready once the shop name arrives. An empty name means it is still loading.
        await("help page", () -> !text(page, R.id.shopname).isEmpty());
        return page;
    }

    /** A friend row's name: the friend's page, then his home page. */
    private HomePageActivity friendHome(MainActivity main, int friend, String name) {
        // Tapping the name opens the friend's own screen first; its "homepage" entry then opens
        // his home page.
        tap(row(friends(main), friend).findViewById(R.id.item_shouye_youf));
        Fragment2Activity his = next(main, Fragment2Activity.class);
        click(his, R.id.homepage);
        HomePageActivity home = next(his, HomePageActivity.class);
        // Compares the exact name, so a home page still showing a stale or empty name keeps the
        // wait going.
        await("his page", () -> text(home, R.id.home_page_name).equals(name));
        return home;
    }

    /** The laid-out row whose view with this id shows this text. */
    private View rowWith(RecyclerView rv, int id, String text) {
        // Only laid-out children are searched, so the 4000-tall layout is what brings every row
        // into view. It returns the first match, or fails with an AssertionError.
        laidOut(rv, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i).findViewById(id);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row showing " + text);
    }

    /** The friends tab's help leaderboard (助力排行), loaded. */
    private ZhuLiPaiHangActivity leaderboard(MainActivity main) {
        click(main, R.id.shouye_l1);
        ZhuLiPaiHangActivity board = next(main, ZhuLiPaiHangActivity.class);
        RecyclerView rv = (RecyclerView) board.findViewById(R.id.recycler_zhu_li_pai_hang);
        // Three names and a non-empty count in the first row mean both the header and the ranked
        // rows have arrived.
        await("leaderboard", () -> texts(rv, R.id.tv_name, 4000).size() == 3 && !texts(rv, R.id.tv_bi_shu, 4000).get(0).isEmpty());
        return board;
    }

    @Test
    public void f11MyNominationsAndOne() {
        MainActivity main = friendsTab();
        click(main, R.id.dianpu); // 我要开店 (张三 has a shop, so the empty row's add icon is hidden)
        ShopOpenActivity open = next(main, ShopOpenActivity.class);
        click(open, R.id.shop_open_addlist);
        ShopAddListActivity addList = next(open, ShopAddListActivity.class);
        // Waits only for something to load, then asserts that exactly one nomination is listed.
        await("nominations", () -> list(addList, R.id.shop_addlist_recycler, 4000).getAdapter().getItemCount() > 0);
        RecyclerView rv = list(addList, R.id.shop_addlist_recycler, 4000);
        assertEquals(1, rv.getAdapter().getItemCount());
        tap(row(rv, 0).findViewById(R.id.item_namephone_rl));
        ShopOpenDetailActivity detail = next(addList, ShopOpenDetailActivity.class);
        await("nomination", () -> !text(detail, R.id.shop_open_detail_tv_name).isEmpty());
        assertEquals("刘大姐", text(detail, R.id.shop_open_detail_tv_name));
        assertEquals("13900000009", text(detail, R.id.shop_open_detail_tv_phone));
        assertEquals("大姐", text(detail, R.id.shop_open_detail_tv_meta2));
        assertEquals("姐姐", text(detail, R.id.edt_ta_shi_wo));
        assertEquals("南山村村东第三户", text(detail, R.id.shop_open_detail_tv_address));
    }

    @Test
    public void f12ShopFundraisingPageAndFollow() {
        MainActivity main = friendsTab();
        XiangChouShopActivity page = helpPage(main, 0);
        assertEquals("王五的山货铺", text(page, R.id.shopname));
        assertEquals("王五", text(page, R.id.name));
        assertEquals("3", text(page, R.id.zhulirenshu));
        // The helpers block appears only after its data loads, so the slot counts are read after
        // this.
        await("helpers", () -> page.findViewById(R.id.wozhuli).getVisibility() == View.VISIBLE);
        // my own helps fill the slots: one 洪荒之力, one 绵薄之力; the others are listed
        assertEquals("1", text(page, R.id.num1));
        assertEquals("1", text(page, R.id.num3));
        // The middle slot stays hidden because 张三 has no help of that kind.
        assertEquals(View.GONE, page.findViewById(R.id.wof2).getVisibility());
        assertEquals(Arrays.asList("赵六"), texts((RecyclerView) page.findViewById(R.id.recyler), R.id.item_xiangchou_name, 4000));
        // 张三 follows this shop: unfollow, and a reopened page shows it unfollowed
        assertEquals("已关注", text(page, R.id.guanzhu));
        click(page, R.id.guanzhu);
        await("unfollow", () -> "已取消关注".equals(toast()));
        assertEquals("关注", text(page, R.id.guanzhu));
        // Relaunching with the same intent reloads from the backend, proving the unfollow was
        // stored.
        XiangChouShopActivity again = launch(XiangChouShopActivity.class, page.getIntent());
        await("reopened", () -> !text(again, R.id.shopname).isEmpty());
        assertEquals("关注", text(again, R.id.guanzhu));
        click(again, R.id.guanzhu);
        await("follow", () -> "已关注".equals(toast()));
        assertEquals("已关注", text(again, R.id.guanzhu));
        // the same page opened by the owner's id follows the same shop
        XiangChouShopActivity byOwner = launch(XiangChouShopActivity.class, new Intent(main, XiangChouShopActivity.class).putExtra("fid", "10003"));
        await("opened by owner", () -> "已关注".equals(text(byOwner, R.id.guanzhu)));
        click(byOwner, R.id.guanzhu);
        await("unfollow by owner", () -> "已取消关注".equals(toast()));
    }

    @Test
    public void f13HelpAShopByPaying() throws Exception {
        MainActivity main = friendsTab();
        XiangChouShopActivity page = helpPage(main, 0);
        click(page, R.id.zhulibtn);
        ZhuLiActivity zhuLi = next(page, ZhuLiActivity.class);
        click(zhuLi, R.id.f1);
        // the button works once the tracking id has arrived
        await("cashier opened", () -> {
            click(zhuLi, R.id.zhuli);
            return shadowOf(zhuLi).peekNextStartedActivity() != null;
        });
        PayH5Activity pay = next(zhuLi, PayH5Activity.class);
        WebView web = (WebView) pay.findViewById(R.id.web);
        await("cashier", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The cashier HTML is loaded with a base URL, so its data shows the item and the ¥199.00
        // price.
        assertTrue(html, html.contains("助力王五的山货铺") && html.contains("¥199.00"));
        // the page hands Alipay its order string; billing answers unpaid
        String orderInfo = html.substring(html.indexOf("out_trade_no="), html.indexOf("&quot;", html.indexOf("out_trade_no=")));
        // Calls the page's aliPay handler through the JS bridge with that order string, and the
        // backend reports the order unpaid.
        bridge(web, "aliPay", "助力王五的山货铺", "199.00", "H3", "", orderInfo, "", "0");
        await("pay answer", () -> toast() != null && toast().startsWith("支付"));
        assertEquals("支付失败", toast());
        // A failed payment leaves the cashier open so the user can retry.
        assertFalse(pay.isFinishing());
        // leaving the cashier of a help goes back, opening no order list
        tap(pay.findViewById(R.id.back));
        // Leaving goes through a confirmation popup, which is confirmed here.
        tap(inPopup(R.id.queding));
        assertTrue(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        XiangChouShopActivity again = launch(XiangChouShopActivity.class, page.getIntent());
        await("reopened", () -> !text(again, R.id.shopname).isEmpty());
        // The failed payment did not add a helper: the count stays at 3.
        assertEquals("3", text(again, R.id.zhulirenshu));
    }

    @Test
    public void f14HelpRecordsWithAContact() {
        MainActivity main = friendsTab();
        HomePageActivity home = friendHome(main, 0, "王五");

        click(home, R.id.ll_me_to_him);
        ZhuLiJiLuActivity mine = next(home, ZhuLiJiLuActivity.class);
        await("my helps", () -> !text(mine, R.id.tv_zhu_li_num).isEmpty());
        assertEquals("我给Ta亲友助力", text(mine, R.id.tv_title));
        // The total is the sum of the two rows below: 9.9 + 199.0 = 208.9.
        assertEquals("208.9", text(mine, R.id.tv_zhu_li_num));
        assertEquals("王五的亲友", text(mine, R.id.tv_right));
        RecyclerView rv = list(mine, R.id.recycler_zhu_li, 4000);
        assertEquals(Arrays.asList("我助力Ta王五的山货铺", "我助力Ta王五的山货铺"), texts(rv, R.id.tv_title, 4000));
        assertEquals(Arrays.asList("+9.9", "+199.0"), texts(rv, R.id.tv_zhu_li_num, 4000));

        // Opens the other direction from the same home page, which is still on top after the first
        // record screen started.
        click(home, R.id.ll_him_to_me);
        ZhuLiJiLuActivity his2me = next(home, ZhuLiJiLuActivity.class);
        await("his helps", () -> !text(his2me, R.id.tv_zhu_li_num).isEmpty());
        assertEquals("99.0", text(his2me, R.id.tv_zhu_li_num));
        assertEquals(Arrays.asList("Ta助力我张三的农家小店"), texts(list(his2me, R.id.recycler_zhu_li, 4000), R.id.tv_title, 4000));
    }

    @Test
    public void helpWithoutATrackIdIsRefused() {
        MainActivity main = friendsTab();
        XiangChouShopActivity page = helpPage(main, 0);
        // Dropping the session here makes the tracking-id request on the help screen fail.
        backend().reset(); // the server forgets the session: it has expired
        click(page, R.id.zhulibtn);
        ZhuLiActivity zhuLi = next(page, ZhuLiActivity.class);
        await("track refused", () -> "登录信息失效，请重新登录".equals(toast()));
        click(zhuLi, R.id.zhuli);
        // `showedToast` checks every toast shown so far, not only the latest, which is still the
        // session message.
        assertTrue(ShadowToast.showedToast("未获取到跟踪标识，请稍后再试"));
        // Without a tracking id no cashier may start.
        assertNull(shadowOf(zhuLi).getNextStartedActivity());
    }

    @Test
    public void aFriendNobodyHelpedShowsEmptyStates() {
        MainActivity main = friendsTab();
        XiangChouShopActivity page = helpPage(main, 1);
        assertEquals("李四的石磨坊", text(page, R.id.shopname));
        assertEquals("0", text(page, R.id.zhulirenshu));
        // The empty layer shows once the (empty) helper list has answered.
        await("no helpers", () -> page.findViewById(R.id.kongceng_msg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.wozhuli).getVisibility());

        HomePageActivity home = friendHome(main, 1, "李四");
        click(home, R.id.ll_me_to_him);
        ZhuLiJiLuActivity mine = next(home, ZhuLiJiLuActivity.class);
        await("my helps", () -> !text(mine, R.id.tv_zhu_li_num).isEmpty());
        // With no helps the total reads 0.0, and the empty picture shows instead of rows.
        assertEquals("0.0", text(mine, R.id.tv_zhu_li_num));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_to_him_empty).getVisibility());
        assertEquals(0, list(mine, R.id.recycler_zhu_li, 4000).getAdapter().getItemCount());
    }

    @Test
    public void f15HelpContestWithAContact() {
        ZhuLiPaiHangActivity board = leaderboard(friendsTab());
        RecyclerView rv = (RecyclerView) board.findViewById(R.id.recycler_zhu_li_pai_hang);
        tap(rowWith(rv, R.id.tv_name, "王五").findViewById(R.id.iv_pk));
        ZhuLiPKActivity pk = next(board, ZhuLiPKActivity.class);
        await("contest", () -> !text(pk, R.id.tv_left).isEmpty());
        // Left is his help to me (99.0, as in f14's reverse record); right is mine to him (208.9).
        assertEquals("99.0", text(pk, R.id.tv_left));
        assertEquals("208.9", text(pk, R.id.tv_right));
        // I (right) gave more: the crown is mine
        assertEquals(View.VISIBLE, pk.findViewById(R.id.iv_huang_guan_right).getVisibility());
        assertEquals(View.GONE, pk.findViewById(R.id.iv_huang_guan_left).getVisibility());
        assertEquals(Arrays.asList("Ta为我张三的农家小店的店铺助力", "我为Ta王五的山货铺的店铺助力", "我为Ta王五的山货铺的店铺助力"),
                texts((RecyclerView) pk.findViewById(R.id.recycler_pk), R.id.tv_title, 4000));
    }

    @Test
    public void f16AnExpiredSessionStillOpensTheLeaderboard() {
        MainActivity main = friendsTab();
        // The reset comes after the tab loaded but before the leaderboard's requests, so those
        // requests answer as expired.
        backend().reset(); // the server forgets the session: it has expired
        click(main, R.id.shouye_l1);
        ZhuLiPaiHangActivity board = next(main, ZhuLiPaiHangActivity.class);
        // Waits until OkGo's OkHttp dispatcher has no calls in flight, then `idle()` delivers
        // their callbacks on the main looper before the check.
        await("answers", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle();
        // The expired-session answers must not close the leaderboard.
        assertFalse(board.isFinishing());
    }

    @Test
    public void f16HelpLeaderboardAndInvite() {
        MainActivity main = friendsTab();
        ZhuLiPaiHangActivity board = leaderboard(main);
        RecyclerView rv = (RecyclerView) board.findViewById(R.id.recycler_zhu_li_pai_hang);
        assertEquals(Arrays.asList("张三", "王五", "李四"), texts(rv, R.id.tv_name, 4000));
        // the header: my rank and helps, and how many are ranked
        assertEquals("1", texts(rv, R.id.tv_ming_ci, 4000).get(0));
        assertEquals(Arrays.asList("2"), texts(rv, R.id.tv_bi_shu, 4000));
        assertEquals(Arrays.asList("2"), texts(rv, R.id.tv_people_num, 4000));
        // my own row has no PK button
        assertEquals(View.GONE, rowWith(rv, R.id.tv_name, "张三").findViewById(R.id.iv_pk).getVisibility());
        // 李四 has not helped: invite him
        View li = rowWith(rv, R.id.tv_name, "李四");
        assertEquals(View.VISIBLE, li.findViewById(R.id.tv_yao_qing).getVisibility());
        // Inviting goes through a confirmation popup, and the row then switches from "邀请" to
        // "已邀请".
        tap(li.findViewById(R.id.tv_yao_qing));
        tap(inPopup(R.id.iv_confirm));
        await("invited", () -> rowWith(rv, R.id.tv_name, "李四").findViewById(R.id.tv_yi_yao_qing).getVisibility() == View.VISIBLE);
        // a reopened leaderboard still shows him invited
        ZhuLiPaiHangActivity again = leaderboard(main);
        RecyclerView rv2 = (RecyclerView) again.findViewById(R.id.recycler_zhu_li_pai_hang);
        assertEquals(View.VISIBLE, rowWith(rv2, R.id.tv_name, "李四").findViewById(R.id.tv_yi_yao_qing).getVisibility());
        assertEquals(View.GONE, rowWith(rv2, R.id.tv_name, "李四").findViewById(R.id.tv_yao_qing).getVisibility());
        // 查看我的: my place and the shops I help
        tap(rowWith(rv2, R.id.tv_people_num, "2").findViewById(R.id.ll_see_my));
        QinYouZhuLiDetailActivity mine = next(again, QinYouZhuLiDetailActivity.class);
        // the layout shows 未助力 until my rank arrives
        await("my helps", () -> !text(mine, R.id.qin_you_zhu_li_rank).equals("未助力")
                && list(mine, R.id.qin_you_zhu_li_recycler, 4000).getAdapter().getItemCount() > 0);
        assertEquals("第1名", text(mine, R.id.qin_you_zhu_li_rank));
        assertEquals("2笔", text(mine, R.id.qin_you_zhu_li_count));
        assertEquals(Arrays.asList("王五的山货铺"), texts(list(mine, R.id.qin_you_zhu_li_recycler, 4000), R.id.name, 4000));
    }
}
