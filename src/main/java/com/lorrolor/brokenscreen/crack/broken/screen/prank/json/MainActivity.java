/*
 * Hosts the tabbed screen of promoted apps. onCreate starts a two-second timer that then opens the
 * full-screen ad activity, and it fills a ViewPager from the feed already held in
 * MainPage.appModel; when offline, or when that feed is empty, it uses the bundled banners.json
 * asset instead. The feed path pulls out the BANNERS category, orders the rest by Utils.tablist
 * and hands both to MoreAppsAdapter2, while the asset path hands the parsed list to
 * Moreappsadapter. A back press shows a dialog of nine promoted apps unless MainPage.isBack is
 * set, and the toolbar's home item returns to one of two start screens.
 */
package com.lorrolor.brokenscreen.crack.broken.screen.prank.json;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.lorrolor.brokenscreen.crack.broken.screen.prank.FullScreenAd;
import com.lorrolor.brokenscreen.crack.broken.screen.prank.MainPage;
import com.lorrolor.brokenscreen.crack.broken.screen.prank.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * getFacebookPageURL uses this both as the plain web fallback and inside the app link.
     */
    public static String FACEBOOK_URL = "https://www.facebook.example/SampleDeveloper";
    public static String FACEBOOK_PAGE_ID = "YOUR_FACEBOOK_PAGE_ID";
    /**
     * This is the number of milliseconds the background task waits before showAd runs.
     */
    private static final int SPLASH_SHOW_TIME = 2000;
    ViewPager viewPager;
    TabLayout tabLayout;
    ArrayList<AppModel> formList;
    ArrayList<AppModelRetroFit> appModel1,appmodel2;
    Toolbar mActionBarToolbar;
    ImageView App1,App2,App3,App4,App5,App6,App7,App8,App9;
    Button cancel,exit;
    ArrayList<Item> banners;
    String jsonvalue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        viewPager = findViewById(R.id.pager);

        tabLayout = findViewById(R.id.tab_layout);
        appModel1 =  new ArrayList<>();
        appmodel2 =  new ArrayList<>();
        // This keeps up to three pages on each side of the current one alive instead of rebuilding
        // them on each swipe.
        viewPager.setOffscreenPageLimit(3);
         formList = new ArrayList<AppModel>();
        // Action Bar
        mActionBarToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mActionBarToolbar.setNavigationIcon(R.drawable.home);

        try {
            // The task runs alongside the page setup below, so the ad opens about two seconds
            // later whichever path is taken.
            new BackgroundSplashTask().execute();
        } catch (Exception e) {}
        // The feed is used only when the device is online and MainPage has already loaded at least
        // one category; otherwise the asset list is shown.
        if (Utils.isConnectingToInternet(getApplicationContext())){
            if (MainPage.appModel.size() > 0){
                appModel1.addAll(MainPage.appModel);
                for (int i = 0;i<appModel1.size();i++){
                    // The BANNERS category holds the banners that MoreAppsAdapter2 pairs with
                    // pages, and it does not become a tab itself.
                    if (appModel1.get(i).getName().equals("BANNERS")){
                        banners = MainPage.appModel.get(i).getItems();
                        appModel1.remove(i);
                    }
                }
                // order the categories as given by the tab list
                ArrayList<String> tab = new Utils().tablist();
                 // Builds appmodel2 in the order of Utils.tablist: each pass takes the first name
                 // left and appends the category with that name, if the feed has one. Categories
                 // not named in the list get no tab.
                 while (tab.size()!=0){
                     for (int i = 0;i<appModel1.size();i++){
                         // For example, with tablist [A, B, C] and feed categories C and A,
                         // appmodel2 becomes A, C. B is passed over because no category matches
                         // it.
                         if (appModel1.get(i).getName().equals(tab.get(0))){
                             appmodel2.add(appModel1.get(i));
                             break;
                         }
                     }
                     tab.remove(0);
                 }
                // Each page pairs a category with the banner at the same index, so banners must
                // have at least as many entries as appmodel2.
                MoreAppsAdapter2 adapter = new MoreAppsAdapter2(appmodel2,getSupportFragmentManager(),banners);
                viewPager.setAdapter(adapter);
                // Posting defers the tab setup to the UI thread's queue, after the adapter is set,
                // so the tabs are built from the adapter's page titles.
                tabLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        tabLayout.setupWithViewPager(viewPager);
                    }
                });
            }else loadBanner();

        }else {
            loadBanner();
        }


    }

    private void loadBanner() {
        // Each entry of the tools array must have all six string keys. The first missing key
        // throws, which ends the loop while keeping the entries already read in formList.
        jsonvalue = LoadAssests.loadJSONFromAsset(getApplicationContext(),"banners.json");
        try {
            JSONObject m_jArry = new JSONObject(jsonvalue);
            JSONArray formArray = m_jArry.getJSONArray("tools");

            for (int i = 0; i < formArray.length(); i++) {
                JSONObject jo_inside = formArray.getJSONObject(i);

                AppModel m_li = new AppModel();
                m_li.setAppName(jo_inside.getString("app_name"));
                m_li.setCategory(jo_inside.getString("category"));
                m_li.setAppDownloads(jo_inside.getString("app_downloads"));
                m_li.setAppPackage(jo_inside.getString("app_package"));
                m_li.setAppRating(jo_inside.getString("app_rating"));
                m_li.setAppIcon(jo_inside.getString("app_icon"));
                formList.add(m_li);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The adapter is set even when parsing failed part way, with whatever formList holds at
        // that point.
        viewPager.setAdapter(new Moreappsadapter(getSupportFragmentManager(), formList));



        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my_activity_menu, menu);
        return true;
    }

    /**
     * The wait happens off the UI thread so the screen stays responsive. onPostExecute runs back
     * on the UI thread, where starting an activity is allowed.
     */
    private class BackgroundSplashTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                Thread.sleep(SPLASH_SHOW_TIME);
            } catch (InterruptedException e) {

                // An interrupted sleep just ends the wait early, and the ad still opens.
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            showAd();

        }
    }

    public void showAd(){
        try {
            Intent i = new Intent(this, FullScreenAd.class);
            startActivity(i);}catch (Exception e){

        }
    }
    public void showAppsDialog() {
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.moreapps);
        // Back presses and outside touches do not close this dialog. Only the cancel button
        // dismisses it, and exit ends the app.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        App1 = dialog.findViewById(R.id.app1);
        App2 = dialog.findViewById(R.id.app2);
        App3 = dialog.findViewById(R.id.app3);
        App4 = dialog.findViewById(R.id.app4);
        App5 = dialog. findViewById(R.id.app5);
        App6 = dialog.findViewById(R.id.app6);
        App7 = dialog.findViewById(R.id.app7);
        App8 = dialog.findViewById(R.id.app8);
        App9 = dialog.findViewById(R.id.app9);
        cancel = dialog.findViewById(R.id.cancel);
        exit = dialog. findViewById(R.id.exit);

        // Images load only when online and top3 holds at least nine entries, indices 0 to 8.
        // Otherwise the tiles keep their layout images, and open the fixed packages below.
        final boolean fromFeed = MainPage.isInternetPresent && MainPage.top3.size() >= 9;
        if (MainPage.isInternetPresent){
            if (MainPage.top3.size()>=9){
                Picasso.with(getApplicationContext()).load(MainPage.top3.get(0).getDesc()).into(App1);
                Picasso.with(getApplicationContext()).load(MainPage.top3.get(1).getDesc()).into(App2);
                Picasso.with(getApplicationContext()).load(MainPage.top3.get(2).getDesc()).into(App3);
                Picasso.with(getApplicationContext()).load(MainPage.top3.get(3).getDesc()).into(App4);
                Picasso.with(getApplicationContext()).load(MainPage.top3.get(4).getDesc()).into(App5);
                Picasso.with(getApplicationContext()).load(MainPage.top3.get(5).getDesc()).into(App6);
                Picasso.with(getApplicationContext()).load(MainPage.top3.get(6).getDesc()).into(App7);
                Picasso.with(getApplicationContext()).load(MainPage.top3.get(7).getDesc()).into(App8);
                Picasso.with(getApplicationContext()).load(MainPage.top3.get(8).getDesc()).into(App9);
            }
        }

        // A single Animation instance is set on all nine tiles.
        Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        App1.setAnimation(zoomin);
        App2.setAnimation(zoomin);
        App3.setAnimation(zoomin);
        App4.setAnimation(zoomin);
        App5.setAnimation(zoomin);
        App6.setAnimation(zoomin);
        App7.setAnimation(zoomin);
        App8.setAnimation(zoomin);
        App9.setAnimation(zoomin);

        exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This brings up the home screen before ending this app's process.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                try {
                    android.os.Process.killProcess(android.os.Process.myPid());
                } catch (Exception e) {}
                finish();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // With the feed's nine, tile n opens the store page of top3 entry n. Otherwise it opens a
        // fixed package name.
        App1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromFeed)openStorePage(MainPage.top3.get(0).getPackageName());
                else openStorePage("com.example.callernameannouncer");
            }
        });
        App2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromFeed)openStorePage(MainPage.top3.get(1).getPackageName());
                else openStorePage("com.example.gpsroutefinder");
            }
        });
        App3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromFeed)openStorePage(MainPage.top3.get(2).getPackageName());
                else openStorePage("com.example.flowerphotoframes");
            }
        });
        App4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromFeed)openStorePage(MainPage.top3.get(3).getPackageName());
                else openStorePage("com.example.fingerprintbloodpressureprank");
            }
        });
        App5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromFeed)openStorePage(MainPage.top3.get(4).getPackageName());
                else openStorePage("com.example.callerlocation");
            }
        });
        App6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromFeed)openStorePage(MainPage.top3.get(5).getPackageName());
                else openStorePage("com.example.fakemoneyscannerprank");
            }
        });
        App7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromFeed)openStorePage(MainPage.top3.get(6).getPackageName());
                else openStorePage("com.example.fakemoneyscannerprank");
            }
        });
        App8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromFeed)openStorePage(MainPage.top3.get(7).getPackageName());
                else openStorePage("com.example.fakemoneyscannerprank");
            }
        });
        App9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromFeed)openStorePage(MainPage.top3.get(8).getPackageName());
                else openStorePage("com.example.fakemoneyscannerprank");
            }
        });
        dialog.show();
    }

    public void openStorePage(String pack_name) {
        Intent i = new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format("market://details?id=%1$s", pack_name)));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A device without a store app has nothing to open it with.
        try {
            startActivity(i);
        } catch (Exception e) {
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home button opens the other package's MainActivity when that class's static
            // isAppHub flag is set, and MainPage otherwise. This screen is closed in either case.
            case android.R.id.home:
                if (com.lorrolor.brokenscreen.crack.broken.screen.prank.MainActivity.isAppHub){
                    Intent i = new Intent(MainActivity.this,
                            com.lorrolor.brokenscreen.crack.broken.screen.prank.MainActivity.class);
                    startActivity(i);
                }else {
                    Intent i = new Intent(MainActivity.this, MainPage.class);
                    startActivity(i);
                }

                finish();
                return true;
            case R.id.menu_settings:
                // There is no break here, so after opening the page this case continues into
                // default and returns the superclass result.
                openFacebookPage(getApplicationContext());
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public String getFacebookPageURL(Context context) {
        String url;
        PackageManager packageManager = context.getPackageManager();
        try {
            // This throws NameNotFoundException when no app with this package is installed, and
            // that selects the plain web URL.
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            // At or above this version code the app link wraps the web URL; below it, the page id
            // link is used.
            if (versionCode >= 3002850) { //newer versions of fb app
                url = "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else { //older versions of fb app
                url = "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            url = FACEBOOK_URL; //normal web url
        }
        return url;
    }

    public  void openFacebookPage(Context context) {
        Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
        String facebookUrl = getFacebookPageURL(context);
        facebookIntent.setData(Uri.parse(facebookUrl));
        // The chosen URL decides which handler opens it: the app when that app is installed,
        // otherwise whatever handles web URLs.
        startActivity(facebookIntent);
    }
    @Override
    public void onBackPressed() {
       // When MainPage.isBack is set, back simply closes this screen; otherwise the promotion
       // dialog appears instead of leaving.
       if (MainPage.isBack){
           finish();
       }else{
           showAppsDialog();
       }
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                MainActivity.this);

        builder.setTitle("Exit");
        StringBuilder sb = new StringBuilder();
        sb.append("Are you sure..? \n");
        sb.append("Do you want to close it..?");
        builder.setMessage(sb.toString());

        // Yes goes to the home screen and ends the process. No only closes the dialog, as any
        // AlertDialog button does.
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface adialog,
                                int pos) {
                try {

                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startMain);
                    try {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } catch (Exception e) {}
                    finish();

                } catch (Exception e) {

                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface adialog,
                                int pos) {

            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }
}
