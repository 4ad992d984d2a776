/*
 * Shows a search screen for village shop goods with a history of past search terms. Terms are
 * stored through ActiveAndroid as VillageSearchHistory rows, read back, de-duplicated and laid out
 * as tappable labels. A typed keyword is saved and handed to VillageSearchResultActivity under the
 * extra "k". onCreate binds the views and calls setData once, so the labels reflect the database
 * as it was at creation; search() saves new terms but does not rebuild the labels. The static
 * helpers addSearch, deleteSearch, querySearch and isExist do the database work and touch no
 * activity state.
 */
package cn.selmero.plus.activity.villageUi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.R;
import cn.selmero.plus.db.VillageSearchHistory;
import cn.selmero.plus.utils.DisplayUtil;
import cn.selmero.plus.utils.ToastUtils;
import cn.selmero.plus.widget.FlowLayout;
import cn.selmero.plus.widget.SearchHistoryTextView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class VillageShopSearchActivity extends AppCompatActivity {


    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.search)
    TextView search;
    @Bind(R.id.edt)
    EditText edt;
    @Bind(R.id.delete)
    ImageView delete;
    @Bind(R.id.search_linear)
    FlowLayout searchLinear;
    /**
     * Last result of querySearch, shared by setData, search and the delete click; setData
     * de-duplicates it in place.
     */
    List<VillageSearchHistory> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_shop_search);
        // Binding has to come before setData, which uses searchLinear.
        ButterKnife.bind(this);
        setData();
    }

    private void setData() {
        list=querySearch();
        // Clearing first keeps a repeated call from stacking a second set of labels.
        searchLinear.removeAllViews();
        if (list!=null) {
            if (list.size()>0) {
                //去重
                for (int i = 0; i < list.size(); i++) {
                    for (int j = list.size()-1; j > i; j--) {
                        if (list.get(i).goodsName.equals(list.get(j).goodsName)) {
                            list.remove(j);
                        }
                    }
                }
            }
            // Labels are added from the last list element to the first, so for a, b, c the
            // container shows c, b, a.
            for (int i=list.size()-1;i>=0;i--){
                SearchHistoryTextView tv = buildLabel(list.get(i).goodsName);
                searchLinear.addView(tv);//将标签添加到容器中
            }
            // Listeners are attached after all labels are in the container; each click reads the
            // tapped label's own text, so one listener body serves every label.
            for (int i=0;i<searchLinear.getChildCount();i++){
                searchLinear.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchHistoryTextView sv= (SearchHistoryTextView) v;
                        startActivity(new Intent(VillageShopSearchActivity.this,VillageSearchResultActivity.class).putExtra("k",sv.getText()));
                    }
                });
            }
        }
    }

    /**
     * Saves the trimmed text of edt as a history row unless a row with exactly that goodsName
     * already exists; the caller has already rejected empty text.
     */
    private void search() {
        list=querySearch();
        String s=edt.getText().toString().trim();
        boolean exists=isExist(s);
        if (!exists){
            addSearch(new VillageSearchHistory(s));
        }



    }
    //创建搜索记录标签 设置样式
    private SearchHistoryTextView buildLabel(String text) {
        SearchHistoryTextView tv = new SearchHistoryTextView(this);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        // The 10dp padding on all four sides is converted to pixels through DisplayUtil.dip2px
        // with the App.ctx context.
        tv.setPadding(DisplayUtil.dip2px(App.ctx, 10), DisplayUtil.dip2px(App.ctx, 10), DisplayUtil.dip2px(App.ctx, 10),DisplayUtil.dip2px(App.ctx, 10));
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.shape_hui_btn);
        return tv;
    }
    /*
添加数据
 */

    public static void addSearch(VillageSearchHistory data) {
        // A name whose byte length is zero is not saved, so this method never stores a blank
        // history row.
        if (data.goodsName.getBytes().length > 0) {
            data.save();
        }
    }

    public static void deleteSearch() {
        // Removes every VillageSearchHistory row; the caller clears the on-screen labels
        // separately.
        Delete delete = new Delete();
        delete.from(VillageSearchHistory.class).execute();

    }

    /*
    查询数据库
     */
    public static List<VillageSearchHistory> querySearch() {
        Select select = new Select();
        // A Select with no where clause returns all stored rows; each name is then written to the
        // log at error level.
        List<VillageSearchHistory> data = select.from(VillageSearchHistory.class).execute();
        for (int i = 0; i < data.size(); i++) {
            Log.e("~~~~~~", data.get(i).goodsName);
        }
        return data;
    }

    /*
    查询数据库是否存在此搜索历史记录
     */
    public static boolean isExist(String searchStr){
        Select select = new Select();
        // Matches goodsName exactly through a bound parameter; the method returns true when at
        // least one row matches.
        List<VillageSearchHistory> data = select.from(VillageSearchHistory.class).where("goodsName=?", searchStr).execute();
       return data.size()==0?false:true;

    }

    @OnClick({R.id.back, R.id.delete, R.id.search})
    public void onViewClicked(View view) {
        // One handler serves three ids, and the switch picks the action from the clicked view's
        // id.
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.delete:
                // Deletes the stored history, then empties the cached list and the labels so the
                // screen matches the empty table.
                deleteSearch();
                list.clear();
                searchLinear.removeAllViews();
                break;
            case R.id.search:
                // Trimming makes input of only spaces count as empty. A non-empty key is saved
                // through search before the result screen starts with it as extra "k"; otherwise a
                // toast asks for a keyword.
                String key=edt.getText().toString().trim();
                if (!key.equals("")){
                    search();
                    startActivity(new Intent(this,VillageSearchResultActivity.class).putExtra("k",key));
                }else {
                    ToastUtils.showToast("您还未输入关键字哦");
                }
                break;
        }
    }
}
