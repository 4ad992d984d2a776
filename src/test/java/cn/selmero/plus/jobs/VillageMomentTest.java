/*
 * Covers the village moments portal: paging the feed, one moment's page with its comments and
 * replies, likes and the list of likers, publishing with a photo, deleting one's own moments, and
 * the notices about the member. The portal helper settles the start and waits until the visible
 * portal holds moments and the shared OkGo client has no calls left, so each test acts on a list
 * that will not reload under it. Rows are read with shared helpers from VillageTest that lay out a
 * list before reading a row's text.
 */
package cn.selmero.plus.jobs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Base64;

import cn.selmero.plus.App;
import cn.selmero.plus.JobTest;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.MainActivity;
import cn.selmero.plus.activity.villageUi.AboutMeActivity;
import cn.selmero.plus.activity.villageUi.DongTaiXQActivity;
import cn.selmero.plus.activity.villageUi.FaBuDongTaiActivity;
import cn.selmero.plus.activity.villageUi.PraiseListActivity;
import cn.selmero.plus.fragment.VillageHomeFragment;
import cn.selmero.plus.fragment.VillageHomeLoginFragment;
import cn.selmero.plus.utils.PrefUtils;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static cn.selmero.plus.jobs.VillageTest.dialog;
import static cn.selmero.plus.jobs.VillageTest.ftext;
import static cn.selmero.plus.jobs.VillageTest.recycler;
import static cn.selmero.plus.jobs.VillageTest.row;
import static cn.selmero.plus.jobs.VillageTest.laidOutRowText;
import static cn.selmero.plus.jobs.VillageTest.rv;
import static cn.selmero.plus.jobs.VillageTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Village moments jobs V6-V12: feed, one moment, comments, likes, publishing, my moments, notices. */
public class VillageMomentTest extends JobTest {

    @Test
    public void v6FeedPagedByLastId() throws Exception {
        signIn();
        // Seven moments are posted before the app starts, so the first page is filled with them
        // and the newest one, 第7条, comes first.
        for (int i = 1; i <= 7; i++) {
            postMoment("第" + i + "条");
        }
        MainActivity main = start();
        VillageHomeLoginFragment portal = portal(main);
        RecyclerView rv = recycler(portal);
        await("first page", () -> rv.getAdapter().getItemCount() == 10);
        assertEquals("第7条", laidOutRowText(rv, 0, R.id.content));
        loadMore(portal.getView().findViewById(R.id.refresh));
        // The count going from 10 to 11 shows the second page added a single moment.
        await("second page", () -> rv.getAdapter().getItemCount() == 11);
        assertEquals("村里的樱桃熟了，欢迎大家来采摘！", laidOutRowText(rv, 10, R.id.content));
        loadMore(portal.getView().findViewById(R.id.refresh));
        // A third load returns nothing, shows the end toast, and leaves the count at 11.
        await("last page", () -> "没有更多数据".equals(toast()));
        assertEquals(11, rv.getAdapter().getItemCount());
    }

    @Test
    public void v7OneMomentWithItsComments() {
        signIn();
        RecyclerView rv = recycler(portal(start()));
        // Row 3 is the moment that holds two comments.
        tap(row(rv, 3).itemView);
        DongTaiXQActivity one = next(main(), DongTaiXQActivity.class);
        RecyclerView comments = await1(one);
        assertEquals("村里的樱桃熟了，欢迎大家来采摘！", laidOutRowText(rv(one, R.id.recyler), 0, R.id.content));
        assertEquals(2, comments.getAdapter().getItemCount());
        // A plain comment reads "name :  text", with two spaces after the colon, while a reply
        // puts both names before a single space.
        assertEquals("张三 :  什么时候可以去？", laidOutRowText(comments, 0, R.id.tv));
        assertEquals("王五回复张三 : 这周末就可以", laidOutRowText(comments, 1, R.id.tv));
    }

