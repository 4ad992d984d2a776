/*
 * Shows a family insurance overview for one shop. onCreate reads the shop id from the intent, sets
 * up a vertical list whose rows are built by an inline adapter, shows the loading indicator and
 * calls getData. getData fetches the family record for that id, fills the header counts, the score
 * text and the arc bar, and appends the matched members to the list shared with the adapter; when
 * there are none it reveals the empty layer instead. Each row's stage picks its status label, its
 * colours and which detail screen a tap opens. A rejected stage opens a popup built by
 * juanZengSuccess, which dims the window through backgroundAlpha until the popup is dismissed.
 */
package cn.selmero.plus.activity.baoxianUi;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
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
import cn.selmero.plus.activity.ShopHomeActivity;
import cn.selmero.plus.baseadapter.ViewHolder;
import cn.selmero.plus.baseadapter.recyclerview.CommonAdapter;
import cn.selmero.plus.bean.BaoXianFamilyBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;
import cn.selmero.plus.widget.ColorArcProgressBar;
import cn.selmero.plus.widget.MyScroll;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class JiaTingXQActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.fenshu)
    TextView fenshu;
    @Bind(R.id.jiarenshu)
    TextView jiarenshu;
    @Bind(R.id.baozhangshu)
    TextView baozhangshu;
    @Bind(R.id.recyler)
    RecyclerView recyler;
    @Bind(R.id.scroll)
    MyScroll scroll;
    @Bind(R.id.dianpu)
    ImageView dianpu;
    @Bind(R.id.parent)
    FrameLayout parent;
    @Bind(R.id.kongceng)
    LinearLayout kongceng;
    /**
     * Taken from the "id" intent extra; getData appends it to the request path, and a tap on the
     * shop icon passes it on to ShopHomeActivity.
     */
    private String shopId;
    /**
     * The activity owns this list and hands it to the adapter by reference, so getData adds to it
     * and then notifies the adapter instead of building a new one.
     */
    List<BaoXianFamilyBean.ResultBean.MatchingsBean> list;
    CommonAdapter adapter;
    /**
     * Looked up with findViewById rather than bound; getData gives it the score from the response.
     */
    ColorArcProgressBar bar1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jia_ting_xq);
        // Must come after setContentView so that the ids resolve, and before any bound field is
        // used.
        ButterKnife.bind(this);
        shopId = getIntent().getStringExtra("id");
        bar1 = (ColorArcProgressBar) findViewById(R.id.bar1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyler.setLayoutManager(layoutManager);
        // With nested scrolling off, the enclosing MyScroll carries the scroll instead of the
        // list.
        recyler.setNestedScrollingEnabled(false);
        list = new ArrayList<>();
        adapter = new CommonAdapter<BaoXianFamilyBean.ResultBean.MatchingsBean>(this, R.layout.item_jiatingrenyuan, list) {
            @Override
            public void convert(final ViewHolder holder, final BaoXianFamilyBean.ResultBean.MatchingsBean resultBean) {
                holder.setText(R.id.name, resultBean.name);
                holder.setText(R.id.chenghu, "(" + resultBean.nickname + ")");
                holder.setText(R.id.pipei, "智能匹配：" + resultBean.product_name);
                Glide.with(App.ctx).load(resultBean.avatar).into((ImageView) holder.getView(R.id.img));
                CardView cardView = holder.getView(R.id.card);
                // Rows are recycled, so listeners and clickability left from a previous item are
                // cleared first, and the stage then sets only the ones it needs. Without this, a
                // reused row could open another member's order or rejection popup.
                holder.itemView.setOnClickListener(null);
                holder.getView(R.id.baozhangzhong).setOnClickListener(null);
                holder.getView(R.id.baozhangzhong).setClickable(false);
                // stage is nullable. Null means no product was matched, so the row shows the
                // uninsured state, gets no tap action, and has its match text replaced.
                if (resultBean.stage == null) {
                    holder.setText(R.id.baozhangzhong, "未保障");
                    cardView.setBackgroundColor(Color.parseColor("#999999"));
                    holder.setText(R.id.toubao, "暂无匹配保险");
                    holder.setTextColor(R.id.toubao, Color.parseColor("#FFAC4A"));
                    holder.setBackgroundRes(R.id.toubao, R.drawable.shape_toubao);
                    holder.setText(R.id.pipei, "暂无匹配保险");
                } else {
                    // Stages 0 and 1 count as not yet insured: the card is grey, the button offers
                    // to insure the member, and a tap opens BaoXianXQActivity with the member's
                    // order id.
                    if (resultBean.stage == 0 || resultBean.stage == 1) {
                        holder.setText(R.id.baozhangzhong, "未保障");
                        cardView.setBackgroundColor(Color.parseColor("#999999"));
                        holder.setText(R.id.toubao, "为Ta投保");
                        holder.setTextColor(R.id.toubao, Color.parseColor("#FFAC4A"));
                        holder.setBackgroundRes(R.id.toubao, R.drawable.shape_toubao);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(JiaTingXQActivity.this, BaoXianXQActivity.class).putExtra("id", resultBean.order_id));
                            }
                        });
                    } else {
                        // Stages 2 to 6 each set their own status label, and a value outside these
                        // cases leaves the label as it was. The orange card, the details button
                        // and the tap to BaoDanXQActivity below apply to every non-null stage
                        // other than 0 and 1.
                        switch (resultBean.stage) {
                            case 2:
                                holder.setText(R.id.baozhangzhong, "待出单");
                                break;
                            case 3:
                                holder.setText(R.id.baozhangzhong, "待生效");
                                break;
                            case 4:
                                holder.setText(R.id.baozhangzhong, "保障中");
                                break;
                            case 5:
                                holder.setText(R.id.baozhangzhong, "已失效");
                                break;
                            case 6:
                                holder.setText(R.id.baozhangzhong, "已驳回？");
                                // Only the rejected stage makes the status label clickable,
                                // showing the server's remark in a popup. setOnClickListener also
                                // makes the view clickable, and the setClickable(false) above
                                // resets that when the row is reused.
                                holder.setOnClickListener(R.id.baozhangzhong, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        juanZengSuccess("驳回原因", resultBean.remark);
                                    }
                                });
                                break;
                        }
                        cardView.setBackgroundColor(Color.parseColor("#FFAC4A"));
                        holder.setText(R.id.toubao, "查看详情");
                        holder.setTextColor(R.id.toubao, Color.parseColor("#666666"));
                        holder.setBackgroundRes(R.id.toubao, R.drawable.shape_kuikuangyuan);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(JiaTingXQActivity.this, BaoDanXQActivity.class).putExtra("id", resultBean.order_id));
                            }
                        });
                    }
                }
            }
        };
        recyler.setAdapter(adapter);
        loadingShow();
        getData();
    }

    /**
     * Builds a focusable, wrap-content popup with the given title and HTML-rendered content,
     * centres it over parent, and dims the activity window to half opacity while it is shown. Both
     * the close and confirm views only dismiss it. The dismiss listener restores full opacity, so
     * every way the popup closes also undoes the dimming.
     */
    private void juanZengSuccess(String title, String content) {
        View contentView = LayoutInflater.from(App.ctx).inflate(R.layout.view_ai_xin_dialog, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView ivClose = (TextView) contentView.findViewById(R.id.close);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_content);
        tvTitle.setText(title);
        tvContent.setText(Html.fromHtml(content));
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning false means touches are never consumed here and go on to the popup's
                // own handling.
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // PopupWindow relies on a background being set before outside touches can dismiss it; that
        // dismissal still runs the listener that restores the window alpha.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // Dimming is applied after the popup is shown, and it affects this activity's whole window
        // behind the popup.
        backgroundAlpha(0.5f);
    }

    /**
     * Writes the alpha into the window's attributes and sets them back, which is what applies the
     * change; 1f is fully opaque, and 0.5f is half transparent.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Requests BAOXIANFAMILY with shopId appended. Both callbacks hide the loading indicator that
     * onCreate showed before calling here.
     */
    private void getData() {
        OkGo.get(HttpModel.BAOXIANFAMILY + shopId).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("", "onSuccess: " + response.headers());
                loadingDismiss();
                Log.e("JiaTingXQActivity", "onSuccess: " + s);
                BaoXianFamilyBean bean = JsonUtil.parseJsonToBean(s, BaoXianFamilyBean.class);
                if (bean.ok) {
                    // Concatenating with "" passes text to setText; an int argument would select
                    // the resource-id overload instead.
                    jiarenshu.setText(bean.result.members + "");
                    baozhangshu.setText(bean.result.insureds + "");
                    bar1.setCurrentValues(bean.result.score);
                    fenshu.setText(bean.result.score + "");

                    name.setText(bean.result.shop_name);
                    // Matches are appended to the shared list, which starts empty because onCreate
                    // calls getData only once. A null or empty matchings list shows the empty
                    // layer and leaves the list untouched.
                    if (bean.result.matchings != null && bean.result.matchings.size() > 0) {
                        list.addAll(bean.result.matchings);
                        adapter.notifyDataSetChanged();
                    } else {
                        kongceng.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On a failed result the server's descr is shown as a toast, and the header
                    // keeps its layout defaults.
                    ToastUtils.showToast(bean.descr);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                loadingDismiss();
                ToastUtils.showToast("网络请求失败");
            }
        });
    }

    /**
     * One handler serves both the back icon and the shop icon through the bound debounced
     * listeners. back acts like the system back key; dianpu opens ShopHomeActivity for the same
     * shopId.
     */
    @OnClick({R.id.back, R.id.dianpu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.dianpu:
                startActivity(new Intent(JiaTingXQActivity.this, ShopHomeActivity.class).putExtra("id", shopId));
                break;
        }
    }
}
