/*
 * Tests the shipping address screens reached through the me tab, settings and addresses: listing
 * and picking one for an order, adding with the area picker, editing, setting the default,
 * deleting and adding a JD delivery area. addresses navigates there and waits for a row count; row
 * and jdIcon read one row's views; tapRow lays a list out on each poll and taps the row whose text
 * matches; dialogButton presses a button on the latest dialog of either AlertDialog kind. Each
 * test signs in first, and the data it checks is served by the backend double.
 */
package cn.selmero.plus.jobs;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.selmero.plus.JobTest;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.AddAddressActivity;
import cn.selmero.plus.activity.AddressListActivity;
import cn.selmero.plus.activity.CartActivity;
import cn.selmero.plus.activity.MainActivity;
import cn.selmero.plus.activity.OrderConfirmation2Activity;
import cn.selmero.plus.activity.SelectCityActivity;
import cn.selmero.plus.activity.SetActivity;
import cn.selmero.plus.activity.villageUi.SelectAreaJDActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Address jobs T11-T16: list and pick, add, edit, default, delete, JD delivery area. */
public class AddressTest extends JobTest {

    /** Me tab, settings, addresses, once loaded with the count given. */
    private AddressListActivity addresses(MainActivity main, int rows) {
        click(main, R.id.main_my);
        click(main, R.id.my_set);
        SetActivity set = next(main, SetActivity.class);
        click(set, R.id.set_rl_address);
        return loaded(next(set, AddressListActivity.class), rows);
    }

    private AddressListActivity loaded(AddressListActivity a, int rows) {
        // Waits until the adapter holds exactly the given number of rows; the list is read at the
        // same 6000 height tapRow lays lists out with.
        await("addresses", () -> list(a, R.id.address_list_recyler, 6000).getAdapter().getItemCount() == rows);
        return a;
    }

    private View row(Activity a, int i) {
        // findViewHolderForAdapterPosition gives null for a position that has no view yet, so
        // callers use this only after loaded.
        return list(a, R.id.address_list_recyler, 6000).findViewHolderForAdapterPosition(i).itemView;
    }