    @Test
    public void v8CommentInTheFeedAndReplyInTheMoment() {
        signIn();
        RecyclerView rv = recycler(portal(start()));
        View moment = row(rv, 3).itemView;
        tap(moment.findViewById(R.id.pinglun));
        // Sending an empty comment from the feed row is refused with a toast.
        assertEquals("请输入内容", toast());
        ((TextView) moment.findViewById(R.id.pinglunedt)).setText("我周六去");
        tap(moment.findViewById(R.id.pinglun));
        // The row is looked up again because the comment makes it rebind with three comments.
        RecyclerView feedComments = row(rv, 3).itemView.findViewById(R.id.pinglunrec);
        await("comment shown", () -> feedComments.getAdapter().getItemCount() == 3);

        tap(row(rv, 3).itemView);
        DongTaiXQActivity one = next(main(), DongTaiXQActivity.class);
        RecyclerView comments = await1(one);
        assertEquals(3, comments.getAdapter().getItemCount());
        assertEquals("张三 :  我周六去", laidOutRowText(comments, 2, R.id.tv));

        // Tapping a comment opens the reply bar, addressed to that comment's author.
        tap(row(comments, 1).itemView);
        assertEquals(View.VISIBLE, one.findViewById(R.id.huifufl).getVisibility());
        assertEquals("回复王五", ((TextView) one.findViewById(R.id.huifuedt)).getHint().toString());
        // The send button is searched within the reply bar, since the feed rows use the same id.
        View send = one.findViewById(R.id.huifufl).findViewById(R.id.pinglun);
        tap(send);
        assertEquals("回复内容不能为空", toast());
        type(one, R.id.huifuedt, "我也去");
        tap(send);
        // After the reply the comments list is rebuilt, so the wait looks it up each time.
        await("reply shown", () -> ((RecyclerView) row(rv(one, R.id.recyler), 0).itemView.findViewById(R.id.pinglunrec))
                .getAdapter().getItemCount() == 4);
        RecyclerView after = row(rv(one, R.id.recyler), 0).itemView.findViewById(R.id.pinglunrec);
        // The reply sits at index 2 of the four comments, not at the end.
        assertEquals("张三回复王五 : 我也去", laidOutRowText(after, 2, R.id.tv));
        assertEquals(View.GONE, one.findViewById(R.id.huifufl).getVisibility());
    }

    @Test
    public void v8ANonMemberCannotComment() {
        MainActivity main = start();
        settle();
        // Without signIn, the village home's first image opens the portal for a visitor, whose
        // comment is refused.
        tap(fragment(main, VillageHomeFragment.class).getView().findViewById(R.id.img1));
        VillageHomeLoginFragment portal = portal(main);
        RecyclerView rv = recycler(portal);
        View moment = row(rv, 0).itemView;
        ((TextView) moment.findViewById(R.id.pinglunedt)).setText("你好");
        tap(moment.findViewById(R.id.pinglun));
        assertEquals("非本村成员不能回复", toast());
    }

    @Test
    public void v9LikeUnlikeAndWhoLiked() {
        signIn();
        RecyclerView rv = recycler(portal(start()));
        // A moment with no likes hides its like count entirely.
        assertEquals(View.GONE, row(rv, 1).itemView.findViewById(R.id.dianzanshu).getVisibility());
        tap(row(rv, 1).itemView.findViewById(R.id.zan));
        await("liked", () -> row(rv, 1).itemView.findViewById(R.id.dianzanshu).getVisibility() == View.VISIBLE);
        assertEquals("1", laidOutRowText(rv, 1, R.id.dianzanshu));

        tap(row(rv, 1).itemView.findViewById(R.id.dianzanshu));
        PraiseListActivity likers = next(main(), PraiseListActivity.class);
        await("likers", () -> rv(likers, R.id.recyler).getAdapter().getItemCount() == 1);
        assertEquals("张三", laidOutRowText(rv(likers, R.id.recyler), 0, R.id.name));

        tap(row(rv, 1).itemView.findViewById(R.id.zan));
        await("unliked", () -> row(rv, 1).itemView.findViewById(R.id.dianzanshu).getVisibility() == View.GONE);
        // The likers screen is started again from the same intent, to reload after the unlike, and
        // now shows its empty layer.
        PraiseListActivity none = launch(PraiseListActivity.class, likers.getIntent());
        await("no likers", () -> none.findViewById(R.id.kongceng).getVisibility() == View.VISIBLE);
        assertEquals(0, rv(none, R.id.recyler).getAdapter().getItemCount());
    }

