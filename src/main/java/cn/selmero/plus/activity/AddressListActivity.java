/*
 * Shows the signed-in user's saved addresses in a vertical RecyclerView, reloads them from the
 * server each time the screen starts, and lets the user delete an address, make one the default,
 * edit it or add a new one. initData fills the shared list field and refreshes the inner adapter.
 * removeAddress and setDefaut send their change and then call initData, so the list always shows
 * what the server returned. The intent extras fromOc and addressType, read once in onCreate,
 * decide whether tapping a row sends it back through EventBus and whether rows without bit 2 in
 * their scopes offer the wanshan action.
 */
package cn.selmero.plus.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.villageUi.SelectAreaJDActivity;
import cn.selmero.plus.bean.AddressListBean;
import cn.selmero.plus.enent.AddressOrderEvent;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressListActivity extends BaseActivity {

    @Bind(R.id.address_list_back)
    ImageView addressListBack;
    @Bind(R.id.address_list_recyler)
    RecyclerView addressListRecyler;
    @Bind(R.id.address_list_btn)
    Button addressListBtn;
    private AddressListAdapter adapter;
    /**
     * Backing data for the adapter; created in initRecylerView and only ever cleared and refilled
     * in place, so the adapter keeps reading the same list.
     */
    private List<AddressListBean.ResultBean> list;
    /**
     * True when the intent carried fromOc; only then does tapping a row post an AddressOrderEvent
     * and close the screen.
     */
    private boolean fromOc;
    @Bind(R.id.kongceng)
    TextView kongceng;

    private String TAG = "AddressListActivity";
    /**
     * Read from the addressType extra, defaulting to 0; only the value 1 changes how rows are
     * drawn.
     */
    private int addressType;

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
        setContentView(R.layout.activity_address_list);
        fromOc = getIntent().getBooleanExtra("fromOc", false);
        addressType = getIntent().getIntExtra("addressType", 0);
        // Binding must run after setContentView and before initRecylerView, which uses the bound
        // RecyclerView.
        ButterKnife.bind(this);
        initRecylerView();
    }

    @Override
    protected void onStart() {
        // Loading in onStart instead of onCreate means the list is fetched again whenever the user
        // comes back from the add, edit or area screens, so their changes show up.
        super.onStart();
        // The loading indicator is dismissed by both onSuccess and onError in initData.
        loadingShow();
        initData();
    }

    private void initRecylerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        addressListRecyler.setLayoutManager(manager);
        list = new ArrayList<>();
        adapter = new AddressListAdapter();
        addressListRecyler.setAdapter(adapter);
    }

    private void initData() {
        Log.e(TAG, "initData: " + OkGo.getInstance().getCommonHeaders());
        // GET on the LANDMARKADDRESS endpoint; the response is parsed into an AddressListBean
        // whose ok, result and descr fields drive what happens next.
        OkGo.get(HttpModel.LANDMARKADDRESS)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        loadingDismiss();
                        AddressListBean bean = JsonUtil.parseJsonToBean(s, AddressListBean.class);
                        if (bean.ok) {
                            // A null or empty result shows the kongceng view; any other result
                            // hides it.
                            if (bean.result == null || bean.result.size() == 0) {
                                kongceng.setVisibility(View.VISIBLE);
                            } else {
                                kongceng.setVisibility(View.GONE);
                            }
                            // The list is cleared even for an empty result, so stale rows are
                            // removed; when ok is false the old rows are kept and only descr is
                            // shown.
                            list.clear();
                            if (bean.result != null) {
                                list.addAll(bean.result);
                            }
                            adapter.notifyDataSetChanged();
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

    @OnClick({R.id.address_list_back, R.id.address_list_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.address_list_back:
                finish();
                break;
            case R.id.address_list_btn:
                startActivity(new Intent(AddressListActivity.this, AddAddressActivity.class).putExtra(AddAddressActivity.FROM, AddAddressActivity.XC));
                break;
        }
    }

    private void removeAddress(String id) {
        // Builds a body of the form {"ids":[id]}, a one-item array, for a POST to ADDRESS +
        // "/remove".
        JSONObject obj = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            array.put(id);
            obj.put("ids", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.post(HttpModel.ADDRESS + "/remove").upJson(obj)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        JSONObject o = null;
                        try {
                            o = new JSONObject(s);
                            // On success the list is reloaded so the deleted row disappears;
                            // otherwise the server's descr is shown. A reply that is not JSON is
                            // only printed.
                            if (o.optBoolean("ok")) {
                                ToastUtils.showToast("删除成功");
                                initData();
                            } else {
                                ToastUtils.showToast(o.optString("descr"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Marks an address as default with a PUT of {"default":true,"scope":...} to
     * LANDMARKADDRESS/id. The scope sent is the row's scopes value, except that 3 (both bit 1 and
     * bit 2 set) is sent as 2; for example scopes 1 sends 1 and scopes 3 sends 2.
     */
    private void setDefaut(int scope, String id) {
        JSONObject o = new JSONObject();
        try {
            o.put("default", true);
            if (scope == 3) {
                o.put("scope", 2);
            } else {
                o.put("scope", scope);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.put(HttpModel.LANDMARKADDRESS + "/" + id).upJson(o)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        try {
                            JSONObject ob = new JSONObject(s);
                            if (ob.optBoolean("ok")) {
                                ToastUtils.showToast("设置成功");
                            } else {
                                ToastUtils.showToast(ob.optString("descr"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reload happens whether the server accepted the change or not, so the
                        // check boxes are redrawn from the server's defaultX values.
                        initData();
                    }
                });
    }

    class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.AddressListHolder> {

        @Override
        public AddressListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent and attachToRoot false keeps the item layout's own layout
            // parameters.
            View view = LayoutInflater.from(AddressListActivity.this).inflate(R.layout.item_address_list, parent, false);
            AddressListHolder holder = new AddressListHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(AddressListHolder holder, final int position) {
            // Row data comes from the activity's list at the bound position; the click handlers
            // below also read list.get(position) when they are tapped.
            final AddressListBean.ResultBean result = list.get(position);
            holder.name.setText(list.get(position).contact);
            holder.phone.setText(list.get(position).phone);
            String area = "";
            // Area names are joined with no separator, e.g. ["A","B"] gives "AB", then a space and
            // the street address follow.
            for (String str : list.get(position).areaNames) {
                area += str;
            }
            holder.address.setText(area + " " + list.get(position).address);
            // The old listener is removed before setChecked so that rebinding a recycled holder
            // does not trigger setDefaut for a row the user never touched.
            holder.check.setOnCheckedChangeListener(null);
            if (list.get(position).defaultX) {
                holder.check.setChecked(true);
            } else {
                holder.check.setChecked(false);
            }
            int scope = list.get(position).scopes;
            // scopes is read as a bit mask: bit 1 picks the active or default icon for img1, bit 2
            // the same for img2.
            if ((list.get(position).scopes & 1) != 0) {
                holder.img1.setImageResource(R.mipmap.add_yg_active);
            } else {
                holder.img1.setImageResource(R.mipmap.add_yg_default);
            }
            if ((list.get(position).scopes & 2) != 0) {
                holder.img2.setImageResource(R.mipmap.add_jd_active);
                // Clearing the listener matters because a recycled holder may still carry the
                // dialog listener from a row that lacked bit 2.
                holder.img2.setOnClickListener(null);
            } else {
                holder.img2.setImageResource(R.mipmap.add_jd_default);
                holder.img2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder dia = new AlertDialog.Builder(AddressListActivity.this);
                        dia.setMessage("该地址只适用于乡愁产品，您是否要完善地区信息，以便购买京东产品？");
                        dia.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        dia.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Opens SelectAreaJDActivity with the row's id, FROM set to BOTH
                                // and its current default flag.
                                startActivity(new Intent(AddressListActivity.this, SelectAreaJDActivity.class)
                                        .putExtra("id", list.get(position).id)
                                        .putExtra(AddAddressActivity.FROM, AddAddressActivity.BOTH)
                                        .putExtra("default", list.get(position).defaultX));
                            }
                        });
                        dia.create().show();
                    }
                });
            }
            holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Only checking triggers a request; unchecking does nothing here, and the
                    // reload after setDefaut restores the server's state.
                    if (b) {
                        setDefaut(result.scopes, result.id);
                    }
                }
            });
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(AddressListActivity.this, AddAddressActivity.class);
                    //利用Bundle绑定序列化数据
                    Bundle mBundle = new Bundle();
                    // The whole ResultBean is passed as a Serializable under "result";
                    // AddAddressActivity receives it instead of a FROM extra.
                    mBundle.putSerializable("result", list.get(position));
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder dia = new AlertDialog.Builder(AddressListActivity.this);
                    dia.setMessage("确定要删除该收货地址吗？");
                    dia.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    dia.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Deletion runs only after the user confirms; cancelling just closes
                            // the dialog.
                            removeAddress(list.get(position).id);
                        }
                    });
                    dia.create().show();

                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fromOc) {  //来自订单中心
                        AddressOrderEvent event = new AddressOrderEvent();
                        event.setName(list.get(position).contact);
                        event.setPhone(list.get(position).phone);
                        event.setAddress(list.get(position).address);
                        event.setId(list.get(position).id);
                        EventBus.getDefault().post(event);
                        // The event is posted before the screen closes, so a subscriber registered
                        // on the previous screen receives the chosen address.
                        onBackPressed();
                    }
                }
            });
            // fl is reset to hidden on every bind because holders are reused; the switch below
            // shows it again only when needed.
            holder.fl.setVisibility(View.GONE);
            switch (addressType) {
                case 1:
                    // With addressType 1 and scopes 1, bit 2 is clear, so fl is shown and wanshan
                    // opens the same area screen as img2. With scopes 3 it stays hidden.
                    if ((scope & 2) == 0) {  //不包含京东地址
                        holder.fl.setVisibility(View.VISIBLE);
                        holder.wanshan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(AddressListActivity.this, SelectAreaJDActivity.class)
                                        .putExtra("id", list.get(position).id)
                                        .putExtra(AddAddressActivity.FROM, AddAddressActivity.BOTH)
                                        .putExtra("default", list.get(position).defaultX));
                            }
                        });
                    }
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // Row count follows the shared list, which initData refills before calling
            // notifyDataSetChanged.
            return list.size();
        }

        /**
         * Holds each row's views, looked up once when the holder is created so binding does not
         * repeat findViewById.
         */
        class AddressListHolder extends RecyclerView.ViewHolder {
            private TextView name, phone, address, edit, delete;
            private CheckBox check;
            private ImageView img1, img2;
            private FrameLayout fl;
            private TextView wanshan;

            public AddressListHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.item_address_list_name);
                phone = itemView.findViewById(R.id.item_address_list_phone);
                address = itemView.findViewById(R.id.item_address_list_address);
                edit = itemView.findViewById(R.id.item_address_list_edit);
                delete = itemView.findViewById(R.id.item_address_list_delete);
                check = itemView.findViewById(R.id.item_address_list_check);
                img1 = itemView.findViewById(R.id.img1);
                img2 = itemView.findViewById(R.id.img2);
                fl = itemView.findViewById(R.id.fl);
                wanshan = itemView.findViewById(R.id.shezhi);
            }
        }
    }

}