    private void dialogButton(int which) {
        // The latest dialog may be the support or the framework AlertDialog; both give their
        // buttons through getButton.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof android.support.v7.app.AlertDialog) {
            tap(((android.support.v7.app.AlertDialog) d).getButton(which));
        } else {
            tap(((android.app.AlertDialog) d).getButton(which));
        }
        idle();
    }

    /** Taps the row of the list that shows the name, once it is there. */
    private void tapRow(RecyclerView rv, String name) {
        await(name, () -> {
            // Measures and lays the list out on every poll, so rows that arrived since the last
            // poll get view holders; 6000 pixels is tall enough for all rows here.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 6000);
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
                if (h != null && shows(h.itemView, name)) {
                    tap(h.itemView);
                    // Returning true ends the wait once the row is tapped.
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Searches the view tree depth first and matches only a TextView whose whole text equals the
     * name.
     */
    private boolean shows(View v, String name) {
        if (v instanceof TextView) {
            return name.equals(((TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) v).getChildAt(i), name)) {
                    return true;
                }
            }
        }
        return false;
    }

    private int jdIcon(View row) {
        // Gives the resource id the row's JD icon drawable was created from, for comparison with
        // the mipmap ids.
        return shadowOf(((ImageView) row.findViewById(R.id.img2)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void t11ListAddressesAndPickOneForAnOrder() {
        signIn();
        MainActivity main = start();
        AddressListActivity a = addresses(main, 2);
        assertEquals("张三", text(row(a, 0), R.id.item_address_list_name));
        assertEquals("山东省济南市历城区 东岭村88号", text(row(a, 0), R.id.item_address_list_address));
        // The checked box marks the default address, which is listed first.
        assertTrue(((CheckBox) row(a, 0).findViewById(R.id.item_address_list_check)).isChecked());
        assertEquals("山东省济南市历下区 泉城路1号", text(row(a, 1), R.id.item_address_list_address));
        assertFalse(((CheckBox) row(a, 1).findViewById(R.id.item_address_list_check)).isChecked());
        assertEquals(R.mipmap.add_jd_active, jdIcon(row(a, 0)));
        assertEquals(R.mipmap.add_jd_default, jdIcon(row(a, 1)));

        // an order from the whole cart takes the default; another address is picked from the list
        click(main, R.id.my_cartl);
        CartActivity cart = next(main, CartActivity.class);
        // The cart footer showing is taken as the cart being loaded.
        await("cart", () -> cart.findViewById(R.id.cart_footer).getVisibility() == View.VISIBLE);
        click(cart, R.id.all_chekbox);
        click(cart, R.id.tv_go_to_pay);
        OrderConfirmation2Activity oc = next(cart, OrderConfirmation2Activity.class);
        // The address is read from the window's decor view once it contains the default's street.
        await("default address", () -> text(oc.getWindow().getDecorView(), R.id.oc_address).contains("东岭村88号"));
        click(oc, R.id.oc_addressfl);
        AddressListActivity pick = loaded(next(oc, AddressListActivity.class), 2);
        // In pick mode, tapping a row closes the list and hands that address back to the order.
        tap(row(pick, 1));
        assertTrue(pick.isFinishing());
        assertEquals("收货地址：泉城路1号", text(oc.getWindow().getDecorView(), R.id.oc_address));
        // that address has no JD delivery area: the order is refused with the server's reason
        click(oc, R.id.oc_tijiao);
        // Submitting with an address that has no JD area gets this refusal from the server.
        await("refused", () -> "您的地址中没有京东可用地址，请先完善".equals(toast()));
    }

    /** AddAddressActivity's area field: SelectCityActivity, province, city, district. */
    private void pickCity(AddAddressActivity add, String... names) {
        // Names go one per column in order: province, city, district; at most three names fit
        // columns.
        click(add, R.id.add_address_edt3);
        SelectCityActivity city = next(add, SelectCityActivity.class);
        int[] columns = {R.id.selectcity_recyler1, R.id.selectcity_recyler2, R.id.selectcity_recyler3};
        for (int i = 0; i < names.length; i++) {
            tapRow((RecyclerView) city.findViewById(columns[i]), names[i]);
        }
        // The picker closes itself once the last column is tapped.
        await("area picked", () -> city.isFinishing());
    }

    @Test
    public void t12AddAnAddressWithItsArea() {
        signIn();
        MainActivity main = start();
        AddressListActivity a = addresses(main, 2);
        click(a, R.id.address_list_btn);
        AddAddressActivity add = next(a, AddAddressActivity.class);
        // Each empty field is refused in turn with its own toast, starting from the receiver's
        // name.
        click(add, R.id.add_address_btn);
        assertEquals("请输入收货人姓名", toast());
        type(add, R.id.add_address_edt1, "张小三");
        click(add, R.id.add_address_btn);
        assertEquals("请输入收货人电话", toast());
        type(add, R.id.add_address_edt2, "13800000009");
        click(add, R.id.add_address_btn);
        assertEquals("请输入收货人地址", toast());
        pickCity(add, "山东省", "济宁市", "邹城市");
        // The picked area is shown joined by commas.
        assertEquals("山东省,济宁市,邹城市", text(add, R.id.add_address_edt3));
        click(add, R.id.add_address_btn);
        assertEquals("请输入收货人详细地址", toast());
        type(add, R.id.add_address_edt4, "杏花村5号");
        click(add, R.id.add_address_btn);
        await("saved", () -> "保存成功".equals(toast()));
        // no JD area now: back to the list, which shows the new address
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(add.isFinishing());
        // The new address shows as the second of three rows.
        AddressListActivity again = addresses(main, 3);
        assertEquals("张小三", text(row(again, 1), R.id.item_address_list_name));
        assertEquals("山东省济宁市邹城市 杏花村5号", text(row(again, 1), R.id.item_address_list_address));
        assertEquals(R.mipmap.add_jd_default, jdIcon(row(again, 1)));
    }

    @Test
    public void t13EditAnAddress() {
        signIn();
        MainActivity main = start();
        AddressListActivity a = addresses(main, 2);
        tap(row(a, 1).findViewById(R.id.item_address_list_edit));
        AddAddressActivity edit = next(a, AddAddressActivity.class);
        assertEquals("张三", text(edit, R.id.add_address_edt1));
        // When editing, the area is shown without separators.
        assertEquals("山东省济南市历下区", text(edit, R.id.add_address_edt3));
        assertEquals("泉城路1号", text(edit, R.id.add_address_edt4));
        type(edit, R.id.add_address_edt1, "张三丰");
        type(edit, R.id.add_address_edt4, "泉城路2号");
        pickCity(edit, "山东省", "济南市", "历城区");
        click(edit, R.id.add_address_btn);
        await("saved", () -> "保存成功".equals(toast()));
        assertTrue(edit.isFinishing());
        AddressListActivity again = addresses(main, 2);
        assertEquals("张三丰", text(row(again, 1), R.id.item_address_list_name));
        // The phone number is kept as it was.
        assertEquals("13800000001", text(row(again, 1), R.id.item_address_list_phone));
        assertEquals("山东省济南市历城区 泉城路2号", text(row(again, 1), R.id.item_address_list_address));
    }

    @Test
    public void t14SetTheDefaultAddress() {
        signIn();
        MainActivity main = start();
        AddressListActivity a = addresses(main, 2);
        // Tapping the second row's box makes it the default.
        tap(row(a, 1).findViewById(R.id.item_address_list_check));
        await("set", () -> "设置成功".equals(toast()));
        // The list reloads with the new default moved to the top.
        await("reloaded", () -> text(row(a, 0), R.id.item_address_list_address).endsWith("泉城路1号"));
        assertTrue(((CheckBox) row(a, 0).findViewById(R.id.item_address_list_check)).isChecked());
        assertFalse(((CheckBox) row(a, 1).findViewById(R.id.item_address_list_check)).isChecked());
        assertEquals("山东省济南市历城区 东岭村88号", text(row(a, 1), R.id.item_address_list_address));
        // the default stays: it is the first address when the list is opened again
        assertEquals("山东省济南市历下区 泉城路1号", text(row(addresses(main, 2), 0), R.id.item_address_list_address));
    }

    @Test
    public void t15DeleteAnAddress() {
        signIn();
        MainActivity main = start();
        AddressListActivity a = addresses(main, 2);
        tap(row(a, 1).findViewById(R.id.item_address_list_delete));
        // The negative button cancels the delete, so both rows stay.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, list(a, R.id.address_list_recyler, 6000).getAdapter().getItemCount());
        tap(row(a, 1).findViewById(R.id.item_address_list_delete));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        await("deleted", () -> "删除成功".equals(toast()));
        // The list reloads in place to the one remaining row.
        loaded(a, 1);
        assertEquals("山东省济南市历城区 东岭村88号", text(row(a, 0), R.id.item_address_list_address));
        loaded(addresses(main, 1), 1);
    }

    @Test
    public void t16AddAJdDeliveryAreaToAnAddress() {
        signIn();
        MainActivity main = start();
        AddressListActivity a = addresses(main, 2);
        tap(row(a, 1).findViewById(R.id.img2));
        // The positive button of the dialog opens the JD area screen.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        SelectAreaJDActivity jd = next(a, SelectAreaJDActivity.class);
        // finishing before any area is picked does nothing
        click(jd, R.id.wancheng);
        // Finishing with no area picked leaves the screen open.
        assertFalse(jd.isFinishing());
        RecyclerView areas = (RecyclerView) jd.findViewById(R.id.recyler);
        tapRow(areas, "山东省");
        tapRow(areas, "济南市");
        tapRow(areas, "历下区");
        // The hint hides once the last level is picked; the three picked areas show in the linear
        // row.
        await("last level", () -> jd.findViewById(R.id.qingxuanze).getVisibility() == View.GONE);
        assertEquals(3, ((android.view.ViewGroup) jd.findViewById(R.id.linear)).getChildCount());
        click(jd, R.id.wancheng);
        await("completed", () -> "完善成功".equals(toast()));
        assertTrue(jd.isFinishing());
        AddressListActivity again = addresses(main, 2);
        assertEquals(R.mipmap.add_jd_active, jdIcon(row(again, 1)));
    }

    @Test
    public void t16ADefaultWithoutJdAreaSendsAJdOrderToCompleteIt() {
        signIn();
        MainActivity main = start();
        AddressListActivity a = addresses(main, 2);
        // Making the address without a JD area the default sets up the prompt below.
        tap(row(a, 1).findViewById(R.id.item_address_list_check));
        await("set", () -> "设置成功".equals(toast()));
        // buy a JD product now (store tab, first banner)
        OrderConfirmation2Activity oc = buyNowFromTheStore(main);
        await("no JD address", () -> prompt() != null);
        android.app.Dialog d = prompt();
        assertEquals("设置收货地址", text(d.getWindow().getDecorView(), R.id.textView));
        tap(d.findViewById(R.id.ok));
        AddressListActivity pick = loaded(next(oc, AddressListActivity.class), 2);
        // only the address without a JD area offers to complete it
        assertEquals(View.VISIBLE, row(pick, 0).findViewById(R.id.fl).getVisibility());
        assertEquals(View.GONE, row(pick, 1).findViewById(R.id.fl).getVisibility());
        tap(row(pick, 0).findViewById(R.id.shezhi));
        SelectAreaJDActivity jd = next(pick, SelectAreaJDActivity.class);
        // The JD area screen gets the address id and a flag marking it as the default.
        assertEquals("2", jd.getIntent().getStringExtra("id"));
        assertTrue(jd.getIntent().getBooleanExtra("default", false));
    }

    /** The app's own prompt (DialogUtils) that is showing. */
    private android.app.Dialog prompt() {
        // Picks the shown dialog that has the app's textView, as only that prompt does here; null
        // when none is showing.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.textView) != null) {
                return d;
            }
        }
        return null;
    }
}
