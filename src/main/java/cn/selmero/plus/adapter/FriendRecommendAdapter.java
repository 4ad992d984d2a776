/*
 * Lists recommended users, each with a name, an avatar and a single add-friend button. Tapping the
 * row opens HomePageActivity for that user's id. Tapping the button sends a friend request through
 * addRequest. The holder reuses the item_addfriend layout; at construction it hides the second
 * button and relabels the first. addRequest posts JSON to the contacts-request endpoint. On an ok
 * reply it shows a toast and makes the pressed button unclickable; on a failed reply it shows the
 * server's descr text when one is present.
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
import cn.selmero.plus.bean.FriendRecommendBean;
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

public class FriendRecommendAdapter extends RecyclerView.Adapter<FriendRecommendAdapter.MyHolder> {

    private String userId;
    private Context          mContext;
    private OnNRClickListener mOnClickListener;

    private List<FriendRecommendBean.ResultBean> mData;
    private FriendRecommendBean.ResultBean       mResultBean;

    public FriendRecommendAdapter(Context context, List<FriendRecommendBean.ResultBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_addfriend, null);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        final FriendRecommendBean.ResultBean resultBean = mData.get(position);
        holder.mName.setText(resultBean.name);

        // The avatar field is passed through ImgUtil.getPhoto before loading; if the load fails,
        // the user02 mipmap is shown instead.
        Glide.with(App.ctx).load(ImgUtil.getPhoto(mData.get(position).avatar)).apply(new RequestOptions().error(R.mipmap.user02)).into(holder.mInage);

        holder.jieshou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button view is handed along so the network callback can disable exactly the
                // button that was pressed.
                addRequest(resultBean.id,holder.jieshou);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the recommended user's id under the "id" extra. The intent is built from
                // App.ctx but launched from mContext.
                mContext.startActivity(new Intent(App.ctx, HomePageActivity.class).putExtra("id", mData.get(position).id));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size() == 0 ? 0 : mData.size();
    }

    public void setOnContactsBeanClickListener(OnNRClickListener listener) {
        this.mOnClickListener = listener;
    }

    public interface OnNRClickListener {
        void onContactsBeanClicked(FriendRecommendBean.ResultBean bean);
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private TextView              mName;
        private TextView jieshou;
        private TextView              jujue;
        private RoundedImageView      mInage;

        public MyHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
            mInage = itemView.findViewById(R.id.img);
            jieshou = itemView.findViewById(R.id.jieshou);
            jujue = itemView.findViewById(R.id.jujue);
            // These two lines run once per holder, not once per bind, so every recycled row keeps
            // a single visible button labelled for adding a friend.
            jujue.setVisibility(View.GONE);
            jieshou.setText("加好友");
        }
    }

    private void addRequest(String id, final TextView button) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Request body: the target user_id, an empty note and scene 1, for example
            // {"user_id":"42","note":"","scene":1}.
            jsonObject.put("user_id", id);
            jsonObject.put("note", "");
            jsonObject.put("scene", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.post(HttpModel.CONTACTS_REQUEST_PUT).upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("RecommendAdapter", "-s为" + s);

                        PostBean postBean = JsonUtil.parseJsonToBean(s, PostBean.class);
                        // Only an ok result makes the button unclickable; after a failure it stays
                        // clickable and can be pressed again.
                        if (postBean.ok) {
                            ToastUtils.showToast("已邀请");
                            button.setClickable(false);                      } else {
                            // descr is shown only when the raw response text contains that key, so
                            // a failure reply without it shows nothing.
                            if (s.contains("descr")) {
                                ToastUtils.showToast(postBean.descr);
                            }
                        }
                    }
                });
    }

}
