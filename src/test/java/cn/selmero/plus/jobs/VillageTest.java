/*
 * Robolectric tests that drive the village portal screens end to end and check texts,
 * visibilities, toasts and the next screen opened. Each test starts the main activity, as a guest
 * or after signIn, then moves through screens with taps and clicks and uses await to wait for
 * backend answers. The helpers below are shared by several tests: lookUp chains the area picker
 * and the query, pickArea walks an area path one level at a time, row and laidOutRowText force a
 * layout so list rows are bound, and portalShowing polls the fragment manager until a visible
 * portal shows the wanted village.
 */
package cn.selmero.plus.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextSwitcher;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import cn.selmero.plus.App;
import cn.selmero.plus.JobTest;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.SelectCity3Activity;
import cn.selmero.plus.activity.MainActivity;
import cn.selmero.plus.activity.LoginActivity;
import cn.selmero.plus.activity.villageUi.ApplyForVillageActivity;
import cn.selmero.plus.activity.villageUi.DaShiJiActivity;
import cn.selmero.plus.activity.villageUi.DaShiji2Activity;
import cn.selmero.plus.activity.villageUi.InviteFriendActivity;
import cn.selmero.plus.activity.villageUi.ShenQingResultActivity;
import cn.selmero.plus.activity.villageUi.VillageBookActivity;
import cn.selmero.plus.fragment.VillageHomeFragment;
import cn.selmero.plus.fragment.VillageHomeFragment2;
import cn.selmero.plus.fragment.VillageHomeFragment3;
import cn.selmero.plus.fragment.VillageHomeFragment4;
import cn.selmero.plus.fragment.VillageHomeLoginFragment;
import cn.selmero.plus.utils.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Village portal jobs V1-V5 and V13-V16. */
public class VillageTest extends JobTest {
    /**
     * The four public headlines, in ticker order. v1 checks that the second ticker slot holds the
     * entry after the first, wrapping with % 4: if the first slot shows index 3, the second must
     * show index 0.
     */
    static final List<String> PUBLIC_NEWS = Arrays.asList("乡村文化节将于下月举办", "农产品上行：村里好物走进城市",
            "乡村道路硬化工程完工", "春耕时节：各地农田开始播种");

    @Test
    public void v1LandingShowsHeadlinesAndOpensAFeaturedVillage() {
        MainActivity main = start();
        VillageHomeFragment home = fragment(main, VillageHomeFragment.class);
        // Headlines arrive asynchronously, so this waits for text first. indexOf then gives -1 for
        // any text outside PUBLIC_NEWS, which the next assertion rejects.
        await("headlines", () -> !ticker(home.getView(), R.id.main_tv1).isEmpty());
        int first = PUBLIC_NEWS.indexOf(ticker(home.getView(), R.id.main_tv1));
        assertTrue(first >= 0);
        assertEquals(PUBLIC_NEWS.get((first + 1) % 4), ticker(home.getView(), R.id.main_tv2));

        tap(home.getView().findViewById(R.id.main_tv1));
        DaShiJiActivity news = next(main, DaShiJiActivity.class);
        // A guest's chronicle holds exactly the four public items, matching PUBLIC_NEWS.
        await("public chronicle", () -> rv(news, R.id.recyler).getAdapter().getItemCount() == 4);

        // Lets one second of main-looper time pass before tapping a featured village, so the home
        // screen's delayed work has run first.
        settle();
        tap(home.getView().findViewById(R.id.img2));
        VillageHomeLoginFragment portal = portalShowing(main, "西河村");
        // The back-home control shows when the portal is not the user's own. v4 checks that it
        // stays GONE on a member's own portal.
        assertEquals(View.VISIBLE, portal.getView().findViewById(R.id.gohome).getVisibility());
    }

