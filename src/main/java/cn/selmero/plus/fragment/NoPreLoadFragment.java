package cn.selmero.plus.fragment;

/**
 * Base for ViewPager pages that must not load before they are shown. The pager reports
 * visibility through setUserVisibleHint; each time the page becomes visible, lazyLoad runs.
 * Subclasses build their own view and check their own prepared flag together with isVisible.
 */
public abstract class NoPreLoadFragment extends BaseFragment {
    /**
     * Whether the page is currently the one shown by the pager.
     */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    /**
     * Called whenever the page becomes visible, possibly before its view exists.
     */
    protected abstract void lazyLoad();
}
