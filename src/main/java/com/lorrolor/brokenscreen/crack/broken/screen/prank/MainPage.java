/*
 * Builds the app's main screen: an animated start button, twelve promoted-app tiles, an Audience
 * Network native ad with an AdMob banner fallback, and two interstitial ad networks. When online,
 * onCreate starts DownloadJSON, which parses a remote JSON catalogue on a worker thread into the
 * static collections. Its onPostExecute then fills the tiles through loadImages and picks a
 * full-screen promotion. Every tile and store action goes through nextpage, which launches an
 * installed package or opens its store page. The static fields are reset on each onCreate and are
 * reachable from other classes, so their contents follow the most recent MainPage instance.
 */
package com.lorrolor.brokenscreen.crack.broken.screen.prank;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrolor.brokenscreen.crack.broken.screen.prank.json.AppModelRetroFit;
import com.lorrolor.brokenscreen.crack.broken.screen.prank.json.Item;
import com.lorrolor.brokenscreen.crack.broken.screen.prank.json.JSONfunctions;
import com.lorrolor.brokenscreen.crack.broken.screen.prank.json.Utils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing InterstitialAdListener lets this activity act as the listener for the Audience
 * Network interstitial built in loadInterstitialAdFB, so onAdLoaded and onError below report that
 * ad's state.
 */
public class MainPage extends Activity implements InterstitialAdListener {

    private RelativeLayout nativeAdContainer,banFbLay;
    private LinearLayout adView;
    private NativeAd nativeAd;



    private AdChoicesView adChoicesView;
    private com.facebook.ads.InterstitialAd interstitialAd_fb;

    private static final int SPLASH_SHOW_TIME = 2000;
    /**
     * Keyed by catalogue group name; each put replaces the previous one, so it ends up holding
     * only the last item parsed for each ordinary group.
     */
    public static HashMap<String, Item> allValues;
    /**
     * One entry per catalogue group other than TOP3, FULL SCREEN ADS and FULL, each carrying that
     * group's items.
     */
    public static ArrayList<AppModelRetroFit> appModel;
    /**
     * Entries of the TOP3 group after sorting; positions 0 to 11 feed the twelve tiles in
     * loadImages and the recApp click handlers, so fewer than twelve entries leaves later tiles on
     * their offline fallbacks.
     */
    public static ArrayList<Item> top3;
    /**
     * Category and package of the first FULL SCREEN ADS entry whose package is not installed; both
     * stay unchanged, null on a fresh process, when no such entry exists.
     */
    public static String fullAd, full_pack;
    ArrayList<Item> ads;
    static boolean isSkipped = false;
    /**
     * Set to true only by showAd after it starts the FullScreenAd activity.
     */
    static boolean isAdShown = false;
    public static final String interstitialIDFB = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    SharedPreferences app_Preferences1, app_Preferences2;
    ImageView newapp1, newapp2, newapp3, newapp4, newapp5, newapp6, newmoreapps, app1, app2, app3, recnewapp1, recnewapp2, recnewapp3,
            recnewapp4, recnewapp5, recnewapp6, recnewapps;
    RelativeLayout recApp1, recApp2, recApp3, recApp4, recApp5, recApp6,recApp7,recApp8,recApp9,recApp10,recApp11,recApp12;
    ImageView recdownload1, recdownload2, recdownload3, recdownload4, recdownload5, recdownload6;

    TextView appname1, appname2, appname3, appname4, appname5, appname6;
    TextView recappname1, recappname2, recappname3, recappname4, recappname5, recappname6;
    Intent i3, i4, i5, i6;
    Menu menu;
    /**
     * A connectivity snapshot taken once in onCreate; it chooses between downloading the catalogue
     * and the plain delay task, and makes each tile handler use either top3 or its fixed package.
     */
    public static Boolean isInternetPresent = false;
    public static boolean isBack = false;
    Button start;

