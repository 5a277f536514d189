/*
 * Supplies an eight-page pager. Each position maps to a fragment built from one JSON asset name
 * plus the entry of list at that same index, and to a fixed upper-case tab title. Position 0
 * builds a Home page and positions 1 to 7 build Tools pages. getItem and getPageTitle list the
 * pages in the same order, so a tab's title matches the page it opens.
 */
package com.lorrolor.brokenscreen.crack.broken.screen.prank.json;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class Moreappsadapter extends FragmentPagerAdapter {

    /**
     * Indexed by page position, so it needs at least eight entries; creating a page whose index
     * lies past its end throws IndexOutOfBoundsException.
     */
    ArrayList<AppModel> list;

    public Moreappsadapter(FragmentManager fm,ArrayList<AppModel> list) {
        super(fm);
       this.list=list;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // For example, position 3 yields a Tools page reading tools.json with list.get(3); a
        // position outside 0 to 7 returns null.
        switch (position) {
            case 0:
                fragment = new Home("home.json", list.get(0));
                break;
            case 1:
                fragment = new Tools("TopApps.json", list.get(1));
                break;
            case 2:
                fragment = new Tools("NewReleases.json", list.get(2));
                break;
            case 3:
                fragment = new Tools("tools.json", list.get(3));
                break;
            case 4:
                fragment = new Tools("Entertainment.json", list.get(4));
                break;
            case 5:
                fragment = new Tools("photography.json", list.get(5));
                break;
            case 6:
                fragment = new Tools("Communication.json", list.get(6));
                break;
            case 7:
                fragment = new Tools("Games.json", list.get(7));
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at eight to match the cases in getItem and getPageTitle, whatever the size of
        // list.
        return 8;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        switch (position) {
            case 0:
                title = "HOME";
                break;
            case 1:
                title = "TOP APPS";
                break;
            case 2:
                title = "NEW RELEASES";
                break;
            case 3:
                title = "TOOLS";
                break;
            case 4:
                title = "ENTERTAINMENT";
                break;
            case 5:
                title = "PHOTOGRAPHY";
                break;
            case 6:
                title = "COMMUNICATION";
                break;
            case 7:
                title = "GAMES";
                break;
        }
        return title;
    }
}
