/*
 * Pager adapter over a caller-supplied list of fragments. The page count and fragment lookup come
 * straight from that list, and page titles come from an optional array that runs in parallel with
 * it.
 */
package com.lorlara.library_base.ui.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    /**
     * May be null. When set, it is indexed by page position, so it needs at least as many entries
     * as there are fragments.
     */
    private String[] titles;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, null);
    }

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if(titles != null) {
            return titles[position];
        } else {
            // With no titles array, the base PagerAdapter returns null.
            return super.getPageTitle(position);
        }
    }
}
