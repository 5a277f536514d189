/*
 * Fills a ListView with apps: row 0 shows the featured app with its own layout, and the remaining
 * rows are folded into groups of three under a section title. Row i starts a group when (i - 1) %
 * 3 == 0, and that row draws items i, i+1 and i+2. The next two rows are collapsed to an invisible
 * 1-pixel strip. Icons are found by drawable name in this app's resources. Taps on the featured
 * app open it when installed or else its store page, while taps inside a group always open the
 * store page.
 */
package com.lorrolor.brokenscreen.crack.broken.screen.prank.json;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrolor.brokenscreen.crack.broken.screen.prank.R;

import java.util.ArrayList;

public class HomeAdapter extends BaseAdapter {

    LayoutInflater inflater;
    RelativeLayout rel_app1, rel_app2, rel_app3;
    Context context;
    ImageView app1, app2, app3, app_icon;
    Button btn_dwl, dnld_icon, dnld_icon1, dnld_icon2;
    TextView app_name, app_name1, app_name2, app_name3, apps_tittle, app_downloads;
    RatingBar ratingBar;
    View v;
    /**
     * Section titles indexed by group number (i - 1) / 3. The six entries cover groups 0 to 5,
     * that is rows 1 to 18.
     */
    String[] appsTitles = {"Must have Apps", "Daily 3 Apps", "New Apps", "Top Apps", "Popular Apps", "Apps for Fun"};
    /**
     * Shared with the caller, and the rows read it by position on every getView and click.
     */
    ArrayList<AppModel> tools;

    public HomeAdapter(Context c, ArrayList<AppModel> toolArray) {
        context = c;
        inflater = LayoutInflater.from(context);
        tools = toolArray;
    }

    @Override
    public int getCount() {
        return tools.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View v;
        if (i == 0) {
            v = inflater.inflate(R.layout.app_list_item2, viewGroup, false);
            rel_app1 = v.findViewById(R.id.rel_app1);
            app1 = v.findViewById(R.id.app1);
            btn_dwl = v.findViewById(R.id.btn_download);

            // Changes the button label to "Open" only for an installed package; otherwise the
            // layout's own label stays.
            checkInstalledApps(tools.get(i).getAppPackage(), btn_dwl);
            app1.setBackgroundResource(iconResourceId(i));

            rel_app1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nextpage(tools.get(i).getAppPackage().trim());
                }
            });
            btn_dwl.setFocusable(false);
            btn_dwl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nextpage(tools.get(i).getAppPackage().trim());
                }
            });

        } else {
            v = inflater.inflate(R.layout.homepage_list_item1, viewGroup, false);
            // Examples: i = 1 gives title index 0 and items 1 to 3, and i = 4 gives title index 1
            // and items 4 to 6. Rows 2, 3, 5 and 6 fall to the else branch.
            if ((i - 1) % 3 == 0) {
                threeApps(v, i);
                apps_tittle.setText(appsTitles[(i - 1) / 3]);
            } else {
                v.setVisibility(View.INVISIBLE);
                // Layout params exist here because the row was inflated against viewGroup. Height
                // 1 leaves a near-invisible row, so the group appears as one block.
                v.getLayoutParams().height = 1;
            }
        }

        return v;
    }

    /**
     * The view fields are shared by all rows and overwritten on each call. Each listener instead
     * captures i, so a click still opens the item for its own row.
     */
    private void threeApps(View v, final int i) {
        rel_app1 = v.findViewById(R.id.rel_app1);
        rel_app2 = v.findViewById(R.id.rel_app2);
        rel_app3 = v.findViewById(R.id.rel_app3);
        app_icon = v.findViewById(R.id.app_icon);
        app2 = v.findViewById(R.id.app2);
        app3 = v.findViewById(R.id.app3);
        dnld_icon = v.findViewById(R.id.dnld_icon);
        dnld_icon1 = v.findViewById(R.id.dnld_icon1);
        dnld_icon2 = v.findViewById(R.id.dnld_icon2);
        apps_tittle = v.findViewById(R.id.apps_tittle);

        app_name1 = v.findViewById(R.id.app_name);
        app_name2 = v.findViewById(R.id.app_name2);
        app_name3 = v.findViewById(R.id.app_name3);
        // Requires items i+1 and i+2 to exist in tools.
        app_name1.setText(tools.get(i).getAppName());
        app_name2.setText(tools.get(i+1).getAppName());
        app_name3.setText(tools.get(i+2).getAppName());


        app_icon.setBackgroundResource(iconResourceId(i));
        rel_app1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStorePage(tools.get(i).getAppPackage().trim());
            }
        });
        dnld_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStorePage(tools.get(i).getAppPackage().trim());
            }
        });
        app2.setBackgroundResource(iconResourceId(i + 1));
        rel_app2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStorePage(tools.get(i + 1).getAppPackage().trim());
            }
        });
        dnld_icon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStorePage(tools.get(i + 1).getAppPackage().trim());
            }
        });
        app3.setBackgroundResource(iconResourceId(i + 2));
        rel_app3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStorePage(tools.get(i + 2).getAppPackage().trim());
            }
        });
        dnld_icon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStorePage(tools.get(i + 2).getAppPackage().trim());
            }
        });
    }

    /**
     * Resolves the trimmed app_icon text as a drawable name in this package, for example "icon_a"
     * becomes R.drawable.icon_a. getIdentifier returns 0 when no such drawable exists.
     */
    public int iconResourceId(int i) {
        String mDrawableName = tools.get(i).getAppIcon().trim();
        return context.getResources().getIdentifier(mDrawableName,
                "drawable", context.getPackageName());
    }

    public void checkInstalledApps(String pack_name, Button button) {
        if (Utils.isPackageInstalled(pack_name, context))
            button.setText("Open");
    }

    public void openStorePage(String pack_name) {
        final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%1$s", pack_name)));
        // The context may not be an Activity, and starting an activity from any other context
        // requires a new task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A device without a store app has nothing to open it with.
        try {
            context.startActivity(i);
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing for a package without a launcher intent.
     */
    public void launchapp(String pack) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(pack);
        if (launchIntent == null)
            return;
        context.startActivity(launchIntent);
    }

    /**
     * Launches the app when installed, otherwise opens its store page. This is the same check
     * checkInstalledApps uses to label the button.
     */
    public void nextpage(String pack_name) {
        if (Utils.isPackageInstalled(pack_name, context)) {
            launchapp(pack_name);
        } else {
            openStorePage(pack_name);
        }
    }
}