    @Test
    public void v10PublishAMomentWithAPhoto() throws Exception {
        signIn();
        MainActivity main = start();
        VillageHomeLoginFragment portal = portal(main);
        // The feed is paged to its end before the new moment is published.
        loadMore(portal.getView().findViewById(R.id.refresh));
        await("end of the feed", () -> "没有更多数据".equals(toast()));
        click(main, R.id.main_aixin);
        FaBuDongTaiActivity publish = next(main, FaBuDongTaiActivity.class);
        click(publish, R.id.btn);
        assertEquals("请输入内容", toast());

        RecyclerView pictures = rv(publish, R.id.recyler);
        // The first picture slot starts a GET_CONTENT pick for a result.
        tap(row(pictures, 0).itemView.findViewById(R.id.img));
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File png = new File(App.ctx.getCacheDir(), "field.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The PNG is written to the cache directory and handed back as the picked file's Uri,
            // as a gallery would return it.
            out.write(Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        }
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle();
        assertEquals(2, pictures.getAdapter().getItemCount());
        // The upload shows a dialog, and the wait ends when the latest dialog is no longer
        // showing.
        await("uploaded", () -> !ShadowDialog.getLatestDialog().isShowing());

        type(publish, R.id.content, "新修的水渠通水了");
        click(publish, R.id.btn);
        await("published", publish::isFinishing);
        assertEquals("创建成功", toast());
        RecyclerView rv = recycler(portal);
        // Publishing closes the screen, and the feed then holds five moments with the new one
        // first, image shown, and a count label to match.
        await("in the feed", () -> rv.getAdapter().getItemCount() == 5);
        assertEquals("新修的水渠通水了", laidOutRowText(rv, 0, R.id.content));
        assertEquals(View.VISIBLE, row(rv, 0).itemView.findViewById(R.id.contentimg).getVisibility());
        assertEquals("动态5", ftext(portal, R.id.dongtai));
    }

    @Test
    public void v11MyMomentsListAndDelete() throws Exception {
        signIn();
        MainActivity main = start();
        VillageHomeLoginFragment portal = portal(main);
        // This tab switches the same list to the member's own two moments.
        tap(portal.getView().findViewById(R.id.fabiaofl));
        RecyclerView rv = recycler(portal);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("晒晒我家的小院", laidOutRowText(rv, 0, R.id.content));
        tap(row(rv, 0).itemView.findViewById(R.id.delete));
        idle();
        // Deleting asks first, in a dialog whose title is matched by text.
        tap(dialog("删除动态").findViewById(R.id.ok));
        await("deleted", () -> "删除成功".equals(toast()));
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("今天帮张大爷修好了水渠。", laidOutRowText(rv, 0, R.id.content));

        // the feed, reloaded, no longer has it
        tap(portal.getView().findViewById(R.id.dongtaifl));
        SmartRefreshLayout refresh = portal.getView().findViewById(R.id.refresh);
        // The refresh listener is read from SmartRefreshLayout's private field and called
        // directly, since no pull gesture runs here.
        Field f = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        f.setAccessible(true);
        ((OnRefreshListener) f.get(refresh)).onRefresh(refresh);
        // Four moments less the deleted one leaves three, both in the count label and in the
        // reloaded list.
        await("reloaded", () -> "动态3".equals(ftext(portal, R.id.dongtai)));
        await("feed", () -> recycler(portal).getAdapter().getItemCount() == 3);
    }

    @Test
    public void v12MessagesAboutMeNewCountAndMarkRead() {
        signIn();
        MainActivity main = start();
        VillageHomeLoginFragment portal = portal(main);
        await("new count", () -> portal.getView().findViewById(R.id.newmsgfl).getVisibility() == View.VISIBLE);
        assertEquals("2条新消息", ftext(portal, R.id.newmsgtv));
        tap(portal.getView().findViewById(R.id.xiangguanfl));
        RecyclerView tab = recycler(portal);
        assertEquals(2, tab.getAdapter().getItemCount());
        assertEquals("辛苦了！", laidOutRowText(tab, 0, R.id.content));

        tap(portal.getView().findViewById(R.id.newmsgfl));
        // Tapping the new-message bar hides it at once and opens the notices.
        assertEquals(View.GONE, portal.getView().findViewById(R.id.newmsgfl).getVisibility());
        AboutMeActivity about = next(main, AboutMeActivity.class);
        RecyclerView rv = rv(about, R.id.recyler);
        await("notices", () -> rv.getAdapter().getItemCount() == 2);
        assertEquals("王五", laidOutRowText(rv, 1, R.id.name));
        tap(row(rv, 0).itemView);
        DongTaiXQActivity one = next(about, DongTaiXQActivity.class);
        await("moment", () -> rv(one, R.id.recyler).getAdapter().getItemCount() == 1);
        assertEquals("今天帮张大爷修好了水渠。", laidOutRowText(rv(one, R.id.recyler), 0, R.id.content));

        // read now: opened again, there is nothing new
        AboutMeActivity again = launch(AboutMeActivity.class, about.getIntent());
        await("nothing new", () -> "没有更多动态".equals(toast()));
        assertEquals(0, rv(again, R.id.recyler).getAdapter().getItemCount());
    }

    // ---- helpers ----

    private MainActivity main() {
        // Reads the activity that MainActivity keeps in its static context field.
        return MainActivity.context;
    }

    /**
     * The portal home once its moments have arrived. The start posts the village event twice, 500 ms
     * after it, and each reloads the moments: all reloads have landed before a test acts on the list.
     */
    private VillageHomeLoginFragment portal(MainActivity main) {
        settle();
        // The wait also needs OkGo's dispatcher to have no running or queued calls, because a
        // non-empty list alone may still come from the first of the two reloads.
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        await("moments", () -> {
            // Only a visible portal fragment counts, and the fragment that fragment returns is the
            // one the test then uses.
            for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof VillageHomeLoginFragment && f.isVisible()
                        && recycler(f).getAdapter().getItemCount() > 0) {
                    return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
                }
            }
            return false;
        });
        return fragment(main, VillageHomeLoginFragment.class);
    }

    /** The comments of the one moment a DongTaiXQActivity shows, once it has arrived. */
    private RecyclerView await1(DongTaiXQActivity one) {
        await("moment", () -> rv(one, R.id.recyler).getAdapter().getItemCount() == 1);
        // The comments list is nested in the moment's single row, not on the activity.
        return row(rv(one, R.id.recyler), 0).itemView.findViewById(R.id.pinglunrec);
    }

    /** Another member's way of posting, straight to the server, as 张三 from another phone. */
    private void postMoment(String content) throws Exception {
        // The signed-in member's uid and token from the preferences make up the auth header, so
        // signIn must run first.
        String auth = "uid=" + PrefUtils.getString(App.ctx, "uid", "") + ";token=" + PrefUtils.getString(App.ctx, "token", "");
        Request req = new Request.Builder().url(backend().baseUrl() + "village/landmark/moment")
                .header("X-Auth-Cookies", auth)
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"content\":\"" + content + "\",\"photos\":[]}"))
                .build();
        // A fresh OkHttpClient sends the post synchronously, outside OkGo, so the portal's wait on
        // OkGo's dispatcher does not count it.
        okhttp3.Response r = new OkHttpClient().newCall(req).execute();
        assertTrue(r.body().string().contains("\"ok\":true"));
    }
}
