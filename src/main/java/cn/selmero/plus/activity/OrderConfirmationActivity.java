/*
 * Shows an order summary passed in as JSON, lets the user pick a delivery address and invoice
 * details, and submits the order before opening the payment page. onCreate parses the "s" extra
 * into the shop list, the totals and a joined product name, then asks the server for the default
 * address. Address and invoice choices made on other screens arrive later as EventBus events and
 * overwrite the stored fields. Submitting builds a JSON body from that shared state and posts it
 * to one of two endpoints, chosen by the "cart" extra. On success the returned trade numbers and
 * amounts go to PayH5Activity and this screen finishes.
 */
package cn.selmero.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.adapter.OrderCfmAdapter;
import cn.selmero.plus.bean.CartTradeBean;
import cn.selmero.plus.bean.DefaultAddressBean;
import cn.selmero.plus.bean.OrderCfmBean;
import cn.selmero.plus.bean.TradeBean;
import cn.selmero.plus.enent.AddressOrderEvent;
import cn.selmero.plus.enent.FapiaoEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderConfirmationActivity extends BaseActivity {

    @Bind(R.id.oc_back)
    ImageView ocBack;
    @Bind(R.id.oc_shouhuoren)
    TextView ocShouhuoren;
    @Bind(R.id.oc_phone)
    TextView ocPhone;
    @Bind(R.id.oc_address)
    TextView ocAddress;
    @Bind(R.id.oc_addressfl)
    FrameLayout ocAddressfl;
    @Bind(R.id.oc_recyler)
    RecyclerView ocRecyler;
    @Bind(R.id.oc_heji)
    TextView ocHeji;
    @Bind(R.id.oc_yunfei)
    TextView ocYunfei;
    @Bind(R.id.oc_tijiao)
    Button ocTijiao;
    @Bind(R.id.fapiao)
    TextView fapiao;
    @Bind(R.id.fapiaofl)
    FrameLayout fapiaofl;
    @Bind(R.id.item_oc_yunfei)
    TextView itemOcYunfei;
    @Bind(R.id.item_oc_heji)
    TextView itemOcHeji;
    @Bind(R.id.item_oc_tv1)
    TextView itemOcTv1;
    @Bind(R.id.item_oc_tv2)
    TextView itemOcTv2;
    /**
     * Used as the log tag and also as the OkGo request tag in getAddress.
     */
    private String TAG = "OrderConfirmation";
    private OrderCfmAdapter adapter;
    /**
     * Shared with the adapter as the same instance. initRecyler creates it and initData fills it,
     * so initRecyler has to run first or addAll would hit a null list.
     */
    private List<OrderCfmBean.ResultBean.ShopsBean> list;
    /**
     * Parsed order; initData reads it for display, and trade and getItemIds read it again when the
     * order is submitted.
     */
    OrderCfmBean bean;
    private String s;
    /**
     * Picks the submit path: true posts the cart order through tradeCart, false posts a
     * single-product order through trade.
     */
    private boolean isCart;
    /**
     * Starts empty so initData can append each product name plus a separator.
     */
    private String product_name = "";
    /**
     * Stays null until a FapiaoEvent supplies it; a null value leaves the key out of the invoice
     * JSON and out of the InvoiceActivity intent.
     */
    private String phone = null;

    /**
     * Reports the page resume to MobclickAgent analytics; pairs with the onPause call below.
     */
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

    /**
     * Views must be bound before anything touches them, and the subscriber is registered before
     * any request or event can target it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirmation);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Raw order JSON from the caller; parsed in initData, which is why it is read before
        // initData runs.
        s = getIntent().getStringExtra("s");
        isCart = getIntent().getBooleanExtra("cart", false);

        // The order matters: initData adds to the list and notifies the adapter, which initRecyler
        // creates. getAddress runs last and fills the address asynchronously.
        initRecyler();
        initData();
        getAddress();
    }

    private void initData() {
        bean = JsonUtil.parseJsonToBean(s, OrderCfmBean.class);
        // Both amounts are ints and are summed before conversion. For example, amount 1000 and
        // freight 500 make the total line show changeF2Y(1500), while the subtotal line shows
        // changeF2Y(1000).
        int price = bean.getResult().getAmount();
        int fre = bean.getResult().getFreight();
        ocHeji.setText("合计：¥" + AmountUtils.changeF2Y(price + fre));
        ocYunfei.setText("(含运费：¥" + AmountUtils.changeF2Y(fre) + ")");
        itemOcYunfei.setText("¥" + AmountUtils.changeF2Y(fre));
        itemOcHeji.setText("¥" + AmountUtils.changeF2Y(price));
        itemOcTv1.setText("共" + bean.getResult().getQuantity() + "件，" + "¥" + AmountUtils.changeF2Y(price) + "+" + "¥" + AmountUtils.changeF2Y(fre) + "(运费)");
        itemOcTv2.setText("总计：¥" + AmountUtils.changeF2Y(price + fre));

        // Same list object the adapter holds, so notifyDataSetChanged is enough to show the shops.
        list.addAll(bean.getResult().getShops());
        adapter.notifyDataSetChanged();

        // Walks every product in every shop to build the payment description and to decide whether
        // the invoice row may open.
        for (int i = 0; i < bean.getResult().getShops().size(); i++) {
            List<OrderCfmBean.ResultBean.ShopsBean.ProductsBean> li = bean.getResult().getShops().get(i).getProducts();
            for (int j = 0; j < li.size(); j++) {
                product_name = product_name + li.get(j).getName() + "|";
                // One product with a non-empty supported list is enough to enable invoices for the
                // whole order.
                if (li.get(j).getInvoice().getSupported() != null && li.get(j).getInvoice().getSupported().size() > 0) {
                    isInvoice = true;
                }
            }
        }

        // Drops the trailing separator: names "A" and "B" build "A|B|", which becomes "A|B".
        product_name = product_name.substring(0, product_name.length() - 1);
    }

    /**
     * Invoice type from the latest FapiaoEvent. It is an Integer so it can stay null until an
     * event arrives.
     */
    private Integer type = null;
    private String email = null;

    /**
     * Receives invoice details on the main thread and keeps every field for the next submit. Each
     * event replaces all stored values, including with nulls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(FapiaoEvent event) {
        Log.e(TAG, "onDataSynEvent: ");
        // A null content keeps the current label text; the other fields below are overwritten
        // either way.
        if (null != event.getContent()) {
            fapiao.setText(event.getContent());
        }
        type = event.getType();
        title = event.getTitle();
        book_invoice = event.getBook_invoice();
        non_book_invoice = event.getNon_book_invoice();
        email = event.getEmail();
        phone = event.getPhone();

    }


    /**
     * Receives an address picked on another screen. It overwrites whatever getAddress filled in,
     * so whichever of the two arrives last wins.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(AddressOrderEvent event) {
        Log.e(TAG, "onDataSynEvent: ");
        ocShouhuoren.setText("收货人：" + event.getName());
        ocPhone.setText(event.getPhone());
        ocAddress.setText("收货地址：" + event.getAddress());
        addressId = event.getId();
    }

    /**
     * Sent as address_id by both submit paths; it stays null if neither the default lookup nor an
     * address event has supplied one.
     */
    private String addressId;

    private void initRecyler() {
        list = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        ocRecyler.setLayoutManager(manager);
        // Turning off nested scrolling lets the list move with its enclosing scroll container
        // instead of scrolling on its own.
        ocRecyler.setNestedScrollingEnabled(false);
        adapter = new OrderCfmAdapter(this, list);
        ocRecyler.setAdapter(adapter);
    }


    /**
     * Handles the four views that ButterKnife binds with click listeners; each case is chosen by
     * the clicked view's id.
     */
    @OnClick({R.id.oc_back, R.id.oc_addressfl, R.id.fapiaofl, R.id.oc_tijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.oc_back:
                onBackPressed();
                break;
            case R.id.oc_addressfl:
                startActivity(new Intent(OrderConfirmationActivity.this, AddressListActivity.class)
                        .putExtra("fromOc", true));
                break;
            case R.id.fapiaofl:
                // isInvoice was set in initData; without any supporting product only a toast is
                // shown.
                if (isInvoice) {
                    Intent intent = new Intent(OrderConfirmationActivity.this, InvoiceActivity.class);
                    // Passes back only the values already chosen, so InvoiceActivity can prefill
                    // them.
                    if (null != title) {
                        intent.putExtra("title", title);
                    }
                    if (null != email) {
                        intent.putExtra("email", email);
                    }
                    if (null != phone) {
                        intent.putExtra("phone", phone);
                    }
                    startActivity(intent);
                } else {
                    ToastUtils.showToast("暂无支持发票的商品");
                }
                break;
            case R.id.oc_tijiao:
                // The loading dialog is shown before either request starts and is closed in that
                // request's onAfter.
                loadingShow("提交中...");
                if (isCart) {
                    tradeCart();
                } else {
                    trade();
                }

                break;
        }
    }

    /**
     * Fetches the default address with a GET. When the response has ok set but no result, the
     * address fields stay as they are.
     */
    private void getAddress() {
        OkGo.get(HttpModel.ADDRESS + "/default")
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        DefaultAddressBean defau = JsonUtil.parseJsonToBean(s, DefaultAddressBean.class);
                        if (defau.ok) {
                            if (null != defau.result) {
                                ocShouhuoren.setText("收货人：" + defau.result.contact);
                                ocPhone.setText(defau.result.phone);
                                ocAddress.setText("收货地址：" + defau.result.address);
                                addressId = defau.result.id;
                            }
                        } else {
                            // A non-ok response shows the server's descr text instead of an
                            // address.
                            ToastUtils.showToast(defau.descr);
                        }
                    }
                });
    }


    /**
     * Payment values shared by both submit callbacks. out_tradeno collects trade numbers joined by
     * "|".
     */
    String out_tradeno = "";
    int amount = 0;
    int product_fee = 0;
    int express_fee = 0;

    /**
     * Direct-buy submit: it sends only the first shop's first product with its quantity, plus the
     * invoice object and the first shop's note.
     */
    private void trade() {
        JSONObject obj = new JSONObject();
        JSONObject ob = new JSONObject();
        try {
            // Android's JSONObject.put removes the key when the value is null, so unset invoice
            // fields are simply absent from the body.
            ob.put("type", type);
            if (null != title) {
                ob.put("title", title);
            }
            ob.put("book_invoice", book_invoice);
            ob.put("non_book_invoice", non_book_invoice);
            ob.put("phone", phone);
            ob.put("email", email);
            obj.put("invoice", ob);

            obj.put("address_id", addressId);
            obj.put("note", list.get(0).getEdit());
            obj.put("sku_id", bean.getResult().getShops().get(0).getProducts().get(0).getId());
            obj.put("quantity", bean.getResult().getShops().get(0).getProducts().get(0).getQuantity());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e(TAG, "trade: " + obj.toString());
        OkGo.post(HttpModel.TRADEEXPRESS)
                .upJson(obj)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        try {
                            // make sure the response is valid JSON before parsing it
                            new JSONObject(s);
                            // Reached only when s parsed as a JSON object; otherwise the catch
                            // just logs the stack trace and no message is shown.
                            TradeBean be = JsonUtil.parseJsonToBean(s, TradeBean.class);
                            if (be.isOk()) {
                                for (int i = 0; i < be.getResult().getTrades().size(); i++) {
                                    // Joins every returned trade number with "|", then drops the
                                    // trailing separator, like the product name.
                                    out_tradeno = out_tradeno + be.getResult().getTrades().get(i) + "|";
                                }
                                out_tradeno = out_tradeno.substring(0, out_tradeno.length() - 1);
                                amount = be.getResult().getAmount();
                                // Product fee is the total minus freight; for example, amount 2500
                                // and freight 500 give product_fee 2000 and express_fee 500.
                                product_fee = be.getResult().getAmount() - be.getResult().getFreight();
                                express_fee = be.getResult().getFreight();
                                startActivity(new Intent(OrderConfirmationActivity.this, PayH5Activity.class)
                                        .putExtra("merchant_id", 0)
                                        .putExtra("out_tradeno", out_tradeno)
                                        .putExtra("amount", amount)
                                        .putExtra("product_fee", product_fee)
                                        .putExtra("express_fee", express_fee)
                                        .putExtra("product_name", product_name)
                                );
                                // Finishing removes this screen so going back from payment does
                                // not return to an already submitted order.
                                finish();

                            } else {
                                ToastUtils.showToast(be.getDescr());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // Runs after success or failure, so the loading dialog opened in onViewClicked
                    // is always closed.
                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        loadingDismiss();
                    }
                });
    }

    /**
     * Maps each shop id to an object holding that shop's note, e.g. {"12":{"note":"..."}}. A
     * repeated shop id keeps only the last note.
     */
    private JSONObject getExtras() {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < list.size(); i++) {
                JSONObject ob = new JSONObject();
                OrderCfmBean.ResultBean.ShopsBean bea = list.get(i);
                ob.put("note", bea.getEdit());
                object.put(bea.getId(), ob);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Cart submit: unlike trade, it sends notes for every shop via getExtras and every item id via
     * getItemIds.
     */
    private void tradeCart() {
        JSONObject obj = new JSONObject();
        JSONObject ob = new JSONObject();
        try {
            ob.put("type", type);
            if (null != title) {
                ob.put("title", title);
            }
            ob.put("book_invoice", book_invoice);
            ob.put("non_book_invoice", non_book_invoice);
            ob.put("email", email);
            ob.put("phone", phone);
            obj.put("invoice", ob);

            obj.put("extras", getExtras());
            obj.put("address_id", addressId);
            obj.put("item_ids", getItemIds());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e(TAG, "trade: " + obj.toString());
        OkGo.post(HttpModel.TRADE)
                .upJson(obj)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String CartResult, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + CartResult);
                        // Parsed without the JSON pre-check that trade uses.
                        CartTradeBean catrTrade = JsonUtil.parseJsonToBean(CartResult, CartTradeBean.class);
                        if (catrTrade.ok) {
                            List<Long> trades = catrTrade.result.trades;
                            for (int i = 0; i < trades.size(); i++) {
                                out_tradeno = out_tradeno + trades.get(i) + "|";
                            }
                            out_tradeno = out_tradeno.substring(0, out_tradeno.length() - 1);
                            amount = catrTrade.result.amount;
                            // Same split as trade: total minus freight gives the product fee, and
                            // freight gives the express fee.
                            product_fee = catrTrade.result.amount - catrTrade.result.freight;
                            express_fee = catrTrade.result.freight;
                            startActivity(new Intent(OrderConfirmationActivity.this, PayH5Activity.class)
                                    .putExtra("merchant_id", 0)
                                    .putExtra("out_tradeno", out_tradeno)
                                    .putExtra("amount", amount)
                                    .putExtra("product_fee", product_fee)
                                    .putExtra("express_fee", express_fee)
                                    .putExtra("product_name", product_name)
                            );
                            finish();

                        } else {
                            ToastUtils.showToast(catrTrade.descr);
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        loadingDismiss();
                    }
                });
    }

    /**
     * Set by initData and checked before opening the invoice screen.
     */
    private boolean isInvoice = false;
    private int book_invoice;
    private int non_book_invoice;
    private String title;

    /**
     * Collects item_id from every product of every shop, in shop order, as the cart order's
     * item_ids array.
     */
    private JSONArray getItemIds() {
        JSONArray arr = new JSONArray();
        List<OrderCfmBean.ResultBean.ShopsBean> li = bean.getResult().getShops();
        for (int i = 0; i < li.size(); i++) {
            List<OrderCfmBean.ResultBean.ShopsBean.ProductsBean> l = li.get(i).getProducts();
            for (OrderCfmBean.ResultBean.ShopsBean.ProductsBean pro : l) {
                arr.put(pro.getItem_id());
            }
        }
        return arr;
    }

    /**
     * Unregisters the subscriber registered in onCreate, so the event bus no longer holds or calls
     * this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