    /**
     * Becomes true on the first start tap, after which onError no longer touches checkError.
     */
    boolean isBtnClick = false;
    /**
     * isFbAdLoaded chooses which network's interstitial the start button shows; checkError records
     * that an Audience Network error arrived before any start tap.
     */
    boolean isFbAdLoaded = false, checkError = false;
    AdView adMobView;

    String jsonString;
    JSONObject jsonobject;
    JSONArray jsonarray, jsonarray1;
    ArrayList<Item> item, full_screen;
    AnimationDrawable animation;
    /**
     * Duration in milliseconds of each start-button animation frame.
     */
    int time = 100;
    private InterstitialAd interstitial;

    /**
     * Registers this activity as listener before loading, so the load result arrives through
     * onAdLoaded or onError below.
     */
    private void loadInterstitialAdFB() {
        interstitialAd_fb = new com.facebook.ads.InterstitialAd(getApplicationContext(), interstitialIDFB);
        // Set listeners for the Interstitial Ad
        interstitialAd_fb.setAdListener(this);

        // Load the interstitial ad
        interstitialAd_fb.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainpage);

        // Checked only here; a later change in connectivity does not switch the paths chosen
        // below.
        isInternetPresent = Utils.isConnectingToInternet(getApplicationContext());
        start = findViewById(R.id.start_btn);
        app1 = findViewById(R.id.app1);
        app2 = findViewById(R.id.app2);
        app3 = findViewById(R.id.app3);

        // initialisation must run before marqueText because marqueText works on the TextViews that
        // initialisation looks up.
        initialisation();
        marqueText();

        // The AdMob interstitial starts loading at once so it can be ready by the time the start
        // button is tapped.
        try {
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
            AdRequest adRequest1 = new AdRequest.Builder()
                    .build();
            interstitial.loadAd(adRequest1);
        } catch (Exception e) {
        }
        // Reloading in onAdClosed keeps a fresh interstitial queued, since one shown interstitial
        // cannot be shown again.
        interstitial.setAdListener(new AdListener() {
                                       public void onAdLoaded() {
                                       }

                                       public void onAdClosed() {
                                           AdRequest adRequest1 = new AdRequest.Builder()
                                                   .build();
                                           interstitial.loadAd(adRequest1);
                                       }
                                   }
        );

        // Eight frames at 100 ms each give an 800 ms cycle; setOneShot(false) makes it repeat for
        // as long as the button is visible.
        animation = new AnimationDrawable();
        animation.addFrame(getResources().getDrawable(R.drawable.start1), time);
        animation.addFrame(getResources().getDrawable(R.drawable.start2), time);
        animation.addFrame(getResources().getDrawable(R.drawable.start3), time);
        animation.addFrame(getResources().getDrawable(R.drawable.start4), time);
        animation.addFrame(getResources().getDrawable(R.drawable.start5), time);
        animation.addFrame(getResources().getDrawable(R.drawable.start6), time);
        animation.addFrame(getResources().getDrawable(R.drawable.start7), time);
        animation.addFrame(getResources().getDrawable(R.drawable.start8), time);
        animation.setOneShot(false);

        // Created before the download, whose background parse fills them.
        allValues = new HashMap<>();
        appModel = new ArrayList<>();
        top3 = new ArrayList<>();
        ads = new ArrayList<>();
        full_screen = new ArrayList<>();

        // Online, the catalogue download runs; offline, only BackgroundSplashTask's two-second
        // wait runs and the tiles keep their layout content.
        if (isInternetPresent) {
            new DownloadJSON().execute();
        }
        else {
           new BackgroundSplashTask().execute();

        }

        try {
            // The default preferences are the ones the rate dialog's YES button writes the posi
            // value to.
            app_Preferences1 = PreferenceManager.getDefaultSharedPreferences(this);
        } catch (Exception e) {
        }

        try {
            // The rate dialog appears only while Splash.posi lies between 1 and 25 inclusive, for
            // example 10 shows it and 30 does not.
            if (Splash.posi >= 1 && Splash.posi <= 25) {
                showDialog();
            }


        } catch (Exception e) {
        }

