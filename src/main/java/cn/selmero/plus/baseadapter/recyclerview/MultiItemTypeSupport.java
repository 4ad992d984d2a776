/*
 * Maps each item to a view type, and each type to its layout.
 */
package cn.selmero.plus.baseadapter.recyclerview;

public interface MultiItemTypeSupport<T>
{
    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
