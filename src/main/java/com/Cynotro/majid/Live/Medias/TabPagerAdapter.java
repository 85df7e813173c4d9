/*
 * Supplies the pages of a tab pager: position 0 is Video, 1 Audio, 2 Clips and 3 Collection. The
 * page count comes from the constructor. FragmentStatePagerAdapter calls getItem to build a fresh
 * fragment whenever it needs to rebuild a page.
 */
package com.Cynotro.majid.Live.Medias;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

	int tabsCount;

	public TabPagerAdapter(FragmentManager fm, int noOfTabs) {
		super(fm);
		this.tabsCount = noOfTabs;
	}

	@Override
	public Fragment getItem(int position) {

		Fragment fragment = null;

		switch (position) {
		case 0:
			fragment = new Video();
			break;
		case 1:
			fragment = new Audio();
			break;
		case 2:
			fragment = new Clips();
			break;
		case 3:
			fragment = new Collection();
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return tabsCount;
	}
}
