/*
 * Collects three star scores for the whole order plus, for each product, its text, anonymity flag,
 * rating and photos, then posts them as one JSON review. onCreate binds views, prepares a camera
 * temp file, sets the scores to 5 and runs initData, which builds mProductsBeen parallel to
 * products so that position i names the same product in both lists. Photos are added through
 * getphoto's popup, arriving via mOnHanlderResultCallback for the gallery or onActivityResult for
 * the camera. Each path zips all local photos of product index, uploads them to POST_PHOTOS, then
 * stores the returned URLs in mProductsBeen and the local paths in products. A tv_fa_bu tap
 * validates the texts and submits through tiJiaoPingJia.
 */
package cn.selmero.plus.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.adapter.PingJiaAdapter;
import cn.selmero.plus.bean.BaseBean;
import cn.selmero.plus.bean.OrderListBean;
import cn.selmero.plus.bean.PhotosBean;
import cn.selmero.plus.bean.PingJiaTiJiao;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;
import cn.selmero.plus.utils.ZipCompression;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OrderPingJia2Activity extends BaseActivity {

  /**
   * Static and 0 at start. The camera button sets it to REQUEST_PERMISSION_CAMERA_CODE, and
   * getphoto's combined camera-and-storage request uses whatever value it holds at that moment.
   */
  private static int REQUEST_PERMISSION_CODE;
  private final int REQUEST_CODE_CAMERA = 1000;
  /**
   * Passed to GalleryFinal as the request code; gallery results come back through
   * mOnHanlderResultCallback, not onActivityResult.
   */
  private final int REQUEST_CODE_GALLERY = 1001;
  private Context mContext;
  @Bind(R.id.set_image_back)
  ImageView mSetImageBack;
  @Bind(R.id.recycler_order_ping_jia)
  RecyclerView mRecyclerOrderPingJia;
  @Bind(R.id.iv_star_1_1)
  ImageView mIvStar11;
  @Bind(R.id.iv_star_1_2)
  ImageView mIvStar12;
  @Bind(R.id.iv_star_1_3)
  ImageView mIvStar13;
  @Bind(R.id.iv_star_1_4)
  ImageView mIvStar14;
  @Bind(R.id.iv_star_1_5)
  ImageView mIvStar15;
  @Bind(R.id.iv_fen_1)
  ImageView mIvFen1;
  @Bind(R.id.iv_star_2_1)
  ImageView mIvStar21;
  @Bind(R.id.iv_star_2_2)
  ImageView mIvStar22;
  @Bind(R.id.iv_star_2_3)
  ImageView mIvStar23;
  @Bind(R.id.iv_star_2_4)
  ImageView mIvStar24;
  @Bind(R.id.iv_star_2_5)
  ImageView mIvStar25;
  @Bind(R.id.iv_fen_2)
  ImageView mIvFen2;
  @Bind(R.id.iv_star_3_1)
  ImageView mIvStar31;
  @Bind(R.id.iv_star_3_2)
  ImageView mIvStar32;
  @Bind(R.id.iv_star_3_3)
  ImageView mIvStar33;
  @Bind(R.id.iv_star_3_4)
  ImageView mIvStar34;
  @Bind(R.id.iv_star_3_5)
  ImageView mIvStar35;
  @Bind(R.id.iv_fen_3)
  ImageView mIvFen3;
  @Bind(R.id.tv_fa_bu)
  TextView mTvFaBu;
  /**
   * The order read from the launching intent. Its id goes into PingJiaTiJiao, and its products
   * list is the one shared with the adapter.
   */
  private OrderListBean.ResultBean mResultBean;
  private PingJiaAdapter adapter;
  /**
   * Request codes: 100 is the camera capture and also the camera-only permission request, 101 is
   * the image picker and 102 is the clip activity.
   */
  private static final int REQUEST_PICK = 101;
  private final static int REQUEST_CAPTURE = 100;
  private final static int REQUEST_CROP_PHOTO = 102;
  /**
   * Output file for the camera. It gets a new timestamped name on every camera tap and is kept
   * across recreation by onSaveInstanceState.
   */
  private File tempFile;
  /**
   * Position of the product whose photos are being changed, set by the adapter's add callback.
   * Every upload callback reads it when the response arrives, not when the upload started.
   */
  private int index;
  /**
   * Same list instance as mResultBean.products and the adapter's data. Its photos hold local file
   * paths, used for display and for re-zipping; the matching server URLs live in mProductsBeen at
   * the same position.
   */
  List<OrderListBean.ResultBean.ProductsBean> products;
  private RecyclerView recyclerPhoto;
  private int type;
  //评价提交
  private List<PingJiaTiJiao.ProductsBean> mProductsBeen = new ArrayList<>();
  /**
   * Order-level scores, each from 1 to 5, covering expectation, attitude and logistics. onCreate
   * starts them at 5, and only the star taps in onViewClicked change them.
   */
  private int expectation;
  private int attitude;
  private int logistics;
  /**
   * Value 222, which onRequestPermissionsResult answers by opening the clip activity on tempFile
   * when the camera is granted.
   */
  private static final int REQUEST_PERMISSION_CAMERA_CODE = 222;
  private static final String TAG = "OrderPingJia2Activity";
  /**
   * Receives gallery picks for product index. It shows a progress dialog, appends the picks to a
   * copy of the product's current local paths, zips the distinct paths and uploads the archive.
   * The dialog is dismissed on compression failure, on success and on error.
   */
  GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
    @Override
    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
      final ProgressDialog dia = new ProgressDialog(mContext);
      dia.setMessage("请稍后");
      dia.show();
      // Works on a copy, so products' photo list stays unchanged unless the upload succeeds; a
      // failed upload leaves the adapter showing the old list.
      List<String> mPics = products.get(index).getPhotos() == null ? null
          : new ArrayList<String>(products.get(index).getPhotos());
      if (mPics == null) {
        mPics = new ArrayList<>();
      }

      // Picks are appended after the existing photos because each upload sends the product's whole
      // set, and the success branch replaces the stored URL list rather than adding to it.
      for (int i = 0; i < resultList.size(); i++) {
        mPics.add(resultList.get(i).getPhotoPath());
      }
      //压缩上传到服务器
      ZipCompression zip = new ZipCompression();
      Log.e(TAG, "onHanlderSuccess: " + mPics.size());
      // The HashSet gives one zip entry per distinct path while mPics keeps every entry. With
      // existing [a, b] and picks [b, c], mPics becomes [a, b, b, c] but the zip gets a, b and c,
      // in HashSet iteration order.
      HashSet<String> has = new HashSet<>(mPics);
      for (String s : has) {
        File file = new File(s);
        zip.addFile(
            file);
      }

      // A compression failure is logged and stops the upload below.
      try {
        zip.compress();
        byte[] bytes = zip.getBytes();
        Log.e(TAG, "onHanlderSuccess: " + bytes.length);
      } catch (Exception e) {
        Log.e(TAG, "onHanlderSuccess: " + e.getMessage());
        e.printStackTrace();
        dia.dismiss();
        ToastUtils.showToast("获取照片失败");
        return;
      }

      // Effectively-final reference, so the anonymous callback can capture the merged list.
      final List<String> finalMPics = mPics;
      // upMedia sends the zip bytes as the raw request body with content type application/zip; the
      // bytes are read again here, after the successful compress.
      OkGo.<String>post(HttpModel.POST_PHOTOS)
          .upMedia(zip.getBytes(), "application/zip")
          .execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
              dia.dismiss();
              Log.e(TAG, "onSuccess: " + s);
              PhotosBean ph = JsonUtil.parseJsonToBean(s, PhotosBean.class);
              // Only an ok reply updates state. mProductsBeen gets the server URLs for submission,
              // products gets the local paths for display, and notifyDataSetChanged redraws the
              // rows.
              if (ph.isOk()) {
                List<String> lis = new ArrayList<>();
                for (PhotosBean.ResultBean re : ph.getResult()) {
                  lis.add(re.getUrl());
                }
                mProductsBeen.get(index).setPhotos(lis);
                products.get(index).setPhotos(finalMPics);
                adapter.notifyDataSetChanged();
              } else {
                ToastUtils.showToast("您的参数有问题，请重试");
              }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
              super.onError(call, response, e);
              dia.dismiss();
              // response is null when no HTTP reply arrived, so the exception is logged instead of
              // the status message.
              Log.e(TAG, "onError: " + (response == null ? e : response.message()));
            }
          });
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {
      ToastUtils.showToast("获取照片失败");
    }
  };
  /**
   * Request code 6, which onRequestPermissionsResult answers by opening the system image picker.
   */
  private int MY_EXTERNAL_PERMISSION = 6;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_ping_jia);
    // Must be set before initData and getphoto, which build the layout manager, adapter, dialogs
    // and popup from it.
    mContext = this;
    ButterKnife.bind(this);
    // Passing savedInstanceState restores the camera path saved by onSaveInstanceState, so a shot
    // started before recreation is still found in onActivityResult.
    createCameraTempFile(savedInstanceState);
    if (mProductsBeen != null) {
      // Emptied first so that initData leaves exactly one entry per product.
      mProductsBeen.clear();
    }
    expectation = 5;
    attitude = 5;
    logistics = 5;
    initData();
  }

  private void initData() {
    Intent intent = getIntent();
    // The launching intent must carry the order as a Serializable under "resultBean". With no
    // extras at all, getExtras returns null and this line throws.
    mResultBean = (OrderListBean.ResultBean) intent.getExtras().getSerializable("resultBean");
    products = mResultBean.products;
    // Adds one PingJiaTiJiao.ProductsBean per product, in the same order and keyed by the product
    // id as sku; every later index into mProductsBeen relies on this alignment. Each product is
    // also reset to anonymous with empty content.
    for (OrderListBean.ResultBean.ProductsBean prod : products) {
      prod.anonymous = true;
      prod.content = "";
      PingJiaTiJiao.ProductsBean pro = new PingJiaTiJiao.ProductsBean();
      pro.setSku(prod.id);
      mProductsBeen.add(pro);
    }
    if (mRecyclerOrderPingJia != null) {
      mRecyclerOrderPingJia.setHasFixedSize(true);
    }
    LinearLayoutManager manager = new LinearLayoutManager(mContext) {
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    };//列表自身不滚动
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyclerOrderPingJia.setLayoutManager(manager);
    adapter = new PingJiaAdapter(mContext, products);
    mRecyclerOrderPingJia.setAdapter(adapter);
    // The adapter reports photo actions by row position, and the activity performs the uploads.
    adapter.setClick(new PingJiaAdapter.Click() {
                       @Override
                       public void add(int position) {
                         // getphoto only shows the popup and index is assigned right after. The
                         // popup buttons read index only when tapped, so by then it already holds
                         // position.
                         getphoto();
                         index = position;
                       }

                       @Override
                       public void delete(final int position, int photoIndex) {
                         // Removes the local path first. If paths remain, they are re-zipped and
                         // re-uploaded so the submitted URLs match what is left: deleting b from
                         // [a, b, c] uploads [a, c] and replaces the URLs with the reply.
                         products.get(position).photos.remove(photoIndex);
                         if (products.get(position).getPhotos().size() != 0) {
                           ZipCompression zip = new ZipCompression();
                           for (String s : products.get(position).photos) {
                             zip.addFile(new File(s));
                           }
                           try {
                             zip.compress();
                             zip.getBytes();
                           } catch (Exception e) {
                             e.printStackTrace();
                           }
                           OkGo.<String>post(HttpModel.POST_PHOTOS)
                               .upMedia(zip.getBytes(), "application/zip")
                               .execute(new StringCallback() {
                                 @Override
                                 public void onSuccess(String s, Call call, Response response) {
                                   Log.e(TAG, "onSuccess: " + s);
                                   PhotosBean ph = JsonUtil.parseJsonToBean(s, PhotosBean.class);
                                   List<String> lis = new ArrayList<>();
                                   for (PhotosBean.ResultBean re : ph.getResult()) {
                                     lis.add(re.getUrl());
                                   }
                                   mProductsBeen.get(position).setPhotos(lis);
                                 }

                                 @Override
                                 public void onError(Call call, Response response, Exception e) {
                                   super.onError(call, response, e);
                                   Log.e(TAG, "onError: " + (response == null ? e : response.message()));
                                 }
                               });
                         } else {
                           // With no photos left the URL list becomes null, which getphoto's
                           // gallery button treats as room for six.
                           mProductsBeen.get(position).setPhotos(null);
                         }
                         // Redraws at once from the local paths; the URL list in mProductsBeen is
                         // replaced only later, when the upload answers.
                         adapter.notifyDataSetChanged();
                       }
                     }

    );
  }

  @OnClick({R.id.iv_star_1_1, R.id.iv_star_1_2, R.id.iv_star_1_3, R.id.iv_star_1_4,
      R.id.iv_star_1_5, R.id.iv_star_2_1, R.id.iv_star_2_2, R.id.iv_star_2_3,
      R.id.iv_star_2_4, R.id.iv_star_2_5, R.id.iv_star_3_1, R.id.iv_star_3_2, R.id.iv_star_3_3,
      R.id.iv_star_3_4, R.id.iv_star_3_5, R.id.tv_fa_bu, R.id.set_image_back})
  public void onViewClicked(View view) {
    // A star tap lights stars 1 to n with shangpinpingjia_huangxing, greys the rest with
    // shangpinpingjia_huixing, shows the matching fen image and stores n. Row 1 sets expectation,
    // row 2 attitude and row 3 logistics. For example, iv_star_2_3 lights mIvStar21 to mIvStar23,
    // greys 24 and 25, shows fen3 and sets attitude to 3.
    switch (view.getId()) {
      case R.id.set_image_back:
        finish();
        break;
      //星星评价
      case R.id.iv_star_1_1:
        mIvStar11.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar12.setImageResource(R.drawable.shangpinpingjia_huixing);
        mIvStar13.setImageResource(R.drawable.shangpinpingjia_huixing);
        mIvStar14.setImageResource(R.drawable.shangpinpingjia_huixing);
        mIvStar15.setImageResource(R.drawable.shangpinpingjia_huixing);
        mIvFen1.setImageResource(R.drawable.fen1);
        expectation = 1;
        break;
      case R.id.iv_star_1_2:
        mIvStar11.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar12.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar13.setImageResource(R.drawable.shangpinpingjia_huixing);
        mIvStar14.setImageResource(R.drawable.shangpinpingjia_huixing);
        mIvStar15.setImageResource(R.drawable.shangpinpingjia_huixing);
        mIvFen1.setImageResource(R.drawable.fen2);
        expectation = 2;
        break;
      case R.id.iv_star_1_3:
        mIvStar11.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar12.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar13.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar14.setImageResource(R.drawable.shangpinpingjia_huixing);
        mIvStar15.setImageResource(R.drawable.shangpinpingjia_huixing);
        mIvFen1.setImageResource(R.drawable.fen3);
        expectation = 3;
        break;
      case R.id.iv_star_1_4:
        mIvStar11.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar12.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar13.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar14.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar15.setImageResource(R.drawable.shangpinpingjia_huixing);
        mIvFen1.setImageResource(R.drawable.fen4);
        expectation = 4;
        break;
      case R.id.iv_star_1_5:
        mIvStar11.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar12.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar13.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar14.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar15.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvFen1.setImageResource(R.drawable.fen5);
        expectation = 5;
        break;
      case R.id.iv_star_2_1:
        mIvStar21.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar22.setImageResource(R.drawable.shangpinpingjia_huixing);
        mIvStar23.setImageResource(R.drawable.shangpinpingjia_huixing);
        mIvStar24.setImageResource(R.drawable.shangpinpingjia_huixing);
        mIvStar25.setImageResource(R.drawable.shangpinpingjia_huixing);
        mIvFen2.setImageResource(R.drawable.fen1);
        attitude = 1;
        break;
      case R.id.iv_star_2_2:
        mIvStar21.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar22.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar23.setImageResource(R.drawable.shangpinpingjia_huixing);
        mIvStar24.setImageResource(R.drawable.shangpinpingjia_huixing);
        mIvStar25.setImageResource(R.drawable.shangpinpingjia_huixing);
        mIvFen2.setImageResource(R.drawable.fen2);
        attitude = 2;
        break;
      case R.id.iv_star_2_3:
        mIvStar21.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar22.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar23.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar24.setImageResource(R.drawable.shangpinpingjia_huixing);
        mIvStar25.setImageResource(R.drawable.shangpinpingjia_huixing);
        mIvFen2.setImageResource(R.drawable.fen3);
        attitude = 3;
        break;
      case R.id.iv_star_2_4:
        mIvStar21.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar22.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar23.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar24.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar25.setImageResource(R.drawable.shangpinpingjia_huixing);
        mIvFen2.setImageResource(R.drawable.fen4);
        attitude = 4;
        break;
      case R.id.iv_star_2_5:
        mIvStar21.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar22.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar23.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar24.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar25.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvFen2.setImageResource(R.drawable.fen5);
        attitude = 5;
        break;
      case R.id.iv_star_3_1:
        mIvStar31.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar32.setImageResource(R.drawable.shangpinpingjia_huixing);
        mIvStar33.setImageResource(R.drawable.shangpinpingjia_huixing);
        mIvStar34.setImageResource(R.drawable.shangpinpingjia_huixing);
        mIvStar35.setImageResource(R.drawable.shangpinpingjia_huixing);
        mIvFen3.setImageResource(R.drawable.fen1);
        logistics = 1;
        break;
      case R.id.iv_star_3_2:
        mIvStar31.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar32.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar33.setImageResource(R.drawable.shangpinpingjia_huixing);
        mIvStar34.setImageResource(R.drawable.shangpinpingjia_huixing);
        mIvStar35.setImageResource(R.drawable.shangpinpingjia_huixing);
        mIvFen3.setImageResource(R.drawable.fen2);
        logistics = 2;
        break;
      case R.id.iv_star_3_3:
        mIvStar31.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar32.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar33.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar34.setImageResource(R.drawable.shangpinpingjia_huixing);
        mIvStar35.setImageResource(R.drawable.shangpinpingjia_huixing);
        mIvFen3.setImageResource(R.drawable.fen3);
        logistics = 3;
        break;
      case R.id.iv_star_3_4:
        mIvStar31.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar32.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar33.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar34.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar35.setImageResource(R.drawable.shangpinpingjia_huixing);
        mIvFen3.setImageResource(R.drawable.fen4);
        logistics = 4;
        break;
      case R.id.iv_star_3_5:
        mIvStar31.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar32.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar33.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar34.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvStar35.setImageResource(R.drawable.shangpinpingjia_huangxing);
        mIvFen3.setImageResource(R.drawable.fen5);
        logistics = 5;
        break;
      //发布评价
      case R.id.tv_fa_bu:
        // Any product whose content is null or under five characters stops submission with a
        // toast: "good" (4 characters) fails and "great" passes. Products before it were already
        // copied into mProductsBeen, and the next tap copies them again.
        for (int i = 0; i < products.size(); i++) {
          OrderListBean.ResultBean.ProductsBean bea = products.get(i);
          if (bea.getContent() == null || bea.getContent().equals("") || bea.getContent().length()
              < 5) {
            ToastUtils.showToast("评价不能少于5个字");
            return;
          }
          // Only text, anonymity and rating are copied here; the photo URLs were set in
          // mProductsBeen earlier by the upload callbacks.
          mProductsBeen.get(i).setContent(bea.getContent());
          mProductsBeen.get(i).setAnonymous(bea.isAnonymous());
          mProductsBeen.get(i).setRating(bea.getRating());
        }
        // The request body is the order id, the three order-level scores and the per-product list.
        final PingJiaTiJiao pingJiaTiJiao = new PingJiaTiJiao(mResultBean.id, expectation, attitude,
            logistics, mProductsBeen);
        Gson gson = new Gson();
        String toJson = gson.toJson(pingJiaTiJiao);
        Log.e(TAG, "toJson----->" + toJson);
        // Logger.json pretty-prints the JSON in the log; the compact string is what gets sent.
        Logger.json(toJson);
        tiJiaoPingJia(toJson);
        break;
    }
  }

  /**
   * Zips the given paths and uploads them, storing the returned URLs for product index; if
   * compression throws, nothing is uploaded. Unlike the gallery and camera paths, it shows no
   * dialog and leaves products and the adapter untouched.
   */
  private void chengbit(final List<String> paths) {
    ZipCompression zip = new ZipCompression();
    for (String s : paths) {
      zip.addFile(new File(s));
    }
    try {
      zip.compress();
      zip.getBytes();
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }
    OkGo.<String>post(HttpModel.POST_PHOTOS).upMedia(zip.getBytes(), "application/zip").execute(new StringCallback() {
      @Override
      public void onSuccess(String s, Call call, Response response) {
        Log.e(TAG, "onSuccess: " + s);
        PhotosBean ph = JsonUtil
            .parseJsonToBean(s, PhotosBean.class);
        List<String> lis = new ArrayList<>();
        for (PhotosBean.ResultBean re : ph.getResult()) {
          lis.add(re.getUrl());
        }
        mProductsBeen.get(index).setPhotos(lis);
      }

      @Override
      public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        Log.e(TAG, "onError: " + (response == null ? e : response.message()));
      }
    });
  }

  /**
   * Shows the loadingShow indicator, posts the JSON body to COMMENT, and relies on onAfter, which
   * runs after both success and error, to dismiss it.
   */
  private void tiJiaoPingJia(String toJson) {
    loadingShow("提交中...");
    OkGo.<String>post(HttpModel.COMMENT)
        .upJson(toJson)
        .execute(new StringCallback() {
          @Override
          public void onSuccess(String s, Call call, Response response) {
            Log.e(TAG, "onSuccess: " + s);

            BaseBean base = JsonUtil
                .parseJsonToBean(s, BaseBean.class);
            // On an ok reply, a dialog showing view_pingjiachenggong stays up for 3000 ms, then
            // the dialog is dismissed and the activity finishes. Otherwise the server's descr text
            // is shown as a toast.
            if (base.ok) {
              final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
              dialog.show();
              Window win = dialog.getWindow();
              // An empty BitmapDrawable draws nothing, so only the custom view is visible rather
              // than the dialog's default window background.
              win.setBackgroundDrawable(new BitmapDrawable());
              win.setContentView(R.layout.view_pingjiachenggong);
              Handler handler = new Handler();
              handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                  dialog.dismiss();
                  finish();
                }
              }, 3000);
            } else {
              ToastUtils.showToast(base.descr);
            }
          }

          @Override
          public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
          }

          @Override
          public void onAfter(String s, Exception e) {
            super.onAfter(s, e);
            loadingDismiss();
          }
        });
  }

  /**
   * Builds a bottom popup with camera, gallery and cancel buttons, and dims the activity window to
   * alpha 0.5 while it shows; the dismiss listener restores alpha 1. On Android M and later the
   * popup is skipped only when camera and storage are both denied. In that case both permissions
   * are requested and the method returns.
   */
  private void getphoto() {
    final PopupWindow popupWindow;
    final WindowManager.LayoutParams params;
    View view = LayoutInflater.from(mContext).inflate(R.layout.layout_popupwindow, null);
    TextView btnCarema = (TextView) view.findViewById(R.id.btn_camera); // 拍照
    TextView btnPhoto = (TextView) view.findViewById(R.id.btn_photo); // 相册选择
    TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel); // 取消
    popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setBackgroundDrawable(
        getResources().getDrawable(android.R.color.transparent));

    popupWindow.setOutsideTouchable(true);
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
      int checkCameraPermission = ContextCompat
          .checkSelfPermission(OrderPingJia2Activity.this,
              Manifest.permission.CAMERA);
      int checkCunchuPermission = ContextCompat.checkSelfPermission(
          OrderPingJia2Activity.this,
          Manifest.permission.WRITE_EXTERNAL_STORAGE);
      if (checkCameraPermission != PackageManager.PERMISSION_GRANTED
          && checkCunchuPermission != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(OrderPingJia2Activity.this,
            new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE},
            REQUEST_PERMISSION_CODE);
        return;
      } else {
        View parent = LayoutInflater.from(mContext)
            .inflate(R.layout.activity_set,
                null);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
          @Override
          public void onDismiss() {
            params.alpha = 1f;
            getWindow().setAttributes(params);
          }
        });
      }
    } else {
      // Before Android M, permissions are granted at install, so the popup is shown without a
      // check.
      View parent = LayoutInflater.from(mContext)
          .inflate(R.layout.activity_set,
              null);
      popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
      params = getWindow().getAttributes();
      params.alpha = 0.5f;
      getWindow().setAttributes(params);
      popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
          params.alpha = 1f;
          getWindow().setAttributes(params);
        }
      });
    }
    btnCarema.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Set before the check so that a later combined request from getphoto reports under
        // REQUEST_PERMISSION_CAMERA_CODE.
        REQUEST_PERMISSION_CODE = REQUEST_PERMISSION_CAMERA_CODE;
        // Without camera permission, the request goes out under REQUEST_CAPTURE and the popup
        // closes without starting the camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(
            OrderPingJia2Activity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
          ActivityCompat.requestPermissions(OrderPingJia2Activity.this,
              new String[]{Manifest.permission.CAMERA}, REQUEST_CAPTURE);
          popupWindow.dismiss();
          return;
        }
        // A fresh timestamped file per shot, so each capture writes to a new path instead of
        // overwriting an earlier photo that products still lists.
        createCameraTempFile(null);
        if (OrderPingJia2Activity.this == null || tempFile == null) {
          throw new NullPointerException();
        }
        // EXTRA_OUTPUT makes the camera app write the full image to tempFile. On Android N and
        // later, getUriForFile supplies a content URI, because file URIs cannot be handed to other
        // apps there.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //下面这句指定调用相机拍照后的照片存储的路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
            getUriForFile(OrderPingJia2Activity.this, tempFile));
        startActivityForResult(intent, REQUEST_CAPTURE);
        popupWindow.dismiss();
      }
    });

    btnPhoto.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Six is the per-product cap: with 2 uploaded URLs the picker allows 4 more, and with null
        // it allows 6.
        int maxSize = 0;
        if (null == mProductsBeen.get(index).getPhotos()) {
          maxSize = 6;
        } else {
          maxSize = 6 - mProductsBeen.get(index).getPhotos().size();
        }
        FunctionConfig functionConfig = new FunctionConfig.Builder().setMutiSelectMaxSize(maxSize)
            .build();
        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);

        popupWindow.dismiss();
      }
    });

    btnCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        popupWindow.dismiss();
      }
    });
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Keeps the camera output path across recreation, since this activity can be destroyed while
    // the camera app is in front.
    outState.putSerializable("tempFile", tempFile);
  }

  private void createCameraTempFile(Bundle savedInstanceState) {
    // Restores the saved path when present. Otherwise it names a new file image/<current
    // millis>.jpg under external storage, creating the folder if needed.
    if (savedInstanceState != null && savedInstanceState.containsKey("tempFile")) {
      tempFile = (File) savedInstanceState.getSerializable("tempFile");
    } else {
      tempFile = new File(
          checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/image/"),
          System.currentTimeMillis() + ".jpg");
    }
  }

  /**
   * Returns dirPath unchanged after making sure the directory exists; null or empty input returns
   * "" and the mkdirs result is not checked.
   */
  private static String checkDirPath(String dirPath) {
    if (TextUtils.isEmpty(dirPath)) {
      return "";
    }
    File dir = new File(dirPath);
    if (!dir.exists()) {
      dir.mkdirs();

    }
    return dirPath;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // Only REQUEST_CAPTURE is acted on here; any other request code is ignored.
    switch (requestCode) {
      case REQUEST_CAPTURE:
        // The photo is read from tempFile, not from the returned intent, because EXTRA_OUTPUT made
        // the camera write there. A cancelled shot gives a non-OK resultCode and nothing happens.
        Uri uri = Uri.fromFile(tempFile);
        if (uri != null && resultCode == RESULT_OK) {
          String cropImagePath = getRealFilePathFromUri(this, uri);

          Log.e(TAG, "onActivityResult: " + cropImagePath);
          final ProgressDialog dia = new ProgressDialog(mContext);
          dia.setMessage("请稍后");
          dia.show();
          // As in the gallery callback, the new shot is appended to a copy of the current local
          // paths and the whole set is zipped and uploaded. Here every path is zipped as listed
          // and the reply's result is used directly.
          List<String> mPics = products.get(index).getPhotos() == null ? null
              : new ArrayList<String>(products.get(index).getPhotos());
          if (mPics == null) {
            mPics = new ArrayList<>();
          }
          mPics.add(cropImagePath);
          //压缩上传到服务器
          ZipCompression zip = new ZipCompression();
          for (String s : mPics) {
            zip.addFile(new File(s));
          }
          try {
            zip.compress();
            zip.getBytes();
          } catch (Exception e) {
            e.printStackTrace();
            dia.dismiss();
            ToastUtils.showToast("获取照片失败");
            return;
          }
          final List<String> finalMPics = mPics;
          OkGo.<String>post(HttpModel.POST_PHOTOS)
              .upMedia(zip.getBytes(), "application/zip")
              .execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                  dia.dismiss();
                  Log.e(TAG, "onSuccess: " + s);
                  PhotosBean ph = JsonUtil
                      .parseJsonToBean(s, PhotosBean.class);
                  List<String> lis = new ArrayList<>();
                  for (PhotosBean.ResultBean re : ph.getResult()) {
                    lis.add(re.getUrl());
                  }
                  // Success replaces the URL list and the local list together so both describe the
                  // same photo set; on error neither changes.
                  mProductsBeen.get(index).setPhotos(lis);
                  products.get(index).setPhotos(finalMPics);
                  adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                  super.onError(call, response, e);
                  dia.dismiss();
                  Log.e(TAG, "onError: " + (response == null ? e : response.message()));
                }
              });
        }
        break;
      default:
        break;
    }
  }

  /**
   * Opens ClipImageHeadActivity on uri with the type extra and waits for a result under
   * REQUEST_CROP_PHOTO; a null uri does nothing.
   */
  public void gotoClipActivity(Uri uri) {
    if (uri == null) {
      return;
    }
    Intent intent = new Intent();
    intent.setClass(this, ClipImageHeadActivity.class);
    intent.putExtra("type", type);
    intent.setData(uri);
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    if (!(this instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    startActivityForResult(intent, REQUEST_CROP_PHOTO);
  }

  /**
   * Turns a URI into a file-system path. No scheme or the file scheme returns the URI's path, and
   * the content scheme looks up the MediaStore DATA column. Any other scheme, or a missing row or
   * column, returns null.
   */
  public static String getRealFilePathFromUri(final Context context, Uri uri) {
    if (null == uri) {
      return null;
    }
    final String scheme = uri.getScheme();
    String data = null;
    if (scheme == null) {
      data = uri.getPath();
    } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
      data = uri.getPath();
    } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
      // The cursor is closed whether or not a row was found; a null cursor leaves data null.
      Cursor cursor = context.getContentResolver()
          .query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
      if (null != cursor) {
        if (cursor.moveToFirst()) {
          int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
          if (index > -1) {
            data = cursor.getString(index);
          }
        }
        cursor.close();
      }
    }
    return data;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
      String permissions[], int[] grantResults) {
    switch (requestCode) {
      // Only grantResults[0], the camera result, is checked.
      case REQUEST_PERMISSION_CAMERA_CODE:
        // An empty grantResults, as when the request is interrupted, is ignored.
        if (grantResults.length >= 1) {
          int cameraResult = grantResults[0];//相机权限
          boolean cameraGranted = cameraResult == PackageManager.PERMISSION_GRANTED;

          if (cameraGranted) {
            // On grant, the clip activity opens on the current tempFile path.
            gotoClipActivity(Uri.fromFile(tempFile));
          } else {
            ToastUtils.showToast("很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。");
          }

        }
        break;

    }
    // Checked apart from the switch, so it runs for every request code, but only
    // MY_EXTERNAL_PERMISSION matches.
    if (requestCode == MY_EXTERNAL_PERMISSION) {
      // On grant, the system picker opens for images in external storage.
      if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(
            Intent.createChooser(photoPickerIntent, "请选择图片"),
            REQUEST_PICK);
      }
    }
  }


  /**
   * 获取指定文件的uri，如果build版本号不小于24则返回FileProvider类型的uri
   *
   * @param context 上下文
   * @param file 请求的文件
   * @return uri
   */
  public static Uri getUriForFile(Context context, File file) {
    // Null input throws immediately. On N and later the authority "cn.selmero.plus.fileprovider"
    // has to match a FileProvider the app declares, or FileProvider.getUriForFile throws
    // IllegalArgumentException.
    if (context == null || file == null) {
      throw new NullPointerException();
    }
    Uri uri;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      uri = FileProvider.getUriForFile(context.getApplicationContext(),
          "cn.selmero.plus.fileprovider", file);
    } else {
      uri = Uri.fromFile(file);
    }
    return uri;
  }
}
