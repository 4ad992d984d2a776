/*
 * Lets the user write a text moment with up to nine pictures and publish it. The chosen pictures
 * are kept in list and shown by SelectPictureAdapter in a five-column grid. Each new pick appends
 * compressed image paths, zips every picture in list and uploads the archive. Each returned URL is
 * then written back onto the picture whose file name it matches. The submit button posts the text
 * and those URLs as JSON, and on success broadcasts a VillageHomeEvent and closes. The adapter's
 * delete callback, the picker result and both uploads all share list.
 */
package cn.selmero.plus.activity.villageUi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmero.plus.App;
import cn.selmero.plus.BaseActivity;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.adapter.SelectPictureAdapter;
import cn.selmero.plus.bean.BaseBean;
import cn.selmero.plus.bean.PhotosBean;
import cn.selmero.plus.bean.PictureModel;
import cn.selmero.plus.enent.VillageHomeEvent;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.PrefUtils;
import cn.selmero.plus.utils.ToastUtils;
import cn.selmero.plus.utils.ZipCompression;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class FaBuDongTaiActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.content)
    EditText content;
    @Bind(R.id.recyler)
    RecyclerView recyler;
    @Bind(R.id.btn)
    Button btn;
    private String TAG = "FaBuDongTaiActivity";
    /**
     * initView replaces this instance with a fresh list before handing it to the adapter. That
     * replacement is the list every later method reads and changes.
     */
    private List<PictureModel> list= new ArrayList<>();
    SelectPictureAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_bu_dong_tai);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        // With at most nine pictures, a full set spans two grid rows (5 + 4).
        recyler.setLayoutManager(new GridLayoutManager(this, 5));
        list = new ArrayList<>();
        adapter = new SelectPictureAdapter(this, list, new SelectPictureAdapter.click() {
            @Override
            public void delete(int position) {
                // position is used directly as an index into list, and the whole grid is then
                // redrawn.
                list.remove(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void add() {
                // Only the free slots may be picked: with 3 pictures already chosen, the picker
                // allows 9 - 3 = 6 more. Cropping is off on this path.
                int x = 9-list.size();
                toPicture(x, false);
            }
        }, 9);
        recyler.setAdapter(adapter);
    }

    /**
     * Opens the image picker (gallery plus a camera button) in multi-select mode, allowing at most
     * maxCount images. It asks for compressed output and crops only when isEdit is true. The
     * selection comes back through onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void toPicture(int maxCount, boolean isEdit) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxCount)// 最大图片选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 请不要影响原图效果
                .enableCrop(isEdit)// 是否裁剪
                .compress(true)// 是否压缩
                .withAspectRatio(800, 800)// int 裁剪比例 如16:9 3:2 3:4
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .previewEggs(true)// 是否预览图片时显示蛋
                .cropWH(800,800)//裁剪大小,而不是选择时原图片大小
                .rotateEnabled(false)// 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .forResult(PictureConfig.CHOOSE_REQUEST);// 设置作为startActivityForResult
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a different result code, so nothing is added or uploaded.
        if (resultCode==RESULT_OK){
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = new ArrayList<>();
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i=0;i<selectList.size();i++){
                        PictureModel pic = new PictureModel();
                        // The compressed file's path is stored because the picker was asked to
                        // compress. upPicture later opens this path.
                        pic.setPath(selectList.get(i).getCompressPath());
                        list.add(pic);
                        // Stops at nine in total even if more were returned. For example, with 7
                        // already in list and 4 picked, only the first 2 are added.
                        if(list.size()==9){
                            break;
                        }
                    }
                    // The whole list is passed, so pictures added by earlier picks are zipped and
                    // sent again along with the new ones.
                    upPicture(list);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Shows a loading dialog, zips the file behind each picture's path and posts the archive bytes
     * as application/zip. The dialog is closed in onAfter once the request ends, or at once if
     * compression throws.
     */
    private void upPicture(List<PictureModel> list){
        loadingShow("上传中...");
        ZipCompression zip = new ZipCompression();
        for (PictureModel pic:list){
            File file = new File(pic.getPath());
            // The bare file name is recorded here so the matching loop in onSuccess has something
            // to compare against.
            pic.setName(file.getName());
            zip.addFile(file);
        }
        // A compression error is logged and nothing is uploaded.
        try {
            zip.compress();
            Log.e(TAG, "upPicture: "+zip.getBytes().length);
        } catch (Exception e) {
            e.printStackTrace();
            loadingDismiss();
            return;
        }
        OkGo.<String>post(HttpModel.POST_PHOTOS)
                .upMedia(zip.getBytes(),"application/zip")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: "+s);
                        PhotosBean bean = JsonUtil.parseJsonToBean(s,PhotosBean.class);
                        // When the reply is not ok, no URL is touched and each picture keeps
                        // whatever URL it had.
                        if(bean.isOk()){
                            // match uploaded files back to the pictures by file name
                            for (PhotosBean.ResultBean result:bean.getResult())
                                for (PictureModel pic:list){
                                    // A result matches when its name is the picture's file name,
                                    // or a path that ends with that file name.
                                    if(result.getName().equals(pic.getName())
                                            || result.getName().endsWith("/"+pic.getName())){
                                        // Each matching result overwrites the URL. If two pictures
                                        // share a file name, both end up with the URL of the last
                                        // result that matched.
                                        pic.setUrl(result.getUrl());
                                    }
                                }
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        loadingDismiss();
                    }
                });
    }

    /**
     * Both the back arrow and the submit button route here; back behaves like the system back key.
     */
    @OnClick({R.id.back, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn:
                createMoment();
                break;
        }
    }

    /**
     * Collects each picture's URL in list order, then posts the text and URL list as JSON if the
     * text box is non-empty. An empty text box only shows a prompt and sends nothing.
     */
    private void createMoment(){
        List<String> lis = new ArrayList<>();
        for (PictureModel pic:list){
            lis.add(pic.getUrl());
        }
        if(TextUtils.isEmpty(content.getText())){
            ToastUtils.showToast("请输入内容");
        }else {
            UpMomentBean bean = new UpMomentBean();
            bean.content = content.getText().toString();
            bean.photos = lis;
            Gson gs = new Gson();
            // Gson writes the fields under their SerializedName keys, e.g.
            // {"content":"hi","photos":["u1","u2"]}.
            String obj = gs.toJson(bean);

            OkGo.<String>post(HttpModel.LANDMARKMOMENT)
                .upJson(obj)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: "+s);
                        BaseBean bean = JsonUtil.parseJsonToBean(s,BaseBean.class);
                        if(bean.ok){
                            ToastUtils.showToast("创建成功");
                            // Posts a VillageHomeEvent for the user's own village before closing this screen.
                            VillageHomeEvent ev = new VillageHomeEvent(true);
                            // The village id is read from the preference key portal_id, with 0
                            // passed as the default.
                            ev.setId(PrefUtils.getInt(App.ctx, "portal_id", 0));
                            EventBus.getDefault().post(ev);
                            onBackPressed();
                        }else {
                            // On a refusal, the server's descr text is shown and the screen stays
                            // open for another try.
                            ToastUtils.showToast(bean.descr);
                        }
                    }
                });
        }
    }
    /**
     * Request body for the moment post. Gson skips the implicit reference to the enclosing
     * activity and writes only these two fields.
     */
    class UpMomentBean{
        @SerializedName("content")
        public String content;
        @SerializedName("photos")
        public List<String> photos;
    }
}