    @Test
    public void v2FindMyVillageByAreaCertified() {
        MainActivity main = start();
        VillageHomeFragment2 find = openFinder(main);
        click(find, R.id.chaxun);
        // Querying before any area is picked only shows a toast and opens no screen.
        assertEquals("请先选择地区", toast());

        VillageHomeFragment3 result = lookUp(main, find, "山东省", "济南市", "历城区", "仲宫街道", "东岭村");
        // After five levels are picked, the finder's label still shows only province and city,
        // each followed by a space.
        assertEquals("山东省 济南市 ", text(find, R.id.tv1));
        assertEquals("《东岭村》", text(result, R.id.kaitongtvname));
        assertEquals("已通过乡愁·村品牌认证", text(result, R.id.kaitongtv2));
        assertEquals("进入村品牌门户", text(result, R.id.chaxun));

        click(result, R.id.chaxun);
        // Entering the portal finishes both the finder and the result screens, returning to the
        // main activity.
        assertTrue(find.isFinishing() && result.isFinishing());
        VillageHomeLoginFragment portal = portalShowing(main, "东岭村");
        assertEquals("成员2", ftext(portal, R.id.chengyuan));
    }

    @Test
    public void v3ApplyToOpenAVillagePortal() {
        MainActivity main = start();
        VillageHomeFragment2 find = openFinder(main);
        VillageHomeFragment3 result = lookUp(main, find, "山东省", "济南市", "历城区", "仲宫街道", "南山村");
        // For a village with no brand, the same chaxun button leads to the application form
        // instead of the portal.
        assertEquals("暂未注册村品牌 可申请注册", text(result, R.id.kaitongtv2));
        click(result, R.id.chaxun);
        ApplyForVillageActivity apply = next(result, ApplyForVillageActivity.class);
        assertEquals("山东省 济南市 历城区 仲宫街道 南山村 ", text(apply, R.id.diqu));
        // The village-name field stays hidden because the picked path already names the village.
        // Compare v3ApplyForAVillageNotListedYet, where it shows.
        assertEquals(View.GONE, apply.findViewById(R.id.cunnamefl).getVisibility());

        // Fields are checked in order, phone first and then name. Each click with a field missing
        // shows a toast and leaves the form open.
        click(apply, R.id.shenqing);
        assertEquals("手机号不能为空", toast());
        type(apply, R.id.phone, "13900000001");
        click(apply, R.id.shenqing);
        assertEquals("姓名不能为空", toast());
        type(apply, R.id.name, "钱七");
        click(apply, R.id.shenqing);
        await("applied", apply::isFinishing);
        next(apply, ShenQingResultActivity.class);

        // the same village again: the server's refusal is shown
        click(result, R.id.chaxun);
        // The result screen is still open after the first application finishes, so its button
        // opens a fresh form for the same village.
        ApplyForVillageActivity again = next(result, ApplyForVillageActivity.class);
        type(again, R.id.phone, "13900000001");
        type(again, R.id.name, "钱七");
        click(again, R.id.shenqing);
        await("refused", () -> "该村的申请已提交，请耐心等待审核".equals(toast()));
        // A refused application keeps the form open.
        assertFalse(again.isFinishing());
    }

    @Test
    public void v3ApplyForAVillageNotListedYet() {
        MainActivity main = start();
        VillageHomeFragment2 find = openFinder(main);
        click(find, R.id.fl5);
        SelectCity3Activity pick = next(find, SelectCity3Activity.class);
        RecyclerView rv = pickArea(pick, "河南省", "郑州市", "中原区", "林山寨街道");
        // An area with no listed villages shows only the add entry, at row 0. Tapping it opens the
        // form directly, without pressing wancheng.
        await("no villages listed", () -> indexOf(rv, "我要补充") == 0);
        tap(row(rv, 0).itemView);
        ApplyForVillageActivity apply = next(pick, ApplyForVillageActivity.class);
        assertEquals("河南省 郑州市 中原区 林山寨街道 ", text(apply, R.id.diqu));
        // Here the village name is not known from the path, so its field shows and must be typed.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.cunnamefl).getVisibility());
        type(apply, R.id.phone, "13900000003");
        type(apply, R.id.name, "孙八");
        type(apply, R.id.cunname, "新庄村");
        click(apply, R.id.shenqing);
        await("applied", apply::isFinishing);
        next(apply, ShenQingResultActivity.class);
    }

