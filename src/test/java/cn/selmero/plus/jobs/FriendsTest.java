/*
 * Robolectric tests that drive the friends screens through real taps and typing, then check shown
 * texts, toasts and started intents. Each test starts from `friendsHome` or `requests`, which sign
 * in, open `MainActivity` and wait for the async lists to fill before handing back the screen.
 * `PhoneBook` stands in for the system contacts provider. `phoneContacts` grants READ_CONTACTS and
 * registers `PhoneBook` under the contacts authority before opening the contacts screen, so that
 * screen reads these fixed rows. The XRecyclerView lists hold extra non-row positions, which is
 * why `xrow` adds 1 and `requestRows` subtracts 2.
 */
package cn.selmero.plus.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import cn.selmero.plus.JobTest;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.AddFriendActivity;
import cn.selmero.plus.activity.AddFriendByWechatActivity;
import cn.selmero.plus.activity.FriendActivity;
import cn.selmero.plus.activity.HomePageActivity;
import cn.selmero.plus.activity.LoginActivity;
import cn.selmero.plus.activity.MainActivity;
import cn.selmero.plus.activity.PhoneContacts0Activity;
import cn.selmero.plus.activity.SearchFriendActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Friends jobs F1-F6: friends home, friends list, friend requests, adding from contacts/WeChat, finding people, profiles. */
public class FriendsTest extends JobTest {

    /** The phone's contact book as the contacts provider answers it: {number, display name}. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Tests find these rows by name through `rowOf`, not by index. The first number's spaces
         * are deliberate: f4 expects the screen to show it as 13800000003.
         */
        static final String[][] ROWS = {
                {"138 0000 0003", "王五"}, {"13800000004", "赵六叔"}, {"13900000009", "刘大姐"}, {"13800000002", "李四"}};

        /**
         * Returning true reports the provider as loaded, so Robolectric's setup can attach it.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers every query with all four rows and ignores the uri, selection, args and sort
         * order. Each projection column gets the number if it is `Phone.NUMBER` and the name
         * otherwise. For example, {NUMBER, DISPLAY_NAME} gives {"138 0000 0003", "王五"}.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            for (String[] row : ROWS) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = ContactsContract.CommonDataKinds.Phone.NUMBER.equals(projection[i]) ? row[0] : row[1];
                }
                c.addRow(values);
            }
            return c;
        }

        /**
         * Only `query` is used by the app, so this and the write operations return null or 0 and
         * store nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // ---- set-up ----

    /** Signed in as 张三, the friends home tab (main_gongyingshang hosts Fragment1). */
    private MainActivity friendsHome() {
        // Signs in first because the friends tab shows a login dialog to a signed-out user (see
        // f1LoggedOut).
        signIn();
        MainActivity main = start();
        click(main, R.id.main_gongyingshang);
        // Both lists load asynchronously. Waiting for two friend rows and rank "1" means callers
        // can read rows right away without hitting null view holders.
        await("friends home", () -> list(main, R.id.recylerview, 4000).getAdapter().getItemCount() == 2
                && "1".equals(text(main, R.id.zulipaiming)));
        return main;
    }

