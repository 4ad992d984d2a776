/*
 * Shows one recipient passed in the launching Intent, lets the user type a donation amount, and
 * posts it to the server. Tapping confirm validates the amount, shows the loading indicator and
 * calls requestJuanZeng, which disables confirm and posts shop_id and the converted amount. An ok
 * response with a result id leads to RequestPopupWindow, whose title and HTML content appear in a
 * centered PopupWindow that dims the window and finishes the activity when dismissed. mResultBean
 * must be set in onCreate before initData or any request uses it. mMoney is written by both the
 * click handler and the editor listener.
 */
package cn.selmero.plus.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.bean.JuanZengSuccess;
import cn.selmero.plus.bean.NongHuList;
import cn.selmero.plus.bean.PopupWindowInfo;
import cn.selmero.plus.utils.AmountUtils;
import cn.selmero.plus.utils.ImgUtil;
import cn.selmero.plus.utils.MoneyUtils;
import cn.selmero.plus.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SheZhiJinEActivity extends BaseActivity {
    /**
     * Filled by the ViewBinder during ButterKnife.bind in onCreate, so none of these fields can be
     * read before then.
     */
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.fl_title)
    FrameLayout mFlTitle;
    @Bind(R.id.iv_photo)
    RoundedImageView mIvPhoto;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_cheng_hu)
    TextView mTvChengHu;
    @Bind(R.id.tv_des)
    TextView mTvDes;
    @Bind(R.id.ll_name)
    LinearLayout mLlName;
    @Bind(R.id.ll_content)
    LinearLayout mLlContent;
    @Bind(R.id.edt_money)
    EditText mEdtMoney;
    @Bind(R.id.tv_confirm)
    TextView mTvConfirm;
    @Bind(R.id.rl_content)
    RelativeLayout mRlContent;

    private Context mContext;

    /**
     * The recipient shown on screen. Its id is sent as shop_id in the donation body.
     */
    private NongHuList.ResultBean mResultBean;
    /**
     * The last trimmed text read from the amount field, written on a confirm tap and on the
     * keyboard Done action.
     */
    private String mMoney;
    private String shop_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_she_zhi_jin_e);
        mContext = this;
        ButterKnife.bind(this);
        // The launching Intent must carry extras with a serializable resultBean. initData and
        // requestJuanZeng dereference mResultBean without a null check.
        mResultBean = (NongHuList.ResultBean) getIntent().getExtras().getSerializable("resultBean");
        // This runs after ButterKnife.bind, because initData writes into the bound views.
        initData();
        setListener();
    }

    private void initData() {
        Glide.with(mContext).load(ImgUtil.getPhoto(mResultBean.getPhoto()))

                .apply(new RequestOptions().error(R.mipmap.image_1)).into(mIvPhoto);
        mTvName.setText(mResultBean.getName());
        // Only a null tag hides the label. A non-null empty tag keeps it visible with no text.
        if (mResultBean.getTag() == null) {
            mTvChengHu.setVisibility(View.GONE);
        } else {
            mTvChengHu.setVisibility(View.VISIBLE);
            mTvChengHu.setText(mResultBean.getTag());
        }
        mTvDes.setText(mResultBean.getDescr());
    }


    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Trimming means input like " 12 " is checked and sent as "12".
                mMoney = mEdtMoney.getText().toString().trim();
                if (TextUtils.isEmpty(mMoney)) {
                    ToastUtils.showToast("您还未输入捐赠金额哦");
                    return;
                }
                // The amount is parsed as a float and compared with 10. For example, "9.99" is
                // rejected with a toast, while "10" and "10.5" go on to the request.
                if (Float.parseFloat(mMoney) < 10) {
                    ToastUtils.showToast("友情提示,捐赠金额10元起");
                    return;
                }
                // The loading indicator shown here is dismissed either when the donation fails or is
                // rejected, or after the prompt request finishes.
                loadingShow();
                //捐赠请求
                requestJuanZeng(mMoney);
                //关闭键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden after the request starts. The request is asynchronous, so
                // its callbacks run later.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;

        }
    }

    private void requestJuanZeng(String money) {
        // Confirm stays unclickable while the donation is in flight so a second tap cannot post it
        // again. It is re-enabled on failure or rejection, or in the prompt request's onAfter.
        mTvConfirm.setClickable(false);
        // The typed amount is converted by AmountUtils.changeY2F, and that converted string is
        // what gets logged and posted as amount.
        String s = AmountUtils.changeY2F(money);
        Logger.d("捐赠的钱数---->" + s);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shop_id", mResultBean.getId());
            jsonObject.put("amount", s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON object is sent as the request body. If a put failed above, the body is missing
        // that key rather than the request being skipped.
        OkGo.post(HttpModel.SERVER + "favor/donate")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Logger.json(s);
                        Gson gson = new Gson();
                        JuanZengSuccess juanZengSuccess = gson.fromJson(s, JuanZengSuccess.class);
                        // There are three outcomes. Ok with a result goes on to the prompt
                        // request, which then owns re-enabling and dismissal. Ok without a result
                        // quietly restores the button. Not ok restores it and shows the server's
                        // descr.
                        if (juanZengSuccess.isOk()) {
                            if (juanZengSuccess.getResult() != null) {
                                String id = juanZengSuccess.getResult().getId();
                                RequestPopupWindow(id);
                            } else {
                                mTvConfirm.setClickable(true);
                                loadingDismiss();
                            }
                        } else {
                            mTvConfirm.setClickable(true);
                            loadingDismiss();
                            ToastUtils.showToast(juanZengSuccess.getDescr());
                        }

                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        if (e != null) {
                            mTvConfirm.setClickable(true);
                            loadingDismiss();
                        }
                    }
                });
    }

    private void RequestPopupWindow(String id) {
        // The donation id from the previous response goes in as a query parameter, so this request
        // only runs after a successful donation.
        OkGo.get(HttpModel.SERVER + "favor/prompt?action=farmar-donate&donation=" + id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Logger.json(s);
                        Gson gson = new Gson();
                        PopupWindowInfo popupWindowInfo = gson.fromJson(s, PopupWindowInfo.class);
                        // If the prompt is not ok or has no result, no popup appears and the
                        // activity stays open. onAfter below still restores the screen.
                        if (popupWindowInfo.isOk()) {
                            if (popupWindowInfo.getResult() != null) {
                                PopupWindowInfo.ResultBean result = popupWindowInfo.getResult();
                                String title = result.getTitle();
                                String content = result.getContent();
                                juanZengSuccess(title, content);
                            }
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        // This runs after both success and failure, so the loading indicator shown
                        // on confirm is always dismissed by the end of the chain.
                        super.onAfter(s, e);
                        mTvConfirm.setClickable(true);
                        loadingDismiss();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setListener also ran in onCreate. Setting the editor action listener again replaces the
        // earlier one, while MoneyUtils.setPricePoint is called once more on each resume.
        setListener();
        MobclickAgent.onResume(this);
    }

    private void setListener() {
        MoneyUtils.setPricePoint(mEdtMoney);
        mEdtMoney.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the Done action. Every other action returns false, so
                // the default editor handling still runs.
                boolean isSucceed = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mMoney = mEdtMoney.getText().toString().trim();
                    // Done only warns about an empty field and closes the keyboard. It never
                    // submits, and submitting still needs the confirm tap.
                    if (mMoney.equals("")) {
                        ToastUtils.showToast("您还未输入捐赠金额哦");
                    }
                    //关闭键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    isSucceed = true;
                }
                return isSucceed;
            }
        });
    }

    private void juanZengSuccess() {
        String name = "王八蛋";
        String money = "¥ " + mMoney;
        String message = "您捐赠的" + money + "元爱心扶农款，已到达农户" + name + "的账户中，感谢您的爱心助农！";
        SpannableStringBuilder style = new SpannableStringBuilder(message);
        int startIndex1 = message.indexOf(money);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);
            }
        }, startIndex1, startIndex1 + money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int startIndex2 = message.indexOf(name);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);
            }
        }, startIndex2, startIndex2 + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        final View contentView = LayoutInflater.from(App.ctx).inflate(R.layout.view_ai_xin_dialog, null);
        final PopupWindow pop = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        TextView ivClose = (TextView) contentView.findViewById(R.id.close);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_content);
        tvContent.setText(style);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });

        // 设置PopupWindow能响应触摸事件
        pop.setTouchable(true);
        // 不拦截触摸事件
        pop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);//设置PopupWindow消失时，屏幕透明度恢复
                finish();
            }
        });
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(mRlContent, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);

    }

    private void juanZengSuccess(String title, String content) {
        final View contentView = LayoutInflater.from(App.ctx).inflate(R.layout.view_ai_xin_dialog, null);
        // The final true makes the popup focusable, so it takes key input such as back while it is
        // shown.
        final PopupWindow pop = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        TextView ivClose = (TextView) contentView.findViewById(R.id.close);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_content);
        tv_title.setText(title);
        // content is parsed as HTML, so markup in the server's prompt text is rendered rather than
        // shown literally.
        tvContent.setText(Html.fromHtml(content));
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });

        // 设置PopupWindow能响应触摸事件
        pop.setTouchable(true);
        // 不拦截触摸事件
        pop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // Every way of closing the popup ends up here: the close view, the confirm view or a
        // system dismissal. Each one restores the window alpha and finishes the activity,
        // returning from the donation screen.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);//设置PopupWindow消失时，屏幕透明度恢复
                finish();
            }
        });
        // A background drawable is set because PopupWindow needs one for outside touches and back
        // to dismiss it on older Android versions.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(mRlContent, Gravity.CENTER, 0, 0);
        // The window is dimmed after the popup is shown, and onDismiss undoes this with 1f.
        backgroundAlpha(0.5f);

    }

    //改变背景透明度
    public void backgroundAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window. 0.5f dims everything behind the popup to
        // half and 1f restores it, and the new value takes effect through setAttributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    private void autoShowIme() {
        //模拟自动弹出输入法
        mEdtMoney.setFocusable(true);
        mEdtMoney.setFocusableInTouchMode(true);
        mEdtMoney.requestFocus();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)
                        mEdtMoney.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEdtMoney, 0);
            }
        }, 500); // 延迟500毫秒弹出输入法
    }


    @Override
    protected void onPause() {
        // Pairs with MobclickAgent.onResume so the analytics session for this screen is closed
        // when it leaves the foreground.
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
