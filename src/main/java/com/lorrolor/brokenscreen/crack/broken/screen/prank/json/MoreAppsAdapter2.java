/*
 * Pages a ViewPager over the feed's categories, creating one Tools1 fragment per category and
 * titling each tab with the category name.
 */
package com.lorrolor.brokenscreen.crack.broken.screen.prank.json;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MoreAppsAdapter2 extends FragmentPagerAdapter {
    ArrayList<AppModelRetroFit> list;
    ArrayList<Item> banners;
    public MoreAppsAdapter2(ArrayList<AppModelRetroFit> list, FragmentManager fm,ArrayList<Item> banners) {
        super(fm);
        this.list = list;
        this.banners = banners;
    }


    @Override
    public Fragment getItem(int position) {
        // Both lists are sorted each time a page fragment is created. The banner is then picked by
        // the page's index after sorting, so banners needs at least getCount() entries.
        new Utils().sort(banners);
        new Utils().sort(list.get(position).getItems());
        return new Tools1(list.get(position).getItems(), banners.get(position),list.get(position).getName());
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return list.get(position).getName();
    }
}
