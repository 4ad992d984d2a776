/*
 * Receives item clicks and long clicks with parent, clicked view, bound item and position.
 */
package cn.selmero.plus.baseadapter.recyclerview;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T>
{
    void onItemClick(ViewGroup parent, View view, T t, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
