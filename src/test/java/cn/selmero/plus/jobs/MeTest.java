/*
 * Tests of the me tab and the screens reached from it: profile and avatar upload, message
 * categories and invitations, village brand applications, photos, QR scanning, H5 tent pages, the
 * discovery feed and the relatives' shop set. Most tests sign in, open MainActivity, walk the
 * screens with taps, and read the outcome through started intents, toasts and shadow state. Some
 * screens are launched from a recorded intent. Others are never run, and their result is fed back
 * with receiveResult. Helpers force RecyclerView layout so rows exist, find dialogs by title, and
 * call JavaScript bridge methods by reflection. signInBySms drives a full SMS-code login.
 */
package cn.selmero.plus.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;

import cn.selmero.plus.App;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.JobTest;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.CaptureActivity;
import cn.selmero.plus.activity.ClipImageHeadActivity;
import cn.selmero.plus.activity.CreatePwdActivity;
import cn.selmero.plus.activity.CunPinPai2Activity;
import cn.selmero.plus.activity.CunPinPaiActivity;
import cn.selmero.plus.activity.CunPinPaiResultActivity;
import cn.selmero.plus.activity.H5DetailActivity;
import cn.selmero.plus.activity.LoginActivity;
import cn.selmero.plus.activity.LoginByPhoneActivity;
import cn.selmero.plus.activity.MainActivity;
import cn.selmero.plus.activity.MsgActivity;
import cn.selmero.plus.activity.MsgListActivity;
import cn.selmero.plus.activity.PhotoActivity;
import cn.selmero.plus.activity.PhotosActivity;
import cn.selmero.plus.activity.QinYouShopListActivity;
import cn.selmero.plus.activity.QinYouShopSetActivity;
import cn.selmero.plus.activity.SelectCity2Activity;
import cn.selmero.plus.activity.ShopHomeActivity;
import cn.selmero.plus.activity.XiangChouShopActivity;
import cn.selmero.plus.activity.ZhangPengH5Activity;
import cn.selmero.plus.activity.baoxianUi.BaoXianPayActivity;
import cn.selmero.plus.fragment.Fragment2;
import cn.selmero.plus.fragment.FragmentFaXian;
import cn.selmero.plus.fragment.VillageHomeLoginFragment;
import cn.selmero.plus.utils.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTest extends JobTest {

    /** The me tab of a signed-in start, once the profile has loaded. */
    private MainActivity meTab(String name) {
        // The profile loads after the tab opens. The wait needs both the expected name and a
        // non-empty signature before callers read the counters.
        MainActivity main = start();
        click(main, R.id.main_my);
        await("profile", () -> name.equals(text(main, R.id.my_name)) && text(main, R.id.my_qianming).length() > 0);
        return main;
    }

    private static View row(RecyclerView rv, int i) {
        // Lays the list out 1080 wide and up to 20000 tall, so holders are bound for every row
        // that fits. Without measure and layout, findViewHolderForAdapterPosition can return null
        // in a test with no real screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Rows of the adapter set on the list (an XRecyclerView's also count its refresh header and footer). */
    private static int count(RecyclerView rv) {
        // Returns 0 without an adapter. For an XRecyclerView, 6 means header, four items and
        // footer.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private void awaitStarted(Activity a) {
        // Polls peekNextStartedActivity, which leaves the intent in place, so next() can still
        // take it afterwards.
        await("next screen", () -> shadowOf(a).peekNextStartedActivity() != null);
    }

    /** The shown dialog with this title (DialogUtils' layout). */
    private Dialog dialog(String title) {
        // Only dialogs still showing are searched, so a dismissed dialog with the same title is
        // skipped. The title is read from the dialog layout's R.id.textView.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View t = d.isShowing() ? d.findViewById(R.id.textView) : null;
            if (t instanceof TextView && title.equals(((TextView) t).getText().toString())) {
                return d;
            }
        }
        throw new AssertionError("no dialog " + title);
    }

    private static Object bridge(WebView web) {
        // Returns the object the WebView registered as its JavaScript interface under the name
        // $app.
        return shadowOf(web).getJavascriptInterface("$app");
    }

    private static void call(Object app, String method, Object... args) throws Exception {
        // Every parameter type is String, so only methods taking exactly args.length Strings are
        // found. getMethod sees public methods only, and invoke wraps failures in
        // InvocationTargetException.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = app.getClass().getMethod(method, types);
        m.setAccessible(true);
        m.invoke(app, args);
    }

    /** 李四 has no password: he signs in by SMS code and then sets one (LoginActivity → LoginByPhoneActivity → CreatePwdActivity). */
    private void signInBySms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the phone-state permission and fixes the device id before LoginActivity starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000002");
        LoginActivity login = launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        click(login, R.id.login_phone);
        LoginByPhoneActivity byPhone = next(login, LoginByPhoneActivity.class);
        type(byPhone, R.id.login_phone, "13800000002");
        click(byPhone, R.id.login_getimgyzm);
        // The image captcha arrives asynchronously. The private imgtoken field turning non-null
        // shows it has loaded; the code is then looked up from the test backend by phone.
        java.lang.reflect.Field token = LoginByPhoneActivity.class.getDeclaredField("imgtoken");
        token.setAccessible(true);
        await("captcha", () -> token.get(byPhone) != null);
        type(byPhone, R.id.login_imgyzm, backend().captchaCode(backend().captchaToken("13800000002")));
        click(byPhone, R.id.login_getyzm);
        // The SMS code is read back from the test backend once it has been sent.
        await("sms", () -> backend().lastSmsCode("13800000002") != null);
        type(byPhone, R.id.login_yzm, backend().lastSmsCode("13800000002"));
        click(byPhone, R.id.login_phone_login);
        awaitStarted(byPhone);
        CreatePwdActivity pwd = next(byPhone, CreatePwdActivity.class);
        type(pwd, R.id.create_pwd_pwd, "lisi123");
        type(pwd, R.id.create_pwd_repwd, "lisi123");
        click(pwd, R.id.create_pwd_btn);
        // The stored token shows that creating the password completed the sign-in.
        await("sign-in", () -> PrefUtils.getString(App.ctx, "token", null) != null);
    }

    /** Fragment4's village-brand entry, then the form filled as a person with an area picked. */
    private CunPinPaiActivity brandForm(MainActivity main) {
        click(main, R.id.cunpinpai);
        // The form start is waited for before next() takes the intent.
        awaitStarted(main);
        CunPinPaiActivity form = next(main, CunPinPaiActivity.class);
        click(form, R.id.address);
        SelectCity2Activity pick = next(form, SelectCity2Activity.class);
        RecyclerView rv = pick.findViewById(R.id.recyler);
        // Picks three levels of area, each by its first row. The first label is saved before the
        // tap, and the wait ends when the list empties or its first row changes, which shows the
        // next level has loaded.
        for (int level = 0; level < 3; level++) {
            await("areas", () -> count(rv) > 0);
            String first = text(row(rv, 0), R.id.tv);
            tap(row(rv, 0));
            await("next level", () -> count(rv) == 0 || !first.equals(text(row(rv, 0), R.id.tv)));
        }
        click(pick, R.id.wancheng);
        type(form, R.id.name, "张三");
        type(form, R.id.card, "370112199001011234");
        type(form, R.id.tongxundizhi, "东岭村二组12号");
        type(form, R.id.phone, "13800000001");
        return form;
    }

    /** Puts into MainActivity's tab container a fragment that nothing in the app shows (FragmentFaXian, Fragment2). */
    private <T extends Fragment> T host(MainActivity main, T fragment) {
        // commitNow attaches the fragment synchronously, so getView() works right after. idle()
        // then runs before callers wait on content.
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_group, fragment).commitNow();
        idle();
        return fragment;
    }

    @Test
    public void g1MeTabAndNewAvatar() throws Exception {
        signIn();
        MainActivity main = meTab("张三");
        assertEquals("热爱家乡的每一寸土地", text(main, R.id.my_qianming));
        // Fixture counts: two items in the cart counter and one in the first order counter.
        assertEquals("2", text(main, R.id.my_gouwuche));
        assertEquals("1", text(main, R.id.my_tv1));
        await("unread badge", () -> main.findViewById(R.id.friend_msgnum).getVisibility() == View.VISIBLE);
        assertEquals("4", text(main, R.id.friend_msgnum));

        // avatar: gallery pick, then the crop screen uploads it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(main, R.id.my_photo);
        tap(inPopup(R.id.btn_photo));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A real 60 by 40 PNG is written to the cache directory, so the returned Uri points at a
        // decodable image.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picked);
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals(ClipImageHeadActivity.class.getName(), crop.getComponent().getClassName());
        // The crop intent carries type 2 from the me tab.
        assertEquals(2, crop.getIntExtra("type", 0));
        ClipImageHeadActivity clip = launch(ClipImageHeadActivity.class, crop);
        click(clip, R.id.clip_ok);
        // The crop screen finishes once the upload is done. The avatar preference then holds a
        // path under the member's id.
        await("uploaded", clip::isFinishing);
        assertEquals("头像上传成功", toast());
        String avatar = PrefUtils.getString(App.ctx, "avatar", "");
        assertTrue(avatar, avatar.contains("/img/u/10001/avatar-"));
        // The crop result is handed back to MainActivity so that its result handling runs too.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        idle();
    }

    @Test
    public void g2MessageCategories() {
        signIn();
        MainActivity main = meTab("张三");
        click(main, R.id.my_msg);
        MsgActivity msg = next(main, MsgActivity.class);
        RecyclerView rv = msg.findViewById(R.id.recyler);
        // refresh header, then categories 3, 4, 7, 1 (newest first)
        await("categories", () -> count(rv) == 6);
        // Rows 1 to 4 are the categories after the header. Both the friend requests and the order
        // messages show an unread count of 1.
        assertEquals("助力消息", text(row(rv, 1), R.id.tv1));
        assertEquals("添加好友", text(row(rv, 2), R.id.tv1));
        assertEquals("1", text(row(rv, 2), R.id.tv4));
        assertEquals("订单消息", text(row(rv, 4), R.id.tv1));
        assertEquals("1", text(row(rv, 4), R.id.tv4));
        tap(row(rv, 4));
        MsgListActivity list = next(msg, MsgListActivity.class);
        assertEquals("订单消息", text(list, R.id.title));
        RecyclerView orders = list.findViewById(R.id.recyler);
        await("orders", () -> count(orders) == 4);
        // a message opens the screen it is about: the order's detail page
        tap(row(orders, 1).findViewById(R.id.chakan));
        H5DetailActivity detail = next(list, H5DetailActivity.class);
        assertEquals("订单详情", detail.getIntent().getStringExtra("title"));
        // The order id sits at the end of the detail URL.
        assertTrue(detail.getIntent().getStringExtra("url").endsWith("&id=500003"));
        // opened again, the orders' unread count is gone
        click(main, R.id.my_msg);
        RecyclerView again = next(main, MsgActivity.class).findViewById(R.id.recyler);
        await("read", () -> count(again) == 6);
        assertEquals(View.GONE, row(again, 4).findViewById(R.id.tv4).getVisibility());
    }

    @Test
    public void g3AcceptAVillageInvitation() throws Exception {
        signInBySms();
        MainActivity main = meTab("李四");
        click(main, R.id.my_msg);
        MsgActivity msg = next(main, MsgActivity.class);
        RecyclerView rv = msg.findViewById(R.id.recyler);
        // This member has one category: header, one row and footer make 3.
        await("categories", () -> count(rv) == 3);
        assertEquals("村群邀请消息", text(row(rv, 1), R.id.tv1));
        tap(row(rv, 1));
        MsgListActivity list = next(msg, MsgListActivity.class);
        assertEquals("村品牌消息", text(list, R.id.title));
        RecyclerView rows = list.findViewById(R.id.recyler);
        await("invitation", () -> count(rows) == 3);
        tap(row(rows, 1).findViewById(R.id.chakan));
        // The confirm dialog is picked by its title among the dialogs still showing, and its ok
        // button accepts.
        tap(dialog("是否同意邀请").findViewById(R.id.ok));
        await("joined", () -> "加入成功".equals(toast()));
        // the open MainActivity shows the village he joined, now with three members
        await("portal", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof VillageHomeLoginFragment && f.isVisible()
                        && "成员3".equals(text(f.getView(), R.id.chengyuan))) {
                    return true;
                }
            }
            return false;
        });
        // the invitation, answered, can't be accepted again (from the MainActivity that accepting opened)
        MainActivity top = next(list, MainActivity.class);
        click(top, R.id.main_my);
        click(top, R.id.my_msg);
        MsgActivity again = next(top, MsgActivity.class);
        RecyclerView cats = again.findViewById(R.id.recyler);
        await("categories", () -> count(cats) == 3);
        tap(row(cats, 1));
        MsgListActivity list2 = next(again, MsgListActivity.class);
        RecyclerView rows2 = list2.findViewById(R.id.recyler);
        await("invitation", () -> count(rows2) == 3);
        tap(row(rows2, 1).findViewById(R.id.chakan));
        tap(dialog("是否同意邀请").findViewById(R.id.ok));
        // A second accept is refused, and the list screen stays open.
        await("refused", () -> "该邀请已处理".equals(toast()));
        assertFalse(list2.isFinishing());
    }

    @Test
    public void g1SignedOutTheMeTabAsksForALogin() {
        MainActivity main = start();
        click(main, R.id.main_my);
        // Signed out, the me tab shows the login view and a zero counter. Protected entries show a
        // toast or start LoginActivity.
        assertEquals(View.VISIBLE, main.findViewById(R.id.login).getVisibility());
        assertEquals("0", text(main, R.id.my_gouwuche));
        click(main, R.id.my_msg);
        assertEquals("未检测到登录信息，请登录", toast());
        next(main, LoginActivity.class);
        click(main, R.id.my_photo);
        next(main, LoginActivity.class);
    }

    @Test
    public void g4ABrandApplicationNeedsAnArea() {
        signIn();
        MainActivity main = meTab("张三");
        click(main, R.id.cunpinpai);
        awaitStarted(main);
        CunPinPaiActivity form = next(main, CunPinPaiActivity.class);
        type(form, R.id.name, "张三");
        // The agreement is ticked but no area is picked, so the area check is what refuses.
        tap(form.findViewById(R.id.check));
        click(form, R.id.shenqing);
        await("refused", () -> "请选择地区".equals(toast()));
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void g4ApplyForAVillageBrand() throws Exception {
        signIn();
        MainActivity main = meTab("张三");
        CunPinPaiActivity form = brandForm(main);
        click(form, R.id.shenqing);
        // Without the agreement box ticked, the application is refused before any request.
        assertEquals("请阅读并同意协议", toast());
        tap(form.findViewById(R.id.check));
        click(form, R.id.shenqing);
        awaitStarted(form);
        BaoXianPayActivity pay = next(form, BaoXianPayActivity.class);
        WebView web = pay.findViewById(R.id.web);
        // The pay page URL carries a trade number starting with LA for this application.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/pay/app?merchant_id=2&out_tradeno=LA"));
        // aliPay takes seven String arguments. With empty ones the payment fails, yet the
        // application stays on record.
        call(bridge(web), "aliPay", "", "", "", "", "", "", "");
        await("unpaid", () -> "支付失败".equals(toast()));
        // the application is on record: the entry now opens its result page
        click(main, R.id.cunpinpai);
        awaitStarted(main);
        CunPinPaiResultActivity result = next(main, CunPinPaiResultActivity.class);
        assertTrue(text(result, R.id.cunpinpai_result_tip).startsWith("您已为“"));
    }

    @Test
    public void g5PhotosFullScreen() {
        signIn();
        MainActivity main = start();
        // Assigned after the wait, because the lambda cannot assign a local. The last
        // VillageHomeLoginFragment found is kept.
        VillageHomeLoginFragment portal = null;
        await("portal", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // At least four adapter items are needed so that row index 3 exists.
                if (f instanceof VillageHomeLoginFragment && count(f.getView().findViewById(R.id.recyler)) >= 4) {
                    return true;
                }
            }
            return false;
        });
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof VillageHomeLoginFragment) {
                portal = (VillageHomeLoginFragment) f;
            }
        }
        RecyclerView rv = portal.getView().findViewById(R.id.recyler);
        // the newest moment has one photo
        tap(row(rv, 0).findViewById(R.id.contentimg));
        PhotoActivity photo = next(main, PhotoActivity.class);
        click(photo, R.id.back);
        assertTrue(photo.isFinishing());
        // the oldest has two: the second one opens at 2/2
        RecyclerView grid = row(rv, 3).findViewById(R.id.contentimgrecyler);
        // Tapping the grid's second photo opens the gallery at position 2 of 2.
        tap(row(grid, 1));
        PhotosActivity photos = next(main, PhotosActivity.class);
        assertEquals("2/2", text(photos, R.id.photos_index));
    }

    @Test
    public void g6ScanAQrCode() {
        signIn();
        MainActivity main = start();
        click(main, R.id.main_gongyingshang);
        click(main, R.id.saoyisao);
        CaptureActivity scan = next(main, CaptureActivity.class);
        // capture_code lets scanned text be typed in. Text that is not a share link is refused
        // with a toast.
        type(scan, R.id.capture_code, "hello");
        click(scan, R.id.capture_ok);
        assertEquals("无法识别的二维码", toast());
        // A share link to shop/3 opens that shop's home with id 3 and closes the scanner.
        type(scan, R.id.capture_code, HttpModel.SHARE + "shop/3?from=qr");
        click(scan, R.id.capture_ok);
        ShopHomeActivity shop = next(scan, ShopHomeActivity.class);
        assertEquals("3", shop.getIntent().getStringExtra("id"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void g7MyVillageBrandApplication() throws Exception {
        signIn();
        MainActivity main = meTab("张三");
        CunPinPaiActivity form = brandForm(main);
        tap(form.findViewById(R.id.check));
        click(form, R.id.shenqing);
        awaitStarted(form);
        next(form, BaoXianPayActivity.class);
        // After submission the brand entry opens the result page instead of the form, even though
        // nothing was paid.
        click(main, R.id.cunpinpai);
        awaitStarted(main);
        CunPinPaiResultActivity result = next(main, CunPinPaiResultActivity.class);
        click(result, R.id.cunpinpai_result_chakan);
        CunPinPai2Activity mine = next(result, CunPinPai2Activity.class);
        await("application", () -> text(mine, R.id.name).equals("张三"));
        assertEquals("370112199001011234", text(mine, R.id.card));
    }

    @Test
    public void g8TentPagesAndTheirBridge() throws Exception {
        signIn();
        ZhangPengH5Activity tent = launch(ZhangPengH5Activity.class, new Intent(RuntimeEnvironment.getApplication(), ZhangPengH5Activity.class));
        WebView web = tent.findViewById(R.id.web);
        // Started with no extras, the tent screen loads its index page.
        assertEquals(HttpModel.H5 + "html/tent/index.html", shadowOf(web).getLastLoadedUrl());
        // openWin opens the page in a new tent screen for a result; closeWin(js) hands js back
        call(bridge(web), "openWin", HttpModel.H5 + "html/tent/yd_list.html");
        Intent opened = shadowOf(tent).getNextStartedActivity();
        ZhangPengH5Activity second = launch(ZhangPengH5Activity.class, opened);
        assertEquals(HttpModel.H5 + "html/tent/yd_list.html", shadowOf((WebView) second.findViewById(R.id.web)).getLastLoadedUrl());
        call(bridge(second.findViewById(R.id.web)), "closeWin", "refresh()");
        assertTrue(second.isFinishing());
        shadowOf(tent).receiveResult(opened, ZhangPengH5Activity.REQUESTCODE, shadowOf(second).getResultIntent());
        // login with "1" starts LoginActivity from the tent page.
        call(bridge(web), "login", "1");
        assertEquals(LoginActivity.class.getName(), shadowOf(tent).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void g9DiscoveryFeed() {
        signIn();
        MainActivity main = start();
        FragmentFaXian feed = host(main, new FragmentFaXian());
        RecyclerView rv = feed.getView().findViewById(R.id.recycler_fa_xian);
        await("feed", () -> count(rv) > 0);
        await("new-items header", () -> text(feed.getView(), R.id.tv_header).startsWith("刷新了"));
        // The stored feed total is at least the number of items the list holds.
        assertTrue(PrefUtils.getInt(App.ctx, "total_fa_xian", 0) >= count(rv));
        // a headline opens its news page
        for (int i = 0; i < count(rv); i++) {
            View item = row(rv, i);
            // Headlines are told apart by their holder class name. The first one found is tapped
            // and the test ends there; if none is found, the test fails.
            if (rv.getChildViewHolder(item).getClass().getSimpleName().equals("MyHolder6")) {
                tap(item.findViewById(R.id.ll_content));
                H5DetailActivity news = next(main, H5DetailActivity.class);
                assertEquals("发现详情", news.getIntent().getStringExtra("title"));
                // The detail URL embeds the news id from the intent and the member's uid.
                assertTrue(news.getIntent().getStringExtra("url").contains("news/detail.html?id=" + news.getIntent().getStringExtra("id") + "&uid=10001"));
                return;
            }
        }
        throw new AssertionError("no headline in the feed");
    }

    @Test
    public void g10MyPage() {
        signIn();
        MainActivity main = start();
        Fragment2 page = host(main, new Fragment2());
        await("my page", () -> "张三".equals(text(page.getView(), R.id.textView)));
        assertEquals("热爱家乡的每一寸土地", text(page.getView(), R.id.textView2));
        RecyclerView rv = page.getView().findViewById(R.id.recylerview);
        // More than two items must be loaded before row 1 is read.
        await("shops I help", () -> count(rv) > 2);
        tap(row(rv, 1).findViewById(R.id.zhuli));
        next(main, XiangChouShopActivity.class);
    }

    /** A tile of the relatives' shop set: a shop, then the add and delete tiles. */
    private View tile(QinYouShopSetActivity set, int position) {
        return list(set, R.id.recycler_qin_you, 4000).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The add tile, then 张三's relative 王五 (五叔) and his shop, confirmed in the dialog. */
    private QinYouShopListActivity addRelativesShop(QinYouShopSetActivity set, int addTile) {
        // addTile is the add tile's position: 0 while the set is empty, 1 after one shop is added.
        tap(tile(set, addTile));
        QinYouShopListActivity list = next(set, QinYouShopListActivity.class);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.qin_you_shop_list_recycler);
        await("relatives with a shop", () -> rv.getAdapter().getItemCount() > 0);
        // Only relatives who have a shop are listed, here one name with its title.
        assertEquals(Arrays.asList("王五"), texts(rv, R.id.item_my_qinyou_inner_name, 4000));
        assertEquals(Arrays.asList("五叔"), texts(rv, R.id.item_my_qinyou_inner_chenghu, 4000));
        tap(rv.getChildAt(0));
        // The confirm dialog's ok button is found through the dialog's window.
        tap(ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.ok));
        return list;
    }

    @Test
    public void g10ShopSetShowsTheShopsAdded() {
        signIn();
        MainActivity main = start();
        Fragment2 page = host(main, new Fragment2());
        tap(page.getView().findViewById(R.id.iv_set));
        QinYouShopSetActivity set = next(main, QinYouShopSetActivity.class);
        // An empty set holds just the add tile and the delete tile.
        assertEquals(2, list(set, R.id.recycler_qin_you, 4000).getAdapter().getItemCount());

        QinYouShopListActivity list = addRelativesShop(set, 0);
        await("added", () -> "已添加".equals(toast()));
        assertTrue(list.isFinishing());
        // The list screen finishes by itself. Its result code is passed back to the set with no
        // data, and the set then reloads to three tiles.
        shadowOf(set).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), null);
        await("shop tile", () -> list(set, R.id.recycler_qin_you, 4000).getAdapter().getItemCount() == 3);
        assertEquals("王五的山货铺", text(tile(set, 0), R.id.tv_name));
        ImageView photo = (ImageView) tile(set, 0).findViewById(R.id.iv_photo);
        await("photo", () -> photo.getDrawable() != null);
        // the shop's picture from the server (no resource), not the error image
        assertEquals(-1, shadowOf(photo.getDrawable()).getCreatedFromResId());
        // The add tile shows an empty name.
        assertEquals("", text(tile(set, 1), R.id.tv_name));

        // added once: a second time the server refuses it
        addRelativesShop(set, 1);
        await("refused", () -> "店铺已在列表中".equals(toast()));

        // the delete tile starts editing; giving the changes up brings the add and delete tiles back
        tap(tile(set, 2));
        // While editing, only the shop tile is left.
        assertEquals(1, list(set, R.id.recycler_qin_you, 4000).getAdapter().getItemCount());
        click(set, R.id.tv_confirm);
        tap(ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.ok));
        await("tiles back", () -> list(set, R.id.recycler_qin_you, 4000).getAdapter().getItemCount() == 3);
        assertEquals("王五的山货铺", text(tile(set, 0), R.id.tv_name));
    }
}
