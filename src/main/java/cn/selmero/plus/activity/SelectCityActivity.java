/*
 * Lets the user pick a province, then a city, then an optional district from three stacked lists,
 * and reports the pick as an EventBus AddressEvent before closing. Each level keeps an item list
 * from the network and a parallel Boolean list of selection flags, both handed to that level's
 * adapter. Clicking an item rebuilds the level below and loads its children from HttpModel.AREA
 * plus the clicked id. The saved provincePosition and cityPosition tie later clicks back to
 * earlier ones when the title and id array are built. Every exit goes through onBackPressed.
 */
package cn.selmero.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.adapter.AreasAdapter;
import cn.selmero.plus.adapter.CityAdapter;
import cn.selmero.plus.bean.AreasBean;
import cn.selmero.plus.bean.XiaofeiquanFenleiBean;
import cn.selmero.plus.enent.AddressEvent;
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

public class SelectCityActivity extends AppCompatActivity {

    @Bind(R.id.selectcity_back)
    ImageView selectcityBack;
    @Bind(R.id.selectcity_recyler1)
    RecyclerView selectcityRecyler1;
    @Bind(R.id.selectcity_recyler2)
    RecyclerView selectcityRecyler2;
    @Bind(R.id.selectcity_recyler3)
    RecyclerView selectcityRecyler3;

    private CityAdapter adapter;
    /**
     * Provinces from the first request; an index here is also the adapter position and the index
     * of the matching flag in lis1.
     */
    private List<XiaofeiquanFenleiBean.ResultBean> list1;
    private AreasAdapter adapter2;
    private List<AreasBean.ResultBean> list2;
    private AreasAdapter adapter3;
    private List<AreasBean.ResultBean> list3;
    /**
     * lis1, lis2 and lis3 each hold one flag per item of list1, list2 and list3 at the same index;
     * the adapters read these same lists, so a flag set here changes the row's look after a
     * notify.
     */
    private List<Boolean> lis1;
    private List<Boolean> lis2;
    private List<Boolean> lis3;
    private String diqu;
    /**
     * Indices of the clicked province and city, read later by the city and district click handlers
     * and by the netAreas callback to build the title and the id array.
     */
    private int provincePosition;
    private int cityPosition;
    private int areaPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        ButterKnife.bind(this);

