/*
 * Renders a list of AppModel entries in which row 0 shows one featured entry. Every later row
 * shows one entry, shows three consecutive entries in a grouped layout, or collapses to a
 * one-pixel hidden view because a group above already shows its entry. Each icon is a drawable
 * looked up by the entry's icon name, and a button reads "Open" when its package is installed.
 * Tapping an entry or its button goes through nextpage, which launches the app or opens its store
 * page. The view fields are shared and rebound for each row, so click handlers capture positions
 * rather than those fields.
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

public class ToolsAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Row i shows tools.get(i); a grouped row also reads entries i + 1 and i + 2.
     */
    ArrayList<AppModel> tools;


    /**
     * Overwritten on each row built, so they only refer to the row currently being filled.
     */
    ImageView app_icon, app1, app2, app3;
    TextView app_name, app_downloads;
    RatingBar ratingBar;
    RelativeLayout rel_app1, rel_app2, rel_app3;
    Button dnld_icon,dnld_icon1,dnld_icon2,btn_dwl;

    View v;

    public ToolsAdapter(Context context,  ArrayList<AppModel> tools) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.tools = tools;

    }


    @Override
    public int getCount() {
        // One row per entry, counting the collapsed rows whose entries appear inside a group.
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
       View mv = null;



        // Row 0 binds only an icon, a clickable area and a button; it shows no name, downloads or
        // rating.
        if (i==0) {
             mv = inflater.inflate(R.layout.app_list_item2,viewGroup , false);
             rel_app1 = mv.findViewById(R.id.rel_app1);
             app1 = mv.findViewById(R.id.app1);
             btn_dwl = mv.findViewById(R.id.btn_download);
            checkInstalledApps(tools.get(i).getAppPackage(),btn_dwl);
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


        }else {
            // Row 1 groups entries 1..3 when at least five entries exist. Rows 2 and 3 then
            // collapse, as their entries are in that group.
            if (i==1) {
                // i is 1 here, so this reduces to 4 < size: with five entries row 1 shows entries
                // 1, 2 and 3, and with four it falls back to one entry per row.
                if(i%10==1&&i+3<tools.size()) {
                    mv = inflater.inflate(R.layout.app_list_item1, viewGroup, false);
                    threeApps(mv, i);
                }else {
                    mv = inflater.inflate(R.layout.apps_list_item, viewGroup, false);
                    oneApp(mv, i);
                }

            }else {
                if (i == 2|| i == 3) {
                    // Uses the literal 1 + 3, the same test as row 1, so rows 2 and 3 collapse
                    // exactly when row 1 was grouped.
                    if (i % 10 == 2&&1 + 3 < tools.size()) {
                        mv = inflater.inflate(R.layout.app_list_item1, viewGroup, false);
                        invisible(mv);
                    }else {
                        if (i % 10 == 3&&1 + 3 < tools.size()) {

                            mv = inflater.inflate(R.layout.app_list_item1, viewGroup, false);
                            invisible(mv);
                        }else {
                            mv = inflater.inflate(R.layout.apps_list_item, viewGroup, false);
                            oneApp(mv, i);
                        }

                    }
                } else {
                    // From row 4 on, a row whose index ends in 0 groups itself with the next two
                    // entries when i + 3 < size; with 14 entries, row 10 shows entries 10, 11 and
                    // 12, since 13 < 14.
                    if (i % 10 == 0&&i + 3 < tools.size()) {
                        mv = inflater.inflate(R.layout.app_list_item1, viewGroup, false);
                        threeApps(mv, i);
                    } else {
                        // Collapses only when the row ending in 0 was grouped.
                        if ((i % 10 == 1||i % 10 == 2) && i - i % 10 + 3 < tools.size()) {
                            // i - i % 10 is the grouping row's index, so with 14 entries rows 11
                            // and 12 both test 10 + 3 < 14 and collapse.
                            mv = inflater.inflate(R.layout.app_list_item1, viewGroup, false);
                            invisible(mv);
                        }else {
                            mv = inflater.inflate(R.layout.apps_list_item, viewGroup, false);
                            oneApp(mv, i);
                        }

                    }
                }

            }

        }
        return mv;
    }

    /**
     * Hides the row and sets it one pixel high, so it keeps its list slot without leaving a
     * visible gap; inflating with the parent supplies the layout params this writes to.
     */
    void invisible(View mv){
        mv.setVisibility(View.INVISIBLE);
        mv.getLayoutParams().height=1;
    }



    /**
     * Fills the single-entry layout with entry i's name, download count, rating and icon; both the
     * row and its button lead to nextpage.
     */
    private void oneApp(View mv, final int i) {
        initialisation(mv);
        app_name.setText(tools.get(i).getAppName());
        app_downloads.setText(tools.get(i).getAppDownloads());
        // The rating text must parse as a float such as "4.5", or building the row throws
        // NumberFormatException.
        ratingBar.setRating(Float.parseFloat(tools.get(i).getAppRating()));
        checkInstalledApps(tools.get(i).getAppPackage().trim(),dnld_icon);
        app_icon.setBackgroundResource(iconResourceId(i));
        rel_app1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextpage(tools.get(i).getAppPackage().trim());
            }
        });

        dnld_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextpage(tools.get(i).getAppPackage().trim());
            }
        });
    }

    /**
     * Reads entries i, i + 1 and i + 2, which every caller's i + 3 < size test guarantees exist;
     * it sets icons and buttons only, with no names or ratings.
     */
    private void threeApps(View mv, final int i) {
        rel_app1 = mv.findViewById(R.id.rel_app1);
        rel_app2 = mv.findViewById(R.id.rel_app2);
        rel_app3 = mv.findViewById(R.id.rel_app3);
        app_icon = mv.findViewById(R.id.app_icon);
        app2=mv.findViewById(R.id.app2);
        app3=mv.findViewById(R.id.app3);
        dnld_icon = mv.findViewById(R.id.dnld_icon);
        dnld_icon1 = mv.findViewById(R.id.dnld_icon1);
        dnld_icon2 = mv.findViewById(R.id.dnld_icon2);


        app_icon.setBackgroundResource(iconResourceId(i));
        checkInstalledApps(tools.get(i).getAppPackage().trim(),dnld_icon);
         rel_app1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextpage(tools.get(i).getAppPackage().trim());
            }
        });
        dnld_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextpage(tools.get(i).getAppPackage().trim());
            }
        });

        checkInstalledApps(tools.get(i+1).getAppPackage().trim(),dnld_icon1);
        app2.setBackgroundResource(iconResourceId(i+1));
        rel_app2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextpage(tools.get(i+1).getAppPackage().trim());
            }
        });
        dnld_icon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextpage(tools.get(i+1).getAppPackage().trim());
            }
        });
        checkInstalledApps(tools.get(i+2).getAppPackage().trim(),dnld_icon2);
        app3.setBackgroundResource(iconResourceId(i+2));
        rel_app3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextpage(tools.get(i+2).getAppPackage().trim());
            }
        });
        dnld_icon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextpage(tools.get(i+2).getAppPackage().trim());
            }
        });
    }

    public void initialisation(View v) {
        rel_app1 = v.findViewById(R.id.rel_app1);
        app_icon = v.findViewById(R.id.app_icon);
        app_downloads = v.findViewById(R.id.app_downloads);
        app_name = v.findViewById(R.id.app_name);
        ratingBar = v.findViewById(R.id.app_rating);
        dnld_icon = v.findViewById(R.id.dnld_icon);

    }






    /**
     * getIdentifier returns 0 for an unknown name, and setBackgroundResource(0) clears the
     * background rather than failing.
     */
    public int iconResourceId(int i) {
        String mDrawableName = tools.get(i).getAppIcon().trim();
        return context.getResources().getIdentifier(mDrawableName, "drawable", context.getPackageName());
    }


    public void openStorePage(String pack_name) {

        // The package name fills the %1$s slot of the store link; the new-task flag lets the start
        // succeed even when context is not an Activity.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%1$s", pack_name)));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A device without a store app has nothing to open it with.
        try {
            context.startActivity(i);
        } catch (Exception e) {
        }

    }


    /**
     * Only ever sets "Open"; a package that is not installed keeps whatever text the layout gives
     * the button.
     */
    public void checkInstalledApps(String pack_name, Button button) {
        boolean isInstalled = Utils.isPackageInstalled(pack_name, context);
        if (isInstalled) {
            button.setText("Open");
        }
    }

    public void launchapp(String pack) {
        // Null for a package with no launchable activity, in which case the tap does nothing.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(pack);
        if (launchIntent != null) {
            context.startActivity(launchIntent);
        }
    }

    /**
     * The installed check runs at tap time, so a package installed after the row was drawn is
     * launched even if its button still shows the layout's text.
     */
    public void nextpage(String pack_name) {
        boolean isInstalled = Utils.isPackageInstalled( pack_name, context);

        if (isInstalled){
            launchapp(pack_name);
        }

        else {
            openStorePage(pack_name);
        }
    }

}
