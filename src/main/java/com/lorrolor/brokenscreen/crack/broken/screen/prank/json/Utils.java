package com.lorrolor.brokenscreen.crack.broken.screen.prank.json;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lorrolor.brokenscreen.crack.broken.screen.prank.Splash;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class Utils {

    /**
     * The same rule as Splash's: true if any network reports CONNECTED.
     */
    public static boolean isConnectingToInternet(Context context) {
        return Splash.isConnectingToInternet(context);
    }

    public static boolean isPackageInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Sorts the list itself by order, lowest first, and returns it.
     */
    public ArrayList<Item> sort(ArrayList<Item> items) {
        Collections.sort(items, new Comparator<Item>() {
            @Override
            public int compare(Item a, Item b) {
                return Integer.compare(a.getOrder(), b.getOrder());
            }
        });
        return items;
    }

    /**
     * The app hub's tab names in the order the tabs are shown.
     */
    public ArrayList<String> tablist() {
        return new ArrayList<>(Arrays.asList("HOME", "TOP APPS", "NEW RELEASES", "TOOLS",
                "ENTERTAINMENT", "PHOTOGRAPHY", "COMMUNICATION", "GAMES"));
    }
}