    @Test
    public void v4OwnPortalAndAnotherAsAGuest() {
        signIn();
        MainActivity main = start();
        VillageHomeLoginFragment own = portalShowing(main, "东岭村");
        assertEquals("王五", ftext(own, R.id.name));
        assertEquals("成员2", ftext(own, R.id.chengyuan));
        assertEquals("动态4", ftext(own, R.id.dongtai));
        assertEquals("评级 冷清", ftext(own, R.id.pingji));
        // On the member's own portal the back-home control is hidden.
        assertEquals(View.GONE, own.getView().findViewById(R.id.gohome).getVisibility());
        // the village's own headlines come first
        await("own headlines", () -> (ticker(own.getView(), R.id.main_tv1) + ticker(own.getView(), R.id.main_tv2)).contains("东岭村"));
    }

    @Test
    public void v4AGuestSeesAnotherVillageAndIsAskedToLogIn() {
        MainActivity main = start();
        settle();
        // On the guest home, img1 opens the 东岭村 portal.
        tap(fragment(main, VillageHomeFragment.class).getView().findViewById(R.id.img1));
        VillageHomeLoginFragment portal = portalShowing(main, "东岭村");
        assertEquals("王五", ftext(portal, R.id.name));
        assertEquals(View.VISIBLE, portal.getView().findViewById(R.id.gohome).getVisibility());
        // Its four moments load even for a guest.
        await("moments", () -> recycler(portal).getAdapter().getItemCount() == 4);

        tap(portal.getView().findViewById(R.id.chengyuan));
        // For a guest, the member count asks for a login. Confirming the dialog opens
        // LoginActivity.
        tap(dialog("请登录后操作").findViewById(R.id.ok));
        next(main, LoginActivity.class);

        tap(portal.getView().findViewById(R.id.gohome));
        assertTrue(fragment(main, VillageHomeFragment.class).isVisible());

        // a village with no moments yet: the feed of the last one goes
        tap(fragment(main, VillageHomeFragment.class).getView().findViewById(R.id.img5));
        VillageHomeLoginFragment empty = portalShowing(main, "北泉村");
        // The empty view shows for a village with no moments.
        await("no moments", () -> empty.getView().findViewById(R.id.kongceng).getVisibility() == View.VISIBLE);
        settle();
        // After a settle, no rows remain, so the previous village's moments were cleared.
        assertEquals(0, recycler(empty).getChildCount());
    }

    /** Leaving the home before its answers arrive: they land on no screen, and the headline tickers end. */
    @Test
    public void v4LeavingTheHomeWhileItLoads() throws Exception {
        // Declared outside the blocks so the fragment can still be checked after its activity is
        // destroyed.
        Fragment home;
        // Start and destroy run while holding the backend() monitor. The aim, per the test's
        // comment, is that answers come only after the screen is gone.
        synchronized (backend()) {
            MainActivity guest = start();
            home = fragment(guest, VillageHomeFragment.class);
            destroy(guest);
        }
        // Waits until the OkHttp dispatcher behind OkGo has no calls in flight, so every answer
        // has come back before the thread check.
        await("answers", () -> calls().runningCallsCount() == 0);
        settle();
        // The guest home keeps its ticker thread in a field named th, the member portal in
        // tickThread. Both are read by reflection, so renaming either field breaks this test.
        assertEnds(home, "th");

        signIn();
        synchronized (backend()) {
            MainActivity member = start();
            settle();
            home = fragment(member, VillageHomeLoginFragment.class);
            destroy(member);
        }
        await("answers", () -> calls().runningCallsCount() == 0);
        settle();
        assertEnds(home, "tickThread");
    }

