/*
 * Walks a signed-in user's mall orders. orders() enters the order list from the home tab, tab()
 * switches to a status tab and waits for its fragment to list orders, and row() finds an order by
 * its state text and goods names, so tests address orders by content rather than position. Actions
 * go through row buttons, confirmed by the latest AlertDialog's positive button or a popup, and
 * are checked by toasts, list counts and started intents. The review tests fill in the product row
 * of OrderPingJia2Activity, answer the photo picker with a file, and read the reviews back in
 * MyEvaluateActivity. m7's last step reopens the list to see its changes read back.
 */
package cn.selmero.plus.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import cn.finalteam.galleryfinal.PhotoPickActivity;
import cn.selmero.plus.JobTest;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.MainActivity;
import cn.selmero.plus.activity.MyEvaluateActivity;
import cn.selmero.plus.activity.OrderListActivity;
import cn.selmero.plus.activity.OrderPingJia2Activity;
import cn.selmero.plus.activity.PayH5Activity;
import cn.selmero.plus.fragment.Fragment1;
import cn.selmero.plus.fragment.OrederListFragment1;
import cn.selmero.plus.fragment.OrederListFragment2;
import cn.selmero.plus.fragment.OrederListFragment3;
import cn.selmero.plus.fragment.OrederListFragment4;
import cn.selmero.plus.fragment.OrederListFragment5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Member mall orders M7-M9: my orders by status and their actions, writing a review, reading it. */
public class MallOrderTest extends JobTest {

    /** Signed in as 张三: member home tab, "my orders". */
    private OrderListActivity orders() {
        signIn();
        MainActivity main = start();
        click(main, R.id.main_gongyingshang);
        // The home tab's fragment holds the entry to my orders, so it is looked up after the tab
        // click.
        Fragment1 home = fragment(main, Fragment1.class);
        tap(home.getView().findViewById(R.id.shouye_l2));
        return next(main, OrderListActivity.class);
    }

    /** Selects a status tab and waits for its orders. */
    private View tab(OrderListActivity a, int index, Class<? extends Fragment> cls) {
        tapTab((android.support.design.widget.TabLayout) a.findViewById(R.id.tablayout), index);
        View page = fragment(a, cls).getView();
        // Waits, labelled by the fragment's class name, until the tab lists at least one order; a
        // tab with no orders never ends this wait.
        await(cls.getSimpleName(), () -> count(page) > 0);
        return page;
    }

    private RecyclerView list(View page) {
        // row() calls this before asking for view holders by position.
        return list(page, R.id.recyler, 20000);
    }

    /** Orders listed (the XRecyclerView adds a refresh header and a footer). */
    private int count(View page) {
        RecyclerView rv = (RecyclerView) page.findViewById(R.id.recyler);
        // The adapter also counts a refresh header and a footer, so 11 adapter items mean 9
        // orders; a missing adapter counts as 0 so waits can begin before the list is set up.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount() - 2;
    }

    /** The first order row whose state reads {@code state} and whose goods include {@code goods}. */
    private View row(View page, String state, String goods) {
        RecyclerView rv = list(page);
        for (int i = 0; i < count(page); i++) {
            // Adapter position i+1 skips the header at position 0; with 9 orders they sit at
            // positions 1 to 9.
            View row = rv.findViewHolderForAdapterPosition(i + 1).itemView;
            // Both the state and the goods must match, and the first such row wins; null when none
            // does, which the completed-tab wait below polls for.
            if (text(row, R.id.orderlist_state).equals(state) && names(row).contains(goods)) {
                return row;
            }
        }
        return null;
    }

    private String names(View row) {
        StringBuilder sb = new StringBuilder();
        android.view.ViewGroup goods = (android.view.ViewGroup) row.findViewById(R.id.orderlist_ll);
        for (int i = 0; i < goods.getChildCount(); i++) {
            // Each name is followed by '|', giving for example "A|B|"; contains() is then a
            // substring test, so part of a longer name also matches.
            sb.append(text(goods.getChildAt(i), R.id.view_item_oc_name)).append('|');
        }
        return sb.toString();
    }

