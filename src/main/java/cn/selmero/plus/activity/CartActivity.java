/*
 * Shopping cart screen. It fetches the cart grouped by shop into groups, a list it shares with an
 * expandable list adapter, and lets the user select lines, change quantities, delete selected
 * lines or go to checkout. Every selection or quantity change ends in calculate, which rebuilds
 * the selected count, the total price and the JSON arrays arr and cart_ids from the flags in
 * groups. Checkout and delete read those arrays, so calculate must run after any change to groups.
 * The footer button deletes in edit mode and pays otherwise, with isEdt choosing both its label
 * and its action. onStart clears and reloads the cart each time the screen comes back into view.
 */
package cn.selmero.plus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.adapter.ShopcartExpandableListViewAdapter;
import cn.selmero.plus.bean.BaseBean;
import cn.selmero.plus.bean.CartBean;
import cn.selmero.plus.utils.AmountUtils;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车界面
 */

public class CartActivity extends BaseActivity implements ShopcartExpandableListViewAdapter.CheckInterface, ShopcartExpandableListViewAdapter.ModifyCountInterface, View.OnClickListener {

    private ExpandableListView exListView;
    private FrameLayout cart_footer;
    private CheckBox cb_check_all;
    private TextView bianji;
    private TextView tv_total_price;
    private TextView tv_go_to_pay;
    private ImageView back;
    private ShopcartExpandableListViewAdapter adapter;
    private Context context;
    /**
     * Products payload for checkout, rebuilt by calculate: one object with sku and quantity for
     * each selected line.
     */
    private JSONArray arr;
    /**
     * Cart ids of the selected lines, in the same order as arr; both delete and checkout use it.
     */
    private JSONArray cart_ids;
    /**
     * Selected cart ids, each preceded by a slash; for example, cart ids 12 and 15 give /12/15.
     */
    String ids;
    private RelativeLayout kongceng;
    /**
     * Sum of sales times quantity of the selected products, shown after formatting by
     * AmountUtils.changeF2Y.
     */
    private int totalPrice = 0;
    private int totalCount = 0;
    private String TAG = "CartActivity";
    /**
     * True while in edit mode, where the footer button deletes instead of paying.
     */
    private boolean isEdt = false;
    /**
     * Passed to the adapter by reference in initEvents, so it is only cleared and refilled, never
     * replaced.
     */
    private List<CartBean.ResultBean.ShopsBean> groups = new ArrayList<>();
    private String addressId;
    private int empty = 0;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        initView();
        initEvents();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing first matters because getData appends. Running calculate on the empty list
        // resets the footer to zero before the reload arrives.
        groups.clear();
        calculate();
        getData();
    }

    private void getData() {
        loadingShow();
        OkGo.get(HttpModel.LANDMARKCARD).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "onSuccess: " + s);
                loadingDismiss();

                CartBean bean = JsonUtil.parseJsonToBean(s, CartBean.class);

                if (bean.ok) {
                    // A successful response with no shops switches to the empty layer and hides
                    // the list, the footer and the edit button.
                    if (bean.result != null && bean.result.shops.size() > 0) {
                        kongceng.setVisibility(View.GONE);
                        exListView.setVisibility(View.VISIBLE);
                        cart_footer.setVisibility(View.VISIBLE);
                        bianji.setVisibility(View.VISIBLE);
                        // Appends to groups; the callers clear it first so that shops are not
                        // listed twice.
                        groups.addAll(bean.result.shops);

                        Log.e(TAG, "onSuccess: " + groups.size());
                        adapter.notifyDataSetChanged();
                        // Expands every shop so its products show without tapping the shop header.
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            exListView.expandGroup(i);
                        }
                    } else {
                        kongceng.setVisibility(View.VISIBLE);
                        exListView.setVisibility(View.GONE);
                        cart_footer.setVisibility(View.GONE);
                        bianji.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showToast(bean.descr);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loadingDismiss();
            }
        });
    }

    /**
     * Same display logic as getData, but against HttpModel.CART instead of LANDMARKCARD.
     */
    private void initData() {
        loadingShow();
        OkGo.get(HttpModel.CART).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "onSuccess: " + s);
                loadingDismiss();

                CartBean bean = JsonUtil.parseJsonToBean(s, CartBean.class);

                if (bean.ok) {
                    if (bean.result != null && bean.result.shops.size() > 0) {
                        kongceng.setVisibility(View.GONE);
                        exListView.setVisibility(View.VISIBLE);
                        cart_footer.setVisibility(View.VISIBLE);
                        bianji.setVisibility(View.VISIBLE);
                        groups.addAll(bean.result.shops);

                        Log.e(TAG, "onSuccess: " + groups.size());
                        adapter.notifyDataSetChanged();
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            exListView.expandGroup(i);
                        }
                    } else {
                        kongceng.setVisibility(View.VISIBLE);
                        exListView.setVisibility(View.GONE);
                        cart_footer.setVisibility(View.GONE);
                        bianji.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showToast(bean.descr);
                }
            }
        });
    }

    private void initView() {
        context = this;
        exListView = (ExpandableListView) findViewById(R.id.exListView);
        kongceng = (RelativeLayout) findViewById(R.id.kongcengr);
        cart_footer = (FrameLayout) findViewById(R.id.cart_footer);
        cb_check_all = (CheckBox) findViewById(R.id.all_chekbox);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_go_to_pay = (TextView) findViewById(R.id.tv_go_to_pay);
        bianji = (TextView) findViewById(R.id.cart_edit);
        back = (ImageView) findViewById(R.id.cart_back);
        bianji.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    private void initEvents() {
        // The adapter reports checkbox and quantity taps back through this activity's
        // CheckInterface and ModifyCountInterface methods.
        adapter = new ShopcartExpandableListViewAdapter(groups, this);
        adapter.setCheckInterface(this);
        adapter.setModifyCountInterface(this);
        exListView.setAdapter(adapter);

        cb_check_all.setOnClickListener(this);

        tv_go_to_pay.setOnClickListener(this);
    }

    /**
     * 结算操作
     */
    private void jieSuan() {
        // Gated on the count from the last calculate. arr and cart_ids come from that same pass,
        // so they match the selection being checked out.
        if (totalCount != 0) {
            JSONObject ob = new JSONObject();
            try {
                ob.put("products", arr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e(TAG, "jieSuan: " + ob);
            // Passes the products JSON, a cart flag and the selected cart ids to the order
            // confirmation screen, all as strings.
            startActivity(new Intent(this, OrderConfirmation2Activity.class).putExtra("json", ob.toString()).putExtra("cart", true).putExtra("cart_ids", cart_ids.toString()));
        } else {
            ToastUtils.showToast("您未选择商品");
        }
    }

    /**
     * 删除操作
     */

    private void delete() {
        if (totalCount != 0) {
            loadingShow("提交中..");
            Log.e(TAG, "delete: " + HttpModel.LANDMARKCARD);
            JSONObject obj = new JSONObject();
            try {
                // The server receives an object whose ids field holds the selected cart ids from
                // the last calculate.
                obj.put("ids", cart_ids);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e(TAG, "delete: " + HttpModel.LANDMARKCARD + "/remove~" + obj);
            OkGo.post(HttpModel.LANDMARKCARD + "/remove").upJson(obj).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.e(TAG, "onSuccess: " + s);
                    loadingDismiss();
                    BaseBean be = JsonUtil.parseJsonToBean(s, BaseBean.class);
                    if (be.ok) {
                        // After a successful delete the list is emptied and a reload starts.
                        // calculate runs while the list is still empty, so the count drops to
                        // zero, and the price label is then set directly to its zero text.
                        groups.clear();
                        getData();
                        calculate();
                        tv_total_price.setText("¥0.00");
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    loadingDismiss();
                }
            });
        } else {
            ToastUtils.showToast("您未选择商品");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cart_back:
                onBackPressed();
                break;
            case R.id.cart_edit:
                //编辑操作
                if (isEdt) {
                    bianji.setText("编辑");
                    tv_go_to_pay.setText("去支付(" + totalCount + ")");
                    isEdt = false;
                } else {
                    bianji.setText("完成");
                    tv_go_to_pay.setText("删除(" + totalCount + ")");
                    isEdt = true;
                }
                break;
            case R.id.all_chekbox:
                doCheckAll();
                break;
            case R.id.tv_go_to_pay:
                if (isEdt) {
                    delete();
                } else {
                    jieSuan();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 修改商品数量
     */
    private void upDate(final int groupPosition, final int childPosition, final int delta) {
        JSONObject ob = new JSONObject();
        // The new quantity is written into the model before the request, and the same delta is
        // subtracted again if the server rejects it or the request fails. Example: quantity 3 with
        // delta -1 stores 2 and sends quantity 2; on failure it goes back to 3.
        final int quantity = groups.get(groupPosition).products.get(childPosition).quantity;
        int num = quantity + delta;
        groups.get(groupPosition).products.get(childPosition).quantity = num;
        String id = groups.get(groupPosition).products.get(childPosition).cartId;

        try {
            ob.put("quantity", num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "upDate: " + ob + "~" + HttpModel.LANDMARKCARD + "/" + id);
        // PUT to the cart line's own address: LANDMARKCARD followed by a slash and the cart id.
        OkGo.put(HttpModel.LANDMARKCARD + "/" + id).upJson(ob).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "onSuccess: " + s);
                BaseBean be = JsonUtil.parseJsonToBean(s, BaseBean.class);
                if (be.ok) {
                    // On success the list and the totals are redrawn with the new quantity.
                    adapter.notifyDataSetChanged();
                    calculate();
                } else {
                    // Undoes the change by subtracting delta at the same group and child
                    // positions, then redraws and shows the server's message.
                    groups.get(groupPosition).products.get(childPosition).quantity -= delta;
                    adapter.notifyDataSetChanged();
                    calculate();
                    ToastUtils.showToast(be.descr);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                groups.get(groupPosition).products.get(childPosition).quantity -= delta;
                adapter.notifyDataSetChanged();
                calculate();
            }
        });
    }

    @Override
    public void doIncrease(final int groupPosition, final int childPosition, View showCountView, boolean isChecked) {
        upDate(groupPosition, childPosition, 1);
    }

    @Override
    public void doDecrease(final int groupPosition, final int childPosition, View showCountView, boolean isChecked) {
        // Decrease stops at 1, so a line never drops to zero here; lines are removed only through
        // delete.
        if (groups.get(groupPosition).products.get(childPosition).quantity > 1) {
            upDate(groupPosition, childPosition, -1);
        }
    }

    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        // Gives every product of the shop the shop's new state, then recomputes the select-all box
        // from all shops.
        CartBean.ResultBean.ShopsBean group = groups.get(groupPosition);
        List<CartBean.ResultBean.ShopsBean.ProductsBean> childs = group.products;
        for (int i = 0; i < childs.size(); i++) {
            childs.get(i).choosed = isChecked;
        }
        if (isAllCheck())
            cb_check_all.setChecked(true);
        else
            cb_check_all.setChecked(false);
        adapter.notifyDataSetChanged();
        calculate();
    }

    @Override
    public void checkChild(int groupPosition, int childPosiTion, boolean isChecked) {
        // The shop becomes selected only when every one of its products has the state just chosen;
        // any mismatch unchecks the shop. With isChecked false, the shop always ends up unchecked.
        boolean allChildSameState = true;
        CartBean.ResultBean.ShopsBean group = groups.get(groupPosition);
        List<CartBean.ResultBean.ShopsBean.ProductsBean> childs = group.products;
        for (int i = 0; i < childs.size(); i++) {
            if (childs.get(i).choosed != isChecked) {
                allChildSameState = false;
                break;
            }
        }
        if (allChildSameState)
            group.choosed = isChecked;
        else
            group.choosed = false;
        if (isAllCheck())
            cb_check_all.setChecked(true);
        else
            cb_check_all.setChecked(false);
        adapter.notifyDataSetChanged();
        calculate();
    }

    /**
     * True when every shop is selected; with no shops it also returns true.
     */
    private boolean isAllCheck() {
        for (CartBean.ResultBean.ShopsBean group : groups) {
            if (!group.choosed)
                return false;
        }
        return true;
    }

    /**
     * Reads the box's current state, which a tap has already toggled before onClick runs, and
     * copies it to every shop and product.
     */
    private void doCheckAll() {
        for (int i = 0; i < groups.size(); i++) {
            groups.get(i).choosed = cb_check_all.isChecked();
            CartBean.ResultBean.ShopsBean group = groups.get(i);
            List<CartBean.ResultBean.ShopsBean.ProductsBean> childs = group.products;
            for (int j = 0; j < childs.size(); j++) {
                childs.get(j).choosed = cb_check_all.isChecked();
            }
        }
        adapter.notifyDataSetChanged();
        calculate();
    }

    /**
     * 统计操作
     * <br>1.先清空全局计数器<br>
     * <br>2.遍历所有子元素，只要是被选中状态的，就进行相关的计算操作
     * <br>3.给底部的textView进行数据填充
     */
    private void calculate() {
        // Everything is rebuilt from scratch. totalCount counts selected lines, not units. Each
        // line adds its sales (unit price) times its quantity. For example, two selected lines
        // with sales 1200 x 1 and 350 x 2 give count 2 and total 1900.
        totalCount = 0;
        totalPrice = 0;
        arr = new JSONArray();
        cart_ids = new JSONArray();
        ids = "";
        // Walks shops, then products, in list order, so arr, cart_ids and ids all keep the same
        // order.
        for (CartBean.ResultBean.ShopsBean shop : groups) {
            for (CartBean.ResultBean.ShopsBean.ProductsBean pro : shop.products) {
                if (pro.choosed) {
                    totalCount++;
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("sku", pro.sku);
                        obj.put("quantity", pro.quantity);
                        arr.put(obj);
                        cart_ids.put(pro.cartId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ids = ids + "/" + pro.cartId;
                    // sales and quantity are ints, so the total stays a whole number in whatever
                    // unit sales uses.
                    totalPrice += pro.sales * pro.quantity;
                }
            }
        }
        tv_total_price.setText("¥" + AmountUtils.changeF2Y(totalPrice));
        // The footer label follows edit mode, so it stays in step with the count after each
        // recalculation.
        if (isEdt) {
            tv_go_to_pay.setText("删除(" + totalCount + ")");
        } else {
            tv_go_to_pay.setText("去支付(" + totalCount + ")");
        }
    }

}