    @Test
    public void v5LeaveAndJoinAVillage() {
        signIn();
        MainActivity main = start();
        VillageHomeLoginFragment portal = portalShowing(main, "东岭村");
        tap(portal.getView().findViewById(R.id.more));
        // The popup's root is taken from the leave button so that the join button in the same
        // popup can be checked; it is hidden for a member.
        View pop = inPopup(R.id.tuichui).getRootView();
        assertEquals(View.GONE, pop.findViewById(R.id.jiaru).getVisibility());
        tap(pop.findViewById(R.id.tuichui));
        await("left", () -> "退出成功".equals(toast()));
        // After leaving, the portal shows the back-home control, as it does for a guest.
        assertEquals(View.VISIBLE, portal.getView().findViewById(R.id.gohome).getVisibility());

        tap(portal.getView().findViewById(R.id.gohome));
        tap(fragment(main, VillageHomeFragment.class).getView().findViewById(R.id.img2));
        portalShowing(main, "西河村");
        await("not a member", () -> portal.getView().findViewById(R.id.gohome).getVisibility() == View.VISIBLE);
        tap(portal.getView().findViewById(R.id.chengyuan));
        // A non-member gets a dialog. Confirming it sends the join request, which is answered by a
        // toast.
        tap(dialog("您不是该村成员").findViewById(R.id.ok));
        await("joined", () -> "申请成功".equals(toast()));

        // a member now: the directory opens, and the server lists the new member
        tap(portal.getView().findViewById(R.id.chengyuan));
        VillageBookActivity book = next(main, VillageBookActivity.class);
        // The directory opens with village id 3 as its "id" extra.
        assertEquals(3, book.getIntent().getIntExtra("id", 0));
        // Two members are listed once the join has been accepted.
        await("members", () -> rv(book, R.id.recyler).getAdapter().getItemCount() == 2);
    }

    @Test
    public void v5TheOwnerCannotLeaveHisVillage() {
        // Signs in as the village's creator rather than the default account.
        signIn("13800000003", "123456", "860000000000003");
        // Starts the main activity only after sign-in has stored a non-zero portal_id in
        // preferences.
        await("portal saved", () -> PrefUtils.getInt(App.ctx, "portal_id", 0) != 0);
        MainActivity main = start();
        VillageHomeLoginFragment portal = portalShowing(main, "东岭村");
        tap(portal.getView().findViewById(R.id.more));
        tap(inPopup(R.id.tuichui));
        await("refused", () -> "村门户创建者不能退出".equals(toast()));
        // The refused leave keeps him a member, so the back-home control stays hidden.
        assertEquals(View.GONE, portal.getView().findViewById(R.id.gohome).getVisibility());
    }

    @Test
    public void v13ChronicleAndOneArticle() throws Exception {
        signIn();
        MainActivity main = start();
        VillageHomeLoginFragment portal = portalShowing(main, "东岭村");
        tap(portal.getView().findViewById(R.id.dashiji));
        DaShiJiActivity list = next(main, DaShiJiActivity.class);
        RecyclerView rv = rv(list, R.id.recyler);
        // The member's chronicle holds three items for this village, not the four public ones.
        await("chronicle", () -> rv.getAdapter().getItemCount() == 3);
        assertEquals("东岭村樱桃采摘节开幕", laidOutRowText(rv, 0, R.id.title));

        // There is no further page, so loading more shows a toast and leaves the count at 3.
        loadMore(list.findViewById(R.id.refresh));
        assertEquals("没有更多数据", toast());
        assertEquals(3, rv.getAdapter().getItemCount());

        tap(row(rv, 0).itemView);
        DaShiji2Activity article = next(list, DaShiji2Activity.class);
        await("article", () -> text(article, R.id.title).equals("东岭村樱桃采摘节开幕"));
        assertTrue(text(article, R.id.content).startsWith("发布日期 "));
        WebView web = article.findViewById(R.id.web);
        // The article body is passed to the WebView through loadDataWithBaseURL. The Robolectric
        // shadow records the last such call.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("东岭村第一届樱桃采摘节今日开幕。"));
    }

    @Test
    public void v14MemberDirectoryWithNameSearch() {
        VillageBookActivity book = openDirectory();
        RecyclerView rv = rv(book, R.id.recyler);
        assertEquals("共有2成员", text(book, R.id.renshu));
        assertEquals("王五", laidOutRowText(rv, 0, R.id.name));
        assertEquals("晒晒我家的小院", laidOutRowText(rv, 1, R.id.qianming));

        click(book, R.id.serach);
        TextView search = book.findViewById(R.id.serachedt);
        // Calling onEditorAction with IME_ACTION_SEARCH stands for pressing the keyboard's search
        // key. With an empty box it shows a toast and runs no query.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("您还未输入关键字哦", toast());
        search.setText("张");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching one character narrows the two members to one.
        await("search", () -> rv.getAdapter().getItemCount() == 1);
        assertEquals("张三", laidOutRowText(rv, 0, R.id.name));
    }

