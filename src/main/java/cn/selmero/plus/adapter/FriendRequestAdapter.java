/*
 * Lists incoming friend requests with accept and deny buttons whose state follows each item's
 * status. Status 1 is pending and shows both buttons. Statuses 2, 3 and 4 hide accept and leave a
 * disabled label reading accepted, rejected or ignored. Each bind tags the row view with its item,
 * and both buttons go through loadData. Tapping the row opens HomePageActivity for the requester.
 */
package cn.selmero.plus.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selmero.plus.App;
import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.HomePageActivity;
import cn.selmero.plus.bean.AddFriendBean;
import cn.selmero.plus.bean.PostBean;
import cn.selmero.plus.utils.ImgUtil;
import cn.selmero.plus.utils.JsonUtil;
import cn.selmero.plus.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendRequestAdapter extends RecyclerView.Adapter<FriendRequestAdapter.MyHolder> {

    private static final String TAG = "FriendRequestAdapter";
    private Context mContext;

    private OnClickListeners mClickListener;

    private List<AddFriendBean.ResultBean> mData;

    public FriendRequestAdapter(Context context, List<AddFriendBean.ResultBean> data) {
        mContext = context;
        mData = data;
    }



    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_addfriend, null);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }



    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        //设置图片和对应View进行绑定
        RequestOptions options = new RequestOptions();
        options.error(R.mipmap.friend_image);
        Glide.with(mContext).load(mData.get(position).avatar).apply(options).into(holder.mHolderImage);
        holder.mHolderName.setText(mData.get(position).name);
        // The item is stored as the row's tag so that the callback in loadData can check, by
        // reference, whether this holder still shows the item whose request just finished.
        holder.itemView.setTag(mData.get(position));

        // This second Glide load targets the same image view as the one above, so its source
        // (ImgUtil.getPhoto, with the user02 fallback) is the one that ends up displayed.
        Glide.with(App.ctx).load(ImgUtil.getPhoto(mData.get(position).avatar)).apply(new RequestOptions().error(R.mipmap.user02)).into(holder.mHolderImage);

        // Status 1 sets both buttons back to visible and enabled, because a recycled holder may
        // arrive with accept hidden and deny disabled from a finished request. A status outside 1
        // to 4 matches no case and leaves the buttons as the previous bind set them.
        switch (mData.get(position).status) {
            case 1:
                holder.mHolderBtnAccept.setText("接受");
                holder.mHolderBtnDeny.setText("拒绝");
                holder.mHolderBtnDeny.setEnabled(true);
                holder.mHolderBtnDeny.setVisibility(View.VISIBLE);
                holder.mHolderBtnAccept.setVisibility(View.VISIBLE);
                holder.mHolderBtnAccept.setEnabled(true);
                break;
            case 2:
                holder.mHolderBtnDeny.setText("已接受");
                holder.mHolderBtnDeny.setVisibility(View.VISIBLE);
                holder.mHolderBtnAccept.setVisibility(View.GONE);
                holder.mHolderBtnDeny.setEnabled(false);
                break;
            case 3:
                holder.mHolderBtnDeny.setText("已拒绝");
                holder.mHolderBtnDeny.setVisibility(View.VISIBLE);
                holder.mHolderBtnAccept.setVisibility(View.GONE);
                holder.mHolderBtnDeny.setEnabled(false);
                break;
            case 4:
                holder.mHolderBtnDeny.setText("已忽略");
                holder.mHolderBtnDeny.setVisibility(View.VISIBLE);
                holder.mHolderBtnAccept.setVisibility(View.GONE);
                holder.mHolderBtnDeny.setEnabled(false);
                break;
        }

        holder.mHolderBtnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accept sends status 1 to the server and deny sends status 2; once the server
                // replies ok, these become local statuses 2 and 3.
                loadData(1, position, "已添加", holder);
            }
        });

        holder.mHolderBtnDeny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(2, position, "已拒绝", holder);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The requester's user_id, not the request's own id, selects which page opens.
                mContext.startActivity(new Intent(mContext, HomePageActivity.class).putExtra("id", mData.get(position).user_id));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size() == 0 ? 0 : mData.size();
    }

    public void setClickListener(OnClickListeners listener) {
        this.mClickListener = listener;
    }

    public interface OnClickListeners {
        void onItemClick(View view, int position);
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private RoundedImageView mHolderImage;
        private TextView mHolderName;
        private TextView mHolderBtnAccept;
        private TextView mHolderBtnDeny;

        public MyHolder(View itemView) {
            super(itemView);
            mHolderImage = itemView.findViewById(R.id.img);
            mHolderName = itemView.findViewById(R.id.name);
            mHolderBtnAccept = itemView.findViewById(R.id.jieshou);
            mHolderBtnDeny = itemView.findViewById(R.id.jujue);
        }
    }

    /**
     * Sends a PUT with the request id and the chosen status. On success the item's status is
     * updated, and the holder's views are changed to match the bind layout for status 2 or 3
     * if the holder still shows that item.
     */
    private void loadData(final Integer status, final int position0, final String toast, final MyHolder holder) {
        // The item is captured at click time, so the callback updates that same object however
        // long the reply takes.
        final AddFriendBean.ResultBean item = mData.get(position0);
        JSONObject ob = new JSONObject();
        try {
            ob.put("id", mData.get(position0).id);
            ob.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.put(HttpModel.CONTACTS_REQUEST_PUT).upJson(ob)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        Log.e(TAG, "-s为" + s);
                        PostBean reviseBean = JsonUtil.parseJsonToBean(s, PostBean.class);
                        if (reviseBean.ok) {

                            ToastUtils.showToast(toast);
                            // Maps the action that was sent to the stored status: sent 1 becomes 2
                            // and sent 2 becomes 3. These match the bind switch, so a later rebind
                            // shows the finished state.
                            item.status = status == 1 ? 2 : 3;

                            // If the holder was recycled for another row while the request was
                            // running, the tag no longer matches and nothing is repainted. The
                            // updated item then shows its new status on its next bind.
                            if(status==1 && holder.itemView.getTag()==item){
                                holder.mHolderBtnDeny.setText("已接受");
                                holder.mHolderBtnDeny.setVisibility(View.VISIBLE);
                                holder.mHolderBtnAccept.setVisibility(View.GONE);
                                holder.mHolderBtnDeny.setEnabled(false);
                            }
                            if(status==2 && holder.itemView.getTag()==item){

                                holder.mHolderBtnDeny.setText("已拒绝");
                                holder.mHolderBtnDeny.setVisibility(View.VISIBLE);
                                holder.mHolderBtnAccept.setVisibility(View.GONE);
                                holder.mHolderBtnDeny.setEnabled(false);
                            }

                        } else {
                            // On failure, descr is shown only when the raw reply text contains
                            // that key.
                            if (s.contains("descr")) {
                                ToastUtils.showToast(reviseBean.descr);
                            }
                        }
                    }

                });

    }
}