    private void confirm() {
        // Takes the most recent dialog, so it must be called right after the tap that opens the
        // confirmation.
        Dialog d = ShadowDialog.getLatestDialog();
        tap(((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void m7OrdersByStatusCancelPayConfirmAfterSaleReview() {
        OrderListActivity a = orders();
        View all = fragment(a, OrederListFragment1.class).getView();
        await("all orders", () -> count(all) > 0);
        // The all tab lists every status, nine orders in total.
        assertEquals(9, count(all));

        // awaiting payment: pay opens the cashier with the order; cancel it
        View toPay = tab(a, 1, OrederListFragment2.class);
        // Only one order waits for payment.
        assertEquals(1, count(toPay));
        View unpaid = row(toPay, "待付款", "东岭村小米 2kg");
        assertEquals("去付款", text(unpaid, R.id.orderlist_tv2));
        tap(unpaid.findViewById(R.id.orderlist_tv2));
        // The intent is taken and launched by hand to check what the cashier shows.
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PayH5Activity.class.getName(), pay.getComponent().getClassName());
        assertEquals("500001", pay.getStringExtra("out_tradeno"));
        assertEquals("东岭村小米 2kg", pay.getStringExtra("product_name"));
        PayH5Activity cashier = launch(PayH5Activity.class, pay);
        android.webkit.WebView web = (android.webkit.WebView) cashier.findViewById(R.id.web);
        // The cashier renders HTML with loadDataWithBaseURL, so the wait is for that data, which
        // must show the order's price.
        await("cashier", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("¥44.00"));
        // The cashier is closed and the loop idled before going back to the list row.
        cashier.finish();
        idle();
        // tv1 is the cancel button of the unpaid order; it asks for confirmation first.
        tap(unpaid.findViewById(R.id.orderlist_tv1));
        confirm();
        await("cancelled", () -> "取消订单成功".equals(toast()));

        // awaiting shipment: ask for after-sales
        View toShip = tab(a, 2, OrederListFragment3.class);
        // tv0 on the awaiting-shipment order asks for after-sales, confirmed in a popup.
        tap(row(toShip, "待发货", "石磨全麦面粉 5kg").findViewById(R.id.orderlist_tv0));
        tap(inPopup(R.id.tv_yes));
        await("after-sales", () -> "申请成功".equals(toast()));

        // awaiting receipt: confirm receipt of the honey
        View toReceive = tab(a, 3, OrederListFragment4.class);
        // Two orders await receipt before the honey is confirmed.
        assertEquals(2, count(toReceive));
        View honey = row(toReceive, "待收货", "沂蒙山蜂蜜 500g");
        assertEquals("确认收货", text(honey, R.id.orderlist_tv2));
        tap(honey.findViewById(R.id.orderlist_tv2));
        confirm();
        // Confirming moves the honey out of this tab, so the count drops from 2 to 1.
        await("received", () -> count(toReceive) == 1);

        // completed: the honey now waits for a review; a reviewed order opens its review
        View done = tab(a, 4, OrederListFragment5.class);
        // The completed tab may be filled before it shows the honey's new state, so the wait is
        // for that row.
        await("reloaded", () -> row(done, "已收货", "沂蒙山蜂蜜 500g") != null);
        View received = row(done, "已收货", "沂蒙山蜂蜜 500g");
        assertEquals("评价", text(received, R.id.orderlist_tv2));
        tap(received.findViewById(R.id.orderlist_tv2));
        // Receiving makes the honey reviewable: its button now starts the review screen.
        Intent review = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderPingJia2Activity.class.getName(), review.getComponent().getClassName());
        View reviewed = row(done, "已关闭", "助农香菇干 250g");
        assertEquals("已评价", text(reviewed, R.id.orderlist_tv2));
        tap(reviewed.findViewById(R.id.orderlist_tv2));
        // An already reviewed order's button starts the review view for order 500006.
        assertEquals("500006", shadowOf(a).getNextStartedActivity().getStringExtra("id"));

        // the whole list after the changes, read back from the server
        OrderListActivity again = launch(OrderListActivity.class, new Intent(a, OrderListActivity.class));
        // A new list screen loads everything again, so the cancelled and received states come from
        // the server.
        View all2 = fragment(again, OrederListFragment1.class).getView();
        await("reopened", () -> count(all2) > 0);
        assertTrue(row(all2, "已取消", "东岭村小米 2kg") != null);
        assertTrue(row(all2, "已收货", "沂蒙山蜂蜜 500g") != null);
    }

    @Test
    public void m7ARefusedActionShowsTheServersReason() {
        OrderListActivity a = orders();
        View toPay = tab(a, 1, OrederListFragment2.class);
        // the same list open a second time, then the order is cancelled from the first one
        OrderListActivity b = launch(OrderListActivity.class, new Intent(a, OrderListActivity.class));
        // A second list screen loads the same unpaid order before it is cancelled from the first
        // screen, leaving a stale row.
        View stale = tab(b, 1, OrederListFragment2.class);
        tap(row(toPay, "待付款", "东岭村小米 2kg").findViewById(R.id.orderlist_tv1));
        confirm();
        // Waits for the toast and for the first tab to empty, so the stale cancel below runs after
        // the order is gone.
        await("cancelled", () -> "取消订单成功".equals(toast()) && count(toPay) == 0);
        // Cancelling from the stale row reaches the server, which refuses because the order is no
        // longer unpaid.
        tap(row(stale, "待付款", "东岭村小米 2kg").findViewById(R.id.orderlist_tv1));
        confirm();
        await("refused", () -> "该订单当前状态不能取消".equals(toast()));
    }

    /** Completed tab, "评价" on the order of 高山绿茶. */
    private OrderPingJia2Activity openReview(OrderListActivity a) {
        View done = tab(a, 4, OrederListFragment5.class);
        tap(row(done, "已收货", "高山绿茶 100g").findViewById(R.id.orderlist_tv2));
        return next(a, OrderPingJia2Activity.class);
    }

    private View product(OrderPingJia2Activity r) {
        RecyclerView rv = (RecyclerView) r.findViewById(R.id.recycler_order_ping_jia);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // Laid out 1080 by 4000, so the first product row has a view holder.
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }

    private RecyclerView photos(View product) {
        RecyclerView rv = (RecyclerView) product.findViewById(R.id.recycler_photo);
        // The photo grid is laid out 1000 by 1000, so its cells have view holders.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 1000);
        return rv;
    }

    private void write(View product, String text) {
        TextView edt = (TextView) product.findViewById(R.id.edt_content);
        edt.requestFocus();
        edt.setText(text);
    }

    @Test
    public void m8ReviewAnOrderWithStarsTextAndPhoto() throws Exception {
        OrderListActivity a = orders();
        OrderPingJia2Activity r = openReview(a);
        View p = product(r);
        assertEquals("高山绿茶 100g", text(p, R.id.tv_des));

        // too short a text is refused
        write(p, "好茶");
        click(r, R.id.tv_fa_bu);
        assertEquals("评价不能少于5个字", toast());

        // a photo from the gallery: the picker is answered with a small image file
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Permissions are granted before the tap; the first photo cell then opens a popup whose
        // photo button starts the picker.
        tap(photos(p).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_photo));
        tap(inPopup(R.id.btn_photo));
        PhotoPickActivity pick = next(r, PhotoPickActivity.class);
        // The intent the picker itself started is kept, so the result below is delivered as its
        // answer.
        Intent asked = shadowOf(pick).getNextStartedActivity();
        File img = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tea.png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            // The file holds the eight-byte PNG signature followed by four zero bytes.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0});
        }
        // The picker receives RESULT_OK with the file's URI as data.
        shadowOf(pick).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        // The row is looked up again each poll; the grid holds two items once the photo is in.
        await("photo uploaded", () -> photos(product(r)).getAdapter().getItemCount() == 2);

        // stars, text, bad rating, then publish
        click(r, R.id.iv_star_1_3);
        click(r, R.id.iv_star_3_4);
        // The product row is read again after the star clicks, so the taps and text go to the view
        // laid out now.
        p = product(r);
        tap(p.findViewById(R.id.iv_cha_ping));
        write(p, "茶叶味道一般般");
        click(r, R.id.tv_fa_bu);
        // A published review closes the screen.
        await("published", () -> r.isFinishing());

        // the review reads back as written
        MyEvaluateActivity mine = launch(MyEvaluateActivity.class,
                new Intent(r, MyEvaluateActivity.class).putExtra("id", "500101"));
        // The review is opened directly by order id 500101 and read back.
        RecyclerView rv = (RecyclerView) mine.findViewById(R.id.recycler_order_ping_jia);
        await("my review", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("茶叶味道一般般", text(row, R.id.tv_content));
        assertEquals(1, photos(row).getAdapter().getItemCount());
        // The first and third ratings show the drawables of the clicked stars, fen3 and fen4; the
        // second, not clicked, shows fen5.
        assertEquals(R.drawable.fen3, shadowOf(((ImageView) mine.findViewById(R.id.iv_fen_1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.fen5, shadowOf(((ImageView) mine.findViewById(R.id.iv_fen_2)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.fen4, shadowOf(((ImageView) mine.findViewById(R.id.iv_fen_3)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void m8ASecondReviewOfTheSameOrderIsRefused() {
        OrderListActivity a = orders();
        View done = tab(a, 4, OrederListFragment5.class);
        tap(row(done, "已收货", "高山绿茶 100g").findViewById(R.id.orderlist_tv2));
        tap(row(done, "已收货", "高山绿茶 100g").findViewById(R.id.orderlist_tv2));
        // The two taps above started two review screens for the same order; next() takes them in
        // the order they were started.
        OrderPingJia2Activity first = next(a, OrderPingJia2Activity.class);
        OrderPingJia2Activity second = next(a, OrderPingJia2Activity.class);
        write(product(first), "很好喝的高山茶");
        click(first, R.id.tv_fa_bu);
        await("published", () -> first.isFinishing());
        write(product(second), "再评价一次试试");
        click(second, R.id.tv_fa_bu);
        // The second review is refused by the server, so its screen stays open.
        await("refused", () -> "该订单已评价".equals(toast()));
        assertTrue(!second.isFinishing());
    }

    @Test
    public void m9SeeMyReview() {
        OrderListActivity a = orders();
        View done = tab(a, 4, OrederListFragment5.class);
        // On a closed, reviewed order the button opens the review already written.
        tap(row(done, "已关闭", "助农香菇干 250g").findViewById(R.id.orderlist_tv2));
        MyEvaluateActivity mine = next(a, MyEvaluateActivity.class);
        RecyclerView rv = (RecyclerView) mine.findViewById(R.id.recycler_order_ping_jia);
        await("my review", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("助农香菇干 250g", text(row, R.id.tv_des));
        // Only checks that some review text is shown, not its wording.
        assertTrue(text(row, R.id.tv_content).length() > 0);
    }
}