    @Test
    public void v15InviteSomeoneByPhone() {
        VillageBookActivity book = openDirectory();
        click(book, R.id.add);
        InviteFriendActivity invite = next(book, InviteFriendActivity.class);
        // Pressing next with no phone number shows a toast.
        click(invite, R.id.next);
        assertEquals("请输入手机号码", toast());

        // an account: shown first, then invited
        type(invite, R.id.phone, "13800000004");
        // For an existing account, next is pressed twice. The first press shows the account panel
        // and the second sends the invitation, after which the button reads as a way back.
        click(invite, R.id.next);
        await("account", () -> invite.findViewById(R.id.zhanghaofl).getVisibility() == View.VISIBLE);
        assertEquals("赵六", text(invite, R.id.name));
        click(invite, R.id.next);
        await("invited", () -> invite.findViewById(R.id.chenggongfl).getVisibility() == View.VISIBLE);
        assertEquals("返回", text(invite, R.id.next));

        // no account yet: invited at once, by SMS
        InviteFriendActivity invite2 = launch(InviteFriendActivity.class, invite.getIntent());
        type(invite2, R.id.phone, "13900000002");
        click(invite2, R.id.next);
        await("invited by sms", () -> invite2.findViewById(R.id.chenggongfl).getVisibility() == View.VISIBLE);
        // A number with no account is invited by SMS straight away. The backend records the
        // message per number, and it names the village.
        assertTrue(backend().lastSms("13900000002").contains("东岭村"));

        // a member already: the server's refusal is shown
        InviteFriendActivity invite3 = launch(InviteFriendActivity.class, invite.getIntent());
        // This account already belongs to the village. It is still shown, but the invitation is
        // refused and the success panel stays hidden.
        type(invite3, R.id.phone, "13800000003");
        click(invite3, R.id.next);
        await("account", () -> invite3.findViewById(R.id.zhanghaofl).getVisibility() == View.VISIBLE);
        click(invite3, R.id.next);
        await("refused", () -> "该用户已是本村成员".equals(toast()));
        assertEquals(View.GONE, invite3.findViewById(R.id.chenggongfl).getVisibility());
    }

    @Test
    public void v16VillageBrandCertificate() {
        signIn();
        MainActivity main = start();
        VillageHomeLoginFragment portal = portalShowing(main, "东岭村");
        tap(portal.getView().findViewById(R.id.renzheng));
        VillageHomeFragment4 cert = next(main, VillageHomeFragment4.class);
        // The certificate screen names the village inside book-title marks.
        assertEquals("《东岭村》已通过源乡愁·村品牌认证", text(cert, R.id.name));
    }

    // ---- helpers ----

