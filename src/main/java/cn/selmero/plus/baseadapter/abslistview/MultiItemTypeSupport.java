/*
 * Per-item layout and view-type choice for AbsListView adapters, plus type count.
 */
package cn.selmero.plus.baseadapter.abslistview;

public interface MultiItemTypeSupport<T>
{
    public int getLayoutId(int position, T t);

    public int getViewTypeCount();

    public int getItemViewType(int postion, T t);

}
