/*
 * Lets the user edit a pair of names and hands them back to the activity that started it. onCreate
 * pre-fills two text fields from the launching intent. Confirm checks both fields and returns them
 * as a RESULT_OK result, while the close icon finishes without setting a result. Resume and pause
 * are reported to the analytics agent.
 */
package cn.selmero.plus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.R;
import cn.selmero.plus.utils.ToastUtils;

import com.umeng.analytics.MobclickAgent;

/**
 * 修改关系
 */
public class ChangeChengWeiActivity extends AppCompatActivity {
    @Bind(R.id.iv_close)
    ImageView mIvClose;
    @Bind(R.id.edt_to_me)
    EditText mEdtToMe;
    @Bind(R.id.edt_to_him)
    EditText mEdtToHim;
    @Bind(R.id.btn_confirm)
    Button mBtnConfirm;
    @Bind(R.id.content)
    RelativeLayout mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_cheng_wei);
        ButterKnife.bind(this);
        // A missing extra comes back as null, and the checks below then leave the layout's own
        // text in place. The fields are crossed: "mRelative_nickname" fills the to-me field and
        // "mMy_nickname" fills the to-him field.
        String mRelative_nickname = getIntent().getStringExtra("mRelative_nickname");
        String mMy_nickname = getIntent().getStringExtra("mMy_nickname");
        if (mRelative_nickname != null) {
            mEdtToMe.setText(mRelative_nickname);
        }
        if (mMy_nickname != null) {
            mEdtToHim.setText(mMy_nickname);
        }

    }

    @OnClick({R.id.iv_close, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Finishing without setResult gives the caller RESULT_CANCELED.
                finish();
                break;
            case R.id.btn_confirm:
                String mTextToMe = mEdtToMe.getText().toString();
                String mTextToHim = mEdtToHim.getText().toString();
                // Both fields must be non-empty. The text is not trimmed, so a field that holds
                // only spaces passes this check.
                if (TextUtils.isEmpty(mTextToMe)||TextUtils.isEmpty(mTextToHim)){
                    ToastUtils.showToast("关系不能为空");
                }else{
                    // Reusing the launching intent means the result also carries the original
                    // nickname extras alongside "toMe" and "toHim".
                    Intent intent = getIntent();
                    intent.putExtra("toMe", mTextToMe);
                    intent.putExtra("toHim", mTextToHim);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics agent sees each span the screen is in
        // the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
