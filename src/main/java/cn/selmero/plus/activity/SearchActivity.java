/*
 * Keyword search screen with a goods or shop mode chosen from a popup, plus a history of past
 * keywords kept in a local database and shown as labels in a FlowLayout. search() opens
 * SearchSelectActivity in goods mode and records the keyword as a "shangpin" or "shop" history
 * entry when it is not already stored. onCreate and onResume both run initData, setData and
 * setListener. onResume first empties the FlowLayout so the labels are not doubled, then shows the
 * soft keyboard after a delay. The delete-all button clears the database, the in-memory list and
 * the labels together.
 */
package cn.selmero.plus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextWatcher;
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
import cn.selmero.plus.bean.SearchListBean;
import cn.selmero.plus.db.DbSearchHistoryUtils;
import cn.selmero.plus.db.SearchHistory;
import cn.selmero.plus.utils.ToastUtils;
import cn.selmero.plus.widget.FlowLayout;
import cn.selmero.plus.widget.SearchHistoryTextView;

import com.activeandroid.Cache;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = SearchActivity.class.getSimpleName();
    private List<SearchListBean.ResultBean> mResultBeanList;
    private String goodsName;
    /**
     * Working copy of the stored history used to build labels; initData must create it before
     * setData, which clears and refills it.
     */
    private List<SearchHistory> histories;

    private ImageView mBackImageview;
    private ImageView mImageDelete;
    private ImageView mInputDelete;
    private FlowLayout mLinear;
    private EditText mSearchEditText;
    private TextView mTextView;
    private List<SearchHistory> mSearchHistories;
    private HashSet<SearchHistory> hashSet;
    private TextView mSearchIv;
    /**
     * Switched only by the popup built in createPop and read by search to pick the branch and the
     * history tag.
     */
    private boolean isShop = false; //false为商品搜索，true为商铺搜索
    private TextView mSearchButton;
    private TextWatcher mWatcher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // initView must come first because the other steps use its views, and initData must
        // precede setData because setData calls clear on histories.
        initView();
        initData();
        setData();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);       //统计时长
        // The "where" extra is only logged; a missing extra becomes an empty string.
        String where = getIntent().getStringExtra("where") == null ? "" : getIntent().getStringExtra("where");
        Log.e(TAG, "--resume--" + where);
        if (mLinear != null) {
            // Labels added by the onCreate pass or an earlier resume are removed here, so the next
            // setData does not duplicate them.
            mLinear.removeAllViews();
        }
        initData();
        setData();
        setListener();
        autoShowIme();

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    private void setListener() {
        goodsName = mSearchEditText.getText().toString().trim();
        mBackImageview.setOnClickListener(this);
        mSearchButton.setOnClickListener(this);
        mSearchIv.setOnClickListener(this);
        mImageDelete.setOnClickListener(this);
        mInputDelete.setOnClickListener(this);

        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the IME search action is handled: it runs the same empty check as the
                // search button, always hides the keyboard and returns true to consume the event.
                // Other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    goodsName = mSearchEditText.getText().toString().trim();
                    if (!goodsName.equals("")) {
                        search();
                    } else {
                        ToastUtils.showToast("您还未输入关键字哦");
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    flag = true;
                }
                return flag;
            }
        });

    }

    /**
     * Both callers pass a trimmed, non-empty goodsName. Goods mode opens SearchSelectActivity
     * before saving history, while shop mode only saves history. In both modes isExist stops the
     * same keyword from being stored twice.
     */
    private void search() {
        if (!isShop) {  //false为商品搜索，true为商铺搜索
            Intent intentSearchScreen = new Intent(this, SearchSelectActivity.class);
            intentSearchScreen.putExtra("keyword", goodsName);
            startActivity(intentSearchScreen);
            mSearchHistories = DbSearchHistoryUtils.querySearch();
            if (mSearchHistories.size() != 0) {
                // The condition does not depend on i, so this loop adds at most one record, on its
                // first pass, the same result as the empty-history branch.
                for (int i = 0; i < mSearchHistories.size(); i++) {
                    if (goodsName != "" && !DbSearchHistoryUtils.isExist(goodsName)) {
                        DbSearchHistoryUtils.addSearch(new SearchHistory(goodsName, "shangpin"));
                        break;
                    }
                }
            } else {
                if (goodsName != "" && !DbSearchHistoryUtils.isExist(goodsName)) {
                    DbSearchHistoryUtils.addSearch(new SearchHistory(goodsName, "shangpin"));
                }
            }
        } else {
            mSearchHistories = DbSearchHistoryUtils.querySearch();
            if (mSearchHistories.size() != 0) {
                for (int i = 0; i < mSearchHistories.size(); i++) {
                    if (goodsName != "" && !DbSearchHistoryUtils.isExist(goodsName)) {
                        DbSearchHistoryUtils.addSearch(new SearchHistory(goodsName, "shop"));
                        break;
                    }
                }
            } else {
                if (goodsName != "" && !DbSearchHistoryUtils.isExist(goodsName)) {
                    DbSearchHistoryUtils.addSearch(new SearchHistory(goodsName, "shop"));
                }
            }
        }
    }

    private void setData() {
        histories.clear();
        List<SearchHistory> mSearchHistories = DbSearchHistoryUtils.querySearch();
        if (mSearchHistories != null) {
            if (mSearchHistories.size() > 0) {
                histories.addAll(mSearchHistories);
                //遍历list，如果容器中有相同的元素，排除掉相同元素后重新添加到容器中
                for (int i = 0; i < histories.size(); i++) {
                    for (int j = histories.size() - 1; j > i; j--) {
                        if (histories.get(i).goodsName.equals(histories.get(j).goodsName) && histories.get(i).shop.equals(histories.get(j).shop)) {
                            histories.remove(j);
                        }
                    }
                }
            }
            int i;
            // Labels are added in reverse list order, so the last entry appears first: [a, b, c]
            // is shown as c, b, a.
            for (i = histories.size() - 1; i >= 0; i--) {
                SearchHistoryTextView label = buildLabel(histories.get(i).goodsName);
                label.setShop(histories.get(i).shop);
                mLinear.addView(label);

            }
            // Clicking a label tagged "shop" only shows a toast. Any other tag reopens
            // SearchSelectActivity with the label text as the keyword, without writing history
            // again.
            for (i = 0; i < mLinear.getChildCount(); i++) {
                mLinear.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchHistoryTextView searchHistoryTextView = (SearchHistoryTextView) v;
                        if (searchHistoryTextView.getShop().equals("shop")) {
                            ToastUtils.showToast("shop");
                        } else {
                            Intent intent = new Intent(SearchActivity.this, SearchSelectActivity.class);
                            intent.putExtra("keyword", searchHistoryTextView.getText());
                            startActivity(intent);
                        }
                    }
                });
            }


        }
    }

    private SearchHistoryTextView buildLabel(String tag) {
        SearchHistoryTextView tv = new SearchHistoryTextView(this);
        tv.setText(tag);
        // Labels use 13sp text and 10dp padding on every side, converted to pixels for the current
        // screen.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setPadding((int) dpToPx(10), (int) dpToPx(10), (int) dpToPx(10), (int) dpToPx(10));
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.shape_history);
        return tv;
    }

    private float dpToPx(float dp) {
        // Scales dp by the display density; at density 3.0, 10dp gives 30px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void initData() {
        histories = new ArrayList<>();
    }

    private void createPop() {
        //创建popupwindow
        View contentView = LayoutInflater.from(App.ctx).inflate(R.layout.view_shangpin_dianpu, null);
        // The popup is focusable and anchored below the mode toggle; choosing either option
        // updates the toggle text and isShop and then closes the popup.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        FrameLayout shangpin = (FrameLayout) contentView.findViewById(R.id.shangpinfl);
        FrameLayout dianpu = (FrameLayout) contentView.findViewById(R.id.dianpufl);
        shangpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearchIv.setText("商品");
                isShop = false;
                popupWindow.dismiss();
            }
        });
        dianpu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearchIv.setText("店铺");
                isShop = true;
                popupWindow.dismiss();
            }
        });

        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        // A background drawable is set together with the non-intercepting touch listener so that a
        // tap outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置popowindow显示的位置，依附于mSearchIv下方
        popupWindow.showAsDropDown(mSearchIv);

    }

    private void initView() {
        mBackImageview = (ImageView) findViewById(R.id.search_back);
        mSearchButton = (TextView) findViewById(R.id.search_search_tv);
        mSearchIv = (TextView) findViewById(R.id.search_search_iv);
        mSearchEditText = (EditText) findViewById(R.id.et_search_activity);
        mLinear = (FlowLayout) findViewById(R.id.search_linear);
        mImageDelete = (ImageView) findViewById(R.id.iv_delete_all);
        mInputDelete = (ImageView) findViewById(R.id.search_input_delete);
        mTextView = (TextView) findViewById(R.id.tv_history);

    }

    //自动打开软键盘
    private void autoShowIme() {
        // 自动获取焦点
        mSearchEditText.setFocusable(true);
        mSearchEditText.setFocusableInTouchMode(true);
        mSearchEditText.requestFocus();
        // The keyboard is requested 500ms after focus is taken, from the Timer's own thread; each
        // resume creates a new Timer.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mSearchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mSearchEditText, 0);
            }
        }, 500);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_back:
                onBackPressed();
                break;
            case R.id.search_search_tv:
                // Same empty-keyword check as the IME search action, but this path leaves the soft
                // keyboard open.
                goodsName = mSearchEditText.getText().toString().trim();
                if (!goodsName.equals("")) {
                    search();
                } else {
                    ToastUtils.showToast("您还未输入关键字哦");
                }
                break;
            case R.id.search_input_delete:
                mSearchEditText.setText("");
                break;
            case R.id.search_search_iv:
                createPop();
                break;
            case R.id.iv_delete_all:
                // Clears the stored history, the in-memory copy and the shown labels together, so
                // a later setData starts from an empty list.
                DbSearchHistoryUtils.deleteSearch();
                histories.clear();
                Log.e(TAG, "111111111" + histories.size());
                mLinear.removeAllViews();
                break;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Cache.clear();
        Log.e(TAG, "---onDestroy");
    }
}
