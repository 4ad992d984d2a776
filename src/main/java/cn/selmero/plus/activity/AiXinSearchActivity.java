/*
 * Takes a keyword from the user, stores it as a search-history row in a local ActiveAndroid table,
 * and opens AiXinSearchResultActivity with the keyword and an isPro flag that selects a goods or
 * shop search. A popup under mSearchIv switches isShop, which decides both the type tag saved with
 * the keyword and the flag sent on. setData reads the rows back, removes duplicates and shows them
 * as tappable labels in a FlowLayout; tapping a label repeats its search with its stored type.
 * onResume rebuilds the labels and listeners each time the screen returns and raises the keyboard,
 * and the clear icon wipes the table, the list and the labels together.
 */
package cn.selmero.plus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.selmero.plus.App;
import cn.selmero.plus.R;
import cn.selmero.plus.db.AixinSearchHistory;
import cn.selmero.plus.db.DbSearchHistoryUtils;
import cn.selmero.plus.utils.ToastUtils;
import cn.selmero.plus.widget.FlowLayout;
import cn.selmero.plus.widget.SearchHistoryTextView;

import com.activeandroid.Cache;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AiXinSearchActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Used by the static log calls as well as the instance ones.
     */
    private static final String TAG = AiXinSearchActivity.class.getSimpleName();
    private EditText mSearchEditText;
    /**
     * false searches goods (tag "shangpin", isPro true) and true searches shops (tag "shop", isPro
     * false); only the popup changes it.
     */
    private boolean isShop=false;
    /**
     * Trimmed text from the edit box, refreshed just before each search; search() reads this
     * field, not the box.
     */
    private String goodsName;
    private ImageView mBackImageview;
    private TextView mSearchButton;
    private FlowLayout mLinear;
    /**
     * Source for the flow layout's labels; initData replaces it and setData refills it.
     */
    private List<AixinSearchHistory> histories;
    /**
     * The last full table read made in search().
     */
    private List<AixinSearchHistory> mSearchHistories;
    private TextView mSearchIv;
    private ImageView mImageDelete;
    private ImageView mInputDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aixinsearch);
        // initView has to come first because every later step uses the views, and initData has to
        // precede setData, which clears and fills histories.
        initView();
        initData();
        setData();//贴数据
        setListener();
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // The where extra is only logged.
        String intent = getIntent().getStringExtra("where") == null ? "" : getIntent().getStringExtra("where");
        Log.e(TAG, "--resume--" + intent);

        // onResume follows onCreate, which has already filled the labels, so clearing the layout
        // first keeps every label from appearing twice. The same applies when the user returns
        // from the results screen.
        if (mLinear != null) {
            mLinear.removeAllViews();
        }
        initData();
        setData();//贴数据
        // setOnClickListener replaces the previous listener, so calling it again still leaves one
        // listener per view.
        setListener();
        //搜索页面自动弹出软键盘
        autoShowIme();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);


    }

    private void setListener() {
        // This read only seeds goodsName; the action listener and the search button read the box
        // again before searching.
        goodsName = mSearchEditText.getText().toString().trim();

        mBackImageview.setOnClickListener(this);
        mSearchButton.setOnClickListener(this);
        mSearchIv.setOnClickListener(this);
        mImageDelete.setOnClickListener(this);
        mInputDelete.setOnClickListener(this);

        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is handled; returning false for any other
                // action lets the default behaviour run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    goodsName = mSearchEditText.getText().toString().trim();
                    if (!goodsName.equals("")) {
                        search();
                    } else {
                        ToastUtils.showToast("您还未输入关键字哦");
                    }

                    // The keyboard is hidden whether or not the keyword was empty.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(AiXinSearchActivity.this.getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘

                    handled = true;
                }
                return handled;
            }
        });
    }

    private void search() {
        // Both branches do the same save-then-open work and differ only in the type tag and the
        // isPro flag.
        if (!isShop) {
            mSearchHistories = querySearch();
            // isExist guards the insert, so a keyword is stored at most once.
            if (mSearchHistories.size() != 0) {
                // At most one insert happens here. On the first pass, a new keyword is saved and
                // the loop breaks; an existing one is found existing again on every later pass.
                for (int i = 0; i < mSearchHistories.size(); i++) {
                    if (goodsName != "") {//如果关键字不为空
                        if (!isExist(goodsName)) {
                            addSearch(new AixinSearchHistory(goodsName, "shangpin"));//塞入数据库
                            break;
                        }
                    }
                }
            } else {
                if (goodsName != "") {
                    if (!isExist(goodsName)) {//不存在就能添加 存在就不添加
                        addSearch(new AixinSearchHistory(goodsName, "shangpin"));//塞入数据库
                    }
                }
            }
            // The result screen opens even when the keyword was already stored.
            Intent intent = new Intent(AiXinSearchActivity.this, AiXinSearchResultActivity.class);
            intent.putExtra("keyword", goodsName);
            intent.putExtra("isPro", true);

            startActivity(intent);
        } else {
            mSearchHistories = querySearch();
            if (mSearchHistories.size() != 0) {
                for (int i = 0; i < mSearchHistories.size(); i++) {
                    if (goodsName != "") {//如果关键字不为空
                        if (!isExist(goodsName)) {
                            addSearch(new AixinSearchHistory(goodsName, "shop"));//塞入数据库
                            break;
                        }
                    }
                }
            } else {
                if (goodsName != "") {
                    if (!isExist(goodsName)) {//不存在就能添加 存在就不添加
                        addSearch(new AixinSearchHistory(goodsName, "shop"));//塞入数据库
                    }
                }
            }
            Intent intent = new Intent(AiXinSearchActivity.this, AiXinSearchResultActivity.class);
            intent.putExtra("keyword", goodsName);
            intent.putExtra("isPro", false);
            startActivity(intent);
        }
    }

    private void setData() {
        // Clearing first keeps repeated calls from stacking old entries.
        histories.clear();//清空数据之前所有集合中数据
        List<AixinSearchHistory> mSearchHistories = querySearch();//从表中取出这个类的所有记录
        if (mSearchHistories != null) {
            if (mSearchHistories.size() > 0) {
                //将数据库查到的数据添加到集合中
                histories.addAll(mSearchHistories);

                //双层循环去掉相同的元素
                for (int i = 0; i < histories.size(); i++) {
                    // Scanning j from the end lets remove(j) drop later duplicates without
                    // skipping an index. A pair counts as a duplicate only when both name and type
                    // match, so [a/shop, a/shop, a/shangpin] keeps the first and third entries.
                    for (int j = histories.size() - 1; j > i; j--) {
                        if (histories.get(i).aixingoodsName.equals(histories.get(j).aixingoodsName)
                                && histories.get(i).aixinshop.equals(histories.get(j).aixinshop)) {
                            histories.remove(j);
                        }
                    }
                }
            }
            //将数据添加到流式布局中
            for (int i = histories.size() - 1; i >= 0; i--) {
                SearchHistoryTextView tv = buildLabel(histories.get(i).aixingoodsName);
                // The type tag travels with the label so that a tap reuses the same search mode.
                tv.setShop(histories.get(i).aixinshop);
                mLinear.addView(tv);
            }

            // Listeners go on every child of the layout once all labels exist, so each child has
            // to be a SearchHistoryTextView for the cast below.
            for (int i = 0; i < mLinear.getChildCount(); i++) {
                mLinear.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchHistoryTextView tv = (SearchHistoryTextView) v;
                        Intent intent = new Intent(AiXinSearchActivity.this, AiXinSearchResultActivity.class);
                        // Only the exact tag "shop" maps to a shop search; any other tag,
                        // including "shangpin", searches goods.
                        if (tv.getShop().equals("shop")) {//店铺
                            intent.putExtra("keyword", tv.getText());
                            intent.putExtra("isPro", false);
                        } else {
                            intent.putExtra("isPro", true);
                            intent.putExtra("keyword", tv.getText());
                        }
                        startActivity(intent);
                    }
                });
            }
        }
    }

    private SearchHistoryTextView buildLabel(String infoByPosition) {
        SearchHistoryTextView tv = new SearchHistoryTextView(AiXinSearchActivity.this);
        tv.setText(infoByPosition);
        // 13sp text with 10dp padding on every side; dpToPx converts the padding using the screen
        // density.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setPadding((int) dpToPx(10), (int) dpToPx(10), (int) dpToPx(10), (int) dpToPx(10));
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.shape_history);
        return tv;
    }

    private float dpToPx(float dp) {//转成像素
        // For example, at a density of 3.0, 10dp gives 30 pixels, which buildLabel then truncates
        // to an int.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void initData() {
        // A new empty list on every call; onResume calls this again, so the list from the previous
        // visit is dropped.
        histories = new ArrayList<>();
    }

    private void createPop() {
        final View view = LayoutInflater.from(App.ctx).inflate
                (R.layout.view_shangpin_dianpu, null);
        // The final true makes the popup focusable, so it takes focus while shown.
        final PopupWindow window = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        FrameLayout shangpin = (FrameLayout) view.findViewById(R.id.shangpinfl);
        FrameLayout dianpu = (FrameLayout) view.findViewById(R.id.dianpufl);

        shangpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking goods resets isShop but leaves the hint unchanged.
                mSearchIv.setText("商品");
                isShop=false;
                window.dismiss();
            }
        });
        dianpu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking shops also sets the hint; the choice holds until it is changed again
                // through this popup.
                mSearchIv.setText("店铺");
                mSearchEditText.setHint("请输入关键词");
                isShop=true;
                window.dismiss();
            }
        });

        window.setTouchable(true);
        // Returning false lets every touch reach the popup as normal.
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        // A BitmapDrawable with no bitmap serves as the popup's background.
        window.setBackgroundDrawable(new BitmapDrawable());

        // The popup is anchored just below the mode label that opened it.
        window.showAsDropDown(mSearchIv);
    }


    private void initView() {
        mBackImageview = ((ImageView) findViewById(R.id.search_back));
        mSearchButton = ((TextView) findViewById(R.id.search_search_tv));
        mSearchIv = ((TextView) findViewById(R.id.search_search_iv));
        mSearchEditText = ((EditText) findViewById(R.id.et_search_activity));
        mLinear = ((FlowLayout) findViewById(R.id.search_linear));
        mImageDelete = (ImageView) findViewById(R.id.iv_delete_all);
        mInputDelete = (ImageView) findViewById(R.id.search_input_delete);
    }


    //搜索页面自动弹出键盘
    private void autoShowIme() {
        // The box must hold focus before the input method can be shown for it.
        mSearchEditText.setFocusable(true);
        mSearchEditText.setFocusableInTouchMode(true);
        mSearchEditText.requestFocus();
        // The keyboard request runs 500 ms later on the Timer's own thread rather than during
        // onResume.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)  mSearchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mSearchEditText, 0);
            }
        }, 500);
    }


    public static void addSearch(AixinSearchHistory product) {
        // An empty name has zero bytes and is not saved; the log line runs in either case.
        if (product.aixingoodsName.getBytes().length > 0) {
            product.save();
        }
        Log.e(TAG, "addProduct: "+product.aixingoodsName );
    }

    public static void deleteSearch() {
        Delete delete = new Delete();
        // Removes every history row, goods and shop alike.
        delete.from(AixinSearchHistory.class).execute();
    }

    public static List<AixinSearchHistory> querySearch() {
        Select select = new Select();
        // Reads every row with no filter or ordering and logs each name.
        List<AixinSearchHistory> sList = select.from(AixinSearchHistory.class).execute();
        for (int i =0;i<sList.size();i++){
            Log.e(TAG,sList.get(i).aixingoodsName);
        }
        return sList;
    }

    public static boolean isExist(String goodsName) {
        Select select = new Select();
        // Matches on the name only, so a keyword saved from a goods search also counts as existing
        // for a shop search, and the reverse.
        List<AixinSearchHistory> mList = select.from(AixinSearchHistory.class).where("aixingoodsName=?", goodsName).execute();
        if (mList.size() != 0) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_back:
                onBackPressed();

                break;
            case R.id.search_search_tv:
                goodsName = mSearchEditText.getText().toString().trim();
                // An empty or all-space entry gets a toast instead of a search.
                if (!goodsName.equals("")) {
                    search();
                } else {
                    ToastUtils.showToast("您还未输入关键字哦");
                }
                break;
            case R.id.search_search_iv:

                // Opens the goods/shop chooser popup anchored to this label.
                createPop();
                break;
            case R.id.search_input_delete:
                // Clears only the input box; the history is untouched.
                mSearchEditText.setText("");
                break;
            case R.id.iv_delete_all:

                // The table, the in-memory list and the labels are cleared together, so the screen
                // and the stored history stay in agreement.
                deleteSearch();
                histories.clear();
                mLinear.removeAllViews();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears ActiveAndroid's cache when the screen is destroyed.
        Cache.clear();
        Log.e(TAG, "---onDestroy");
    }

}
