/*
 * Lists friend-search results, each with an avatar and a name. The avatar URL is the
 * IMAGE_HEADER_GET prefix joined to the result's avatar path, and a placeholder appears if the
 * load fails. Taps on the row and on its inner RelativeLayout both go to the MyClick set through
 * setClick, together with the tapped view, so the caller can tell the two apart. The listener must
 * be set before any tap.
 */
package cn.selmero.plus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selmero.plus.HttpModel;
import cn.selmero.plus.R;
import cn.selmero.plus.bean.SearchFriendBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SearchFriendAdapter extends RecyclerView.Adapter<SearchFriendAdapter.MyHolder> {

    private Context context;
    /**
     * The adapter keeps the caller's list and does not copy it.
     */
    private List<SearchFriendBean.ResultBean> mData;
    private MyClick click;

    public void setClick(MyClick click) {
        this.click = click;
    }

    public SearchFriendAdapter(Context context, List<SearchFriendBean.ResultBean> mData) {
        this.mData = mData;
        this.context = context;
    }

    @Override
    public SearchFriendAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_friend,parent,false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        Log.e("SearchFriendAdapter", "图片网址为"+ mData.get(position).avatar);
        // The avatar path is joined to the prefix with no separator, so the path must already fit
        // after it. Glide.with(context) ties the load to that context's lifecycle.
        Glide.with(context).load(HttpModel.IMAGE_HEADER_GET+mData.get(position).avatar)
                .apply(new RequestOptions().error(R.mipmap.friend_image))
                .into(holder.img);
        holder.name.setText(mData.get(position).name);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.click(holder.itemView,position);
            }
        });
        // mLinear is a child of itemView, so a tap inside it reaches this listener. itemView's
        // listener fires only for taps outside mLinear.
        holder.mLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.click(holder.mLinear,position);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever the results list changes.
        return position;
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private RoundedImageView img;
        private ImageView right;
        private TextView name;
        private RelativeLayout mLinear;
        public MyHolder(View itemView) {
            super(itemView);
            mLinear=itemView.findViewById(R.id.item_search_friend_rela);
            img = itemView.findViewById(R.id.item_search_friend_image);
            name = itemView.findViewById(R.id.item_search_friend_name);
            right = itemView.findViewById(R.id.item_search_friend_right);
        }
    }

    public interface MyClick{
        void click(View view,int position);
    }

}
