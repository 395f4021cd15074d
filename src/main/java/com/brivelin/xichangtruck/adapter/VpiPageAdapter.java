/*
 * FragmentPagerAdapter pairing a fragment list with a title array; TabPageIndicator reads
 * getPageTitle to label each tab.
 */
package com.brivelin.xichangtruck.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * TabPageIndicator用的Fragment页面适配器：第i页是fragments.get(i)，标题是titles[i]。
 */
public class VpiPageAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mFragments;
    private String[] mTitles;

    public VpiPageAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    /**
     * The page count follows the fragments; titles beyond them are not shown.
     */
    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles wrap when there are fewer titles than pages: five fragments with three titles
        // give page 4 the title at index 1. mTitles must hold at least one entry, since a zero
        // length makes the modulo throw.
        return mTitles[position % mTitles.length];
    }
}
