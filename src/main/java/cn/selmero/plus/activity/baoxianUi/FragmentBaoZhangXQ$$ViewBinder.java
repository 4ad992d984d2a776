/*
 * Binds the RecyclerView with id recyler to mRecycler and clears it on unbind; findRequiredView
 * fails if the fragment's layout lacks that id.
 */
package cn.selmero.plus.activity.baoxianUi;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.selmero.plus.R;

public class FragmentBaoZhangXQ$$ViewBinder<T extends FragmentBaoZhangXQ> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyler, "field 'mRecycler'");
        target.mRecycler = finder.castView(view, R.id.recyler, "field 'mRecycler'");
    }

    @Override
    public void unbind(T target) {
        target.mRecycler = null;
    }
}
