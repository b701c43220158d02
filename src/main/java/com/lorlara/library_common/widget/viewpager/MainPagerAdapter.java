/*
 * Serves index-aligned lists of fragments and titles to a ViewPager. The page count comes from the
 * fragment list, so titles must have at least as many entries.
 */
package com.lorlara.library_common.widget.viewpager;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Main页面 ViewPager Adapter
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private List<Fragment> fragments;


    public MainPagerAdapter(@NonNull FragmentManager fm,
                            List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // List.get throws when titles is shorter than fragments at this position.
        return titles.get(position);
    }

    /**
     * Does nothing instead of calling the base method. Fragments that leave the offscreen range
     * therefore stay attached rather than being detached.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }
}
