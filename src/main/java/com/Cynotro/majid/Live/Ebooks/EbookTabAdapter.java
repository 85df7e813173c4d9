/*
 * Supplies the eBook screen's ViewPager pages: position 0 shows all books, 1 Magzines, 2 Books and
 * 3 my_collection, each page created as a new fragment.
 */
package com.Cynotro.majid.Live.Ebooks;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class EbookTabAdapter extends FragmentStatePagerAdapter {
    int tabsCount;

    public EbookTabAdapter(FragmentManager fragmentManager, int noOfTabs) {
        super(fragmentManager);
        this.tabsCount = noOfTabs;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
        // each tab reads the database again.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new All();
            case 1:
                return new Magzines();
            case 2:
                return new Books();
            case 3:
                return new my_collection();
        }
        // Any position past 3 yields null, so the tab count passed in must be 4 or less.
        return null;
    }

    @Override
    public int getCount() {
        return tabsCount;
    }
}
