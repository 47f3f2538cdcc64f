/*
 * Pages come from the given list of BaseFragments, and each tab title is that fragment's own
 * getFragmentName.
 */
package com.telletia.adviser.iadviser.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telletia.adviser.iadviser.base.BaseFragment;

import java.util.List;

/**
 * @desc 课程详情的页签 (tab titles come from getFragmentName)
 */
public class LivePagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;

    public LivePagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        // Held by reference. FragmentPagerAdapter finds an already created fragment by its
        // position tag, so getItem is called only the first time a page is needed.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getFragmentName();
    }
}