    /** The first second after the start passes (the home screen's own delayed work runs). */
    static void settle() {
        // Advances the main looper's clock by one second and runs the tasks that fall due. A task
        // posted with a 500 ms delay runs; one with 1500 ms does not. It is static so other job
        // tests can call it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Shared by v14 and v15. It signs in, opens the member's own portal and then its directory,
     * and returns once both members have loaded.
     */
    private VillageBookActivity openDirectory() {
        signIn();
        MainActivity main = start();
        VillageHomeLoginFragment portal = portalShowing(main, "东岭村");
        tap(portal.getView().findViewById(R.id.chengyuan));
        VillageBookActivity book = next(main, VillageBookActivity.class);
        await("members", () -> rv(book, R.id.recyler).getAdapter().getItemCount() == 2);
        return book;
    }

    private VillageHomeFragment2 openFinder(MainActivity main) {
        tap(fragment(main, VillageHomeFragment.class).getView().findViewById(R.id.chaxun));
        return next(main, VillageHomeFragment2.class);
    }

    /** Picks the area path in SelectCity3Activity, finishes it, and queries the area. */
    private VillageHomeFragment3 lookUp(MainActivity main, VillageHomeFragment2 find, String... path) {
        click(find, R.id.fl5);
        SelectCity3Activity pick = next(find, SelectCity3Activity.class);
        // Taps each level of the path in turn; wancheng then closes the picker and hands the area
        // back to the finder.
        pickArea(pick, path);
        click(pick, R.id.wancheng);
        assertTrue(pick.isFinishing());
        click(find, R.id.chaxun);
        VillageHomeFragment3 result = next(find, VillageHomeFragment3.class);
        // kaitongfl shows once the query has been answered, for registered and unregistered
        // villages alike (see v2 and v3).
        await("match", () -> result.findViewById(R.id.kaitongfl).getVisibility() == View.VISIBLE);
        return result;
    }

    /**
     * The same list is reused for every level. Each tap loads the next level asynchronously, so
     * each name is awaited before its row is tapped. The list is returned so a caller can check
     * the level after the last name.
     */
    private RecyclerView pickArea(SelectCity3Activity pick, String... path) {
        RecyclerView rv = rv(pick, R.id.recyler);
        for (String name : path) {
            await(name, () -> indexOf(rv, name) >= 0);
            tap(row(rv, indexOf(rv, name)).itemView);
        }
        return rv;
    }

    private int indexOf(RecyclerView rv, String name) {
        // A linear scan that lays the list out on every row read and compares each row's tv text
        // exactly. It returns -1 when no row matches.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (name.equals(laidOutRowText(rv, i, R.id.tv))) {
                return i;
            }
        }
        return -1;
    }

    private static okhttp3.Dispatcher calls() {
        // runningCallsCount on this dispatcher counts the OkGo requests still in flight.
        return com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
    }

    /** The fragment's headline ticker thread, in the named field, has ended. */
    private static void assertEnds(Fragment f, String field) throws Exception {
        java.lang.reflect.Field ticker = f.getClass().getDeclaredField(field);
        ticker.setAccessible(true);
        Thread t = (Thread) ticker.get(f);
        // join returns after at most 5 seconds even if the thread is still running; assertFalse
        // then fails the test.
        t.join(5000);
        assertFalse(t.isAlive());
    }

    /** The portal home on the home tab once it shows the given village. */
    VillageHomeLoginFragment portalShowing(MainActivity main, String village) {
        // Scans every fragment for a visible portal whose cunname matches the village. Once one
        // matches, the fragment() lookup for the class is returned.
        await(village, () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof VillageHomeLoginFragment && f.isVisible()
                        && village.equals(ftext(f, R.id.cunname))) {
                    return true;
                }
            }
            return false;
        });
        return fragment(main, VillageHomeLoginFragment.class);
    }

    static String ftext(Fragment f, int id) {
        // The id must name a TextView inside the fragment's view.
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    static String ticker(View root, int id) {
        TextSwitcher s = root.findViewById(id);
        // Only the switcher's current child is read; the other child holds the text that is not
        // showing.
        return ((TextView) s.getCurrentView()).getText().toString();
    }

    static RecyclerView recycler(Fragment f) {
        return f.getView().findViewById(R.id.recyler);
    }

    static RecyclerView rv(Activity a, int id) {
        return a.findViewById(id);
    }

    static RecyclerView.ViewHolder row(RecyclerView rv, int i) {
        // Measures and lays the list out at an exact 1080 by 20000 so it binds view holders.
        // Without a layout, findViewHolderForAdapterPosition returns null, and the tall height
        // lets many rows bind at once.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(i);
    }

    /** Like {@link #rowText}, but lays the list out first (see {@link #row}). */
    static String laidOutRowText(RecyclerView rv, int i, int id) {
        // The id must name a TextView inside the row's item view.
        return ((TextView) row(rv, i).itemView.findViewById(id)).getText().toString();
    }

    static Dialog dialog(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing are searched, and they are matched by the text of their
            // R.id.textView.
            View t = d.isShowing() ? d.findViewById(R.id.textView) : null;
            if (t instanceof TextView && title.equals(((TextView) t).getText().toString())) {
                return d;
            }
        }
        // fail throws an AssertionError, so the null below is never returned.
        fail("no dialog " + title);
        return null;
    }
}
