/*
 * Builds the rows of a list of promoted apps from one list of Item entries. Position 0 inflates a
 * single banner row, and every later position either draws a group of three apps or is squashed
 * into an invisible row. getView picks the layout and calls threeApps for group rows; threeApps
 * stores the found views in the shared fields before getView reads apps_tittle. Every tap goes
 * through nextpage, which launches the package when it is installed and otherwise opens its store
 * page through openStorePage.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrolor.brokenscreen.crack.broken.screen.prank.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomeAdapter1 extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * These hold views of the most recently built row, and each getView call overwrites them. For
     * that reason the click listeners capture the position and never read these fields.
     */
    Button dnld_icon, dnld_icon1, dnld_icon2, btn_dwl;
    RelativeLayout rel_app1, rel_app2, rel_app3;
    ArrayList<Item> tools;
    TextView app_name1, app_name2, app_name3, apps_tittle;
    ImageView app_icon, app2, app3, app1;

    /**
     * Indexed by (i - 1) / 3, so row 1 gets "MUST HAVE APPS" and row 4 gets "DAILY 3 APPS". The
     * six titles cover group rows 1 to 16, and start again from row 19.
     */
    String[] appsTitles = { "MUST HAVE APPS", "DAILY 3 APPS", "NEW APPS", "TOP APPS",
            "POPULAR APPS", "APPS FOR FUN" };

    public HomeAdapter1(Context context, ArrayList<Item> tools) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.tools = tools;
    }

    @Override
    public int getCount() {
        // There is one position per item, but only position 0 and positions 1, 4, 7 and so on draw
        // anything. Items after the first are shown three at a time by group rows, and the hidden
        // rows only make up the count.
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
        View row;

        // Position 0 always gets the banner layout, showing the first item's banner image. The
        // image area and the button both lead to that item's package.
        if (i == 0) {
            row = inflater.inflate(R.layout.app_list_item2, viewGroup, false);
            rel_app1 = row.findViewById(R.id.rel_app1);
            app1 = row.findViewById(R.id.app1);
            btn_dwl  =row.findViewById(R.id.btn_download);
            // This only changes the label to Open when the package is installed; otherwise the
            // layout's own text stays. Each row is freshly inflated, so no old label carries over.
            checkInstalledApps(tools.get(i).getPackageName(),btn_dwl);
            Picasso.with(context).load(tools.get(i).getBanner()).into(app1);
            rel_app1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nextpage(tools.get(i).getPackageName().trim());
                }
            });
            // This keeps the button from taking focus, so the list row can still receive clicks.
            btn_dwl.setFocusable(false);
            btn_dwl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nextpage(tools.get(i).getPackageName().trim());

                }
            });
        } else {

            row = inflater.inflate(R.layout.homepage_list_item1, viewGroup, false);
            // every third row shows a group of three apps, the rows in between are collapsed
            if ((i - 1) % 3 == 0) {
                // threeApps must run first, because it looks up apps_tittle in this row.
                threeApps(row, i);
                apps_tittle.setText(appsTitles[(i - 1) / 3 % appsTitles.length]);
            } else {
                // With 10 items, rows 1, 4 and 7 show items 1 to 9, and row 10 shows item 10 alone
                // with two hidden slots. Rows 2, 3, 5, 6, 8 and 9 collapse here.
                row.setVisibility(View.INVISIBLE);
                // This shrinks the row so that a hidden position takes almost no space in the
                // list.
                row.getLayoutParams().height = 1;
            }
        }
        return row;
    }

    /**
     * Fills the three slots of a group row from items i, i+1 and i+2; a slot past the end of tools
     * is hidden. Each image area and its button lead to the same package.
     */
    public void threeApps(View row, final int i) {

        rel_app1 = row.findViewById(R.id.rel_app1);
        rel_app2 = row.findViewById(R.id.rel_app2);
        rel_app3 = row.findViewById(R.id.rel_app3);
        app_icon = row.findViewById(R.id.app_icon);
        app2 = row.findViewById(R.id.app2);
        app3 = row.findViewById(R.id.app3);
        dnld_icon = row.findViewById(R.id.dnld_icon);
        dnld_icon1 = row.findViewById(R.id.dnld_icon1);
        dnld_icon2 = row.findViewById(R.id.dnld_icon2);
        app_name1 = row.findViewById(R.id.app_name);
        app_name2 = row.findViewById(R.id.app_name2);
        app_name3 = row.findViewById(R.id.app_name3);
        apps_tittle = row.findViewById(R.id.apps_tittle);

        // Slot 1 is always filled, because i is itself a valid position.
        Picasso.with(context).load(tools.get(i).getImage()).into(app_icon);
        app_name1.setText(tools.get(i).getName());
        // With 8 items and i = 7, slot 2 shows item 8 and slot 3 is hidden, and the hidden slot's
        // name and image are left unset.
        rel_app2.setVisibility(i + 1 < tools.size() ? View.VISIBLE : View.INVISIBLE);
        rel_app3.setVisibility(i + 2 < tools.size() ? View.VISIBLE : View.INVISIBLE);
        if (i + 1 < tools.size()) app_name2.setText(tools.get(i + 1).getName());
        if (i + 2 < tools.size()) app_name3.setText(tools.get(i + 2).getName());

        rel_app1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextpage(tools.get(i).getPackageName().trim());
            }
        });
        dnld_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextpage(tools.get(i).getPackageName().trim());

            }
        });

        if (i + 1 < tools.size()) Picasso.with(context).load(tools.get(i + 1).getImage()).into(app2);
        rel_app2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextpage(tools.get(i + 1).getPackageName().trim());
            }
        });
        dnld_icon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextpage(tools.get(i + 1).getPackageName().trim());

            }
        });

        if (i + 2 < tools.size()) Picasso.with(context).load(tools.get(i + 2).getImage()).into(app3);
        rel_app3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextpage(tools.get(i + 2).getPackageName().trim());
            }
        });
        dnld_icon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextpage(tools.get(i + 2).getPackageName().trim());
            }
        });
    }


    public void openStorePage(String pack_name) {

        // This builds a market details URI for the package. NEW_TASK is needed because the stored
        // Context may not be an Activity.
        Intent i = new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format("market://details?id=%1$s", pack_name)));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A device without a store app has nothing to open it with.
        try {
            context.startActivity(i);
        } catch (Exception e) {
        }

    }

    public void checkInstalledApps(String pack_name,Button button) {
        if (Utils.isPackageInstalled(pack_name, context)) {
            button.setText("Open");
        }
    }

    public void launchapp(String pack) {
        // This returns null when the package has no launcher activity, and in that case the tap
        // does nothing.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(pack);
        if (launchIntent != null) {
            context.startActivity(launchIntent);
        }
    }

    public void nextpage(String pack_name) {
        // The installed check is made at tap time, so an app installed after the row was drawn is
        // launched rather than shown in the store.
        if (Utils.isPackageInstalled(pack_name, context)) {
            launchapp(pack_name);
        } else {
            openStorePage(pack_name);
        }
    }
}
