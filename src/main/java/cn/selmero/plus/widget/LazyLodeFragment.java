package cn.selmero.plus.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.selmero.plus.fragment.BaseFragment;

/**
 * Base for pager pages that load lazily. The layout comes from setConvertView and is bound with
 * ButterKnife. lazyLoad runs once the view exists and the page is visible to the user, and again
 * each time it becomes visible after having been hidden; stopLoad runs when a loaded page is
 * hidden.
 */
public abstract class LazyLodeFragment extends BaseFragment {
    /**
     * True between view creation and onDestroyView.
     */
    private boolean isInit = false;
    /**
     * True once lazyLoad has run for the current visible period.
     */
    private boolean isLoad = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setConvertView(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isInit = true;
        isCanLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    /**
     * Loads when the view exists and the page is visible, and stops a loaded page once hidden.
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        if (getUserVisibleHint()) {
            if (!isLoad) {
                isLoad = true;
                lazyLoad();
            }
        } else if (isLoad) {
            isLoad = false;
            stopLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        isLoad = false;
        // The bound fields are null from here on.
        ButterKnife.unbind(this);
    }

    /**
     * Returns the layout id of this page.
     */
    protected abstract int setConvertView();

    /**
     * Loads the page's data; the bound views exist when this runs.
     */
    protected abstract void lazyLoad();

    /**
     * Called when a loaded page is hidden. Subclasses cancel pending work here.
     */
    protected void stopLoad() {
    }
}
