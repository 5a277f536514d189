/*
 * Lays out feed apps for a list view, mixing three-app rows with one-app rows. getView picks a
 * layout for each position and oneApp fills a single-app row. The banner, three-app filling,
 * install checks and store opening are inherited from HomeAdapter1. Positions match tools indices
 * one to one, so the two positions after a three-app row still return a view, collapsed to one
 * pixel.
 */
package com.lorrolor.brokenscreen.crack.broken.screen.prank.json;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrolor.brokenscreen.crack.broken.screen.prank.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * ToolsAdapter's rows for feed items. Row 0 is the banner, drawn as HomeAdapter1 draws it. Rows
 * 1 and every row ending in 0 show three apps when three more entries follow, and the rows those
 * apps take are collapsed; any other row shows one app. Pictures come through Picasso.
 */
public class ToolsAdapter1 extends HomeAdapter1 {

    public ToolsAdapter1(Context context, ArrayList<Item> tools) {
        super(context, tools);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (i == 0) {
            return super.getView(i, view, viewGroup);
        }
        View mv;
        // Starts a group at 1, 10, 20 and so on. With 15 items, row 10 passes because 13 < 15 and
        // shows items 10 to 12.
        if ((i == 1 || (i >= 4 && i % 10 == 0)) && i + 3 < tools.size()) {
            mv = inflater.inflate(R.layout.app_list_item1, viewGroup, false);
            threeApps(mv, i);
            // These run after threeApps has filled the row, setting each of the three download
            // buttons by whether that app is installed.
            checkInstalledApps(tools.get(i).getPackageName().trim(), dnld_icon);
            checkInstalledApps(tools.get(i + 1).getPackageName().trim(), dnld_icon1);
            checkInstalledApps(tools.get(i + 2).getPackageName().trim(), dnld_icon2);
        } else if (((i == 2 || i == 3) && 1 + 3 < tools.size())
                || (i >= 4 && (i % 10 == 1 || i % 10 == 2) && i - i % 10 + 3 < tools.size())) {
            // Rows covered by a group: 11 and 12 use group start 10 (11 - 1 = 10), so 10 + 3 <
            // size matches the test that built row 10.
            mv = inflater.inflate(R.layout.app_list_item1, viewGroup, false);
            mv.setVisibility(View.INVISIBLE);
            mv.getLayoutParams().height = 1;
        } else {
            mv = inflater.inflate(R.layout.apps_list_item, viewGroup, false);
            oneApp(mv, i);
        }
        return mv;
    }

    private void oneApp(View mv, final int i) {
        RelativeLayout rel_app = mv.findViewById(R.id.rel_app1);
        ImageView icon = mv.findViewById(R.id.app_icon);
        TextView name = mv.findViewById(R.id.app_name);
        TextView downloads = mv.findViewById(R.id.app_downloads);
        RatingBar rating = mv.findViewById(R.id.app_rating);
        Button download = mv.findViewById(R.id.dnld_icon);

        name.setText(tools.get(i).getName());
        downloads.setText(tools.get(i).getDownloads());
        // The rating text must parse as a float, or parseFloat throws NumberFormatException.
        rating.setRating(Float.parseFloat(tools.get(i).getRating()));
        checkInstalledApps(tools.get(i).getPackageName().trim(), download);
        Picasso.with(context).load(tools.get(i).getImage()).into(icon);
        // Tapping the row or the button opens the same package through nextpage.
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextpage(tools.get(i).getPackageName().trim());
            }
        };
        rel_app.setOnClickListener(open);
        download.setOnClickListener(open);
    }
}