        app1 = findViewById(R.id.app1);
        app2 = findViewById(R.id.app2);
        app3 = findViewById(R.id.app3);

        // Clearing Splash.isFirst once this screen has been created lets Splash tell a first visit
        // from later ones.
        Splash.isFirst = false;

        start.setBackgroundDrawable(animation);
        animation.start();

        // The MainActivity screen is started before any interstitial is shown, so the ad appears
        // over the newly opened screen.
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);

                isBtnClick = true;
                // A loaded Audience Network ad takes priority; it is shown and a replacement is
                // created and loaded, but without a listener, so isFbAdLoaded stays true.
                // Otherwise the AdMob interstitial is tried.
                if (isFbAdLoaded) {

                    interstitialAd_fb.show();
                    interstitialAd_fb = new com.facebook.ads.InterstitialAd(getApplicationContext(), interstitialIDFB);
                    interstitialAd_fb.loadAd();
                } else
                    displayInterstitial();


            }
        });


        // The banner stays hidden unless the native ad fails, when the native listener's onError
        // shows and loads it.
        adMobView = findViewById(R.id.adView);
        adMobView.setVisibility(View.GONE);

        showNativeAd();

        // Each of the twelve tiles follows the same rule: online, it opens the top3 entry at its
        // position, here 0; offline, or when that position is missing and get throws, it falls
        // back to one fixed package name.
        recApp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if(isInternetPresent)
                        nextpage(top3.get(0).getPackageName());
                    else
                        nextpage("com.onexsoftech.callernameannouncer");
                }
                catch (Exception e){
                    nextpage("com.onexsoftech.callernameannouncer");
                }

            }
        });
        recApp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(isInternetPresent)
                        nextpage(top3.get(1).getPackageName());
                    else
                        nextpage("com.onexsoftech.gpsroutefinder");
                }
                catch (Exception e){
                    nextpage("com.onexsoftech.gpsroutefinder");
                }

            }
        });
        recApp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(isInternetPresent)
                        nextpage(top3.get(2).getPackageName());
                    else
                        nextpage("com.onexsoftech.flowerphotoframes");
                }
                catch (Exception e){
                    nextpage("com.onexsoftech.flowerphotoframes");
                }

            }
        });
        recApp4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if(isInternetPresent)
                        nextpage(top3.get(3).getPackageName());
                    else
                        nextpage("com.onexsoftech.fingerprintbloodpressureprank");
                }
                catch (Exception e){
                    nextpage("com.onexsoftech.fingerprintbloodpressureprank");
                }
            }
        });
        recApp5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(isInternetPresent)
                        nextpage(top3.get(4).getPackageName());
                    else
                        nextpage("com.onexsoftech.callerlocation");
                }
                catch (Exception e){
                    nextpage("com.onexsoftech.callerlocation");
                }

            }
        });
        recApp6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(isInternetPresent)
                        nextpage(top3.get(5).getPackageName());
                    else
                        nextpage("com.onexsoftech.fakemoneyscannerprank");
                }
                catch (Exception e){
                    nextpage("com.onexsoftech.fakemoneyscannerprank");
                }

            }
        });

        // recApp7 to recApp12 are bound to the reclay views in initialisation and use top3
        // positions 6 to 11.
        recApp7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(isInternetPresent)
                        nextpage(top3.get(6).getPackageName());
                    else
                        nextpage("com.onexsoftech.flashlight");
                }
                catch (Exception e){
                    nextpage("com.onexsoftech.flashlight");
                }

            }
        });
        recApp8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(isInternetPresent)
                        nextpage(top3.get(7).getPackageName());
                    else
                        nextpage("com.onexsoftech.fingerbodytemperatureprank");
                }
                catch (Exception e){
                    nextpage("com.onexsoftech.fingerbodytemperatureprank");
                }

            }
        });
        recApp9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(isInternetPresent)
                        nextpage(top3.get(8).getPackageName());
                    else
                        nextpage("com.onexsoftech.mobile.caller.number.locator");
                }
                catch (Exception e){
                    nextpage("com.onexsoftech.mobile.caller.number.locator");
                }

            }
        });
        recApp10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(isInternetPresent)
                        nextpage(top3.get(9).getPackageName());
                    else
                        nextpage("com.onexsoftech.fingerprintlockscreen");
                }
                catch (Exception e){
                    nextpage("com.onexsoftech.fingerprintlockscreen");
                }

            }
        });
        recApp11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(isInternetPresent)
                        nextpage(top3.get(10).getPackageName());
                    else
                        nextpage("com.onexsoftech.waterfallphotoframes");
                }
                catch (Exception e){
                    nextpage("com.onexsoftech.waterfallphotoframes");
                }

            }
        });
        recApp12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(isInternetPresent)
                        nextpage(top3.get(11).getPackageName());
                    else
                        nextpage("com.onexsoftech.policesuitphotoframes");
                }
                catch (Exception e){
                    nextpage("com.onexsoftech.policesuitphotoframes");
                }

            }
        });







       // Opens a store search for the publisher; if no app handles the market scheme, the
       // exception is swallowed and nothing happens.
       newmoreapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://search?q=pub:Example+Apps")));
                    startActivity(i);
                } catch (Exception e) {
                }

            }
        });

        recnewapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://search?q=pub:Example+Apps")));
                    startActivity(i);
                } catch (Exception e) {
                }

            }
        });
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    /**
     * Clearing isFbAdLoaded sends the next start tap to the AdMob interstitial; checkError flips
     * to true only for the first error that arrives before any start tap.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

        isFbAdLoaded = false;

        if (!checkError) {
            if (!isBtnClick) {

                if (Utils.isConnectingToInternet(getApplicationContext())) {


                }
                checkError = true;
            }


        }

    }

    /**
     * The loaded interstitial is shown immediately, then a new instance is created and loaded
     * without a listener.
     */
    @Override
    public void onAdLoaded(Ad ad) {

        interstitialAd_fb.show();
        isFbAdLoaded = true;
        interstitialAd_fb = new com.facebook.ads.InterstitialAd(getApplicationContext(), interstitialIDFB);
        interstitialAd_fb.loadAd();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }


    /**
     * isAdShown is set only if startActivity returns without throwing.
     */
    public void showAd() {

        try {
            Intent i = new Intent(this, FullScreenAd.class);
            startActivity(i);
            isAdShown = true;

        } catch (Exception e) {

        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK opens the store in its own task; without a market handler
     * startActivity throws, and this method does not catch it.
     */
    public void openStorePage(String pack_name) {
        Intent i = new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format("market://details?id=%1$s", pack_name)));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);

    }

    /**
     * Each builder step sits in its own try block so a failure in one still lets the rest run;
     * only a failure to create the builder abandons the dialog.
     */
    private void showDialog() {
        AlertDialog.Builder alertbox;

        try {
            alertbox = new AlertDialog.Builder(MainPage.this);

        } catch (Exception e) {
            return;
        }

        try {
            alertbox.setTitle("Rate App");
            alertbox.setMessage("Love this App..?"
                    + "\n" + "Please rate it 5 stars.");
        } catch (Exception e) {
        }

        try {
            alertbox.setPositiveButton("YES",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {

                            try {
                                SharedPreferences.Editor editor2 = app_Preferences1.edit();
                                // Storing 30 puts the value outside the 1 to 25 window that
                                // onCreate checks before showing this dialog.
                                editor2.putInt("posi", 30);
                                editor2.commit();

                                Intent i4 = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(String.format("market://details?id=%1$s", getPackageName())));
                                startActivity(i4);
                            } catch (Exception e) {
                            }

                        }

                    });
        } catch (Exception e) {
        }

        try {
            alertbox.setNegativeButton("NO",
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int arg1) {

                            // Declining only closes the dialog and writes nothing, so the prompt
                            // can return on a later visit.
                            dialog.cancel();
                        }

                    });
        } catch (Exception e) {
        }

        try {
            alertbox.show();
        } catch (Exception e) {
        }

    }

    /**
     * Reads one catalogue entry at index j; every listed key is required, and a missing key or
     * wrong type throws JSONException, which ends DownloadJSON's parse of all remaining groups.
     */
    public Item assignValues(int j, JSONArray jsonarray1) throws JSONException {
        JSONObject obj = jsonarray1.getJSONObject(j);
        Item model = new Item();
        model.setName(obj.getString("name"));
        model.setBanner(obj.getString("banner"));
        model.setCategory(obj.getString("category"));
        model.setApp(obj.getString("app"));
        model.setDesc(obj.getString("desc"));
        model.setDownloads(obj.getString("downloads"));
        model.setId(obj.getString("id"));
        model.setImage(obj.getString("image"));
        model.setIsWeb(obj.getBoolean("is_web"));
        model.setOrder(obj.getInt("order"));
        model.setPackageName(obj.getString("package_name"));
        model.setRating(obj.getString("rating"));
        model.setTrackingUrl(obj.getString("tracking_url"));
        model.setUrl(obj.getString("url"));
        return model;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // We will use a menu resource for the actions bar
        getMenuInflater().inflate(R.menu.menushare, menu);
        // The inflated menu is kept in a field; onOptionsItemSelected works from the item id
        // alone.
        this.menu = menu;

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each case swallows a failed startActivity and still returns true; ids not listed go to
        // the framework's default handling.
        switch (item.getItemId()) {
            case R.id.menu_share:
                try {
                    startActivity(getDefaultIntent());
                } catch (Exception e) {
                }

                break;
            case R.id.more:
                try {


                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://search?q=pub:Example+Apps")));
                    startActivity(i);
                } catch (Exception e) {
                }
                break;
            case R.id.aboutus:
                try {
                    Intent i6 = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("http://www.exampleapps.example")));
                    startActivity(i6);
                } catch (Exception e) {
                }
                break;
            case R.id.likeus:
                try {
                    Intent i6 = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://www.facebook.com/ExampleApps")));
                    startActivity(i6);
                } catch (Exception e) {
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }



    /**
     * Back opens the MainActivity from the json package, which is a different class from the one
     * the start button opens, then finishes this screen so it leaves the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, com.lorrolor.brokenscreen.crack.broken.screen.prank.json.MainActivity.class);
        startActivity(i);
        isBack = false;
        finish();

    }
    /**
     * Builds a plain-text share intent with a fixed subject and store link; the system offers
     * every app that accepts ACTION_SEND with text/plain.
     */
    private Intent getDefaultIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Crack Screen");
        intent.putExtra(Intent.EXTRA_TEXT, "Download Crack Screen App from Google Play : https://play.google.com/store/apps/details?id=com.onexsoftech.lorrolor");
        return intent;
    }

    /**
     * The ad layout is inflated into the container before loading, so onAdLoaded only has to fill
     * it through inflateAd.
     */
    private void showNativeAd() {
        nativeAdContainer = findViewById(R.id.ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer, false);
        nativeAdContainer.addView(adView);


        nativeAd = new NativeAd(this,"YOUR_FB_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to the AdMob banner
                adMobView.setVisibility(View.VISIBLE);
                try {
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    adMobView.loadAd(adRequest);
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A callback for an ad other than the current nativeAd is ignored, so a late
                // result from an old request cannot overwrite the view.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                else{
                    try {
                        banFbLay = findViewById(R.id.adfblay);
                        banFbLay.setVisibility(View.VISIBLE);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // Unregister last ad
                nativeAd.unregisterView();

                // Fill the ad view with the ad's content.
                inflateAd(nativeAd, adView, MainPage.this);

                // Wire up the View tracking
                nativeAd.setOnTouchListener(new View.OnTouchListener() {
                    // Returning false leaves the touch unconsumed, so the SDK's own click handling
                    // still receives it.
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            switch (view.getId()) {
                                default:
                                    break;
                            }
                        }
                        return false;
                    }
                });
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // MediaCacheFlag.ALL asks the SDK to cache the icon and media before onAdLoaded, so
        // inflateAd can display them directly.
        nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    /**
     * Fills the views inside adView from the ad's metadata, sizes the media view, and registers
     * adView for click tracking; it expects the ad to be loaded and the ad_unit layout to be
     * inflated.
     */
    public void inflateAd(NativeAd nativeAd, View adView, Context context) {

        // Create native UI using the ad metadata.
        LinearLayout ad_unit = adView.findViewById(R.id.ad_unit);
        ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setBackgroundResource(R.drawable.btn_ad);

        // Setting the Text.
        ad_unit.setVisibility(View.VISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(View.VISIBLE);
        nativeAdTitle.setText(nativeAd.getAdTitle());


        // Download and display the ad icon.
        NativeAd.Image adIcon = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

        // Size the media view from the cover image.
        NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
        // The media height keeps the cover's aspect ratio but is capped at a third of the screen;
        // for a 1200 by 628 cover on a 1080-wide, 1920-tall screen it gives 1080 / 1200 × 628 =
        // 565, below the 640 cap.
        int width = adCoverImage.getWidth();
        int height = adCoverImage.getHeight();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Before layout the view's width is still 0, so the full display width is used instead.
        int screenWidth = adView.getWidth() > 0 ? adView.getWidth() : metrics.widthPixels;
        nativeAdMedia.setLayoutParams(
                new LinearLayout.LayoutParams(
                        screenWidth,
                        Math.min(
                                (int) (((double) screenWidth / width) * height),
                                metrics.heightPixels / 3)));


        nativeAdMedia.setNativeAd(nativeAd);

        // Add adChoices icon
        if (adChoicesView == null) {
            adChoicesView = new AdChoicesView(this, nativeAd);
            nativeAdMedia.addView(adChoicesView);
        }

        // Register the ad view to listen for clicks.
        nativeAd.registerViewForInteraction(adView);
    }

    /**
     * When the AdMob interstitial is not yet loaded the tap shows no ad; onAdClosed's reload is
     * what normally keeps one ready.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Looks up every tile view; the recApp7 to recApp12 fields are bound to the reclay ids.
     */
    public void initialisation() {
        newapp1 = findViewById(R.id.newapp1);
        newapp2 = findViewById(R.id.newapp2);
        newapp3 = findViewById(R.id.newapp3);
        newapp4 = findViewById(R.id.newapp4);
        newapp5 = findViewById(R.id.newapp5);
        newapp6 = findViewById(R.id.newapp6);
        newmoreapps = findViewById(R.id.newmoreapps);
        recApp1 = findViewById(R.id.recApp1);
        recApp2 = findViewById(R.id.recApp2);
        recApp3 = findViewById(R.id.recApp3);
        recApp4 = findViewById(R.id.recApp4);
        recApp5 = findViewById(R.id.recApp5);
        recApp6 = findViewById(R.id.recApp6);
        recApp7 = findViewById(R.id.reclay1);
        recApp8 = findViewById(R.id.reclay2);
        recApp9 = findViewById(R.id.reclay3);
        recApp10 = findViewById(R.id.reclay4);
        recApp11 = findViewById(R.id.reclay5);
        recApp12 = findViewById(R.id.reclay6);
        recnewapp1 = findViewById(R.id.recnewapp1);
        recnewapp2 = findViewById(R.id.recnewapp2);
        recnewapp3 = findViewById(R.id.recnewapp3);
        recnewapp4 = findViewById(R.id.recnewapp4);
        recnewapp5 = findViewById(R.id.recnewapp5);
        recnewapp6 = findViewById(R.id.recnewapp6);
        recnewapps = findViewById(R.id.recnewmoreapps);


        appname1 = findViewById(R.id.appname1);
        appname2 = findViewById(R.id.appname2);
        appname3 = findViewById(R.id.appname3);
        appname4 = findViewById(R.id.appname4);
        appname5 = findViewById(R.id.appname5);
        appname6 = findViewById(R.id.appname6);
        recappname1 = findViewById(R.id.recappname1);
        recappname2 = findViewById(R.id.recappname2);
        recappname3 = findViewById(R.id.recappname3);
        recappname4 = findViewById(R.id.recappname4);
        recappname5 = findViewById(R.id.recappname5);
        recappname6 = findViewById(R.id.recappname6);


        recdownload1 = findViewById(R.id.recdownload1);
        recdownload2 = findViewById(R.id.recdownload2);
        recdownload3 = findViewById(R.id.recdownload3);
        recdownload4 = findViewById(R.id.recdownload4);
        recdownload5 = findViewById(R.id.recdownload5);
        recdownload6 = findViewById(R.id.recdownload6);
    }


    /**
     * setSelected(true) is required for the marquee to scroll, and the repeat limit stops it after
     * ten passes.
     */
    public void marqueText(TextView appname1) {
        appname1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        appname1.setSelected(true);
        appname1.setSingleLine(true);
        appname1.setMarqueeRepeatLimit(10);
    }

    public void marqueText() {
        marqueText(appname1);
        marqueText(appname2);
        marqueText(appname3);
        marqueText(appname4);
        marqueText(appname5);
        marqueText(appname6);
        marqueText(recappname1);
        marqueText(recappname2);
        marqueText(recappname3);
        marqueText(recappname4);
        marqueText(recappname5);
        marqueText(recappname6);
    }

    /**
     * Needs at least twelve top3 entries; with only eight, the first eight names are set, get(8)
     * throws, and no images load, since the names are all set before any image request.
     */
    public void loadImages() {
        appname1.setText(top3.get(0).getName());
        appname2.setText(top3.get(1).getName());
        appname3.setText(top3.get(2).getName());
        appname4.setText(top3.get(3).getName());
        appname5.setText(top3.get(4).getName());
        appname6.setText(top3.get(5).getName());
        recappname1.setText(top3.get(6).getName());
        recappname2.setText(top3.get(7).getName());
        recappname3.setText(top3.get(8).getName());
        recappname4.setText(top3.get(9).getName());
        recappname5.setText(top3.get(10).getName());
        recappname6.setText(top3.get(11).getName());

        // Picasso loads each image asynchronously, so the tiles may fill in after this method has
        // returned.
        Picasso.with(getApplicationContext()).load(top3.get(0).getImage()).into(newapp1);
        Picasso.with(getApplicationContext()).load(top3.get(1).getImage()).into(newapp2);
        Picasso.with(getApplicationContext()).load(top3.get(2).getImage()).into(newapp3);
        Picasso.with(getApplicationContext()).load(top3.get(3).getImage()).into(newapp4);
        Picasso.with(getApplicationContext()).load(top3.get(4).getImage()).into(newapp5);
        Picasso.with(getApplicationContext()).load(top3.get(5).getImage()).into(newapp6);
        Picasso.with(getApplicationContext()).load(top3.get(6).getImage()).into(recnewapp1);
        Picasso.with(getApplicationContext()).load(top3.get(7).getImage()).into(recnewapp2);
        Picasso.with(getApplicationContext()).load(top3.get(8).getImage()).into(recnewapp3);
        Picasso.with(getApplicationContext()).load(top3.get(9).getImage()).into(recnewapp4);
        Picasso.with(getApplicationContext()).load(top3.get(10).getImage()).into(recnewapp5);
        Picasso.with(getApplicationContext()).load(top3.get(11).getImage()).into(recnewapp6);
    }

    /**
     * getLaunchIntentForPackage returns null for a package with no launcher activity, in which
     * case nothing is started.
     */
    public void launchapp(String pack) {
        Intent launchIntent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(pack);
        if (launchIntent != null) {
            startActivity(launchIntent);//null pointer check in case package name was not found
        }
    }

    /**
     * Every tile click ends here: an installed package is launched, any other goes to its store
     * page.
     */
    public void nextpage(String pack_name) {

        if (Utils.isPackageInstalled(pack_name, getApplicationContext())) {

            launchapp(pack_name);

        } else {

            openStorePage(pack_name);

        }

    }

    /**
     * Used only on the offline path; it waits SPLASH_SHOW_TIME milliseconds on a worker thread and
     * then does nothing further.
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
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }
    }
    /**
     * Downloads and parses the catalogue on a worker thread, filling the collections onCreate
     * created; onPostExecute then runs on the UI thread, where the views can be updated.
     */
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // A download failure is swallowed and leaves jsonString as it was, so the parse below
            // runs on that value.
            try {
                // Retrive JSON Objects from the given URL address
                jsonString = JSONfunctions
                        .getJSONfromURL("http://cdn.exampleapps.example/moreapps/all.json");


            } catch (Exception e) {

            }

            try {


                // Locate the array name in JSON
                jsonarray = new JSONArray(jsonString);
                // Each array element is one group with a name and an items array; its name decides
                // which collection receives the items.
                for (int i = 0; i < jsonarray.length(); i++) {
                    AppModelRetroFit model1 = new AppModelRetroFit();

                    // A new list is made for each group, so every AppModelRetroFit gets only its
                    // own group's items.
                    item = new ArrayList<Item>();

                    jsonobject = jsonarray.getJSONObject(i);

                    jsonarray1 = jsonobject.getJSONArray("items");


                    model1.setName(jsonobject.getString("name"));
                    // The string comparisons are exact and case-sensitive; a group named top3, for
                    // example, would be treated as an ordinary group.
                    if (jsonobject.getString("name").equals("TOP3")) {

                        for (int j = 0; j < jsonarray1.length(); j++) {
                            Item model = assignValues(j, jsonarray1);

                            top3.add(model);
                        }

                        // sort returns the list that replaces top3, so tile positions 0 to 11
                        // follow the sorted order rather than the JSON order.
                        top3 = new Utils().sort(top3);
                    } else if (jsonobject.getString("name").equals("FULL SCREEN ADS")) {

                        for (int j = 0; j < jsonarray1.length(); j++) {
                            Item model = assignValues(j, jsonarray1);

                            full_screen.add(model);
                        }
                    } else if (jsonobject.getString("name").equals("FULL")) {

                        for (int j = 0; j < jsonarray1.length(); j++) {
                            Item model = assignValues(j, jsonarray1);

                            ads.add(model);
                        }
                    } else {
                        // Every group not matched above becomes an ordinary group, stored both in
                        // appModel and in allValues.
                        for (int j = 0; j < jsonarray1.length(); j++) {
                            Item model = assignValues(j, jsonarray1);

                            item.add(model);
                            // For a group with three items, the third put wins and allValues maps
                            // the group name to its last item.
                            allValues.put(jsonobject.getString("name"), model);
                        }

                        // Set the results in AppModelRetroFit
                        model1.setItems(item);

                        // Adding AppModelRetroFit to the ArrayList
                        appModel.add(model1);
                    }
                }
            } catch (JSONException e) {
                // Groups parsed before the failing entry stay in the collections; everything after
                // it is skipped.
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            return null;
        }

        /**
         * loadImages runs inside a try block, so with too few top3 entries the tiles stay partly
         * filled and the full-screen selection below still runs.
         */
        @Override
        protected void onPostExecute(Void args) {


            try {
                loadImages();
            } catch (Exception e) {

            }

            new Utils().sort(full_screen);
            // Pick the first full-screen ad whose app is not installed yet
            for (int i = 0; i < full_screen.size(); i++) {
                // Finds the first entry whose package is not installed; if every package is
                // installed or the list is empty, fullAd and full_pack keep their previous values.
                if (!Utils.isPackageInstalled(full_screen.get(i).getPackageName(), getApplicationContext())) {
                    fullAd = full_screen.get(i).getCategory();
                    full_pack = full_screen.get(i).getPackageName();
                    break;
                }
            }

            if (ads.size() > 0) {

            }

        }
    }

}
