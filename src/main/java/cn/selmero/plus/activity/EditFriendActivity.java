/*
 * Lets the user pick two kinship titles for a friend and returns them as the activity result. The
 * upper grid of fourteen fixed titles and the keyword search list both set relation and the upper
 * field, then call initWoShiTaData, whose server reply fills the lower grid; a pick there fills
 * the lower text. Typing in the upper field shows the search list and makes the confirm button
 * swallow touches, and a pick from either list hides the list and lets touches through again.
 * onCreate must bind views before the init methods run, and mAdapter1 must exist before initData's
 * reply notifies it.
 */
package cn.selmero.plus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.baseadapter.ViewHolder;
import cn.selmero.plus.baseadapter.recyclerview.CommonAdapter;
import cn.selmero.plus.baseadapter.recyclerview.OnItemClickListener;
import cn.selmero.plus.bean.ChengWei;
import cn.selmero.plus.utils.ToastUtils;
import cn.selmero.plus.widget.MypopupWindow;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class EditFriendActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.edt_ta_shi_wo)
    EditText mEdtTaShiWo;
    @Bind(R.id.ll_content)
    LinearLayout mLlContent;
    @Bind(R.id.recycler_ta_shi_wo)
    RecyclerView mRecyclerTaShiWo;
    @Bind(R.id.edt_wo_shi_ta)
    TextView mEdtWoShiTa;
    @Bind(R.id.recycler_wo_shi_ta)
    RecyclerView mRecyclerWoShiTa;
    @Bind(R.id.ll_wo_shi_ta)
    LinearLayout mLlWoShiTa;
    @Bind(R.id.btn_confirm)
    Button mBtnConfirm;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    @Bind(R.id.recycler_shai_xuan)
    RecyclerView mRecyclerShaiXuan;
    @Bind(R.id.ll_btn)
    LinearLayout mLlBtn;
    //筛选Adapter
    private CommonAdapter mAdapter;
    /**
     * Adapter of the upper grid over mDatas1. It is created in initView and is also notified from
     * the search list's delayed reset.
     */
    private CommonAdapter mAdapter1;
    /**
     * Adapter of the lower grid over mDatas2, created in initWoShiTaView.
     */
    private CommonAdapter mAdapter2;
    private Context mContext;
    private MypopupWindow mPopupWindow;
    private boolean isPopupShow;
    private List<String> data = new ArrayList<>();
    /**
     * Selected row of the upper grid, or -1 for none; the adapter highlights the cell whose
     * position matches.
     */
    private int selectPos1 = -1;
    /**
     * Selected row of the lower grid, or -1 for none; it is set back to -1 when the lower grid is
     * about to reload.
     */
    private int selectPos2 = -1;
    /**
     * Row last picked in the search list, or -1.
     */
    private int selectPos3 = -1;
    /**
     * Title of the last search pick. Search rows are marked by comparing titles, not positions, so
     * the mark stays on the right row after the list is refilled.
     */
    private String selectStr = "";
    private String[] chengWei = {"母亲", "父亲"};
    /**
     * Rows of the search list, cleared and refilled on every search reply.
     */
    private List<ChengWei.ResultBean> mDatas = new ArrayList<>();
    /**
     * The fourteen fixed titles of the upper grid; their ids are copied in by title from
     * initData's reply.
     */
    private List<ChengWei.ResultBean> mDatas1 = new ArrayList<>();
    /**
     * Rows of the lower grid, cleared and refilled on every initWoShiTaData reply.
     */
    private List<ChengWei.ResultBean> mDatas2 = new ArrayList<>();
    /**
     * These three are copied from the pagination of initData's reply when it has one.
     */
    private int p = 1;
    private int total = 1;
    private int capcity = 1;

    /**
     * Id returned on confirm: his title (what he is to me), set by the upper grid or the search
     * list, whichever was picked last.
     */
    private int relation;

    /**
     * Runs in this order: layout, binding, upper grid, search list, lower grid, fixed data and its
     * request, then the text listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_friend);
        mContext = this;
        // Must come before the init calls, because they use the bound fields.
        ButterKnife.bind(this);
        initView();
        initShaiXuan();
        initWoShiTaView();
        initData();
        // The text listener is attached last. From then on, every change to the upper field runs a
        // search, whether it comes from typing or from setText.
        initListener();
    }

    /**
     * Sets up the lower grid, four columns wide, over mDatas2.
     */
    private void initWoShiTaView() {
        if (mRecyclerWoShiTa != null) {
            mRecyclerWoShiTa.setHasFixedSize(true);
        }
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerWoShiTa.setLayoutManager(manager);
        mRecyclerWoShiTa.setNestedScrollingEnabled(false); //禁用recyclerview嵌套滑动
        mAdapter2 = new CommonAdapter<ChengWei.ResultBean>(mContext, R.layout.item_qin_you_guan_xi, mDatas2) {
            @Override
            public void convert(ViewHolder holder, ChengWei.ResultBean s) {
                holder.setText(R.id.tv_guan_xi, s.getTitle());

                // The highlight follows position, so after mDatas2 is refilled a kept selectPos2
                // would mark whatever row now sits there. The pick handlers set it back to -1
                // around each reload for that reason.
                int itemPosition = holder.getItemPosition();
                if (itemPosition == selectPos2) {
                    holder.setTextColor(R.id.tv_guan_xi, getResources().getColor(R.color.main_bottom_red));
                    holder.setBackgroundRes(R.id.tv_guan_xi, R.drawable.round_red_grey_bg);
                } else {
                    holder.setTextColor(R.id.tv_guan_xi, getResources().getColor(R.color.color9));
                    holder.setBackgroundRes(R.id.tv_guan_xi, R.drawable.round_grey_transparent_bg);
                }
            }
        };
        mAdapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // relation keeps the id of his title (upper grid or search list); this pick only
                // names what I am to him.
                Logger.d("最后选中的relation--->" + relation);

                // Redraws every cell so the old highlight clears and the new one shows.
                selectPos2 = position;
                mAdapter2.notifyDataSetChanged();

                mEdtWoShiTa.setText(mDatas2.get(position).getTitle());
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        mRecyclerWoShiTa.setAdapter(mAdapter2);
    }

    /**
     * Sets up the vertical search result list over mDatas, which the TextWatcher fills through
     * requestData.
     */
    private void initShaiXuan() {
        if (mRecyclerShaiXuan != null) {
            mRecyclerShaiXuan.setHasFixedSize(true);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerShaiXuan.setLayoutManager(layoutManager);
        mAdapter = new CommonAdapter<ChengWei.ResultBean>(mContext, R.layout.item_shai_xuan_qin_you, mDatas) {
            @Override
            public void convert(ViewHolder holder, ChengWei.ResultBean s) {
                holder.setText(R.id.tv_item, s.getTitle());
                // Example: after a row titled X is picked, a later reply that contains X again
                // shows the check mark on that row, wherever it lands.
                if (s.getTitle().equals(selectStr)) {
                    holder.setVisible(R.id.iv_selected, true);
                } else {
                    holder.setVisible(R.id.iv_selected, false);
                }
            }
        };
        mRecyclerShaiXuan.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                relation = mDatas.get(position).getId();
                String name = mDatas.get(position).getTitle();

                selectPos3 = position;
                selectStr = name;
                mAdapter.notifyDataSetChanged();
                // The lower text is cleared because the lower grid reloads for the new id below.
                mEdtWoShiTa.setText("");

                // setText runs the TextWatcher at once, which shows this list again, blocks the
                // confirm button and searches for the picked title. The runnable below hides the
                // list and unblocks the button after 500 ms.
                mEdtTaShiWo.setText(name);
                mEdtTaShiWo.setSelection(name.length()); //设置光标在最后

                mLlWoShiTa.setVisibility(View.VISIBLE);
                initWoShiTaData(mDatas.get(position).getId());

                // For those 500 ms the list stays visible with the new check mark. The runnable
                // also clears both grid highlights, since the current title now comes from the
                // search list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerShaiXuan.setVisibility(View.GONE);
                        // Returning false lets touches reach the button's click handling again.
                        mBtnConfirm.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                return false;
                            }
                        });
                        selectPos1 = -1; //清除选中状态
                        selectPos2 = -1;
                        mAdapter1.notifyDataSetChanged();
                        mAdapter2.notifyDataSetChanged();
                    }
                }, 500);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }


    /**
     * Wires the upper field so that any text change refreshes the search list.
     */
    private void initListener() {
        //这里是edt的文字变化监听
        mEdtTaShiWo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Logger.d("afterTextChanged");
                // The lowercased text, possibly empty, becomes the search keyword.
                String keyword = mEdtTaShiWo.getText().toString().toLowerCase();
                mRecyclerShaiXuan.setVisibility(View.VISIBLE);
                // Returning true consumes every touch, so confirm cannot be clicked while the list
                // is showing.
                mBtnConfirm.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return true;
                    }
                });
                // One request goes out per change. Each reply clears and refills mDatas, so when
                // replies overlap, the one that arrives last decides the list.
                requestData(keyword);
            }
        });
    }

    /**
     * 请求关键字
     *
     * @param keyword
     */
    private void requestData(String keyword) {
        // 关键字编码后再拼接到URL中
        String encodedKeyword;
        try {
            // URLEncoder uses form encoding: a space becomes + and each non-ASCII character
            // becomes the %XX escapes of its UTF-8 bytes, so "a b" is sent as "a+b".
            encodedKeyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run; if it
            // did, the keyword would be sent unencoded.
            encodedKeyword = keyword;
        }
        Logger.d(HttpModel.SERVER + "base/relative?k=" + encodedKeyword + "&gender=0");
        // gender is fixed at 0, and an empty field sends k with no value.
        OkGo.get(HttpModel.SERVER + "base/relative?k=" + encodedKeyword + "&gender=0")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Logger.json(s);
                        // The old rows are dropped before parsing, so a reply that is not ok
                        // leaves the list empty and shows no toast.
                        if (mDatas.size() > 0) {
                            mDatas.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        Gson gson = new Gson();
                        ChengWei chengWei = gson.fromJson(s, ChengWei.class);
                        if (chengWei.isOk()) {
                            if (chengWei.getResult() != null) {
                                List<ChengWei.ResultBean> result = chengWei.getResult();
                                // An empty result shows the toast and adds nothing, leaving the
                                // list empty.
                                if (result.size() == 0) {
                                    ToastUtils.showToast("暂无此关系,换个称呼试试吧");
                                }
                                mDatas.addAll(result);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showToast("暂无此关系,换个称呼试试吧");
                            }
                        }
                    }
                });
    }


    /**
     * Builds a full-size popup that lists the strings in data below mLlContent. A pick marks the
     * row, fills the upper field, shows and loads the lower grid and dismisses the popup after 500
     * ms.
     */
    private void showPopup() {

        View contentView = LayoutInflater.from(App.ctx)
                .inflate(R.layout.view_shai_xuan_dialog, null);
        mPopupWindow = new MypopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        RecyclerView recyclerShaiXuan = (RecyclerView) contentView.findViewById(R.id.recycler_shai_xuan);
        if (recyclerShaiXuan != null) {
            recyclerShaiXuan.setHasFixedSize(true);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerShaiXuan.setLayoutManager(layoutManager);
        mAdapter = new CommonAdapter<String>(mContext, R.layout.item_shai_xuan, data) {
            @Override
            public void convert(ViewHolder holder, String s) {
                holder.setText(R.id.tv_item, s);
                if (holder.getItemPosition() == selectPos3) {
                    holder.setVisible(R.id.iv_selected, true);
                } else {
                    holder.setVisible(R.id.iv_selected, false);
                }
            }
        };
        recyclerShaiXuan.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                selectPos3 = position;
                mAdapter.notifyDataSetChanged();
                mEdtTaShiWo.setText(data.get(position));

                mLlWoShiTa.setVisibility(View.VISIBLE);
                initWoShiTaData(mDatas1.get(position).getId());

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPopupWindow.dismiss();
                    }
                }, 500);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });


        mPopupWindow.setTouchable(true);

        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });

        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        //popupWindow dismiss 监听
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resets isPopupShow once the popup is gone, whether it was closed by an outside
                // touch, the back key or the pick handler.
                isPopupShow = false;
            }
        });
        //popupWindow 展示的位置
        mPopupWindow.showAsDropDown(mLlContent);
        // showAsDropDown places the popup just below mLlContent, aligned with its left edge.
        isPopupShow = true;
    }

    /**
     * Fills the upper grid with fourteen fixed titles, then asks the server for the list with an
     * empty keyword and copies ids into those titles.
     */
    private void initData() {
        for (int i = 0; i < 14; i++) {
            ChengWei.ResultBean resultBean = new ChengWei.ResultBean();
            // The case number becomes the list position, so this switch fixes the grid's order.
            switch (i) {
                case 0:
                    resultBean.setTitle("爸爸");
                    break;
                case 1:
                    resultBean.setTitle("妈妈");
                    break;
                case 2:
                    resultBean.setTitle("儿子");
                    break;
                case 3:
                    resultBean.setTitle("女儿");
                    break;
                case 4:
                    resultBean.setTitle("弟弟");
                    break;
                case 5:
                    resultBean.setTitle("妹妹");
                    break;
                case 6:
                    resultBean.setTitle("哥哥");
                    break;
                case 7:
                    resultBean.setTitle("姐姐");
                    break;
                case 8:
                    resultBean.setTitle("孙子");
                    break;
                case 9:
                    resultBean.setTitle("孙女");
                    break;
                case 10:
                    resultBean.setTitle("侄子");
                    break;
                case 11:
                    resultBean.setTitle("侄女");
                    break;
                case 12:
                    resultBean.setTitle("外甥");
                    break;
                case 13:
                    resultBean.setTitle("外甥女");
                    break;
            }
            mDatas1.add(resultBean);
        }

        Logger.d(HttpModel.SERVER + "base/relative?k=&gender=0");
        // This is the same URL that requestData builds for an empty field.
        OkGo.get(HttpModel.SERVER + "base/relative?k=&gender=0")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Logger.json(s);
                        Gson gson = new Gson();
                        ChengWei chengWei = gson.fromJson(s, ChengWei.class);
                        if (chengWei.isOk()) {
                            if (chengWei.getResult() != null) {
                                List<ChengWei.ResultBean> result = chengWei.getResult();
                                // Matching is by exact title: each fixed entry whose title equals
                                // a reply entry takes that entry's id. If several reply entries
                                // share a title, the last one wins, and fixed titles with no match
                                // keep the id they were created with.
                                for (int i = 0; i < result.size(); i++) {
                                    for (int j = 0; j < mDatas1.size(); j++) {
                                        if (result.get(i).getTitle().equals(mDatas1.get(j).getTitle())) {
                                            mDatas1.get(j).setId(result.get(i).getId());
                                        }
                                    }
                                }
                                // Redraws the grid even though only the ids changed, and the grid
                                // does not show them.
                                mAdapter1.notifyDataSetChanged();
                                ChengWei.PaginationBean pagination = chengWei.getPagination();
                                if (pagination != null) {
                                    p = pagination.getIndex();
                                    total = pagination.getTotal();
                                    capcity = pagination.getCapacity();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Hides the lower section until a title is picked, and sets up the upper four-column grid over
     * mDatas1.
     */
    private void initView() {
        mLlWoShiTa.setVisibility(View.GONE);
        // Lets a touch give the upper field focus, so the keyboard can open on it.
        mEdtTaShiWo.setFocusableInTouchMode(true);
        if (mRecyclerTaShiWo != null) {
            mRecyclerTaShiWo.setHasFixedSize(true);
        }
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerTaShiWo.setLayoutManager(manager);
        mRecyclerTaShiWo.setNestedScrollingEnabled(false); //禁用recyclerview嵌套滑动
        mAdapter1 = new CommonAdapter<ChengWei.ResultBean>(mContext, R.layout.item_qin_you_guan_xi, mDatas1) {
            @Override
            public void convert(ViewHolder holder, ChengWei.ResultBean s) {
                holder.setText(R.id.tv_guan_xi, s.getTitle());
                int itemPosition = holder.getItemPosition();
                if (itemPosition == selectPos1) {
                    holder.setTextColor(R.id.tv_guan_xi, getResources().getColor(R.color.main_bottom_red));
                    holder.setBackgroundRes(R.id.tv_guan_xi, R.drawable.round_red_grey_bg);
                } else {
                    holder.setTextColor(R.id.tv_guan_xi, getResources().getColor(R.color.color9));
                    holder.setBackgroundRes(R.id.tv_guan_xi, R.drawable.round_grey_transparent_bg);
                }
            }
        };
        mAdapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The id is whatever initData copied in. If the reply has not arrived yet or had
                // no match for this title, it is the bean's initial id.
                relation = mDatas1.get(position).getId();
                selectPos1 = position;
                // The lower grid is about to reload for the new id, so its old highlight and
                // pick are cleared.
                selectPos2 = -1;
                mEdtWoShiTa.setText("");
                mAdapter1.notifyDataSetChanged();
                mAdapter2.notifyDataSetChanged();

                String name = mDatas1.get(position).getTitle();
                // setText fires the TextWatcher at once, which shows the search list, blocks
                // confirm and searches for this title. The two steps after initWoShiTaData undo
                // the first two right away, but the search reply still refills the hidden list.
                mEdtTaShiWo.setText(name);
                mEdtTaShiWo.setSelection(name.length()); //设置光标在最后

                mLlWoShiTa.setVisibility(View.VISIBLE);
                initWoShiTaData(mDatas1.get(position).getId());

                mRecyclerShaiXuan.setVisibility(View.GONE);
                mBtnConfirm.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return false;
                    }
                });
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        mRecyclerTaShiWo.setAdapter(mAdapter1);
    }

    /**
     * Loads the lower grid for the given id with subjective=me and gender=1. Replies for earlier
     * ids can still land, and whichever arrives last fills the grid.
     */
    private void initWoShiTaData(int id) {
        Logger.d("id---->" + id);
        Logger.d(HttpModel.SERVER + "base/relative/" + id + "?subjective=me&gender=1");
        OkGo.get(HttpModel.SERVER + "base/relative/" + id + "?subjective=me&gender=1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Logger.json(s);

                        // Cleared on every reply, and the adapter is notified even if the reply is
                        // not ok.
                        if (mDatas2.size() > 0) {
                            mDatas2.clear();
                            mAdapter2.notifyDataSetChanged();
                        }
                        Gson gson = new Gson();
                        ChengWei chengWei = gson.fromJson(s, ChengWei.class);
                        if (chengWei.isOk()) {
                            if (chengWei.getResult() != null) {
                                List<ChengWei.ResultBean> result = chengWei.getResult();
                                // Appends the reply's rows; a null result leaves the grid empty.
                                mDatas2.addAll(result);
                                mAdapter2.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }


    /**
     * Handles the two clicks wired by the view binder.
     */
    @OnClick({R.id.iv_back, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Closes without setting a result.
                finish();
                break;
            case R.id.btn_confirm:
                String taShiWo = mEdtTaShiWo.getText().toString().trim();
                String woShiTa = mEdtWoShiTa.getText().toString().trim();
                // The launching intent is reused as the result data, so any extras it arrived with
                // are returned too.
                Intent intent = getIntent();
                // Both texts are trimmed and may be empty if nothing was picked.
                intent.putExtra("taShiWo", taShiWo);
                intent.putExtra("woShiTa", woShiTa);
                // The value sent is his title's id, from the upper grid or the search list.
                intent.putExtra("relation", relation);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * On a press outside the upper field, hides the keyboard for whichever view holds focus, then
     * dispatches as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Focus is read before dispatch, so the keyboard closes for the view that held focus
            // before this touch.
            View v = this.getCurrentFocus();
            if (isShouldHideInput(mEdtTaShiWo, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && v != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its on-screen box; for
     * null or any other type it returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        boolean shouldHide = false;
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Edges count as outside. With left 20 and width 300, right is 320, so a touch at x
            // 320 hides the keyboard while x 319 does not, provided y is inside.
            if (!(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom)) {
                shouldHide = true;
            }
        }
        return shouldHide;
    }
}
