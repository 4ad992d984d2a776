/*
 * Shows a list of saved shops, each row with its name, area text, logo and a check mark, and
 * switches between browsing and a select-for-edit mode. onBindViewHolder fills the rows and
 * installs a click handler: in edit mode a click toggles the row's bean in the shared selection
 * set, otherwise it opens a shop page chosen by the bean's market value. openOperation,
 * closeOperation, allSelectedOperation and cancelAllSelectedOperation change the mode or selection
 * and then redraw every row. The registered listener learns of each click, and
 * getAllSelectedEntity hands back the selection set.
 */
package cn.selmero.plus.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selmero.plus.R;
import cn.selmero.plus.activity.AixinQiyeActivity;
import cn.selmero.plus.activity.ShopHomeActivity;
import cn.selmero.plus.bean.CollectShopBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @description: 收藏店铺列表
 */
public class CollectShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = CollectShopAdapter.class.getSimpleName();
    private Context mContext;
    private Intent intent;
    private LayoutInflater mLayoutInflater;
    /**
     * Rows come from this list, which is kept as given in the constructor and later cleared and
     * refilled in place.
     */
    private List<CollectShopBean.ResultBean> mList;

    private OnItemSelectedListener mListener;
    private boolean mIsOperation;
    /**
     * Holds the selected beans. Membership uses the beans' equals and hashCode, and selections are
     * kept when edit mode is closed.
     */
    private Set<CollectShopBean.ResultBean> mSelectedList;

    public CollectShopAdapter(Context context, List<CollectShopBean.ResultBean> list) {

        mContext = context;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = list;
        mSelectedList = new HashSet<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mLayoutInflater.inflate(R.layout.item_collect_shop, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mHolder, final int position) {

        final MyViewHolder viewHolder = (MyViewHolder) mHolder;
        CollectShopBean.ResultBean shopBean = mList.get(position);
        viewHolder.name.setText(shopBean.getName());
        // The area text is built from getAreas() converted to a string. When that string is
        // wrapped in brackets, as a Java List prints, the brackets are cut off. For example, areas
        // North and East give "[North, East]", which becomes "North, East".
        if (shopBean.getAreas()!=null
                &&shopBean.getAreas().size()>0){
            String  areaName ="";
            areaName=areaName+shopBean.getAreas();
            Log.e(TAG,"地址-0为"+areaName.substring(1,areaName.length()-1));
            if (areaName.contains("[")&&areaName.contains("]"))
            {
                areaName = areaName.substring(1,areaName.length()-1);
            }
            Log.e(TAG,"地址-1为"+areaName);
            viewHolder.address.setText(areaName);
        }else{
            Log.e(TAG,"没有地区显示");
            // Resets the text because recycled holders may still show a previous row's address.
            viewHolder.address.setText("");
        }
        // If the photo fails to load, the image_1 placeholder is shown.
        Glide.with(mContext)
                .load(shopBean.getPhoto())
                .apply(new RequestOptions().error(R.mipmap.image_1))
                .into(viewHolder.logo);

        // The check mark shows only in edit mode. Its selected state is recomputed from the set on
        // every bind, so recycled views never keep another row's check.
        viewHolder.mIvCheck.setVisibility(mIsOperation ? View.VISIBLE : View.GONE);
        viewHolder.mIvCheck.setSelected(mSelectedList.contains(mList.get(position)));
        // The handler captures the position from bind time. The notifyDataSetChanged calls inside
        // it rebind every row, so handlers and check marks are refreshed together.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mIsOperation) {
                    //处于编辑操作状态

                    if(mSelectedList.contains(mList.get(position))){
                        //该Item为选中状态

                        mSelectedList.remove(mList.get(position));
                        Log.e(TAG,"单项取消"+mList.get(position).getId()+"总数为"+mSelectedList.size());
                        viewHolder.mIvCheck.setSelected(false);
                        notifyDataSetChanged();
                    }else{
                        //该Item为非选中状态

                        mSelectedList.add(mList.get(position));
                        Log.e(TAG,"单项选中"+mList.get(position).getId()+"总数为"+mSelectedList.size());
                        viewHolder.mIvCheck.setSelected(true);
                        notifyDataSetChanged();
                    }
                }else{
                    //非操作状态
                    if (mList.get(position).getMarket()==1){
                        intent = new Intent(mContext, ShopHomeActivity.class);
                    }else if (mList.get(position).getMarket()==3){
                        intent = new Intent(mContext, AixinQiyeActivity.class);
                    }else{
                        intent = null;
                    }
                    if (intent != null) {
                        // NEW_TASK lets startActivity work even when mContext is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id", mList.get(position).getId());
                        mContext.startActivity(intent);
                    }
                }
                if (mListener != null) {

                    // Sends the current mode and whether every row is selected. For example, 3
                    // rows with 3 selected gives true, and 3 rows with 2 selected gives false. It
                    // is sent after browsing clicks too, with whatever the set holds then.
                    mListener.onItemSelected(mIsOperation, mSelectedList.size() == mList.size());
                }
            }
        });


    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * RecycleView 绑定ViewHolder
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private AppCompatImageView mIvCheck;
        private  ImageView logo;
        private TextView name;
        private TextView address;
        private RelativeLayout mRlShop;

        public MyViewHolder(View itemView) {
            super(itemView);

            mIvCheck = (AppCompatImageView) itemView.findViewById(R.id.item_collect_shop_checkbox);
            logo = (ImageView) itemView.findViewById(R.id.item_collect_shop_image);
            name = (TextView) itemView.findViewById(R.id.item_collect_shop_name);
            address = (TextView) itemView.findViewById(R.id.item_collect_shop_address);
            mRlShop = (RelativeLayout) itemView.findViewById(R.id.item_collect_shop_rl);

        }

    }
    /**
     * 刷新店铺
     */
    public void clearAfterToRefresh(List<CollectShopBean.ResultBean> list){

        // A null list is ignored; an empty one clears the rows shown.
        if(list!=null){
            // Because mList is the list the caller passed to the constructor, the caller's list is
            // changed here as well.
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 开启操作模式(编辑)
     */
    public void openOperation() {

        mIsOperation = true;
        notifyDataSetChanged();
    }

    /**
     * 关闭操作模式(编辑完成)
     */
    public void closeOperation() {

        mIsOperation = false;
        notifyDataSetChanged();
    }

    /**
     * 全选
     */
    public void allSelectedOperation() {

        // With an empty list, the selection is left as it was, and the views are still redrawn.
        if(mList != null && mList.size()>0){
            mSelectedList.clear();
            mSelectedList.addAll(mList);
        }
        Log.e(TAG,"全选"+"-mSelectedList.size-0为"+mSelectedList.size());
        notifyDataSetChanged();
    }

    /**
     * 取消全选
     */
    public void cancelAllSelectedOperation() {

        if(mSelectedList != null){
            // Emptying the set unchecks every row on the next redraw.
            mSelectedList.clear();
            if(mSelectedList.size()>0){
                mSelectedList.removeAll(mList);
            }
            notifyDataSetChanged();
        }

    }

    /**
     * 返回选中的所有数据
     */
    public Set<CollectShopBean.ResultBean> getAllSelectedEntity() {
        Log.e(TAG,"返回的选中数据为"+mSelectedList.size());
        // Returns the adapter's own set, not a copy, so a caller that removes or adds beans
        // changes what the rows show after the next refresh.
        return mSelectedList;
    }

    /**
     * Called after every row click, in both browsing and edit mode.
     */
    public interface OnItemSelectedListener {

        /**
         * 选中的数据
         * @param isEdit (是否为编辑状态)
         * @param isSelectedAll (是否为全选)
         */
        void onItemSelected(boolean isEdit, boolean isSelectedAll);

    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {

        mListener = listener;
    }

}
