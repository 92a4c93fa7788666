/*
 * Pager adapter over a list of fragments already built by the caller. The page position indexes
 * the list directly, and the page count is the list size.
 */
package com.quataren.henanweather;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的页面即给定的 fragment 列表
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	List<? extends Fragment> fragmentList;

	public MyFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragmentList) {
		super(fm);
		this.fragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}
}
