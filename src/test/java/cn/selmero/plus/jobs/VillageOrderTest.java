package cn.selmero.plus.jobs;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.selmero.plus.JobTest;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.MainActivity;
import cn.selmero.plus.activity.MyEvaluateActivity;
import cn.selmero.plus.activity.OrderPingJia2Activity;
import cn.selmero.plus.activity.villageUi.OrderListActivity;
import cn.selmero.plus.activity.villageUi.PayH5Activity;
import cn.selmero.plus.fragment.OrderListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Village orders T10: by stage; cancel, confirm receipt, pay, review. */
public class VillageOrderTest extends JobTest {

    /** Me tab, then one of its order entries (my_chakan: all, my_l1..my_l4: by stage). */
    private OrderListActivity orders(MainActivity main, int entry) {
        click(main, R.id.main_my);
        click(main, entry);
        return next(main, OrderListActivity.class);
    }

    /** The list of the tab of that stage, once loaded with the count given. */
    private RecyclerView tab(OrderListActivity a, String stage, int rows) {
        idle();
        View page = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && stage.equals(f.getArguments().getString("stage"))) {
                page = f.getView();
            }
        }
        View p = page;
        // an XRecyclerView: the refresh header comes first and the load-more footer last
        await("orders of stage " + stage, () -> list(p).getAdapter().getItemCount() == rows + 2);
        return list(p);
    }

    private RecyclerView list(View page) {
        return list(page, R.id.recyler, 8000);
    }

    private View order(RecyclerView rv, int i) {
        return rv.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    private void confirmDialog() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void t10VillageOrdersByStageCancelConfirmPayReview() {
        signIn();
        MainActivity main = start();
        OrderListActivity all = orders(main, R.id.my_chakan);
        RecyclerView rv = tab(all, "", 4);
        assertEquals("待付款", text(order(rv, 0), R.id.orderlist_state));
        assertEquals("已收货", text(order(rv, 1), R.id.orderlist_state));
        assertEquals("待收货", text(order(rv, 2), R.id.orderlist_state));
        assertEquals("待发货", text(order(rv, 3), R.id.orderlist_state));
        assertEquals("¥35.90", text(order(rv, 0), R.id.orderlist_price));

        // pay: the cashier opens for the order
        assertEquals("去付款", text(order(rv, 0), R.id.orderlist_tv2));
        tap(order(rv, 0).findViewById(R.id.orderlist_tv2));
        assertEquals(1004, next(all, PayH5Activity.class).getIntent().getIntExtra("id", 0));

        // cancel the order to pay
        tap(order(rv, 0).findViewById(R.id.orderlist_tv1));
        confirmDialog();
        await("cancelled", () -> "已取消".equals(text(order(list(rv), 0), R.id.orderlist_state)));
        assertEquals("操作成功", toast());

        // confirm receipt of the shipped one
        assertEquals("确认收货", text(order(rv, 2), R.id.orderlist_tv2));
        tap(order(rv, 2).findViewById(R.id.orderlist_tv2));
        confirmDialog();
        await("received", () -> "已收货".equals(text(order(list(rv), 2), R.id.orderlist_state)));

        // review the received village order
        assertEquals("评价", text(order(rv, 1), R.id.orderlist_tv2));
        tap(order(rv, 1).findViewById(R.id.orderlist_tv2));
        OrderPingJia2Activity review = next(all, OrderPingJia2Activity.class);
        RecyclerView items = (RecyclerView) review.findViewById(R.id.recycler_order_ping_jia);
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 4000);
        View item = items.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("东岭村炒青绿茶 200g", text(item, R.id.tv_des));
        EditText edt = (EditText) item.findViewById(R.id.edt_content);
        edt.requestFocus();
        edt.setText("茶叶很香，下次还买");
        click(review, R.id.tv_fa_bu);
        await("reviewed", () -> review.isFinishing());

        // by stage: nothing waits for receipt any more; the received and the reviewed are completed
        tab(orders(main, R.id.my_l3), "3", 0);
        OrderListActivity completed = orders(main, R.id.my_l4);
        RecyclerView done = tab(completed, "6", 2);
        assertEquals("已完成", text(order(done, 0), R.id.orderlist_state));
        assertEquals("已收货", text(order(done, 1), R.id.orderlist_state));
        assertTrue(text(order(done, 0), R.id.view_item_oc_name).contains("绿茶"));

        // M9: the finished order's 已评价 shows the review just sent
        assertEquals("已评价", text(order(done, 0), R.id.orderlist_tv2));
        tap(order(done, 0).findViewById(R.id.orderlist_tv2));
        MyEvaluateActivity mine = next(completed, MyEvaluateActivity.class);
        await("my review", () -> list(mine, R.id.recycler_order_ping_jia, 4000).getAdapter() != null);
        assertEquals("茶叶很香，下次还买", rowText(list(mine, R.id.recycler_order_ping_jia, 4000), 0, R.id.tv_content));
    }

    @Test
    public void t10AStaleListShowsTheRefusalAndAnEmptyStageItsEmptyView() {
        signIn();
        MainActivity main = start();
        OrderListActivity toPay = orders(main, R.id.my_l1);
        RecyclerView stale = tab(toPay, "1", 1);
        // the same order cancelled from the list of all orders
        OrderListActivity all = orders(main, R.id.my_chakan);
        RecyclerView rv = tab(all, "", 4);
        tap(order(rv, 0).findViewById(R.id.orderlist_tv1));
        confirmDialog();
        await("cancelled", () -> "已取消".equals(text(order(list(rv), 0), R.id.orderlist_state)));
        // the older list still offers it: the server's refusal is shown
        tap(order(stale, 0).findViewById(R.id.orderlist_tv1));
        confirmDialog();
        await("refused", () -> "该订单当前状态不能取消".equals(toast()));
        // no more orders to pay: the empty view shows (an empty list is also what it starts with: wait for the answer)
        OrderListActivity again = orders(main, R.id.my_l1);
        View page = ((View) tab(again, "1", 0).getParent());
        await("the empty view", () -> page.findViewById(R.id.kongceng).getVisibility() == View.VISIBLE);
    }
}
