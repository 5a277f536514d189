/*
 * Backs a spinner with SpinnerModel choices through ArrayAdapter, which inflates the given layout
 * for each row.
 */
package com.lorrolor.brokenscreen.crack.broken.screen.prank;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The crack choices of Crack, one spinner_rows row each.
 */
public class CustomAdapter extends ArrayAdapter<SpinnerModel> {

    public CustomAdapter(Activity activity, int textViewResourceId, ArrayList<SpinnerModel> objects, Resources res) {
        // ArrayAdapter keeps the given list itself, so later changes to it show after
        // notifyDataSetChanged.
        super(activity, textViewResourceId, objects);
    }
}
