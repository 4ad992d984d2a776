/*
 * Drives the app's screens to check the relatives features: the shops a user helps, changing the
 * forms of address with a relative, picking a relation title by search, and nominating a relative
 * to open a shop. Every test starts from friendsHome, which signs in, opens the friends tab and
 * waits until its list has exactly two rows. From there each test walks from screen to screen by
 * reading the intent that a tap started and opening the next activity from it. Screens started for
 * a result hand their answer back through returnResult before the calling screen is checked.
 */
package cn.selmero.plus.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import cn.selmero.plus.JobTest;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.ChangeChengWeiActivity;
import cn.selmero.plus.activity.EditFriendActivity;
import cn.selmero.plus.activity.Fragment2Activity;
import cn.selmero.plus.activity.FriendActivity;
import cn.selmero.plus.activity.HomePageActivity;
import cn.selmero.plus.activity.MainActivity;
import cn.selmero.plus.activity.SelectCityActivity;
import cn.selmero.plus.activity.ShopAddListActivity;
import cn.selmero.plus.activity.ShopHomeActivity;
import cn.selmero.plus.activity.ShopOpenActivity;
import cn.selmero.plus.activity.ShopOpenDetailActivity;
import cn.selmero.plus.activity.ShopOpenSuccessActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Relatives jobs F7-F10: shops a user helps, forms of address, relation titles, nominating a relative to open a shop. */
public class RelativesTest extends JobTest {

    /** Signed in as 张三, the friends home tab (main_gongyingshang hosts Fragment1). */
    private MainActivity friendsHome() {
        signIn();
        MainActivity main = start();
        click(main, R.id.main_gongyingshang);
        // The friends list must hold exactly two rows before any test goes on, because tests later
        // index rows 0 and 1 of it as the first and second friend.
        await("friends home", () -> list(main, R.id.recylerview, 4000).getAdapter().getItemCount() == 2);
        return main;
    }

