package com.lorrolor.brokenscreen.crack.broken.screen.prank;

import android.app.Activity;
import android.content.res.Resources;

import java.util.ArrayList;

/**
 * The crack choices of Touch, rows as CustomAdapter lays them out.
 */
public class CustomAdapter1 extends CustomAdapter {

    public CustomAdapter1(Activity activity, int textViewResourceId, ArrayList<SpinnerModel> objects, Resources res) {
        super(activity, textViewResourceId, objects, res);
    }
}
