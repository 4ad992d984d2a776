/*
 * Shows products in a RecyclerView with an edit mode for picking several at once. Outside edit
 * mode, a tap opens a detail screen chosen by the product's market field. After openOperation,
 * each row shows a check icon, and a tap toggles that product in mSelectedList instead. The bulk
 * methods change the data or the selection and then rebind every row, and onBindViewHolder redraws
 * each check from the set, so the set alone decides which rows show checked. Every tap, in either
 * mode, tells OnItemSelectedListener whether edit mode is on and whether all products are
 * selected.
 */
package cn.selmero.plus.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selmero.plus.R;
import cn.selmero.plus.activity.CommodityDetailsActivity;
import cn.selmero.plus.activity.villageUi.ProductActivity;
import cn.selmero.plus.bean.CollectProductBean;
import cn.selmero.plus.utils.AmountUtils;

import com.bumptech.glide.Glide;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CollectProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = CollectProductAdapter.class.getSimpleName();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<CollectProductBean.ResultBean> mList;
    /**
     * This is true while in edit mode and is switched only by openOperation and closeOperation.
     */
    private boolean mIsOperation;
    private OnItemSelectedListener mListener;
    /**
     * The set holds the beans themselves, so membership follows ResultBean's equals and hashCode,
     * and each product can be held only once.
     */
    private Set<CollectProductBean.ResultBean> mSelectedList;

    public CollectProductAdapter(Context context, List<CollectProductBean.ResultBean> list) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = list;
        mSelectedList = new HashSet<>();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_collect_product, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mHolder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder) mHolder;
        final CollectProductBean.ResultBean resultBean = mList.get(position);
        viewHolder.name.setText(resultBean.name);
        // Index 0 of priceTags is shown as the price and index 1 as the struck-through market
        // price, so each product needs at least two tags.
        viewHolder.price.setText(AmountUtils.changeF2Y(resultBean.priceTags.get(0).price) + "");
        viewHolder.marketPrice.setText("¥" + AmountUtils.changeF2Y(resultBean.priceTags.get(1).price));
        viewHolder.aixinText.setVisibility(View.GONE);
        viewHolder.aixinPrice.setVisibility(View.GONE);
        // setFlags replaces the paint's flags with the given value, leaving only strike-through
        // set.
        viewHolder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //删除线
        Glide.with(mContext).load(resultBean.poster).into(viewHolder.image);
        // Check icons appear only in edit mode, and each one's checked state is redrawn from
        // mSelectedList on every bind.
        viewHolder.mIvCheck.setVisibility(mIsOperation ? View.VISIBLE : View.GONE);
        // 如果选中项包含当前的item数据就选中,否则不选中
        viewHolder.mIvCheck.setSelected(mSelectedList.contains(mList.get(position)));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIsOperation) { // 非编辑状态,点击进入商品详情
                    // A product with market 5 opens ProductActivity with its id parsed to an int
                    // under "sku", so that id must be a decimal integer string or parseInt throws
                    // NumberFormatException. Any other product opens CommodityDetailsActivity with
                    // the id as a string under "id".
                    if (resultBean.market == 5) {
                        Intent intent = new Intent(mContext, ProductActivity.class);
                        intent.putExtra("sku", Integer.parseInt(resultBean.id));
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);

                    } else {
                        Intent intent = new Intent(mContext, CommodityDetailsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id", mList.get(position).id + "");
                        mContext.startActivity(intent);
                    }

                } else {
                    // The icon is set directly instead of through a rebind, and it matches what
                    // onBindViewHolder would draw from the set.
                    if (mSelectedList.contains(mList.get(position))) {
                        mSelectedList.remove(mList.get(position));
                        viewHolder.mIvCheck.setSelected(false);
                    } else {
                        mSelectedList.add(mList.get(position));
                        viewHolder.mIvCheck.setSelected(true);
                    }
                }
                // isSelectedAll compares sizes: with 4 products and 4 selected it is true, and
                // with 3 selected it is false. The listener is also called outside edit mode, with
                // isOperation false.
                if (mListener != null) {
                    mListener.onItemSelected(mIsOperation, mSelectedList.size() == mList.size());
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;
        private TextView price;
        private TextView marketText;
        private TextView marketPrice;
        private TextView aixinText;
        private TextView aixinPrice;
        private RelativeLayout mRl;
        private AppCompatImageView mIvCheck;

        public MyViewHolder(View itemView) {
            super(itemView);
            mIvCheck = itemView.findViewById(R.id.item_collect_product_check);
            mRl = itemView.findViewById(R.id.item_collect_product_rlinner);
            image = itemView.findViewById(R.id.item_collect_product_image);
            name = itemView.findViewById(R.id.item_collect_product_name);
            price = itemView.findViewById(R.id.item_collect_product_price);
            marketText = itemView.findViewById(R.id.item_collect_product_market_text);
            marketPrice = itemView.findViewById(R.id.item_collect_product_market_price);
            aixinText = itemView.findViewById(R.id.item_collect_product_aixin_text);
            aixinPrice = itemView.findViewById(R.id.item_collect_product_aixin_price);
        }
    }

    /**
     * 用新的数据替换list中的内容
     */
    public void clearAfterToRefresh(List<CollectProductBean.ResultBean> list) {

        // A null list leaves the current contents untouched; an empty list empties the adapter.
        if (list != null) {
            // mList is the list passed to the constructor, so clearing it here empties that same
            // list object. mSelectedList is left as it is, so products selected before a refresh
            // stay in it.
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 编辑事件
     */
    public void openOperation() {
        // notifyDataSetChanged rebinds every row so each one shows its check icon.
        mIsOperation = true;
        notifyDataSetChanged();
    }

    /**
     * 取消编辑事件
     */
    public void closeOperation() {
        // Leaving edit mode does not clear mSelectedList, so a later openOperation shows the
        // earlier picks still checked.
        mIsOperation = false;
        notifyDataSetChanged();
    }

    /**
     * 全选事件
     */
    public void allSelectedOperation() {

        // On a null or empty list nothing changes and no rebind happens. Neither this method nor
        // cancelAllSelectedOperation calls mListener, so the caller has to update any select-all
        // state itself.
        if (mList != null && mList.size() > 0) {
            mSelectedList.clear();
            mSelectedList.addAll(mList);
            notifyDataSetChanged();
        }
    }

    /**
     * 取消全选
     */
    public void cancelAllSelectedOperation() {
        if (mSelectedList != null) {
            mSelectedList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 得到所有选中的实体数据
     */
    public Set<CollectProductBean.ResultBean> getAllSelectedEntity() {
        // This returns the adapter's own set, not a copy. It changes with later taps, and anything
        // the caller removes from it shows unchecked on the next rebind.
        return mSelectedList;
    }

    public interface OnItemSelectedListener {
        /**
         * isOperation is true in edit mode; isSelectedAll is true when the number of selected
         * products equals the list size.
         */
        void onItemSelected(boolean isOperation, boolean isSelectedAll);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }
}