    private View row(RecyclerView rv, int pos) {
        // findViewHolderForAdapterPosition gives null for a position with no bound holder, so the
        // list is laid out first; a position that still has no holder throws a
        // NullPointerException here.
        return laidOut(rv, 4000).findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Rows of an XRecyclerView (its refresh header is position 0, its footer the last). */
    private int xcount(RecyclerView rv) {
        // For example, an adapter count of 3 means one real row, at adapter position 1, and a
        // count of 2 means the list is empty.
        return rv.getAdapter().getItemCount() - 2;
    }

    /** Taps the row of a RecyclerView whose TextView {@code id} shows {@code name}. */
    private void tapRow(RecyclerView rv, int id, String name) {
        laidOut(rv, 4000);
        // Only rows with a bound holder that contains the given TextView are compared, and the
        // others are skipped rather than failing; the first row that matches is tapped.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            if (h != null && h.itemView.findViewById(id) != null && name.equals(text(h.itemView, id))) {
                tap(h.itemView);
                return;
            }
        }
        // Reached when no laid-out row shows the name, so an entry that is misspelt or not yet
        // loaded fails the test here.
        throw new AssertionError(name + " not listed");
    }

    /**
     * Waits until the owner's name is filled and the list has at least one real row, so it cannot
     * be used for an owner with no helped shops; the last part of the first F7 test waits on the
     * empty-state view instead.
     */
    private Fragment2Activity helping(Activity from) {
        Fragment2Activity page = next(from, Fragment2Activity.class);
        await("helped shops", () -> !text(page, R.id.textView).isEmpty()
                && xcount(list(page, R.id.recylerview, 4000)) > 0);
        return page;
    }

    /** Hands an activity's result back to the screen that started it for a result. */
    private void returnResult(Activity from, Activity to) {
        // The request is taken off the target's queue of for-result starts, so this is called once
        // per result, and only after the request was peeked rather than consumed.
        Intent started = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    // ---- F7 ----

    @Test
    public void f7ShopsIHelpAndShopsAFriendHelps() {
        MainActivity main = friendsHome();
        // gengduo on the friends tab opens the signed-in user's own helping page.
        click(main, R.id.gengduo);
        Fragment2Activity mine = helping(main);
        assertEquals("张三", text(mine, R.id.textView));
        assertEquals("2", text(mine, R.id.zhulizhishu));
        assertEquals("2", text(mine, R.id.haoyourenshu));
        RecyclerView rv = list(mine, R.id.recylerview, 4000);
        // One real row, which sits at adapter position 1 behind the refresh header.
        assertEquals(1, xcount(rv));
        assertEquals("王五的山货铺", text(row(rv, 1), R.id.name));
        tap(row(rv, 1));
        // Tapping a helped-shop row starts the shop home with the shop id passed as a string
        // extra.
        Intent shop = shadowOf(mine).getNextStartedActivity();
        assertEquals(ShopHomeActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("3", shop.getStringExtra("id"));

        // Back on the friends list, row 0 is the first friend, and its item_shouye_youf view opens
        // that friend's helping page.
        RecyclerView friends = list(main, R.id.recylerview, 4000);
        tap(row(friends, 0).findViewById(R.id.item_shouye_youf));
        Fragment2Activity wang = helping(main);
        assertEquals("王五", text(wang, R.id.textView));
        RecyclerView his = list(wang, R.id.recylerview, 4000);
        assertEquals(2, xcount(his));
        assertEquals("张三的农家小店", text(row(his, 1), R.id.name));
        assertEquals("赵六的果园", text(row(his, 2), R.id.name));
        // The zhuli button of the second helped shop starts a screen carrying that shop's id, 4,
        // and not the id of the page owner.
        tap(row(his, 2).findViewById(R.id.zhuli));
        Intent help = shadowOf(wang).getNextStartedActivity();
        assertEquals("4", help.getStringExtra("id"));

        // Row 1, the second friend, helps no shop, so the wait checks the name and the visible
        // empty-state view instead of using helping.
        tap(row(list(main, R.id.recylerview, 4000), 1).findViewById(R.id.item_shouye_youf));
        Fragment2Activity li = next(main, Fragment2Activity.class);
        await("李四 helps no shop", () -> "李四".equals(text(li, R.id.textView))
                && li.findViewById(R.id.kongceng_msg).getVisibility() == View.VISIBLE);
        assertEquals(0, xcount(list(li, R.id.recylerview, 4000)));
    }

    /** My page opened from the helping page (id "me") acts as my own page: its rows open my lists. */
    @Test
    public void f7MyPageFromTheHelpingPageOpensMyLists() {
        MainActivity main = friendsHome();
        click(main, R.id.gengduo);
        Fragment2Activity mine = helping(main);
        click(mine, R.id.homepage);
        HomePageActivity page = next(mine, HomePageActivity.class);
        await("my page", () -> "张三".equals(text(page, R.id.home_page_name)));
        click(page, R.id.home_page_renshu_txt);
        // next is called on page, so each of the two taps is checked as a start made by the home
        // page itself.
        next(page, FriendActivity.class);
        click(page, R.id.home_page_homerl);
        Fragment2Activity again = next(page, Fragment2Activity.class);
        await("my helped shops", () -> "张三".equals(text(again, R.id.textView)));
    }

    // ---- F8 ----

    @Test
    public void f8ChangeTheFormsOfAddressWithARelative() {
        MainActivity main = friendsHome();
        // The inner list of the first friend's shops inside row 0 is laid out on its own, because
        // its holders are not bound until then.
        RecyclerView wangsShops = laidOut((RecyclerView) row(list(main, R.id.recylerview, 4000), 0).findViewById(R.id.item_shouye_youf_re), 4000);
        tap(row(wangsShops, 0).findViewById(R.id.item_shouye_youc_img));
        ShopHomeActivity shop = next(main, ShopHomeActivity.class);
        await("shop home", () -> "他是我：五叔".equals(text(shop, R.id.tashiwo)));

        click(shop, R.id.chengwei);
        // peek leaves the request queued so that returnResult can consume it later, and the change
        // screen is launched from that same intent so it receives the current forms as extras.
        ChangeChengWeiActivity change = launch(ChangeChengWeiActivity.class, shadowOf(shop).peekNextStartedActivityForResult().intent);
        assertEquals("五叔", text(change, R.id.edt_to_me));
        assertEquals("三儿", text(change, R.id.edt_to_him));
        // Emptying one form must be refused with a toast, and the screen must stay open.
        type(change, R.id.edt_to_him, "");
        click(change, R.id.btn_confirm);
        assertEquals("关系不能为空", toast());
        type(change, R.id.edt_to_me, "五叔叔");
        type(change, R.id.edt_to_him, "三侄");
        click(change, R.id.btn_confirm);
        assertTrue(change.isFinishing());
        returnResult(change, shop);
        // The shop home shows only the form the relative is to the user, so the other form is
        // checked through the mMy_nickname extra that the change screen is started with.
        assertEquals("他是我：五叔叔", text(shop, R.id.tashiwo));
        // Retried until the saved value comes back after reloading; each try taps again and
        // consumes the request it just started.
        await("saved and reloaded: the change screen opens with the new forms", () -> {
            tap(shop.findViewById(R.id.chengwei));
            return "三侄".equals(shadowOf(shop).getNextStartedActivityForResult().intent.getStringExtra("mMy_nickname"));
        });

        // A fresh shop home for id 3 must still show the changed forms, so they were stored and
        // not only held by the old screen.
        ShopHomeActivity reopened = launch(ShopHomeActivity.class, new Intent(main, ShopHomeActivity.class).putExtra("id", "3"));
        await("shop home again", () -> "他是我：五叔叔".equals(text(reopened, R.id.tashiwo)));
        click(reopened, R.id.chengwei);
        assertEquals("三侄", shadowOf(reopened).getNextStartedActivityForResult().intent.getStringExtra("mMy_nickname"));
    }

    // ---- F9 ----

    @Test
    public void f9PickARelationTitleBySearch() {
        MainActivity main = friendsHome();
        click(main, R.id.dianpu); // 我要开店 (张三 has a shop, so the empty row's add icon is hidden)
        ShopOpenActivity open = next(main, ShopOpenActivity.class);
        click(open, R.id.ll_guan_xi);
        // The relation picker is launched from the request the open-shop screen made, and the
        // request stays queued for returnResult.
        EditFriendActivity edit = launch(EditFriendActivity.class, shadowOf(open).peekNextStartedActivityForResult().intent);

        type(edit, R.id.edt_ta_shi_wo, "表");
        // A search with no match shows a toast instead of only an empty list.
        await("no such title", () -> "暂无此关系,换个称呼试试吧".equals(toast()));

        type(edit, R.id.edt_ta_shi_wo, "姑");
        RecyclerView found = list(edit, R.id.recycler_shai_xuan, 4000);
        // The search list is awaited until it holds the one matching title; choosing that title
        // fills a second list with what the user is to that relative.
        await("titles found", () -> found.getAdapter().getItemCount() == 1);
        tapRow(found, R.id.tv_item, "姑姑");
        RecyclerView mine = list(edit, R.id.recycler_wo_shi_ta, 4000);
        await("what I am to her", () -> mine.getAdapter().getItemCount() == 1);
        tapRow(mine, R.id.tv_guan_xi, "侄子");
        click(edit, R.id.btn_confirm);
        returnResult(edit, open);
        // Both chosen titles come back to the open-shop form as its two relation fields.
        assertEquals("姑姑", text(open, R.id.edt_ta_shi_wo));
        assertEquals("侄子", text(open, R.id.edt_wo_shi_ta));
    }

    // ---- F10 ----

    @Test
    public void f10NominateARelativeToOpenAShop() {
        MainActivity main = friendsHome();
        click(main, R.id.dianpu);
        ShopOpenActivity open = next(main, ShopOpenActivity.class);
        // Submitting is checked one field at a time: with each earlier field fixed, the next
        // missing or wrong field gives its own toast, in the order name, a seven-digit phone, and
        // area.
        click(open, R.id.shop_open_btn_add);
        assertEquals("请填写亲友真实姓名", toast());
        type(open, R.id.shop_open_et_name, "张小妹");
        type(open, R.id.shop_open_et_phone, "1390000");
        click(open, R.id.shop_open_btn_add);
        assertEquals("请填写正确的手机号码", toast());
        type(open, R.id.shop_open_et_phone, "13900000011");
        click(open, R.id.shop_open_btn_add);
        assertEquals("请选择地区", toast());

        click(open, R.id.ll_guan_xi);
        EditFriendActivity edit = launch(EditFriendActivity.class, shadowOf(open).peekNextStartedActivityForResult().intent);
        RecyclerView grid = list(edit, R.id.recycler_ta_shi_wo, 4000);
        // Before any search the title grid holds 14 titles.
        await("titles", () -> grid.getAdapter().getItemCount() == 14);
        tapRow(grid, R.id.tv_guan_xi, "弟弟");
        RecyclerView mine = list(edit, R.id.recycler_wo_shi_ta, 4000);
        await("what I am to him", () -> mine.getAdapter().getItemCount() == 1);
        tapRow(mine, R.id.tv_guan_xi, "哥哥");
        // another title of hers takes back what I was to him
        tapRow(grid, R.id.tv_guan_xi, "妹妹");
        // Choosing a second title clears the earlier answer from the edit field, so the reverse
        // title must be picked again for the new one.
        assertEquals("", text(edit, R.id.edt_wo_shi_ta));
        await("what I am to her", () -> mine.getAdapter().getItemCount() == 1);
        tapRow(mine, R.id.tv_guan_xi, "哥哥");
        click(edit, R.id.btn_confirm);
        returnResult(edit, open);
        assertEquals("妹妹", text(open, R.id.edt_ta_shi_wo));
        assertEquals("哥哥", text(open, R.id.edt_wo_shi_ta));
        type(open, R.id.shop_open_et_meta2, "小妹");
        type(open, R.id.shop_open_et_tame2, "三哥");

        // The area picker has three levels, and each list loads only after a pick in the level
        // before; the three picks come back to the form joined by commas.
        click(open, R.id.shop_open_et_area);
        SelectCityActivity city = next(open, SelectCityActivity.class);
        await("provinces", () -> list(city, R.id.selectcity_recyler1, 4000).getAdapter().getItemCount() > 0);
        tapRow(list(city, R.id.selectcity_recyler1, 4000), R.id.item_xiaofeiquan_tv, "山东省");
        await("cities", () -> list(city, R.id.selectcity_recyler2, 4000).getAdapter().getItemCount() > 0);
        tapRow(list(city, R.id.selectcity_recyler2, 4000), R.id.item_xiaofeiquan_tv, "济南市");
        await("districts", () -> list(city, R.id.selectcity_recyler3, 4000).getAdapter().getItemCount() > 0);
        tapRow(list(city, R.id.selectcity_recyler3, 4000), R.id.item_xiaofeiquan_tv, "历城区");
        assertEquals("山东省,济南市,历城区", text(open, R.id.shop_open_et_area));
        click(open, R.id.shop_open_btn_add);
        assertEquals("请填写详细地址", toast());

        type(open, R.id.shop_open_et_address, "南山村村西");
        // A phone number that was already nominated is refused with a toast, so that number is
        // entered first and the new one is put back afterwards.
        type(open, R.id.shop_open_et_phone, "13900000009");
        click(open, R.id.shop_open_btn_add);
        await("refused", () -> "您已推荐过这位亲友".equals(toast()));
        type(open, R.id.shop_open_et_phone, "13900000011");
        click(open, R.id.shop_open_btn_add);
        // A successful submit finishes the form and starts the success screen.
        await("submitted", () -> open.isFinishing());
        ShopOpenSuccessActivity done = next(open, ShopOpenSuccessActivity.class);
        click(done, R.id.shop_open_success_list);
        ShopAddListActivity added = next(done, ShopAddListActivity.class);
        RecyclerView rv = list(added, R.id.shop_addlist_recycler, 4000);
        // At least two nominations are expected, and row 0 is read as the one just made, which the
        // detail checks confirm.
        await("nominations", () -> rv.getAdapter().getItemCount() >= 2);
        tap(row(rv, 0).findViewById(R.id.item_namephone_rl));
        ShopOpenDetailActivity detail = next(added, ShopOpenDetailActivity.class);
        await("nomination", () -> !text(detail, R.id.shop_open_detail_tv_name).isEmpty());
        assertEquals("张小妹", text(detail, R.id.shop_open_detail_tv_name));
        assertEquals("小妹", text(detail, R.id.shop_open_detail_tv_meta2));
        assertEquals("妹妹", text(detail, R.id.edt_ta_shi_wo));
    }
}
