/*
 * Shows a three-level category browser built from one flat list fetched from the classify
 * endpoint. classify keeps the whole response in list and copies the items with parent 0 into
 * list1 for the left column. Selecting a left item marks it checked and calls initRight, which
 * fills list2 with that item's children and builds the right adapter. Each right row then builds
 * its own three-column grid of grandchildren. Tapping a grandchild opens
 * VillageSearchResultActivity with its name as the cate extra.
 */
package cn.selmero.plus.activity.villageUi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.baseadapter.ViewHolder;
import cn.selmero.plus.baseadapter.recyclerview.CommonAdapter;
import cn.selmero.plus.baseadapter.recyclerview.OnItemClickListener;
import cn.selmero.plus.bean.ClassifyBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ClassifyActivity extends AppCompatActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.left)
    RecyclerView left;
    @Bind(R.id.right)
    RecyclerView right;
    CommonAdapter leftAdapter;
    CommonAdapter rightAdapter;
    /**
     * The full flat response. Each level is found by scanning it for items whose parent matches an
     * id.
     */
    List<ClassifyBean.ResultBean> list;
    /**
     * Top-level items, those with parent 0, which back the left adapter.
     */
    List<ClassifyBean.ResultBean> list1;
    /**
     * Children of the selected left item; a new list is made on every selection.
     */
    List<ClassifyBean.ResultBean> list2;
    /**
     * Reassigned on every right-row bind; each inner grid adapter is given the list built for its
     * own row.
     */
    List<ClassifyBean.ResultBean> list3;
    String TAG = "ClassifyActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        LinearLayoutManager manger = new LinearLayoutManager(this);
        manger.setOrientation(LinearLayoutManager.VERTICAL);
        left.setLayoutManager(manger);
        list1 = new ArrayList<>();

        // A checked item gets the jd_classify2 background and every other item gets jd_classify1,
        // so exactly the selected row stands out.
        leftAdapter = new CommonAdapter<ClassifyBean.ResultBean>(this, R.layout.item_jdclassify1, list1) {
            @Override
            public void convert(ViewHolder holder, ClassifyBean.ResultBean resultBean) {
                TextView tv = holder.getView(R.id.tv);
                tv.setText(resultBean.name);
                if (resultBean.checked) {
                    tv.setBackgroundResource(R.drawable.jd_classify2);
                } else {
                    tv.setBackgroundResource(R.drawable.jd_classify1);
                }
            }
        };

        leftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {

                // Clearing every flag before setting one keeps at most one left item highlighted.
                for (ClassifyBean.ResultBean re : list1) {
                    re.checked = false;

                }
                list1.get(position).checked = true;
                leftAdapter.notifyDataSetChanged();

                initRight(list1.get(position).id);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        left.setAdapter(leftAdapter);


        classify();


    }

    /**
     * Runs on every left selection and builds a new layout manager, list and adapter each time
     * instead of updating the old ones. For example, with items A (id 1, parent 0), B (id 5,
     * parent 1) and C (id 9, parent 5), choosing A puts B in list2, and B's row lists C in its
     * grid.
     */
    private void initRight(int id) {

        LinearLayoutManager manger1 = new LinearLayoutManager(this);
        manger1.setOrientation(LinearLayoutManager.VERTICAL);
        right.setLayoutManager(manger1);
        list2 = new ArrayList<>();
        for (ClassifyBean.ResultBean re : list
                ) {
            if (re.parent == id) {
                list2.add(re);
            }
        }

        rightAdapter = new CommonAdapter<ClassifyBean.ResultBean> (this, R.layout.item_jdclassify2, list2) {
            @Override
            public void convert(ViewHolder holder, final ClassifyBean.ResultBean resultBean) {

                TextView tv = holder.getView(R.id.tv);
                RecyclerView rec = holder.getView(R.id.recyler);
                tv.setText(resultBean.name);
                // Grandchildren are laid out three per row.
                GridLayoutManager man = new GridLayoutManager(ClassifyActivity.this, 3);
                rec.setLayoutManager(man);

                list3 = new ArrayList<>();
                // Scans the whole flat list for items whose parent is this row's id.
                for (ClassifyBean.ResultBean res : list) {
                    if (resultBean.id == res.parent) {

                        list3.add(res);

                    }
                }
                CommonAdapter<ClassifyBean.ResultBean> adapter = new CommonAdapter<ClassifyBean.ResultBean>
                        (ClassifyActivity.this, R.layout.item_jdclassify3, list3) {
                    @Override
                    public void convert(ViewHolder holder, final ClassifyBean.ResultBean result) {


                        TextView tv = holder.getView(R.id.tv);

                        tv.setText(result.name);
                        // The listener is set on the text view, so a tap opens the search screen
                        // for that grandchild's name.
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                startActivity(new Intent(ClassifyActivity.this, VillageSearchResultActivity.class)
                                        .putExtra("cate", result.name));
                            }
                        });
                    }
                };
                rec.setAdapter(adapter);
            }
        };

        right.setAdapter(rightAdapter);
    }


    /**
     * Fetches every category in a single request; the levels are separated afterwards by parent
     * id.
     */
    private void classify() {

        OkGo.get(HttpModel.LANDMARKJDCLASSIFY + "/all")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Logger.d(s);

                        ClassifyBean bean = JsonUtil.parseJsonToBean(s, ClassifyBean.class);

                        if (bean.ok) {
                            if (bean.result != null && bean.result.size() > 0) {

                                // list is set before list1 is filled, so any left item that can be
                                // tapped already has list ready for initRight.
                                list = bean.result;

                                for (ClassifyBean.ResultBean re : list) {

                                    // A parent of 0 marks a top-level category.
                                    if (re.parent == 0) {
                                        list1.add(re);

                                    }
                                }
                            }
                            // Runs even when the result is empty, leaving the left column empty.
                            leftAdapter.notifyDataSetChanged();


                        } else {
                            ToastUtils.showToast(bean.descr);

                        }

                    }
                });


    }


    /**
     * Back simply delegates to the normal back handling.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {

        onBackPressed();
    }
}
