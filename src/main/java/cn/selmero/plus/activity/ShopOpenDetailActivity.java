/*
 * Shows one saved record fetched from the server. onCreate binds the views, reads the record
 * number from preferences through getLocalData, and then calls loadData, which must come second
 * because it builds the request URL from that number. When the reply has ok true and a result, the
 * callback fills the text views and joins up to three area names into one. When ok is false, it
 * shows the descr text, but only if the response contains that key. The back button is the only
 * click handled.
 */
package cn.selmero.plus.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.bean.ShopOpenDeatilBean;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

public class ShopOpenDetailActivity extends AppCompatActivity {
    private static final String TAG = ShopOpenDetailActivity.class.getSimpleName();
    @Bind(R.id.shop_open_detail_back)
    ImageView mBack;
    @Bind(R.id.shop_open_detail_tv_name)
    TextView mTvName;
    @Bind(R.id.shop_open_detail_tv_phone)
    TextView mTvPhone;
    @Bind(R.id.shop_open_detail_tv_meta2)
    TextView mTvMeta2;
    @Bind(R.id.shop_open_detail_tv_tame2)
    TextView mTvTame2;
    @Bind(R.id.shop_open_detail_tv_area)
    TextView mTvArea;
    @Bind(R.id.shop_open_detail_tv_address)
    TextView mTvAddress;
    @Bind(R.id.edt_ta_shi_wo)
    TextView mEdtTaShiWo;
    @Bind(R.id.edt_wo_shi_ta)
    TextView mEdtWoShiTa;
    /**
     * Record number read from the "jilunumber" preference; an empty string when the key is unset.
     */
    private String mJiluNumber;
    private ShopOpenDeatilBean mShopOpenDeatilBean;
    /**
     * The result part of the last parsed response, kept alongside the whole bean.
     */
    private ShopOpenDeatilBean.ResultBean mResultBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_shop_open_detail);
        ButterKnife.bind(this);
        getLocalData();
        loadData();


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

    private void getLocalData() {
        // Whatever is stored under this key decides which record is shown; with the empty default,
        // the URL ends in a bare slash.
        mJiluNumber = PrefUtils.getString(App.ctx,"jilunumber","");
        Log.e(TAG,"mJiluNumber--0为"+mJiluNumber);
    }

    private void loadData() {
        // The URL is SHOP_OPEN_ADD, then "/", then the number; a number of 15 gives SHOP_OPEN_ADD
        // + "/15".
        OkGo.get(HttpModel.SHOP_OPEN_ADD + "/" + mJiluNumber)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        Log.e(TAG, "-s为" + s);
                        mShopOpenDeatilBean = JsonUtil.parseJsonToBean(s, ShopOpenDeatilBean.class);
                        // ok comes from the response body; a null result with ok true leaves the
                        // views as laid out.
                        if (mShopOpenDeatilBean.ok) {
                            mResultBean = mShopOpenDeatilBean.result;
                            if (mResultBean != null) {
                                // Appending "" shows a null name or phone as "null", while the
                                // nickname lines below turn null into an empty string.
                                mTvName.setText(mResultBean.relative_name+"");
                                mTvPhone.setText(mResultBean.relative_phone+"");
                                mTvMeta2.setText(mResultBean.relative_nickname==null? "": mResultBean.relative_nickname);
                                mTvTame2.setText(mResultBean.my_nickname==null? "": mResultBean.my_nickname);
                                // The address and the two titles are set as received, so a null
                                // value leaves that view empty.
                                mTvAddress.setText(mResultBean.address);
                                mEdtTaShiWo.setText(mResultBean.relative_title);
                                mEdtWoShiTa.setText(mResultBean.my_title);
                                // 将一至三级地区名拼接显示
                                for (int i = 0; i <mResultBean.areas.size() ; i++) {
                                    if (mResultBean.areas.size() == 1) {
                                        String mString = mResultBean.areas.get(0);
                                        mTvArea.setText(mResultBean.areas.get(i));
                                    } else if (mResultBean.areas.size() == 2) {
                                        String mString = mResultBean.areas.get(0);
                                        String mString1 = mResultBean.areas.get(1);
                                        mTvArea.setText(mString + mString1 );
                                    } else if (mResultBean.areas.size() == 3) {
                                        String mString = mResultBean.areas.get(0);
                                        String mString1 = mResultBean.areas.get(1);
                                        String mString2= mResultBean.areas.get(2);

                                        mTvArea.setText(mString+mString1+mString2+"" );
                                    }
                                }

                            }
                        } else {
                            // The toast needs the raw text to contain "descr"; otherwise a reply
                            // with ok false shows nothing.
                            if (s.contains("descr")) {
                                ToastUtils.showToast(mShopOpenDeatilBean.descr);
                                Log.e(TAG, "-descr" + mShopOpenDeatilBean.descr);
                            }
                        }

                    }
                });
    }


    @OnClick({R.id.shop_open_detail_back})
    public void onClick(View view) {
        switch (view.getId()) {

            // The back button runs the default back behaviour, which leaves this screen.
            case R.id.shop_open_detail_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
