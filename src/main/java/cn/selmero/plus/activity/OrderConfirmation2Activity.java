/*
 * Shows an order confirmation screen. It posts the order JSON from the launching intent to the
 * preorder endpoint for shops and prices, and fetches the default address at the same time. Both
 * replies meet in verdict, which is gated by orderFinish and addressFinish, so whichever reply
 * arrives second fills the address. Picking an address, either the default one in verdict or one
 * delivered by AddressOrderEvent, sets addressId and re-posts preorder through feiyong so the fees
 * match it. Submitting posts to the trade endpoint and opens the payment page with the returned
 * id, while invoice details arrive through FapiaoEvent.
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
import cn.selmero.plus.activity.villageUi.PayH5Activity;
import cn.selmero.plus.adapter.OrderCfm2Adapter;
import cn.selmero.plus.bean.DefaultAddressBean;
import cn.selmero.plus.bean.FeiYongBean;
import cn.selmero.plus.bean.OrderCfmBean;
import cn.selmero.plus.bean.Trade2Bean;
import cn.selmero.plus.enent.AddressOrderEvent;
import cn.selmero.plus.enent.FapiaoEvent;
import cn.selmero.plus.utils.AmountUtils;
import cn.selmero.plus.utils.DialogUtils;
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

public class OrderConfirmation2Activity extends BaseActivity {


    /**
     * Used as the log tag and also as the request tag of the default-address call.
     */
    private String TAG = "OrderConfirmation";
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
    private OrderCfm2Adapter adapter;
    /**
     * The adapter holds this same list instance. Replies clear and refill it in place and then
     * notify the adapter, so it must not be reassigned after initRecyler.
     */
    private List<FeiYongBean.ResultBean.ShopsBean> list;
    OrderCfmBean bean;
    private String product_name = "";


    /**
     * Raw order body from the intent extra "json". Each request parses it into a fresh JSONObject,
     * so the address_id and catr_ids added there never change this string.
     */
    String json;
    /**
     * Invoice choices copied from the latest FapiaoEvent; they stay null or zero until one
     * arrives.
     */
    private Integer type = null;
    private String title;
    private int book_invoice, non_book_invoice;
    private String email = null, phone = null;
    /**
     * Set from the default address in verdict or from an AddressOrderEvent, and null until either
     * happens.
     */
    private String addressId;
    String out_tradeno = "";
    int amount = 0;
    int product_fee = 0, express_fee = 0;

    @Bind(R.id.fapiao)
    TextView fapiao;
    @Bind(R.id.fapiaofl)
    FrameLayout fapiaofl;
    private boolean isInvoice = false;
    @Bind(R.id.item_oc_yunfei)
    TextView itemOcYunfei;
    @Bind(R.id.item_oc_heji)
    TextView itemOcHeji;
    @Bind(R.id.item_oc_tv1)
    TextView itemOcTv1;
    @Bind(R.id.item_oc_tv2)
    TextView itemOcTv2;
    /**
     * Market kind of the current shops, derived after each preorder reply and passed to
     * AddressListActivity as the "addressType" extra.
     */
    int addressType = 0;
    /**
     * These flags are only ever set to true and never reset, so after a later preorder reply they
     * still reflect markets seen in earlier replies.
     */
    boolean jdPro = false;
    boolean xcPro = false;
    /**
     * verdict switches on the literals 1, 2 and 3, so these values must stay in step with its
     * cases. NULL (0) matches no case and leaves the shown address untouched.
     */
    public static int JD = 1, XC = 2, BOTH = 3, NULL = 0;
    DefaultAddressBean defau;
    /**
     * Gates for verdict: it acts only when the preorder reply and the default-address reply have
     * both set their flag.
     */
    boolean orderFinish = false;
    boolean addressFinish = false;


    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计相关
        MobclickAgent.onResume(OrderConfirmation2Activity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计相关
        MobclickAgent.onPause(OrderConfirmation2Activity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_confirmation);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; the address and invoice events are received
        // only while the activity is registered.
        EventBus.getDefault().register(this);
        json = getIntent().getStringExtra("json");
        // A cart checkout also carries the cart ids as a JSON array string. If that string fails
        // to parse, cart_ids stays null.
        isCart = getIntent().getBooleanExtra("cart", false);
        if (isCart) {
            String ids = getIntent().getStringExtra("cart_ids");
            Log.e(TAG, "onCreate: " + ids);
            try {
                cart_ids = new JSONArray(ids);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // initRecyler must run before initData, because the preorder reply clears list and
        // notifies adapter, and both are created there. The two requests then run at the same
        // time, and their replies can arrive in either order.
        initRecyler();
        initData();
        getAddress();
    }

    JSONArray cart_ids;
    private boolean isCart;

    /**
     * Posts the order JSON unchanged to preorder. An ok reply replaces the shop list, writes total
     * and freight into both the bottom bar and the summary views, derives addressType and then
     * tries verdict. A non-ok reply only shows descr and leaves orderFinish false, so verdict
     * never fills the default address.
     */
    private void initData() {
        JSONObject ob = null;
        try {
            ob = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "buyNow: " + ob + "~" + HttpModel.LANDMARKCARD + "/preorder");
        OkGo.<String>post(HttpModel.LANDMARKCARD + "/preorder")
                .upJson(ob)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + body);

                        FeiYongBean bean = JsonUtil.parseJsonToBean(body, FeiYongBean.class);
                        if (bean.ok) {
                            list.clear();
                            FeiYongBean.ResultBean res = bean.result;

                            //底部
                            ocHeji.setText("合计：¥" + AmountUtils.changeF2Y(res.total));
                            ocYunfei.setText("(含运费：¥" + AmountUtils.changeF2Y(res.freight) + ")");

                            itemOcYunfei.setText("¥" + AmountUtils.changeF2Y(res.freight));
                            itemOcHeji.setText("¥" + AmountUtils.changeF2Y(res.total));
                            itemOcTv1.setText(AmountUtils.changeF2Y(res.paid) + "+¥" + AmountUtils.changeF2Y(res.freight) + "(运费)");
                            itemOcTv2.setText("总计：¥" + AmountUtils.changeF2Y(res.total));
                            list.addAll(res.shops);
                            adapter.notifyDataSetChanged();
                            // Any shop whose market is not exactly "jd" counts as the other kind.
                            // Example: markets "jd" and "x" set both flags, giving BOTH (3); only
                            // "jd" shops give JD (1); an empty list leaves addressType at its
                            // previous value.
                            for (FeiYongBean.ResultBean.ShopsBean shop : list) {
                                if (shop.market.equals("jd")) {
                                    jdPro = true;
                                } else {
                                    xcPro = true;
                                }
                            }
                            if (jdPro && xcPro) {
                                addressType = BOTH;
                            } else if (jdPro) {
                                addressType = JD;
                            } else if (xcPro) {
                                addressType = XC;
                            }

                            orderFinish = true;
                            // If the address reply came first, this is the call that finds both
                            // flags set and fills the address.
                            verdict();
                        } else {
                            ToastUtils.showToast(bean.descr);
                        }
                    }
                });
    }

    /**
     * Repeats the preorder request with address_id added, refreshing shops, freight and totals for
     * the chosen address. It does not call verdict: verdict itself calls feiyong, so calling back
     * would repeat the request without end.
     */
    private void feiyong() {
        JSONObject ob = null;
        try {
            ob = new JSONObject(json);
            // If addressId is still null, org.json's put removes the key, and the request goes out
            // without address_id.
            ob.put("address_id", addressId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "buyNow: " + ob + "~" + HttpModel.LANDMARKCARD + "/preorder");
        OkGo.<String>post(HttpModel.LANDMARKCARD + "/preorder")
                .upJson(ob)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + body);
                        FeiYongBean bean = JsonUtil.parseJsonToBean(body, FeiYongBean.class);
                        if (bean.ok) {
                            list.clear();
                            FeiYongBean.ResultBean res = bean.result;

                            //底部
                            ocHeji.setText("合计：¥" + AmountUtils.changeF2Y(res.total));
                            ocYunfei.setText("(含运费：¥" + AmountUtils.changeF2Y(res.freight) + ")");

                            itemOcYunfei.setText("¥" + AmountUtils.changeF2Y(res.freight));
                            itemOcHeji.setText("¥" + AmountUtils.changeF2Y(res.total));
                            itemOcTv1.setText(AmountUtils.changeF2Y(res.paid) + "含¥" + AmountUtils.changeF2Y(res.freight) + "(运费)");
                            itemOcTv2.setText("总计：¥" + AmountUtils.changeF2Y(res.total));
                            list.addAll(res.shops);
                            adapter.notifyDataSetChanged();
                            for (FeiYongBean.ResultBean.ShopsBean shop : list) {
                                if (shop.market.equals("jd")) {
                                    jdPro = true;
                                } else {
                                    xcPro = true;
                                }
                            }
                            if (jdPro && xcPro) {
                                addressType = BOTH;
                            } else if (jdPro) {
                                addressType = JD;
                            } else if (xcPro) {
                                addressType = XC;
                            }

                            orderFinish = true;
                        } else {
                            ToastUtils.showToast(bean.descr);
                        }
                    }
                });
    }

    /**
     * Delivered on the main thread, so it can write straight into the fapiao view. The shown text
     * changes only when content is non-null, but every other invoice field is overwritten, even
     * with null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(FapiaoEvent event) {
        Log.e(TAG, "onDataSynEvent: ");
        if (event.getContent() != null) {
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
     * Replaces the shown receiver, phone and address and sets addressId, then refreshes fees
     * through feiyong. This path skips verdict and its market checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(AddressOrderEvent event) {
        Log.e(TAG, "onDataSynEvent: ");

        ocShouhuoren.setText("收货人：" + event.getName());
        ocPhone.setText(event.getPhone());
        ocAddress.setText("收货地址：" + event.getAddress());
        addressId = event.getId();
        feiyong();
    }


    /**
     * Builds a vertical list and turns off nested scrolling, so the list does not take part in a
     * parent's nested scrolling.
     */
    private void initRecyler() {
        list = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        ocRecyler.setLayoutManager(manager);
        ocRecyler.setNestedScrollingEnabled(false);
        adapter = new OrderCfm2Adapter(this, list);
        ocRecyler.setAdapter(adapter);
    }

    /**
     * One handler for the four views that the view binder gives listeners, dispatching on the view
     * id.
     */
    @OnClick({R.id.oc_back, R.id.oc_addressfl, R.id.fapiaofl, R.id.oc_tijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.oc_back:
                onBackPressed();
                break;
            case R.id.oc_addressfl:
                // fromOc and addressType are passed so the address list gets the market kind
                // derived from the last preorder reply.
                startActivity(new Intent(this, AddressListActivity.class).putExtra("addressType", addressType).putExtra("fromOc", true));
                break;
            case R.id.fapiaofl:
                // Opens the invoice form only when isInvoice is true. It passes along whichever of
                // title, email and phone the last FapiaoEvent supplied.
                if (isInvoice) {
                    Intent intent = new Intent(this, InvoiceActivity.class);
                    if (title != null) {
                        intent.putExtra("title", title);
                    }
                    if (email != null) {
                        intent.putExtra("email", email);
                    }
                    if (phone != null) {
                        intent.putExtra("phone", phone);
                    }
                    startActivity(intent);
                } else {
                    ToastUtils.showToast("暂无支持发票的商品");
                }
                break;
            case R.id.oc_tijiao:
                // The loading dialog shown here is dismissed in the onAfter of whichever trade
                // request follows.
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
     * Works like trade but also sends the cart ids under the key "catr_ids"; if cart_ids is null,
     * put drops that key. On ok the payment page opens with result.id, otherwise descr is shown.
     */
    private void tradeCart() {
        JSONObject ob = null;
        try {
            ob = new JSONObject(json);
            ob.put("address_id", addressId);
            ob.put("catr_ids", cart_ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e(TAG, "trade: " + ob + "~" + HttpModel.LANDMARKTRADE);
        OkGo.<String>post(HttpModel.LANDMARKTRADE)
                .upJson(ob)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + body);
                        Trade2Bean bean = JsonUtil.parseJsonToBean(body, Trade2Bean.class);
                        if (bean.ok) {
                            startActivity(new Intent(OrderConfirmation2Activity.this, PayH5Activity.class).putExtra("id", bean.result.id));
                        } else {
                            ToastUtils.showToast(bean.descr);
                        }
                    }

                    // onAfter runs once the request ends, on success or failure, so the loading
                    // dialog from onViewClicked is dismissed in both cases.
                    @Override
                    public void onAfter(String body, Exception exception) {
                        super.onAfter(body, exception);
                        loadingDismiss();
                    }
                });
    }

    /**
     * Posts the order JSON plus address_id to the trade endpoint. If no address has been chosen
     * yet, addressId is null and put leaves the key out.
     */
    private void trade() {

        JSONObject ob = null;
        try {
            ob = new JSONObject(json);
            ob.put("address_id", addressId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e(TAG, "trade: " + ob + "~" + HttpModel.LANDMARKTRADE);
        OkGo.<String>post(HttpModel.LANDMARKTRADE)
                .upJson(ob)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + body);
                        Trade2Bean bean = JsonUtil.parseJsonToBean(body, Trade2Bean.class);
                        if (bean.ok) {
                            startActivity(new Intent(OrderConfirmation2Activity.this, PayH5Activity.class).putExtra("id", bean.result.id));
                        } else {
                            ToastUtils.showToast(bean.descr);
                        }
                    }

                    @Override
                    public void onAfter(String body, Exception exception) {
                        super.onAfter(body, exception);
                        loadingDismiss();
                    }

                });

    }

    /**
     * Fills the shown address from the default address once both replies are in and defau has a
     * result. The market kind decides which part of the default address must be present: jd for JD
     * and BOTH, yuan for XC. When it is present, the receiver, phone and joined area are shown,
     * addressId is set and fees are refreshed through feiyong. When it is absent, JD gets a dialog
     * and the other kinds get a toast.
     */
    private void verdict() {
        Log.e(TAG, "verdict: " + addressFinish + orderFinish);
        if (addressFinish && orderFinish && defau != null && defau.result != null) {
            switch (addressType) {
                case 1:
                    if (defau.result.jd != null) {
                        ocShouhuoren.setText("收货人：" + defau.result.contact);
                        ocPhone.setText(defau.result.phone);
                        String area = "";
                        // Area parts are joined with no separator and the street address is
                        // appended. For example, parts "A", "B", "C" and address "D" show as
                        // "ABCD".
                        for (String areaPart : defau.result.areaNames) {
                            area += areaPart;
                        }
                        ocAddress.setText("收货地址：" + area + defau.result.address);
                        addressId = defau.result.id;
                        feiyong();
                    } else {
                        // Confirming the dialog opens the address list with the same extras as
                        // tapping the address row.
                        DialogUtils.CreateDialog(this, "设置收货地址", "您的默认收货地址中没有适用于\n京东购物的信息", new DialogUtils.OkClick() {
                            @Override
                            public void ok() {
                                startActivity(new Intent(OrderConfirmation2Activity.this, AddressListActivity.class).putExtra("fromOc", true).putExtra("addressType", addressType));
                            }
                        }, "取消", "去设置");
                    }
                    break;
                case 2:
                    if (defau.result.yuan != null) {
                        ocShouhuoren.setText("收货人：" + defau.result.contact);
                        ocPhone.setText(defau.result.phone);
                        String area = "";
                        for (String areaPart : defau.result.areaNames) {
                            area += areaPart;
                        }
                        ocAddress.setText("收货地址：" + area + defau.result.address);
                        addressId = defau.result.id;
                        feiyong();
                    } else {
                        ToastUtils.showToast("您的地址中没有乡愁可用地址，点击地址去完善");
                    }
                    break;
                case 3:
                    // BOTH checks only the jd part of the default address, not yuan.
                    if (defau.result.jd != null) {
                        ocShouhuoren.setText("收货人：" + defau.result.contact);
                        ocPhone.setText(defau.result.phone);
                        String area = "";
                        for (String areaPart : defau.result.areaNames) {
                            area += areaPart;
                        }
                        ocAddress.setText("收货地址：" + area + defau.result.address);
                        addressId = defau.result.id;
                        feiyong();
                    } else {
                        ToastUtils.showToast("您的地址中没有京东可用地址，点击地址去完善");
                    }
                    break;
            }
        }
    }

    /**
     * Fetches the default address into defau. An ok reply sets addressFinish and tries verdict,
     * while a non-ok reply only shows a toast.
     */
    private void getAddress() {
        OkGo.<String>get(HttpModel.LANDMARKADDRESS + "/default")
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + body);
                        defau = JsonUtil.parseJsonToBean(body, DefaultAddressBean.class);
                        if (defau.ok) {
                            addressFinish = true;
                            verdict();
                        } else {
                            ToastUtils.showToast("未获取到收货地址，点击收货地址去添加");
                        }
                    }

                    @Override
                    public void onAfter(String body, Exception exception) {
                        super.onAfter(body, exception);
                        // Marks the address step done even after a failed or non-ok reply, but
                        // does not call verdict. A later verdict call from initData still stops
                        // unless defau and defau.result are non-null.
                        addressFinish = true;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