        // initRecyler has to create list1, lis1 and adapter before netProvince starts, because its
        // callback appends to them.
        initRecyler();
        netProvince();
    }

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

    @OnClick(R.id.selectcity_back)
    public void onClick() {
        onBackPressed();
    }

    /**
     * Every exit, including one right after a selection, returns result code 2 with "diqu" set to
     * "0"; the chosen address travels only in the AddressEvent posted before this call.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("diqu", "0");
        setResult(2, intent);
        super.onBackPressed();
    }

    /**
     * Sets up the province list once; its click handler highlights the single chosen row, rebuilds
     * the city level and requests the cities for that province's id.
     */
    private void initRecyler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        selectcityRecyler1.setLayoutManager(manager);
        list1 = new ArrayList<>();
        lis1 = new ArrayList<>();
        adapter = new CityAdapter(this, list1, lis1);
        selectcityRecyler1.setAdapter(adapter);
        adapter.setMyItemClick(new CityAdapter.MyItemClick() {
            @Override
            public void ItemClick(View v, int position) {
                // Clearing all flags first keeps exactly one province highlighted; set(position)
                // needs lis1 to have one entry per item, which netProvince provides.
                clearSelectList(lis1);
                lis1.set(position, true);
                adapter.notifyDataSetChanged();
                // initRecyler2 runs before netCity so the request captures the new list2; a city
                // response from an earlier province click then sees a different list and is
                // dropped.
                initRecyler2();
                netCity(list1.get(position).getId());
                provincePosition = position;
            }
        });
    }

    /**
     * Runs on each province click; replacing list2, lis2 and adapter2 discards the previous
     * province's cities and selection.
     */
    private void initRecyler2() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        selectcityRecyler2.setLayoutManager(manager);
        list2 = new ArrayList<>();
        lis2 = new ArrayList<>();
        adapter2 = new AreasAdapter(this, list2, lis2);
        selectcityRecyler2.setAdapter(adapter2);
        adapter2.setMyItemClick(new AreasAdapter.MyItemClick() {
            @Override
            public void ItemClick(View v, final int position) {
                // 标志为 8 或 16 的地区直接作为选择结果返回
                if(list2.get(position).getFlags()==8||list2.get(position).getFlags()==16){
                    // The title is "province,city" and the array holds the two ids in that order;
                    // e.g. a province with id 11 and a city with id 1101 give [11,1101].
                    AddressEvent addressEvent = new AddressEvent();
                    addressEvent.setTitle(list1.get(provincePosition).getName()+","+list2.get(position).getName());
                    addressEvent.setAreaId(list2.get(position).getId());
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(list1.get(provincePosition).getId());
                    jsonArray.put(list2.get(position).getId());
                    addressEvent.setArray(jsonArray);
                    EventBus.getDefault().post(addressEvent);
                    onBackPressed();
                    return;
                }


                // Any other city behaves like a province click one level down: highlight it,
                // rebuild the district list and fetch its children. position is passed to
                // netAreas, but its callback reads cityPosition.
                clearSelectList(lis2);
                lis2.set(position, true);
                adapter2.notifyDataSetChanged();
                initRecyler3();
                netAreas(list2.get(position).getId(), position);
                cityPosition = position;
            }
        });
    }

    /**
     * Runs on each city click, so districts and flags left from a previously chosen city are
     * discarded.
     */
    private void initRecyler3() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        selectcityRecyler3.setLayoutManager(manager);
        list3 = new ArrayList<>();
        lis3 = new ArrayList<>();
        adapter3 = new AreasAdapter(this, list3, lis3);
        selectcityRecyler3.setAdapter(adapter3);
        adapter3.setMyItemClick(new AreasAdapter.MyItemClick() {
            @Override
            public void ItemClick(View v, int position) {
                clearSelectList(lis3);
                lis3.set(position, true);
                adapter.notifyDataSetChanged();
                areaPosition = position;

                // The title joins three names with commas and the array holds province, city and
                // district ids in that order; areaPosition equals position here, so both index the
                // clicked district.
                AddressEvent addressEvent = new AddressEvent();
                addressEvent.setTitle(list1.get(provincePosition).getName()+","+list2.get(cityPosition).getName()+","+list3.get(position).getName());
                addressEvent.setAreaId(list3.get(areaPosition).getId());
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(list1.get(provincePosition).getId());
                jsonArray.put(list2.get(cityPosition).getId());
                jsonArray.put(list3.get(position).getId());
                addressEvent.setArray(jsonArray);
                EventBus.getDefault().post(addressEvent);
                onBackPressed();
            }
        });
    }

    /**
     * Sets every flag to false without changing the list's size; an empty list is left as it is.
     */
    private void clearSelectList(List<Boolean> list) {
        for (int i = 0; i < list.size(); i++) {
            list.set(i, false);
        }
    }

    /**
     * Loads the provinces once at startup; a failed parse or missing result leaves the list empty
     * with no message.
     */
    private void netProvince() {
        OkGo.get(HttpModel.AREA)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("~~~~~~~~~~", "onSuccess: " + s);
                        XiaofeiquanFenleiBean bean =
                                JsonUtil.parseJsonToBean(s, XiaofeiquanFenleiBean.class);
                        if (bean == null || bean.getResult() == null) {
                            return;
                        }
                        // One false flag is added per item so lis1 matches list1 in length;
                        // counting from list1.size() works because list1 starts empty.
                        list1.addAll(bean.getResult());
                        for (int i = 0; i < list1.size(); i++) {
                            lis1.add(false);
                        }
                        Log.e("##", "onSuccess: " + list1.size());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * requestList records which list2 was current when the request went out, so a response
     * arriving after another province click has replaced list2 is ignored instead of mixing two
     * provinces' cities.
     */
    private void netCity(int id) {
        final List<AreasBean.ResultBean> requestList = list2;
        OkGo.get(HttpModel.AREA + "/" + id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("~~~~~~~~~~", "onSuccess: " + s);
                        if (requestList != list2) {
                            return;
                        }
                        AreasBean bean =
                                JsonUtil.parseJsonToBean(s, AreasBean.class);
                        // Unlike the province call this also checks isOk(); any failure leaves the
                        // city list empty.
                        if (bean == null || !bean.isOk() || bean.getResult() == null) {
                            return;
                        }
                        list2.addAll(bean.getResult());
                        for (int i = 0; i < list2.size(); i++) {
                            lis2.add(false);
                        }
                        Log.e("##", "onSuccess: " + list2.size());
                        adapter2.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Fetches a city's children; an empty or missing result means the city has no districts, so
     * the city becomes the final choice.
     */
    private void netAreas(int id, final int position) {
        final List<AreasBean.ResultBean> requestList = list3;
        Log.e("!~~~", "netAreas: " + HttpModel.AREA + "/");
        OkGo.get(HttpModel.AREA + "/" + id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("~~~~~~~~~~", "onSuccess: " + s);
                        // Same staleness check as netCity, against the list3 made by the latest
                        // city click.
                        if (requestList != list3) {
                            return;
                        }
                        AreasBean bean =
                                JsonUtil.parseJsonToBean(s, AreasBean.class);
                        if (bean.isOk()) {
                            // 没有下一级时直接以当前城市作为选择结果返回
                            if (bean.getResult() == null || bean.getResult().size() == 0) {
                                AddressEvent addressEvent = new AddressEvent();
                                addressEvent.setTitle(list1.get(provincePosition).getName()+","+list2.get(cityPosition).getName());
                                addressEvent.setAreaId(list2.get(cityPosition).getId());
                                JSONArray jsonArray = new JSONArray();
                                jsonArray.put(list1.get(provincePosition).getId());
                                jsonArray.put(list2.get(cityPosition).getId());
                                addressEvent.setArray(jsonArray);
                                EventBus.getDefault().post(addressEvent);
                                onBackPressed();
                            } else {
                                // list3 was empty when created, so the loop adds exactly one flag
                                // per district.
                                list3.addAll(bean.getResult());
                                for (int i = 0; i < list3.size(); i++) {
                                    lis3.add(false);
                                }
                                Log.e("##", "onSuccess: " + list3.size());
                                adapter3.notifyDataSetChanged();
                            }
                        } else {
                            // On a not-OK response the server's description is shown and the
                            // district list stays empty.
                            ToastUtils.showToast(bean.getDescr());
                        }
                    }
                });
    }
}
