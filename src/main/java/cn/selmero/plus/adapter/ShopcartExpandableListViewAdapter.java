/*
 * Binds a two-level cart view over a caller-owned list of shop beans, recycling row views through
 * holder objects kept in each view's tag. Every bind re-reads the bean at that position and
 * replaces all listeners, so they capture the current positions and beans, not those of the row's
 * earlier use. Both callbacks are optional and set after construction; the adapter itself only
 * flips choosed flags and never touches quantities or totals.
 */
package cn.selmero.plus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selmero.plus.R;
import cn.selmero.plus.bean.CartBean;
import cn.selmero.plus.utils.AmountUtils;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Cart list: each group is a shop and its children are the shop's products. Check boxes write the
 * new state into the bean's choosed flag first and then report it through CheckInterface; the
 * quantity buttons only report through ModifyCountInterface, which changes the quantity.
 */
public class ShopcartExpandableListViewAdapter extends BaseExpandableListAdapter {
    private final List<CartBean.ResultBean.ShopsBean> groups;
    private final Context context;
    /**
     * While null, a check box tap still updates the bean's choosed flag but nobody else is told.
     */
    private CheckInterface checkInterface;
    /**
     * While null, + and - do nothing at all.
     */
    private ModifyCountInterface modifyCountInterface;

    /**
     * The list is kept by reference; the caller changes it in place and calls
     * notifyDataSetChanged.
     */
    public ShopcartExpandableListViewAdapter(List<CartBean.ResultBean.ShopsBean> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CartBean.ResultBean.ShopsBean.ProductsBean> products = groups.get(groupPosition).products;
        // A shop whose products list is null shows as a header with no rows instead of failing.
        return products == null ? 0 : products.size();
    }

    @Override
    public CartBean.ResultBean.ShopsBean getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public CartBean.ResultBean.ShopsBean.ProductsBean getChild(int groupPosition, int childPosition) {
        // ExpandableListView only asks for children below getChildrenCount, which is 0 for a null
        // products list, so the list view never reaches a null here.
        return groups.get(groupPosition).products.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups (child 1 of shop 0 and child 1 of shop 2 are both 1);
        // hasStableIds returning false tells the list view not to rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupHolder gholder;
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row the parent's layout params
            // without adding it; the list view attaches it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopcart_group, parent, false);
            gholder = new GroupHolder();
            gholder.cbGroup = (CheckBox) convertView.findViewById(R.id.cb_group);
            gholder.tvShopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
            // The holder rides in the tag so a recycled row skips the findViewById calls.
            convertView.setTag(gholder);
        } else {
            gholder = (GroupHolder) convertView.getTag();
        }
        final CartBean.ResultBean.ShopsBean group = getGroup(groupPosition);
        gholder.tvShopName.setText(group.name);
        // Bound from the bean, not from the recycled view, so the box shows this shop's state.
        gholder.cbGroup.setChecked(group.choosed);
        // A click listener rather than a checked-change listener, so setChecked above while
        // binding never reports a change.
        gholder.cbGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check box has already toggled itself before onClick runs, so this is the new
                // state.
                boolean checked = ((CheckBox) v).isChecked();
                group.choosed = checked;
                if (checkInterface != null) {
                    checkInterface.checkGroup(groupPosition, checked);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildHolder cholder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopcart_product, parent, false);
            cholder = new ChildHolder();
            cholder.cbProduct = (CheckBox) convertView.findViewById(R.id.cb_product);
            cholder.ivProduct = (ImageView) convertView.findViewById(R.id.iv_product);
            cholder.tvName = (TextView) convertView.findViewById(R.id.tv_product_name);
            cholder.tvPrice = (TextView) convertView.findViewById(R.id.tv_product_price);
            cholder.tvReduce = (TextView) convertView.findViewById(R.id.tv_reduce);
            cholder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            cholder.tvAdd = (TextView) convertView.findViewById(R.id.tv_add);
            convertView.setTag(cholder);
        } else {
            cholder = (ChildHolder) convertView.getTag();
        }
        final CartBean.ResultBean.ShopsBean.ProductsBean product = getChild(groupPosition, childPosition);
        cholder.tvName.setText(product.name);
        // sales goes through AmountUtils.changeF2Y before the ¥ sign is prefixed.
        cholder.tvPrice.setText("¥" + AmountUtils.changeF2Y(product.sales));
        cholder.tvCount.setText(String.valueOf(product.quantity));
        // Glide replaces any earlier load on the same recycled ImageView, so a reused row does not
        // end up with the previous product's image.
        Glide.with(context).load(product.titlePhoto).into(cholder.ivProduct);
        cholder.cbProduct.setChecked(product.choosed);
        cholder.cbProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((CheckBox) v).isChecked();
                product.choosed = checked;
                if (checkInterface != null) {
                    checkInterface.checkChild(groupPosition, childPosition, checked);
                }
            }
        });
        cholder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modifyCountInterface != null) {
                    // The count view is passed so the callee can write the new quantity straight
                    // into this row, and the check box state is read at tap time.
                    modifyCountInterface.doIncrease(groupPosition, childPosition, cholder.tvCount, cholder.cbProduct.isChecked());
                }
            }
        });
        cholder.tvReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modifyCountInterface != null) {
                    // No lower bound is applied here; whether a quantity of 1 may drop further is
                    // left to the callee.
                    modifyCountInterface.doDecrease(groupPosition, childPosition, cholder.tvCount, cholder.cbProduct.isChecked());
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Taps on the row itself do nothing; only the check box and the + and - views inside it
        // respond.
        return false;
    }

    private static class GroupHolder {
        CheckBox cbGroup;
        TextView tvShopName;
    }

    private static class ChildHolder {
        CheckBox cbProduct;
        ImageView ivProduct;
        TextView tvName;
        TextView tvPrice;
        TextView tvReduce;
        TextView tvCount;
        TextView tvAdd;
    }

    /**
     * Reports check box changes; the bean's choosed flag already holds isChecked.
     */
    public interface CheckInterface {
        void checkGroup(int groupPosition, boolean isChecked);

        /**
         * childPosition counts within the shop, not across the whole list.
         */
        void checkChild(int groupPosition, int childPosition, boolean isChecked);
    }

    /**
     * Reports a tap on + or -; showCountView is the row's quantity text and isChecked the row's
     * check box state.
     */
    public interface ModifyCountInterface {
        void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);
    }
}
