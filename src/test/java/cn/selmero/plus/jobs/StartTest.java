/*
 * Checks what the app shows when it starts and what its main screen does. This covers the first
 * fragment with and without a signed-in user, the to-do popups raised after sign-in, the bottom
 * tabs, leaving the app with two back presses, and the centre button. Popups are found as the
 * application's latest popup window. A tab's fragment is found as the first fragment in main_group
 * that is not hidden.
 */
package cn.selmero.plus.jobs;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import cn.selmero.plus.App;
import cn.selmero.plus.JobTest;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.AddFriendActivity;
import cn.selmero.plus.activity.LoginActivity;
import cn.selmero.plus.activity.MainActivity;
import cn.selmero.plus.activity.XiangChouShopActivity;
import cn.selmero.plus.activity.villageUi.FaBuDongTaiActivity;
import cn.selmero.plus.fragment.Fragment1;
import cn.selmero.plus.fragment.Fragment4;
import cn.selmero.plus.fragment.StoreFragment;
import cn.selmero.plus.fragment.VillageHomeFragment;
import cn.selmero.plus.fragment.VillageHomeLoginFragment;
import cn.selmero.plus.utils.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends JobTest {
    @Test
    public void startShowsTheVillageHome() {
        MainActivity main = start();
        // Logged out, the tab area holds the village home fragment.
        await("village home", () -> main.getSupportFragmentManager().findFragmentById(R.id.main_group) instanceof VillageHomeFragment);
        assertTrue(main.findViewById(R.id.main_home).isShown());
    }

    @Test
    public void signedInWithAVillageStartsOnItsPortal() {
        signIn();
        MainActivity main = start();
        await("portal home", () -> main.getSupportFragmentManager().findFragmentById(R.id.main_group) instanceof VillageHomeLoginFragment);
    }

    /** S1: the to-do popups (a friend request, then a help message) open their screens; seen items don't come back. */
    @Test
    public void todoPopupsOpenFriendRequestsAndTheHelpedShop() {
        signIn();
        MainActivity main = start();
        await("friend request popup", () -> latestPopup() != null);
        PopupWindow friends = latestPopup();
        assertEquals("您有1条新的好友申请", popupText(friends, R.id.title));
        // The first start stores a timestamp in preferences, and the end of the test compares
        // against it.
        String since = PrefUtils.getString(App.ctx, "timestamp", null);
        assertNotNull(since);

        tap(friends.getContentView().findViewById(R.id.chakan));
        next(main, AddFriendActivity.class);
        // Tapping 查看 on the friend popup opens the friend requests and raises the help popup as a
        // new window.
        PopupWindow help = latestPopup();
        assertNotSame(friends, help);
        assertTrue(help.isShowing());
        assertEquals("助力消息", popupText(help, R.id.title));
        assertEquals("王五为您的店铺助力了", popupText(help, R.id.content));
        tap(help.getContentView().findViewById(R.id.chakan));
        assertEquals("1", next(main, XiangChouShopActivity.class).getIntent().getStringExtra("id"));

        // The next start sends the stored X-Api-Ts back as since: nothing new, no popup.
        start();
        // A changed stored timestamp shows that the second start's answer arrived; the latest
        // popup staying the same window shows that no new popup was raised.
        await("a new timestamp", () -> !since.equals(PrefUtils.getString(App.ctx, "timestamp", null)));
        assertSame(help, latestPopup());
    }

    /** S1: of two help messages in one answer the popup shows the newest, and its 查看 opens that one's shop. */
    @Test
    public void twoHelpMessagesGiveOnePopupForTheNewest() {
        // This account's answer carries two help messages.
        signIn("13800000003", "123456", "860000000000003");
        MainActivity main = start();
        await("help popup", () -> latestPopup() != null);
        PopupWindow help = latestPopup();
        assertEquals("赵六邀请您为Ta的店铺“赵六的果园”助力", popupText(help, R.id.content));
        tap(help.getContentView().findViewById(R.id.chakan));
        assertEquals("4", next(main, XiangChouShopActivity.class).getIntent().getStringExtra("id"));
        // Only one popup is raised, so the latest popup is still the one just handled.
        assertSame(help, latestPopup());
    }

    /** S2: the tabs show their fragments; logged out, the friends tab offers the login; back twice exits. */
    @Test
    public void tabsSwitchAndBackTwiceExits() {
        MainActivity out = start();
        // Logged out, the friends tab leaves the village home in place and shows a login dialog
        // instead.
        click(out, R.id.main_gongyingshang);
        assertTrue(shown(out) instanceof VillageHomeFragment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您还未登录", ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
        tap(dialog.findViewById(R.id.ok));
        next(out, LoginActivity.class);

        signIn();
        MainActivity main = start();
        click(main, R.id.main_qinyou);
        assertTrue(shown(main) instanceof StoreFragment);
        click(main, R.id.main_gongyingshang);
        assertTrue(shown(main) instanceof Fragment1);
        click(main, R.id.main_my);
        assertTrue(shown(main) instanceof Fragment4);
        await("my name", () -> "张三".equals(text(main, R.id.my_name)));

        // The first back press only warns with a toast, and the second must call System.exit.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", toast());
        assertTrue(!main.isFinishing());
        SecurityManager before = System.getSecurityManager();
        // The temporary SecurityManager turns the exit call into an exception so the test JVM
        // keeps running; checkPermission is overridden to do nothing so that replacing and later
        // restoring the manager is allowed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.dispatchKeyEvent(back);
            fail("the second back press should end the app");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // The previous manager is restored even when the test fails.
            System.setSecurityManager(before);
        }
        // Since exit threw, the activity being finished shows that finish ran before the exit
        // call.
        assertTrue(main.isFinishing());
    }

    /** S3: the centre button posts a moment once logged in with a village; logged out it offers the login. */
    @Test
    public void centreButtonPostsAMoment() {
        MainActivity out = start();
        click(out, R.id.main_aixin);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否去登录?", ((TextView) dialog.findViewById(R.id.textView1)).getText().toString());
        tap(dialog.findViewById(R.id.ok));
        next(out, LoginActivity.class);

        signIn();
        MainActivity main = start();
        shadowOf(main).clearNextStartedActivities(); // the first login screen's permission request
        click(main, R.id.main_aixin);
        next(main, FaBuDongTaiActivity.class);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String popupText(PopupWindow popup, int id) {
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }

    /** The visible fragment of the tab area. */
    private static Fragment shown(MainActivity main) {
        // Returns the first fragment in main_group that is not hidden, or null when there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_group && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }
}
