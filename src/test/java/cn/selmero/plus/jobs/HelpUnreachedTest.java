/*
 * Opens screens directly through intents built by open(), after signing in, then drives them with
 * clicks, taps and a synthetic pull-up gesture. Each test checks shown texts, toasts and the
 * activity started next. card() opens the shop card for shop id 3 and waits for its name, so its
 * caller asserts on loaded data. f17 follows the card's help tier into the cashier, f18 pages and
 * opens search results, and f19 opens a contact's home page and sends friend requests from the
 * contacts list.
 */
package cn.selmero.plus.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import cn.selmero.plus.JobTest;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.GZsearchResultActivity;
import cn.selmero.plus.activity.GongZShopActivity;
import cn.selmero.plus.activity.HomePageActivity;
import cn.selmero.plus.activity.PayH5Activity;
import cn.selmero.plus.activity.RegisterFriActivity;
import cn.selmero.plus.activity.ShopHomeActivity;
import cn.selmero.plus.activity.ZhuLiActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Help jobs F17-F19, whose screens nothing in the program starts: they are started by their own
 * intent with the extras their code reads, signed in (as 张三 unless said otherwise).
 */
public class HelpUnreachedTest extends JobTest {

    /**
     * The varargs are read in pairs, key then value, so an even count is required; for example
     * ("key", "村", "area", "370112") puts two string extras.
     */
    private <T extends Activity> T open(Class<T> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return launch(cls, intent);
    }

    /** A pull-up gesture on the view: the finger moves up from its lower part and lets go. */
    private void pullUp(View v) {
        // Every event shares the down time t, so the view treats them as one gesture; the event
        // times step 10 ms apart and end at t+120.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        // The finger starts at 80% of the height and rises 60 px per move; on a 1000 px view it
        // goes down at 800, moves through 740 to 200, and lifts at 200, which is y-600.
        float y = v.getHeight() * 0.8f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 600, 0));
        // idle() follows the release so the work it triggers has run before the caller reads a
        // toast.
        idle();
    }

    private GongZShopActivity card() {
        GongZShopActivity card = open(GongZShopActivity.class, "id", "3");
        // The card's fields fill in after loading, so a non-empty shop name is the signal that the
        // asserts below can run.
        await("card", () -> !text(card, R.id.shopname).isEmpty());
        return card;
    }

    @Test
    public void f17ShopCardFollowAndHelp() {
        signIn();
        GongZShopActivity card = card();
        assertEquals("王五的山货铺", text(card, R.id.shopname));
        assertEquals("王五", text(card, R.id.name));
        assertEquals("3", text(card, R.id.zhulirenshu));
        assertEquals("已关注", text(card, R.id.guanzhu));
        click(card, R.id.guanzhu);
        await("unfollow", () -> "已取消关注".equals(toast()));
        // A newly opened card is read here, not the old one, so the unfollow is checked beyond the
        // screen that made it.
        assertEquals("关注", text(card(), R.id.guanzhu));

        // the 绵薄之力 tier: help with ¥9.9 through the cashier
        click(card, R.id.f3);
        // The f3 tile opens the help screen with type 3, checked on its intent below.
        ZhuLiActivity zhuLi = next(card, ZhuLiActivity.class);
        assertEquals(3, zhuLi.getIntent().getIntExtra("type", 0));
        // The click is repeated inside the wait until an activity start is recorded, so a click
        // that starts nothing yet is retried instead of failing the test.
        await("track id", () -> {
            click(zhuLi, R.id.zhuli);
            return shadowOf(zhuLi).peekNextStartedActivity() != null;
        });
        PayH5Activity pay = next(zhuLi, PayH5Activity.class);
        String help = pay.getIntent().getStringExtra("product_name");
        // The help order text must name shop 3, user 10001 and amount 990, which is ¥9.9 in cents
        // (9.9 × 100); the whole string is the failure message.
        assertTrue(help, help.contains("\"sid\":\"3\"") && help.contains("\"amount\":990") && help.contains("\"uid\":\"10001\""));
        assertEquals(1, pay.getIntent().getIntExtra("merchant_id", 0));
    }

    @Test
    public void f18CoBuildCandidateSearch() {
        signIn();
        GZsearchResultActivity r = open(GZsearchResultActivity.class, "key", "村", "area", "370112");
        RecyclerView rv = (RecyclerView) r.findViewById(R.id.recyler);
        await("candidates", () -> rv.getAdapter().getItemCount() > 0);
        // Rows are read after laying the list out 4000 px tall, in list order.
        assertEquals(Arrays.asList("王五的山货铺", "赵六的果园"), texts(rv, R.id.f3_tv1, 4000));
        assertEquals(Arrays.asList("种植户", "贫困户"), texts(rv, R.id.f3_tv2, 4000));
        // one page only
        pullUp(r.findViewById(R.id.refresh));
        // With a single page of results, pulling up to load more only yields the no-more-data
        // toast.
        assertEquals("没有更多数据", toast());
        // Child 1 is the second row, whose shop id is 4.
        tap(laidOut(rv, 4000).getChildAt(1));
        ShopHomeActivity shop = next(r, ShopHomeActivity.class);
        assertEquals("4", shop.getIntent().getStringExtra("id"));
    }

    @Test
    public void noCandidateShowsTheEmptyImage() {
        signIn();
        // An empty area and a key that matches nothing must show the empty image and leave the
        // list with no items.
        GZsearchResultActivity r = open(GZsearchResultActivity.class, "key", "海鲜", "area", "");
        await("empty", () -> r.findViewById(R.id.kongceng).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) r.findViewById(R.id.recyler)).getAdapter().getItemCount());
    }

    @Test
    public void f19RegisteredContactsAddFriend() {
        // 王五's phone book holds 李四, who is registered and not his friend
        signIn("13800000003", "123456", "860000000000003");
        // Signs in with a second account's credentials instead of the default ones.
        RegisterFriActivity r = open(RegisterFriActivity.class);
        assertEquals("注册联系人", text(r, R.id.title));
        ListView lv = (ListView) r.findViewById(R.id.country_lvcountry);
        await("registered contacts", () -> lv.getAdapter() != null);
        assertEquals(1, lv.getAdapter().getCount());
        // The same row view is used for all later taps, so both friend requests come from one
        // button.
        View row = laidOut(lv, 4000).getChildAt(0);
        assertEquals("李四", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // Tapping the row itself opens the contact's home page with user id 10002, before the
        // button is tried.
        tapItem(lv, 0);
        assertEquals("10002", next(r, HomePageActivity.class).getIntent().getStringExtra("id"));
        tap(row.findViewById(R.id.btn));
        await("request sent", () -> "已邀请".equals(toast()));
        // a second request is refused with the server's reason
        tap(row.findViewById(R.id.btn));
        // The wait ends once the toast differs from the first request's message, then the exact
        // refusal text is checked.
        await("refused", () -> !"已邀请".equals(toast()));
        assertEquals("已发送过好友申请，请等待对方同意", toast());
    }
}