    /** Signed in as 张三: the start-up popup about 赵六's friend request, "查看" opens the requests. */
    private AddFriendActivity requests() {
        signIn();
        MainActivity main = start();
        // The popup appears only after the start-up request check answers, so this waits for it
        // rather than reading it straight away.
        await("friend request popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("您有1条新的好友申请", ((TextView) popup.getContentView().findViewById(R.id.title)).getText().toString());
        // "查看" on the popup is what opens `AddFriendActivity`. `next` then picks up that started
        // screen from `main`.
        tap(popup.getContentView().findViewById(R.id.chakan));
        AddFriendActivity add = next(main, AddFriendActivity.class);
        await("requests", () -> requestRows(add) == 2);
        return add;
    }

    /**
     * The adapter count includes two positions that are not requests, one being the refresh header
     * at position 0. For example, 4 adapter items means 2 request rows.
     */
    private int requestRows(AddFriendActivity add) {
        return list(add, R.id.add_friend_recyclerview, 4000).getAdapter().getItemCount() - 2;
    }

    /** Row i of an XRecyclerView: its refresh header takes adapter position 0. */
    private View xrow(RecyclerView rv, int i) {
        // Lays the list out 4000 tall first so the view holder exists; otherwise
        // `findViewHolderForAdapterPosition` returns null. Request 0 sits at adapter position 1.
        return laidOut(rv, 4000).findViewHolderForAdapterPosition(i + 1).itemView;
    }

    /**
     * Does no layout of its own, so the caller must already have laid out `rv` or the lookup
     * returns null.
     */
    private View row(RecyclerView rv, int pos) {
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Row i of the list, laid out 4000 tall. */
    private static View listRow(ListView lv, int i) {
        // `getChildAt` counts only the visible children, so the adapter index is shifted by the
        // first visible position. With a 4000-tall list that position is 0 and child i is row i.
        return laidOut(lv, 4000).getChildAt(i - lv.getFirstVisiblePosition());
    }

    private void tapListRow(ListView lv, int i) {
        tapItem(laidOut(lv, 4000), i);
    }

    private PhoneContacts0Activity phoneContacts(AddFriendActivity add) {
        // The grant must come before opening the screen, otherwise the screen asks for the
        // permission and takes the denied path tested in f4WithoutTheContactsPermission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registers `PhoneBook` under `ContactsContract.AUTHORITY`, so contacts queries from the
        // app reach these rows. It is called again each time the screen is reopened.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        click(add, R.id.tongxunlu);
        PhoneContacts0Activity contacts = next(add, PhoneContacts0Activity.class);
        ListView lv = (ListView) contacts.findViewById(R.id.phone_contacts_list);
        // All four phone-book rows come back matched, including 刘大姐, who is not a user.
        await("matched contacts", () -> lv.getAdapter().getCount() == 4);
        return contacts;
    }

    /**
     * Linear scan that lays out and reads each row's name, returning the first match. A missing
     * name fails the test with an AssertionError instead of a null row.
     */
    private static int rowOf(ListView lv, String name) {
        ListAdapter a = lv.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (name.equals(text(listRow(lv, i), R.id.name))) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private HomePageActivity profile(Activity from) {
        HomePageActivity page = next(from, HomePageActivity.class);
        // The profile fills in asynchronously, so an empty name means it has not loaded yet.
        await("profile", () -> !text(page, R.id.home_page_name).isEmpty());
        return page;
    }

    // ---- F1 ----

    @Test
    public void f1FriendsHomeShowsMyShopsFriendsShopsRankAndUnread() {
        MainActivity main = friendsHome();
        RecyclerView mine = list(main, R.id.shouye_wo_group, 4000);
        assertEquals(2, mine.getAdapter().getItemCount()); // my shop + the open-a-shop cell
        assertEquals("张三的农家小店", text(row(mine, 0), R.id.item_shouye_youc_name));
        RecyclerView friends = list(main, R.id.recylerview, 4000);
        assertEquals("王五", text(row(friends, 0), R.id.item_shouye_youf_name));
        // Each friend row holds its own nested list of that friend's shops, which needs its own
        // layout before its rows exist.
        RecyclerView wangsShops = laidOut((RecyclerView) row(friends, 0).findViewById(R.id.item_shouye_youf_re), 4000);
        assertEquals("王五的山货铺", text(row(wangsShops, 0), R.id.item_shouye_youc_name));
        assertEquals("李四", text(row(friends, 1), R.id.item_shouye_youf_name));
        // The unread badge stays hidden until its count arrives, so the test waits for it to show
        // before reading "4".
        await("unread count", () -> main.findViewById(R.id.msgnum).getVisibility() == View.VISIBLE);
        assertEquals("4", text(main, R.id.msgnum));
    }

    @Test
    public void f1LoggedOutTheFriendsTabAsksToLogIn() {
        // There is no `signIn()` here. The dialog is read straight after the click, with no wait.
        MainActivity main = start();
        click(main, R.id.main_gongyingshang);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("您还未登录", text(d.getWindow().getDecorView(), R.id.textView));
        tap(d.getWindow().findViewById(R.id.ok));
        // Pressing "ok" should have started `LoginActivity`, which is read from the activities
        // `main` started.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- F2 ----

    @Test
    public void f2FriendsListByLetterOpensAFriendsPage() {
        MainActivity main = friendsHome();
        click(main, R.id.tianjia);
        FriendActivity friends = next(main, FriendActivity.class);
        ListView lv = (ListView) friends.findViewById(R.id.country_lvcountry);
        // Friends are listed under the catalog letter of their name: 李四 under L comes before 王五
        // under W.
        await("friends", () -> lv.getAdapter().getCount() == 2);
        assertEquals("李四", text(listRow(lv, 0), R.id.name));
        assertEquals("L", text(listRow(lv, 0), R.id.catalog));
        assertEquals("王五", text(listRow(lv, 1), R.id.name));
        assertEquals("W", text(listRow(lv, 1), R.id.catalog));
        tapListRow(lv, 1);
        HomePageActivity page = profile(friends);
        assertEquals("王五的主页", text(page, R.id.home_page_title_name));
        // A friend's page offers deletion; a non-friend's offers "添加好友" (see f3Refuse).
        assertEquals("删除好友", text(page, R.id.home_page_btn));
    }

    // ---- F3 ----

    @Test
    public void f3AcceptAFriendRequest() {
        AddFriendActivity add = requests();
        RecyclerView rv = list(add, R.id.add_friend_recyclerview, 4000);
        assertEquals("赵六", text(xrow(rv, 0), R.id.name));
        // Row 1 (王五) is already accepted, so only 赵六's row still offers accept and refuse.
        assertEquals("王五", text(xrow(rv, 1), R.id.name));
        assertEquals("已接受", text(xrow(rv, 1), R.id.jujue));
        tap(xrow(rv, 0).findViewById(R.id.jieshou));
        await("accepted", () -> "已添加".equals(toast()));
        // The same row flips to "已接受" in place, with no reload.
        assertEquals("已接受", text(xrow(rv, 0), R.id.jujue));

        // A fresh screen reloads the requests from the backend, proving the accept was stored and
        // not only shown.
        AddFriendActivity again = launch(AddFriendActivity.class, new Intent(add, AddFriendActivity.class));
        await("requests again", () -> requestRows(again) == 2);
        View first = xrow(list(again, R.id.add_friend_recyclerview, 4000), 0);
        assertEquals("已接受", text(first, R.id.jujue));
        assertEquals(View.GONE, first.findViewById(R.id.jieshou).getVisibility());
    }

    /** Loading more on the last page of requests: no request past the end, the rows stay. */
    @Test
    public void f3RequestsLastPageSaysNoMore() throws Exception {
        AddFriendActivity add = requests();
        XRecyclerView rv = (XRecyclerView) add.findViewById(R.id.add_friend_recyclerview);
        // Reads XRecyclerView's private `mLoadingListener` by reflection so `onLoadMore` can be
        // fired directly, without scrolling to the footer.
        Field f = XRecyclerView.class.getDeclaredField("mLoadingListener");
        f.setAccessible(true);
        ((XRecyclerView.LoadingListener) f.get(rv)).onLoadMore();
        View empty = add.findViewById(R.id.kongceng_msg);
        // Waits for either outcome, so that if the empty layer shows instead, the asserts below
        // fail with a clear message rather than a timeout.
        await("load more answered", () -> "没有更多数据".equals(toast()) || empty.getVisibility() == View.VISIBLE);
        assertEquals("没有更多数据", toast());
        assertEquals(View.GONE, empty.getVisibility());
        // The two loaded rows must survive an empty next page.
        assertEquals(2, requestRows(add));
    }

    /** Refuses 赵六's request; his page then offers to add him (F6 add), and once asked it is pending. */
    @Test
    public void f3RefuseARequestThenAddTheRequesterFromHisPage() {
        AddFriendActivity add = requests();
        RecyclerView rv = list(add, R.id.add_friend_recyclerview, 4000);
        tap(xrow(rv, 0).findViewById(R.id.jujue));
        await("refused", () -> "已拒绝".equals(toast()));
        // Refusing relabels the row rather than removing it, so row 0 is still 赵六 for the tap
        // below.
        assertEquals("已拒绝", text(xrow(rv, 0), R.id.jujue));

        tap(xrow(rv, 0));
        HomePageActivity page = profile(add);
        assertEquals("赵六的主页", text(page, R.id.home_page_title_name));
        assertEquals("添加好友", text(page, R.id.home_page_btn));
        click(page, R.id.home_page_btn);
        await("asked", () -> "已邀请".equals(toast()));

        // Reopens the profile by its "id" extra to check that the invite was stored and the button
        // now reads "申请中".
        HomePageActivity again = launch(HomePageActivity.class, new Intent(add, HomePageActivity.class).putExtra("id", "10004"));
        await("profile again", () -> "申请中".equals(text(again, R.id.home_page_btn)));
    }

    // ---- F4 ----

    /** The phone's contacts are uploaded and matched; after refusing 赵六's request, his row offers to add him. */
    @Test
    public void f4AddFriendsFromThePhonesContacts() {
        AddFriendActivity add = requests();
        // Refusing first leaves 赵六 as a non-friend, so his contacts row offers "添加好友" below.
        tap(xrow(list(add, R.id.add_friend_recyclerview, 4000), 0).findViewById(R.id.jujue));
        await("refused", () -> "已拒绝".equals(toast()));

        PhoneContacts0Activity contacts = phoneContacts(add);
        ListView lv = (ListView) contacts.findViewById(R.id.phone_contacts_list);
        View li = listRow(lv, rowOf(lv, "李四"));
        // 李四 is already a friend, so his row shows a label rather than a button.
        assertEquals("已添加", text(li, R.id.yitianjia));
        View liu = listRow(lv, rowOf(lv, "刘大姐"));
        assertEquals("邀请注册", text(liu, R.id.btn));
        // The provider's spaced number "138 0000 0003" is expected to show with the spaces
        // removed.
        assertEquals("13800000003", text(listRow(lv, rowOf(lv, "王五")), R.id.phone));
        View zhao = listRow(lv, rowOf(lv, "赵六叔"));
        assertEquals("添加好友", text(zhao, R.id.btn));
        tap(zhao.findViewById(R.id.btn));
        await("asked", () -> "已邀请".equals(toast()));

        tap(listRow(lv, rowOf(lv, "刘大姐")).findViewById(R.id.btn));
        // The SMS intent is started asynchronously, so the test peeks for it before taking it with
        // `getNextStartedActivity`.
        await("SMS composer", () -> shadowOf(contacts).peekNextStartedActivity() != null);
        Intent sms = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000009", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("/invite/"));

        // Opens the contacts screen a second time to check that the earlier invite now reads
        // "申请中".
        PhoneContacts0Activity again = phoneContacts(add);
        ListView lv2 = (ListView) again.findViewById(R.id.phone_contacts_list);
        assertEquals("申请中", text(listRow(lv2, rowOf(lv2, "赵六叔")), R.id.yitianjia));
    }

    /** Refusing the contacts permission: a toast, and the matches of the last upload still show. */
    @Test
    public void f4WithoutTheContactsPermissionTheLastMatchesShow() {
        AddFriendActivity add = requests();
        click(add, R.id.tongxunlu);
        PhoneContacts0Activity contacts = next(add, PhoneContacts0Activity.class);
        // No permission was granted, so the screen asked for READ_CONTACTS. The recorded request
        // supplies the request code for the callback below.
        ShadowActivity.PermissionsRequest asked = shadowOf(contacts).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        // Calls the result callback directly, denying the permission, in place of a system dialog.
        contacts.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请开启读取通讯录权限后再匹配手机联系人", toast());
        ListView lv = (ListView) contacts.findViewById(R.id.phone_contacts_list);
        // The matches stored from an earlier upload come back. Three rows here, against four when
        // the phone book is read.
        await("last matches", () -> lv.getAdapter().getCount() == 3);
        assertEquals("邀请注册", text(listRow(lv, rowOf(lv, "刘大姐")), R.id.btn));
        assertEquals("申请中", text(listRow(lv, rowOf(lv, "赵六叔")), R.id.yitianjia));
    }

    @Test
    public void f4WechatInviteSaysWechatIsNotAvailable() {
        AddFriendActivity add = requests();
        click(add, R.id.weixin);
        AddFriendByWechatActivity wechat = next(add, AddFriendByWechatActivity.class);
        click(wechat, R.id.add_friend_wechat_invite);
        // The toast is checked at once because Robolectric has no WeChat installed for the invite.
        assertEquals("微信不可用，请确认已安装微信", toast());
    }

    // ---- F5 ----

    @Test
    public void f5FindPeopleByKeyword() {
        AddFriendActivity add = requests();
        EditText box = (EditText) add.findViewById(R.id.add_friend_search_et);
        // Searching with an empty box must stop at a toast and open no search screen. `idle()`
        // runs the posted UI work first.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("您还未输入关键字哦", toast());

        box.setText("王");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        SearchFriendActivity search = next(add, SearchFriendActivity.class);
        RecyclerView rv = list(search, R.id.search_friend_recycler, 4000);
        // As with the requests list, the adapter holds two positions that are not results, so 3
        // items means 1 result.
        await("results", () -> rv.getAdapter().getItemCount() - 2 == 1);
        assertEquals("王五", text(xrow(rv, 0), R.id.item_search_friend_name));
        tap(xrow(rv, 0));
        HomePageActivity page = profile(search);
        assertEquals("王五的主页", text(page, R.id.home_page_title_name));

        // The second search runs inside `SearchFriendActivity` itself and reuses the same list.
        type(search, R.id.search_friend_et, "无此人");
        click(search, R.id.search_friend_search_iv);
        await("no results", () -> search.findViewById(R.id.search_friend_kongceng_ll).getVisibility() == View.VISIBLE);
        // An empty search leaves just the two non-result positions.
        assertEquals(0, rv.getAdapter().getItemCount() - 2);
    }

    // ---- F6 ----

    @Test
    public void f6MyPageAndDeletingAFriend() {
        signIn();
        MainActivity main = start();
        click(main, R.id.main_my);
        // The right-hand action on the "my" tab opens the signed-in user's own profile.
        click(main, R.id.fragment_fragment4_right);
        HomePageActivity mine = profile(main);
        assertEquals("张三", text(mine, R.id.home_page_name));
        assertEquals("13800000001", text(mine, R.id.home_page_phonenum));
        assertEquals("2", text(mine, R.id.home_page_renshu));
        // On my own page the bottom add/delete bar is hidden.
        assertEquals(View.GONE, mine.findViewById(R.id.home_page_bottom).getVisibility());

        click(mine, R.id.home_page_renshu_txt);
        Intent opened = shadowOf(mine).getNextStartedActivity();
        assertEquals(FriendActivity.class.getName(), opened.getComponent().getClassName());
        // Builds the friends screen by hand with an ActivityController so the test can later stop
        // and restart it, as returning from another screen would.
        ActivityController<FriendActivity> screen = Robolectric.buildActivity(FriendActivity.class, opened).setup();
        FriendActivity friends = screen.get();
        ListView lv = (ListView) friends.findViewById(R.id.country_lvcountry);
        await("friends", () -> lv.getAdapter().getCount() == 2);
        tapListRow(lv, rowOf(lv, "王五"));
        // Stops the list screen while the friend's profile is on top, so the restart below goes
        // through the return-to-screen lifecycle.
        screen.pause().stop();
        HomePageActivity wang = profile(friends);
        click(wang, R.id.home_page_btn);
        await("deleted", () -> "已删除".equals(toast()));
        // Deleting closes the friend's profile.
        assertTrue(wang.isFinishing());

        // Restarting the list screen makes it reload, and the deleted friend drops out.
        screen.restart().resume();
        await("friends after", () -> lv.getAdapter().getCount() == 1);
        assertEquals("李四", text(listRow(lv, 0), R.id.name));
        screen.pause().stop().destroy();
    }

    /** A phone contact who is no user: their page invites them by SMS with my invite link. */
    @Test
    public void f6InviteAPhoneContactBySms() {
        AddFriendActivity add = requests();
        PhoneContacts0Activity contacts = phoneContacts(add);
        ListView lv = (ListView) contacts.findViewById(R.id.phone_contacts_list);
        tapListRow(lv, rowOf(lv, "刘大姐"));
        HomePageActivity page = profile(contacts);
        assertEquals("刘大姐的主页", text(page, R.id.home_page_title_name));
        assertEquals("邀请注册", text(page, R.id.home_page_btn));
        click(page, R.id.home_page_btn);
        await("SMS composer", () -> shadowOf(page).peekNextStartedActivity() != null);
        Intent sms = shadowOf(page).getNextStartedActivity();
        assertEquals("smsto:13900000009", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").startsWith("张三邀请你成为ta的乡愁好友~"));
        // After the SMS intent starts, the button switches to "邀请中".
        assertEquals("邀请中", text(page, R.id.home_page_btn));
    }
}
