/*
 * Feeds a ViewPager from a caller-owned fragment list, so the page count is simply the list size
 * and the titles are only looked up, never counted.
 */
package cn.selmero.plus.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments, with the tab title of page i at titles[i].
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;
    private final String[] mTitles;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Nothing ties the array length to the list: two fragments with one title throw
        // ArrayIndexOutOfBoundsException when page 1's title is asked for.
        return mTitles[position];
    }
}
