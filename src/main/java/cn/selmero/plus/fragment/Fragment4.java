/*
 * Shows the user's profile page. Each resume reads uid and name from preferences to choose the
 * logged-in or logged-out layout, then fetches profile counts and the unread badge total over
 * OkGo. Every request carries ReqTag so onDestroyView can cancel it. Taps go through one
 * onViewClicked switch that opens other screens, with most entries gated by toLogin. Tapping the
 * avatar offers camera or gallery; the chosen image comes back in onActivityResult, goes to a crop
 * screen, and the cropped file is decoded into the avatar view. The camera target path is kept in
 * tempFile, which survives recreation through the saved instance state.
 */
package cn.selmero.plus.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.AiXinWalletActivity;
import cn.selmero.plus.activity.CartActivity;
import cn.selmero.plus.activity.ClipImageHeadActivity;
import cn.selmero.plus.activity.Collect0Activity;
import cn.selmero.plus.activity.CunPinPaiActivity;
import cn.selmero.plus.activity.CunPinPaiResultActivity;
import cn.selmero.plus.activity.FriendActivity;
import cn.selmero.plus.activity.HomePageActivity;
import cn.selmero.plus.activity.LoginActivity;
import cn.selmero.plus.activity.MsgActivity;
import cn.selmero.plus.activity.SetActivity;
import cn.selmero.plus.activity.baoxianUi.MyActivity;
import cn.selmero.plus.activity.villageUi.OrderListActivity;
import cn.selmero.plus.bean.CunPinPaiBean;
import cn.selmero.plus.bean.Fragment4Bean;
import cn.selmero.plus.bean.MeBadgeBean;
import cn.selmero.plus.utils.ImgUtil;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class Fragment4 extends BaseFragment{

	@Bind(R.id.cunpinpai)
	FrameLayout cunpinpai;
	private String TAG = "Fragment4";
	/**
	 * Starts as the simple class name, and onResume appends the current millis on every resume,
	 * e.g. "Fragment4" + t1, then "Fragment4" + t1 + t2. onDestroyView cancels only the tag value
	 * current at that moment.
	 */
	private String ReqTag = Fragment4.class.getSimpleName();
	private View view;
	@Bind(R.id.my_msg)
	ImageView myMsg;
	@Bind(R.id.my_msgd)
	ImageView myMsgd;
	@Bind(R.id.my_set)
	ImageView mySet;
	@Bind(R.id.my_photo)
	RoundedImageView myPhoto;
	@Bind(R.id.my_name)
	TextView myName;
	@Bind(R.id.my_qianming)
	TextView myQianming;
	@Bind(R.id.fragment_fragment4_right)
	RelativeLayout mQianmingMore;
	@Bind(R.id.my_shoucang)
	TextView myShoucang;
	@Bind(R.id.my_shoucangl)
	LinearLayout myShoucangl;
	@Bind(R.id.my_gouwuche)
	TextView myGouwuche;
	@Bind(R.id.my_cartl)
	LinearLayout myCartl;
	@Bind(R.id.my_chakan)
	FrameLayout myChakan;
	@Bind(R.id.my_tv1)
	TextView myTv1;
	@Bind(R.id.login)
	TextView login;
	@Bind(R.id.my_l1)
	LinearLayout myL1;
	@Bind(R.id.my_tv2)
	TextView myTv2;
	@Bind(R.id.my_l2)
	LinearLayout myL2;
	@Bind(R.id.my_tv3)
	TextView myTv3;
	@Bind(R.id.my_l3)
	LinearLayout myL3;
	@Bind(R.id.my_tv4)
	TextView myTv4;
	@Bind(R.id.my_l4)
	LinearLayout myL4;
	@Bind(R.id.my_f1)
	FrameLayout myF1;
	@Bind(R.id.my_f3)
	FrameLayout myF3;
	@Bind(R.id.my_qianming_right)
	ImageView myQianmingRight;
	@Bind(R.id.friend_msgnum)
	TextView friendMsgnum;
	@Bind(R.id.refresh)
	SwipeRefreshLayout refresh;
	@Bind(R.id.my_purse)
	FrameLayout myPurse;
	@Bind(R.id.statusbar)
	View statusbar;
	@Bind(R.id.my_zhangpeng)
	FrameLayout myZhangpeng;
	/**
	 * Read by initView from preferences, where null means logged out. The avatar tap checks it
	 * directly instead of going through toLogin.
	 */
	String uid;
	/**
	 * Mirrors uid != null as of the last initView and is read only by toLogin.
	 */
	private boolean isLogin;
	/**
	 * Checked in onRequestPermissionsResult, where a grant sends tempFile to the crop screen. The
	 * camera button also stores it in REQUEST_PERMISSION_CODE.
	 */
	private int REQUEST_PERMISSION_CAMERA_CODE = 222; //相机权限存储权限
	private int MY_EXTERNAL_PERMISSION1 = 6;
	/**
	 * Used with the combined storage-and-camera request in uploadHeadImage. When the first result
	 * is granted, the gallery picker opens directly.
	 */
	private int MY_EXTERNAL_PERMISSION2 = 7;//相册权限
	/**
	 * Request code stored by the popup buttons. It starts at 0 and afterwards holds whichever
	 * code the last popup button stored.
	 */
	private int REQUEST_PERMISSION_CODE;

	/**
	 * Activity request codes. They are kept apart from the permission codes above and dispatched
	 * in onActivityResult.
	 */
	private static final int REQUEST_CAPTURE = 100;
	private static final int REQUEST_PICK = 101;
	private static final int REQUEST_CROP_PHOTO = 102;
	private String mContentType = "application/pdf";
	/**
	 * Target file for the camera app. It is created or restored in onCreateView and saved in
	 * onSaveInstanceState, so the path is still known if the fragment is recreated while the
	 * camera is in front.
	 */
	private File tempFile;
	/**
	 * Forwarded to the crop screen as the "type" extra. It is 0 until the avatar tap sets it to 2.
	 */
	private int type;
	private String avatar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_fragment4, container, false);

		// Runs before binding, and with a saved "tempFile" entry the earlier path is reused, so a
		// photo taken before recreation can still be found.
		createCameraTempFile(savedInstanceState);
		// The bound fields are null until this line, so the statusbar check below must come after
		// it.
		ButterKnife.bind(this, view);
		// Below KitKat the status-bar spacer view is hidden.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			statusbar.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Called from every onResume, so returning from LoginActivity or SetActivity re-reads the
	 * login state.
	 */
	private void initView() {
		uid = PrefUtils.getString(App.ctx, "uid", null);
		String name = PrefUtils.getString(App.ctx, "name", null);
		// Only uid decides the state. name may still be null on a first login, and setText(null)
		// then shows empty text until initData stores the real name.
		if (uid != null) {
			isLogin = true;
			login.setVisibility(View.GONE);
			myName.setVisibility(View.VISIBLE);
			myName.setText(name);
			myQianming.setVisibility(View.VISIBLE);

		} else {
			isLogin = false;
			myName.setVisibility(View.GONE);
			myQianming.setVisibility(View.GONE);
			login.setVisibility(View.VISIBLE);
			// Resets counters and order badges so numbers from a previous session are not left on
			// screen.
			clearData();
		}

		refresh.setColorSchemeResources(R.color.app);
		// The listener is reset on each resume, and the newest one replaces the old. A swipe
		// reloads only the profile, not the badge count.
		refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				initData();
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Fragment4"); //统计页面
		initView();
		// Every request sent after this line uses the extended tag.
		ReqTag +=System.currentTimeMillis();
		// The two requests run independently, and neither waits for the other.
		initData();
		msgNum();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Fragment4");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels pending requests for the current tag before the views are unbound, so their
		// callbacks do not run against null fields.
		OkGo.getInstance().cancelTag(ReqTag);
		ButterKnife.unbind(this);
	}

	private void msgNum() {
		// since is the X-Api-Ts header saved from the previous badge response and is appended to
		// the BADGE url. When nothing is stored yet, string concatenation appends the text "null".
		String since = PrefUtils.getString(App.ctx, "since", null);
		OkGo.<String>get(HttpModel.BADGE +since)
				.tag(ReqTag).execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				Log.e(TAG, "onSuccess: " + s);
				// Saves the server timestamp before parsing, so it is stored even when ok is
				// false. A missing header stores null.
				PrefUtils.putString(App.ctx,"since",response.headers().get("X-Api-Ts"));
				MeBadgeBean be = JsonUtil.parseJsonToBean(s, MeBadgeBean.class);
				// When ok is false the badge keeps whatever state it had.
				if (be.ok) {
					List<MeBadgeBean.ResultBean.ItemsBean> item = be.result.items;
					if (item != null && item.size() > 0) {
						int num = 0;
						for (MeBadgeBean.ResultBean.ItemsBean itembean : item) {
							// Only items whose path contains "/me/" count. Example: /me/a with 2,
							// /shop/b with 5 and /me/c with 1 give num 3, shown as "3".
							if (itembean.path.contains("/me/")) {
								num += itembean.count;
							}
						}
						Log.e(TAG, "onSuccess: " + num);
						if (num > 0) {
							friendMsgnum.setText("" + num);
							friendMsgnum.setVisibility(View.VISIBLE);
						} else {
							friendMsgnum.setVisibility(View.GONE);
						}
					} else {
						friendMsgnum.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	private void initData() {
		OkGo.<String>get(HttpModel.ME)
				.tag(ReqTag).execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				// The spinner is stopped first, whether or not ok is true.
				refresh.setRefreshing(false);
				Log.e(TAG, "onSuccess: " + HttpModel.ME + "~" + s);
				Fragment4Bean bean = JsonUtil.parseJsonToBean(s, Fragment4Bean.class);
				if (bean.ok) {
					int favorite_products = bean.result.favorite_products; //收藏数量
					// A count of zero or below is shown as "0", e.g. -1 displays 0. The cart count
					// below follows the same rule.
					if (favorite_products > 0) {
						myShoucang.setText("" + favorite_products);
					} else {
						myShoucang.setText("0");
					}
					int cart_products = bean.result.cart_products; //购物车数量
					if (cart_products > 0) {
						myGouwuche.setText("" + cart_products);
					} else {
						myGouwuche.setText("0");
					}
					myName.setText(bean.result.name);
					Log.e(TAG, "photo为" + bean.result.avatar);
					// ImgUtil.getPhoto builds the load target from avatar, and user02 is shown if
					// loading fails.
					Glide.with(getActivity()).load(ImgUtil.getPhoto(bean.result.avatar)).apply(new RequestOptions().error(R.mipmap.user02)).into(myPhoto);
					// Caches the name so the next initView can show it before this request
					// returns.
					PrefUtils.putString(App.ctx, "name", bean.result.name);
					// A null slogan shows the prompt asking the user to set a signature.
					myQianming.setText(bean.result.slogan == null ? "请设置个性签名" : bean.result.slogan);
					Integer pending_trades = bean.result.pending_trades; //未支付的
					Integer paid_trades = bean.result.paid_trades;//已支付未发货
					Integer shipped_trades = bean.result.shipped_trades;//已发货
					Integer finished_trades = bean.result.finished_trades; //已完成

					// These are Integer fields, so null and 0 both hide the badge. Example: 3
					// shows "3" and 0 hides it. The three checks below follow the same rule.
					if (pending_trades !=null && pending_trades != 0) {
						myTv1.setText("" + pending_trades);
						myTv1.setVisibility(View.VISIBLE);
					}else {
						myTv1.setVisibility(View.GONE);
					}
					if (paid_trades !=null && paid_trades != 0) {
						myTv2.setText("" + paid_trades);
						myTv2.setVisibility(View.VISIBLE);
					}else {
						myTv2.setVisibility(View.GONE);
					}
					if (shipped_trades !=null && shipped_trades != 0) {
						myTv3.setText("" + shipped_trades);
						myTv3.setVisibility(View.VISIBLE);
					}else {
						myTv3.setVisibility(View.GONE);
					}
					if (finished_trades !=null && finished_trades != 0) {
						myTv4.setText("" + finished_trades);
						myTv4.setVisibility(View.VISIBLE);
					}else {
						myTv4.setVisibility(View.GONE);
					}

				}

			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				// onError checks refresh for null before stopping the spinner.
				if (refresh != null) {
					refresh.setRefreshing(false);
				}
			}
		});
	}

	/**
	 * Each id in this list matches a listener set in Fragment4$$ViewBinder and a case below.
	 */
	@OnClick({R.id.my_msg, R.id.my_set, R.id.my_photo, R.id.fragment_fragment4_right, R.id.login, R.id.my_shoucangl, R.id.my_cartl, R.id.my_chakan, R.id.my_l1, R.id.my_l2, R.id.my_l3, R.id.my_l4, R.id.my_f1, R.id.my_f3, R.id.my_purse, R.id.my_zhangpeng,R.id.cunpinpai})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.my_msg:
				if (toLogin()) {
					startActivity(new Intent(getActivity(), MsgActivity.class));
				}
				break;
			case R.id.my_set:
				if (toLogin()) {
					startActivity(new Intent(getActivity(), SetActivity.class));
				}
				break;
			case R.id.my_photo:
				// Checks uid rather than toLogin, so a logged-out tap opens LoginActivity without
				// the toast.
				if (uid != null) {
                    // type must be set before the popup, because gotoClipActivity reads it after
                    // the image returns.
                    type = 2;
					//跳出上传头像对话框
                    uploadHeadImage();
					// Runs as soon as the popup is set up, not after an upload finishes.
					initData();
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				break;
			// This case, login, my_purse, my_zhangpeng and cunpinpai open without a login check.
			case R.id.fragment_fragment4_right:    //跳转个人中心
				Intent intent = new Intent(getActivity(), HomePageActivity.class);
				startActivity(intent);
				break;
			case R.id.login:
				startActivity(new Intent(getActivity(), LoginActivity.class));
				break;
			case R.id.my_shoucangl:
				if (toLogin()) {
					startActivity(new Intent(getActivity(), Collect0Activity.class));
				}
				break;
			case R.id.my_cartl:
				if (toLogin()) {
					startActivity(new Intent(getActivity(), CartActivity.class));
				}
				break;
			case R.id.my_chakan:
				if (toLogin()) {
					// my_chakan passes flag 0 and my_l1 to my_l4 pass 1 to 4, the same order as
					// the pending, paid, shipped and finished counts in myTv1 to myTv4.
					startActivity(new Intent(getActivity(), OrderListActivity.class).putExtra("flag", 0));
				}
				break;
			case R.id.my_l1:
				if (toLogin()) {
					startActivity(new Intent(getActivity(), OrderListActivity.class).putExtra("flag", 1));
				}
				break;
			case R.id.my_l2:
				if (toLogin()) {
					startActivity(new Intent(getActivity(), OrderListActivity.class).putExtra("flag", 2));
				}
				break;
			case R.id.my_l3:
				if (toLogin()) {
					startActivity(new Intent(getActivity(), OrderListActivity.class).putExtra("flag", 3));
				}
				break;
			case R.id.my_l4:
				if (toLogin()) {
					startActivity(new Intent(getActivity(), OrderListActivity.class).putExtra("flag", 4));
				}
				break;
			case R.id.my_f1:
				if (toLogin()) {
					startActivity(new Intent(getActivity(), Collect0Activity.class));
				}
				break;
			case R.id.my_f3:
				if (toLogin()) {
					startActivity(new Intent(getActivity(), FriendActivity.class));
				}
				break;
			case R.id.my_purse:
				startActivity(new Intent(getActivity(), AiXinWalletActivity.class));
				break;
			case R.id.my_zhangpeng:		//账篷
				startActivity(new Intent(getActivity(), MyActivity.class));
				break;
			case R.id.cunpinpai:  //村品牌
				cunpinpai();
				break;
		}
	}

	//村品牌
	private void cunpinpai() {
		// Navigation waits for the response. When ok is false nothing opens.
		OkGo.get(HttpModel.CUNPINPAI).tag(ReqTag).execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				Log.e("~~~~~~~", "onSuccess: " + s);
				CunPinPaiBean bean = JsonUtil.parseJsonToBean(s, CunPinPaiBean.class);
				if (bean.ok) {
					if (bean.result!=null){
						// A null result or an id of 0 opens the application screen. Otherwise the
						// last entry of areas is passed as "name", e.g. areas [A, B, C] passes C.
						if (bean.result.id!=0){
							//可以跳转到结果页，
							//取个人所在地市
							String na = bean.result.areas.get(bean.result.areas.size()-1);
							startActivity(new Intent(getActivity(),CunPinPaiResultActivity.class).putExtra("name",na));
						}else {
							//跳转申请界面
							startActivity(new Intent(getActivity(),CunPinPaiActivity.class));
						}
					}else {
						//跳转申请界面
						startActivity(new Intent(getActivity(),CunPinPaiActivity.class));
					}

				}

			}
		});
	}

	/**
	 * Resets only the counters and order badges. Name and slogan are hidden by initView instead.
	 */
	private void clearData() {
		myShoucang.setText("0");
		myGouwuche.setText("0");
		myTv1.setVisibility(View.GONE);
		myTv2.setVisibility(View.GONE);
		myTv3.setVisibility(View.GONE);
		myTv4.setVisibility(View.GONE);
	}

	/**
	 * Returns isLogin. When it is false, it also shows a toast and opens LoginActivity, so callers
	 * only need to act on true.
	 */
	private boolean toLogin() {
		boolean login = true;
		if (!isLogin) {
			login = false;
			ToastUtils.showToast("未检测到登录信息，请登录");
			startActivity(new Intent(getActivity(), LoginActivity.class));
		}
		return login;
	}

	/**
	 * Builds a bottom popup with camera, gallery and cancel buttons. From M on, it is shown only
	 * if both camera and storage are granted. Otherwise both permissions are requested and the
	 * method returns without showing it.
	 */
	private void uploadHeadImage() {
        //进行上传头像的处理
		View tipQuitView = LayoutInflater.from(getContext()).inflate(R.layout.layout_popupwindow, null);
		TextView btnCarema = (TextView) tipQuitView.findViewById(R.id.btn_camera);
		TextView btnPhoto = (TextView) tipQuitView.findViewById(R.id.btn_photo);
		TextView btnCancel = (TextView) tipQuitView.findViewById(R.id.btn_cancel);
        //是popup相对于activity中的位置(非全屏)
		final PopupWindow mPop = new PopupWindow(tipQuitView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A transparent background together with outside touchable lets a tap outside the popup
		// dismiss it.
		mPop.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
		mPop.setOutsideTouchable(true);
		//相机和存储权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Marshmallow+
			//检查应用权限
			int checkCameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
			int checkCunchuPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

			// Both permissions must be granted. If either one is missing, the request below runs
			// instead.
			if (checkCameraPermission == PackageManager.PERMISSION_GRANTED && checkCunchuPermission == PackageManager.PERMISSION_GRANTED) {
				mPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

				// Dims the activity window to 0.5 alpha, and the dismiss listener sets the same
				// params object back to 1.0.
				WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
				lp.alpha = 0.5f; // 背景透明度
				getActivity().getWindow().setAttributes(lp);
				mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						lp.alpha=1.0f;
						getActivity().getWindow().setAttributes(lp);
					}
				});
			}else {
				// Storage comes first in the array, and onRequestPermissionsResult checks only
				// grantResults[0]. On a grant it opens the gallery picker rather than this popup.
				requestPermissions(new String[]{
						Manifest.permission.WRITE_EXTERNAL_STORAGE,   //外部存储
						Manifest.permission.CAMERA   //相机权限,要先以数组方式请求
				}, MY_EXTERNAL_PERMISSION2);
				// Returning here skips the button wiring, since the popup was not shown.
				return;
			}
		}else {
			// Before M, permissions are granted at install, so the popup is shown without a check.
			mPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

			WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
			lp.alpha = 0.5f; // 背景透明度
			getActivity().getWindow().setAttributes(lp);
			mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					lp.alpha=1.0f;
					getActivity().getWindow().setAttributes(lp);
				}
			});
		}

		//使用相机并且裁剪
		btnCarema.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                //调用相机
				REQUEST_PERMISSION_CODE = REQUEST_PERMISSION_CAMERA_CODE;
				//拍照后跳入自定义裁剪界面
				if (getActivity() == null || tempFile == null) {
					throw new NullPointerException();
				}
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes the full image to tempFile, so onActivityResult reads it from
				// there instead of from the returned data.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(getActivity(), tempFile));
				startActivityForResult(intent,REQUEST_CAPTURE);
				mPop.dismiss();
			}
		});
        //使用照片并裁剪
		btnPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				REQUEST_PERMISSION_CODE = MY_EXTERNAL_PERMISSION2;
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				Intent chooser = Intent.createChooser(photoPickerIntent, "请选择图片");
				startActivityForResult(chooser,REQUEST_PICK);
                //关闭pop
				mPop.dismiss();
				// Reloads the profile right after the picker opens, not after a new avatar is set.
				initData();
			}
		});
		//关闭pop
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPop.dismiss();
			}
		});
	}

    //保存拍照的图片
	@Override
	public void onSaveInstanceState(Bundle outState) {
        // Keeps the camera target path so a recreated fragment restores it in
        // createCameraTempFile.
        super.onSaveInstanceState(outState);
//                要保存的值
        outState.putSerializable("tempFile", tempFile);
	}
    /**
     * 创建调用系统照相机待存储的临时文件
     *
     * @param savedInstanceState 调用照相机返回后的数据存储
     */
    private void createCameraTempFile(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("tempFile")) {
            tempFile = (File) savedInstanceState.getSerializable("tempFile");
        } else {
            // The path is external storage + "/image/" + millis + ".jpg", e.g. a time of 1234
            // gives <external>/image/1234.jpg. checkDirPath creates the folder first if it is
            // missing.
            tempFile = new File(checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/image/"), System.currentTimeMillis() + ".jpg");
            // 1.首先调用Environment.getExternalStorageDirectory()来获取外部存储的目录
// 2.利用getPath()方法将其转换成路径
// 3.最后我们再通过拼接的方式将图片的完整名称串接在上述路径上
        }
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
            case REQUEST_CAPTURE: // 调用相机拍照
            if (resultCode == Activity.RESULT_OK) {
					// The camera result's data is ignored, and the photo is passed as a file Uri
					// of tempFile.
					gotoClipActivity(Uri.fromFile(tempFile));

            } else {
                Log.e(TAG,"相机返回失败");
            }
            break;
        case REQUEST_PICK: // 直接从相册获取
            if (resultCode == Activity.RESULT_OK) {
					// The gallery returns the chosen image's Uri in data, and a null Uri is
					// dropped inside gotoClipActivity.
					gotoClipActivity(data.getData());
            }
            break;
        case REQUEST_CROP_PHOTO: // 取得裁剪后的图片
            if (resultCode == Activity.RESULT_OK) {
                // The crop screen returns the cropped image's Uri in data, which is then resolved
                // to a path and decoded.
                final Uri uri = data.getData();
                if (uri != null) {
                    String cropImagePath = getRealFilePathFromUri(getContext(), uri);
                    // decodeFile returns null for an unreadable path, and setImageBitmap(null)
                    // then clears the avatar.
                    Bitmap bitMap = BitmapFactory.decodeFile(cropImagePath);
                    myPhoto.setImageBitmap(bitMap);
                }
            }
            break;
			}
	}

	/**
	 * A null Uri returns without starting anything. Otherwise the crop screen gets the Uri and
	 * type, and its result arrives as REQUEST_CROP_PHOTO.
	 */
	public void gotoClipActivity(Uri uri) {
        if (uri == null) {
            return;
        }
		Intent intent = new Intent();
		intent.setClass(getContext(), ClipImageHeadActivity.class);
		intent.putExtra("type", type);
		intent.setData(uri);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (!(getActivity() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
		startActivityForResult(intent, REQUEST_CROP_PHOTO);
	}

	/**
	 * 获取文件所在磁盘地址
	 * @param context
	 * @param uri
	 * @return local file path
	 */
	public static String getRealFilePathFromUri(Context context, Uri uri) {
        if (null == uri) return null;
			final String scheme = uri.getScheme();
			String data = null;
        if (scheme == null)
				data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
				data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
				Cursor cursor = context.getContentResolver().query(uri,
					new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
						int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
							data = cursor.getString(index);
					}
            }
                // The cursor is closed whether or not a row was found.
                cursor.close();
        }
		}
			return data;
    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		boolean permissionCameraGranted = true;
		// The length check guards index 0, since grantResults can be empty when the request is
		// interrupted.
		if (requestCode == REQUEST_PERMISSION_CAMERA_CODE && grantResults.length >= 1) {
			permissionCameraGranted = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
			if (permissionCameraGranted) {
				//直接进行裁剪
				gotoClipActivity(Uri.fromFile(tempFile));
			} else {
				ToastUtils.showToast("很遗憾你把相机和存储权限禁用了。请务必开启相机和存储权限享受我们提供的服务吧。");
			}
		}
		// Independent of the check above; only the first result is read, which is storage in the
		// request made by uploadHeadImage.
		if (requestCode == MY_EXTERNAL_PERMISSION2 && grantResults.length >= 1 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
			Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			Intent chooser = Intent.createChooser(photoPickerIntent, "请选择图片");
			startActivityForResult(chooser, REQUEST_PICK);
		}

	}

    /**
     * 用于检查目录路径，如果目录路径不存在则新建该path路径，如果path为空则返回""
     *
     * @param dirPath
     * @return
     */
	private static String checkDirPath(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }
			// Returns the input unchanged, trailing slash included, and mkdirs also creates any
			// missing parent folders.
			File dir = new File(dirPath);
        if (!dir.exists()) {
				dir.mkdirs();
        }
			return dirPath;
    }

    /**
     * Throws on null input before choosing the Uri type.
     */
    public static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri = null;
        // From N on, a FileProvider content Uri is used for the authority given here, which must
        // match a provider the app declares. Below N, a plain file Uri is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "cn.selmero.plus.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }


}
