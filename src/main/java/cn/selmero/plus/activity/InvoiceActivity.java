/*
 * Lets the user choose invoice options and sends the choice back as a FapiaoEvent on the default
 * EventBus before closing. onCreate binds the views, and initView fills title, email and phone and
 * registers the activity as checked-change listener. onCheckedChanged keeps geren and danwei
 * exclusive and allows at most one of the nine content boxes to be checked. Taps go to
 * onViewClicked: zhi and dianzi pick the type, wu posts a no-invoice event, and queding validates
 * the form, reads the chosen content through getTushu or getfeiTushu and posts the filled event.
 * type, itemName and the suffixes are fields shared across these steps, so they keep values from
 * earlier presses.
 */
package cn.selmero.plus.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.R;
import cn.selmero.plus.enent.FapiaoEvent;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.utils.ToastUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InvoiceActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {


    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.zhi)
    Button zhi;
    @Bind(R.id.dianzi)
    Button dianzi;
    @Bind(R.id.geren)
    CheckBox geren;
    @Bind(R.id.wu)
    Button wu;
    @Bind(R.id.danwei)
    CheckBox danwei;
    @Bind(R.id.edt)
    EditText edt;
    @Bind(R.id.check1)
    CheckBox check1;
    @Bind(R.id.check2)
    CheckBox check2;
    @Bind(R.id.check3)
    CheckBox check3;
    @Bind(R.id.check4)
    CheckBox check4;
    @Bind(R.id.delete)
    ImageView delete;
    @Bind(R.id.danwei_fl)
    FrameLayout danweiFl;
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.email)
    EditText email;
    @Bind(R.id.geren_ll)
    LinearLayout gerenLl;
    @Bind(R.id.check5)
    CheckBox check5;
    @Bind(R.id.check6)
    CheckBox check6;
    @Bind(R.id.check7)
    CheckBox check7;
    @Bind(R.id.check8)
    CheckBox check8;
    @Bind(R.id.check9)
    CheckBox check9;
    @Bind(R.id.queding)
    CardView queding;

    /**
     * These lists set the order in which getTushu and getfeiTushu number the boxes; a box's code
     * is its list position plus one.
     */
    private List<CheckBox> tushu;
    private List<CheckBox> feitushu;

    /**
     * 1 means paper (zhi) and 2 electronic (dianzi); it starts as 1, so queding treats the type as
     * paper until dianzi is tapped.
     */
    private Integer type = 1;
    private int tushuint, feitushuint;
    /**
     * Last codes found by getTushu and getfeiTushu; they are only overwritten when a checked box
     * is found.
     */
    private int book_invoice = 0;
    private int non_book_invoice = 0;
    private String title;
    private String itemName;
    private String typeSuffix;
    private String titleSuffix;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        ButterKnife.bind(this);
        initView();
        // This runs after initView has registered the listener, so onCheckedChanged fires and
        // shows gerenLl while hiding danweiFl.
        geren.setChecked(true);
    }

    private void initView() {
        // Each extra is applied only when present, so a field keeps its layout text when the
        // caller sends nothing for it.
        String ti = getIntent().getStringExtra("title");
        String em = getIntent().getStringExtra("email");
        String ph = getIntent().getStringExtra("phone");
        if(ti != null) edt.setText(ti);
        if(em != null) email.setText(em);
        if(ph != null) phone.setText(ph);

        // The activity itself handles every checked change, dispatching on the view id in
        // onCheckedChanged.
        geren.setOnCheckedChangeListener(this);
        danwei.setOnCheckedChangeListener(this);
        check1.setOnCheckedChangeListener(this);
        check2.setOnCheckedChangeListener(this);
        check3.setOnCheckedChangeListener(this);
        check4.setOnCheckedChangeListener(this);
        check5.setOnCheckedChangeListener(this);
        check6.setOnCheckedChangeListener(this);
        check7.setOnCheckedChangeListener(this);
        check8.setOnCheckedChangeListener(this);
        check9.setOnCheckedChangeListener(this);

        // tushu is filled as check1, check3, check4, check2, so getTushu gives check3 the code 2
        // and check2 the code 4; reordering these lines changes the codes sent out.
        tushu = new ArrayList<>();
        tushu.add(check1);
        tushu.add(check3);
        tushu.add(check4);
        tushu.add(check2);
        feitushu = new ArrayList<>();
        feitushu.add(check5);
        feitushu.add(check6);
        feitushu.add(check7);
        feitushu.add(check8);
        feitushu.add(check9);
        // This runs after the intent extras, so the stored value replaces any phone passed in the
        // intent.
        phone.setText(PrefUtils.getString(this, "loginnum", ""));
    }


    @OnClick({R.id.back, R.id.zhi, R.id.dianzi, R.id.wu, R.id.delete, R.id.queding})
    public void onViewClicked(View view) {
        // A fresh event is made per tap; only the wu and queding branches post it.
        FapiaoEvent e = new FapiaoEvent();
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.wu:
                // Posts only the content, with no type set, then closes the screen.
                e.setContent("不开发票");
                EventBus.getDefault().post(e);
                onBackPressed();
                break;
            case R.id.zhi:
                zhi.setBackgroundResource(R.drawable.shape_app_not);
                zhi.setTextColor(getResources().getColor(R.color.app));
                dianzi.setBackgroundResource(R.drawable.shape_huikuan_not);
                dianzi.setTextColor(getResources().getColor(R.color.color6));
                wu.setBackgroundResource(R.drawable.shape_huikuan_not);
                wu.setTextColor(getResources().getColor(R.color.color6));
                // Only the highlight and type change here; nothing is posted until queding is
                // pressed.
                type = 1;
                break;
            case R.id.dianzi:
                dianzi.setBackgroundResource(R.drawable.shape_app_not);
                dianzi.setTextColor(getResources().getColor(R.color.app));
                zhi.setBackgroundResource(R.drawable.shape_huikuan_not);
                zhi.setTextColor(getResources().getColor(R.color.color6));
                wu.setBackgroundResource(R.drawable.shape_huikuan_not);
                wu.setTextColor(getResources().getColor(R.color.color6));
                type = 2;
                break;
            case R.id.delete:
                edt.setText("");
                break;
            case R.id.queding:
                if (type != null) {
                    e.setType(type);
                    if(type == 1) typeSuffix = "(纸质)";
                    // Electronic invoices stop here with a toast: the event is not posted and the
                    // screen stays open.
                    if(type == 2) {
                        typeSuffix = "(电子)";
                        ToastUtils.showToast("暂不支持电子发票");
                        break;
                    }
                    // Both lookups run. Because onCheckedChanged allows one content box at a time,
                    // at most one code is nonzero, and itemName comes from that box.
                    int bookCode = getTushu();
                    int nonBookCode = getfeiTushu();
                    e.setBook_invoice(bookCode);
                    e.setNon_book_invoice(nonBookCode);
                    // The email is set first and kept for a person; the danwei branch clears it
                    // again.
                    e.setEmail(email.getText().toString());
                    // Checking one of geren or danwei unchecks the other, but tapping the checked
                    // one off leaves both unchecked, which this case catches.
                    if (!geren.isChecked() && !danwei.isChecked()) {
                        ToastUtils.showToast("请选择个人或单位");
                        break;
                    }
                    // Any break in these branches leaves the event unposted and the screen open
                    // for correction.
                    if (geren.isChecked()) {
                        if (phone.getText().toString() == null || phone.getText().toString().equals("")) {
                            ToastUtils.showToast("请输入手机号");
                            break;
                        } else {
                            e.setPhone(phone.getText().toString());
                            titleSuffix = "-个人";
                        }
                    }
                    if (danwei.isChecked()) {
                        if (edt.getText().toString() == null || edt.getText().toString().equals("")) {
                            ToastUtils.showToast("请输入发票抬头");
                            break;
                        } else {
                            e.setTitle(edt.getText().toString());
                            e.setEmail(null);
                            titleSuffix = "-单位";
                        }
                    }
                    // Example: with check3, zhi and danwei, the code is book_invoice 2 and the
                    // content is "办公用品(纸质)-单位". One of geren or danwei is always checked
                    // here, so titleSuffix is set on this press.
                    if (bookCode == 0 && nonBookCode == 0) {
                        ToastUtils.showToast("请选择发票内容");
                        break;
                    }
                    e.setContent(itemName + typeSuffix + titleSuffix);
                } else {
                    e.setContent("不开发票");
                }
                Log.e("queding", "onViewClicked: " + type+edt.getText().toString() + book_invoice + non_book_invoice);
                // The event goes to every subscriber of the default EventBus, and the screen then
                // closes.
                EventBus.getDefault().post(e);
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the checking of a box acts; an uncheck, including each uncheck that clear8 causes,
        // falls through with no effect.
        switch (buttonView.getId()) {
            case R.id.geren:
                if (isChecked) {
                    // Shows the personal contact section and hides the unit title section; the
                    // danwei case does the reverse.
                    danwei.setChecked(false);
                    gerenLl.setVisibility(View.VISIBLE);
                    danweiFl.setVisibility(View.GONE);
                }
                break;
            case R.id.danwei:
                if (isChecked) {
                    geren.setChecked(false);
                    danweiFl.setVisibility(View.VISIBLE);
                    gerenLl.setVisibility(View.GONE);
                }
                break;
            case R.id.check1:
                if (isChecked) {
                    // clear8 also unchecks check1 itself, so the box is checked again afterwards;
                    // the nine cases differ only in which box this is.
                    clear8();
                    check1.setChecked(true);
                }
                break;
            case R.id.check2:
                if (isChecked) {
                    clear8();
                    check2.setChecked(true);
                }
                break;
            case R.id.check3:
                if (isChecked) {
                    clear8();
                    check3.setChecked(true);
                }
                break;
            case R.id.check4:
                if (isChecked) {
                    clear8();
                    check4.setChecked(true);
                }
                break;
            case R.id.check5:
                if (isChecked) {
                    clear8();
                    check5.setChecked(true);
                }
                break;
            case R.id.check6:
                if (isChecked) {
                    clear8();
                    check6.setChecked(true);
                }
                break;
            case R.id.check7:
                if (isChecked) {
                    clear8();
                    check7.setChecked(true);
                }
                break;
            case R.id.check8:
                if (isChecked) {
                    clear8();
                    check8.setChecked(true);
                }
                break;
            case R.id.check9:
                if (isChecked) {
                    clear8();
                    check9.setChecked(true);
                }
                break;
        }
    }

    /**
     * Returns the 1-based position of the first checked box in tushu, storing it in book_invoice
     * and its name in itemName. It returns 0 and changes no field when none is checked. Example:
     * check4 is third in the list, so it returns 3 with itemName 电脑配件.
     */
    private int getTushu() {
        for (int i = 0; i < tushu.size(); i++) {
            if (tushu.get(i).isChecked()) {
                book_invoice = i + 1;
                switch (book_invoice) {
                    case 1:
                        itemName = "明细";
                        break;
                    case 2:
                        itemName = "办公用品";
                        break;
                    case 3:
                        itemName = "电脑配件";
                        break;
                    case 4:
                        itemName = "耗材";

                        break;
                }
                return book_invoice;
            }
        }
        return 0;
    }

    /**
     * Uses the same scheme over feitushu, which is in box order: check7 is third and gives 3 with
     * itemName 资料, and 0 comes back when none is checked.
     */
    private int getfeiTushu() {
        for (int i = 0; i < feitushu.size(); i++) {
            if (feitushu.get(i).isChecked()) {
                non_book_invoice = i + 1;
                switch (non_book_invoice) {
                    case 1:
                        itemName = "明细";
                        break;
                    case 2:
                        itemName = "图书";
                        break;
                    case 3:
                        itemName = "资料";
                        break;
                    case 4:
                        itemName = "教材";
                        break;
                    case 5:
                        itemName = "音像";
                        break;
                }
                return non_book_invoice;
            }
        }
        return 0;
    }

    /**
     * Unchecks all nine content boxes across both lists.
     */
    private void clear8() {
        check1.setChecked(false);
        check2.setChecked(false);
        check3.setChecked(false);
        check4.setChecked(false);
        check5.setChecked(false);
        check6.setChecked(false);
        check7.setChecked(false);
        check8.setChecked(false);
        check9.setChecked(false);
    }

    /**
     * Reports the screen's resume to the Umeng analytics agent; it is paired with the onPause call
     * below.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * This is the matching pause report, so each visit the agent records has an end.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
