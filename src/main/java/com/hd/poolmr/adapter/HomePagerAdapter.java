/*
 * Serves ViewPager2 its pages from a fragment list fixed at construction: the page count is the
 * list size, and page n is the fragment at index n.
 */
package com.hd.poolmr.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages of HomeActivity's ViewPager2, one fragment each, in list order.
 */
public class HomePagerAdapter extends FragmentStateAdapter {
    /**
     * The caller's list itself; its order is the page order.
     */
    private final List<Fragment> mFragments;

    public HomePagerAdapter(@NonNull FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }
}
