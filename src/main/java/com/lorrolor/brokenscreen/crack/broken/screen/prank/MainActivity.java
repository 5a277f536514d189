/*
 * Home screen of a crack-screen prank: two buttons open the Crack and Touch screens, a menu offers
 * sharing and outside links, and a slot at the top shows a native ad. On creation it resets the
 * shared static collections, then starts loading an AdMob interstitial, an Audience Network
 * interstitial and an Audience Network native ad. This activity is itself the listener for the
 * Audience Network interstitial, and its callbacks set isFbAdLoaded. Each button tap reads that
 * flag to choose between showing that interstitial and launching FullScreenAd. If the native ad
 * fails, the hidden AdMob banner is made visible and loaded in its place.
 */
package com.lorrolor.brokenscreen.crack.broken.screen.prank;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.ShareActionProvider;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrolor.brokenscreen.crack.broken.screen.prank.json.AppModelRetroFit;
import com.lorrolor.brokenscreen.crack.broken.screen.prank.json.Item;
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity implements
        InterstitialAdListener {
    public static final int REQUEST_CODE = -1010101;
    Button timecrack, touchcrack;
    /**
     * Static, so the values outlive this activity instance; showAd sets isAdShown after it
     * launches FullScreenAd.
     */
    static boolean isSkipped = false, isAdShown = false;
    public static boolean isAppHub = false;
    Menu menu;
    public static boolean isBack = false;
    RelativeLayout appsLay, btnsLay;
    View topAd;
    private NativeAd nativeAd;
    private LinearLayout adView;
    private RelativeLayout nativeAdContainer;
    SharedPreferences app_Preferences1, app_Preferences2;
    Button moreApps, rateApp;
    ProgressDialog mProgressDialog;
    ArrayList<Item> item;
    /**
     * Static list that other classes can read; onCreate replaces it with an empty list each time
     * the activity is created.
     */
    public static ArrayList<Item> top3;
    boolean isBtnClick = false;
    private static final int SPLASH_SHOW_TIME = 2000;
    ArrayList<Item> ads, full_screen;

    public static Boolean isInternetPresent = false;

    /**
     * Static shared data, reset to empty collections by every onCreate, which drops anything an
     * earlier instance stored.
     */
    public static HashMap<String, Item> allValues;
    public static ArrayList<AppModelRetroFit> appModel;

    /**
     * Placement id used for the first Audience Network interstitial and for every replacement
     * created after one is shown.
     */
    public static final String interstitialIDFB = "FB_INTERSTITIAL_PLACEMENT_ID";
    private InterstitialAd interstitial;

    public static String fullAd;
    public static String full_pack;

    String jsonString;
    private com.facebook.ads.InterstitialAd interstitialAd_fb;

    AdView adMobView;

    int IABHELPER_UNKNOWN_ERROR;
    com.facebook.ads.AdView fb_adview;
    Intent i3, i4, i5, i6;
    JSONArray jsonarray, jsonarray1;
    JSONObject jsonobject;
    ListView listview;
    private ShareActionProvider mShareActionProvider;
    boolean checkError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Connectivity is checked once, at creation, and kept in a static field; it is not
        // refreshed later in this class.
        isInternetPresent = Utils.isConnectingToInternet(getApplicationContext());
        setContentView(R.layout.activity_main);

        try {
            appsLay = findViewById(R.id.rel1);
        } catch (Exception e) {
            btnsLay = findViewById(R.id.mainRel);
        }

        timecrack = findViewById(R.id.timecrack);
        touchcrack = findViewById(R.id.touchcrack);
        moreApps = findViewById(R.id.moreApps);
        rateApp = findViewById(R.id.rateapp);

        // These collections must exist before anything fills them, so they are created before any
        // ad load begins.
        allValues = new HashMap<>();
        appModel = new ArrayList<AppModelRetroFit>();
        top3 = new ArrayList<>();
        ads = new ArrayList<>();
        full_screen = new ArrayList<>();
        // Clears a static flag on Splash each time this screen is created.
        Splash.isFirst = false;

        // If construction or loading throws, the exception is swallowed, and the activity goes on
        // to attach the listener below.
        try {
            interstitial = new InterstitialAd(this);

            interstitial.setAdUnitId("ADMOB_INTERSTITIAL_AD_UNIT_ID");

            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);

        } catch (Exception ex) {

        }

        // The listener is attached after the first loadAd call, so it covers that first load.
        // onAdClosed starts the next load, which keeps displayInterstitial able to find a loaded
        // ad.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // Preload the next interstitial once the current one is closed
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
            }
        });


        // This starts the first Audience Network load; the button handlers can show that ad only
        // after onAdLoaded has set isFbAdLoaded.
        loadInterstitialAdFB();

        adMobView = findViewById(R.id.adView);
        // The banner stays hidden unless the native ad reports an error in showNativeAd.
        adMobView.setVisibility(View.GONE);
        showNativeAd();

        timecrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Crack is started before any ad. The ad is launched second, so it opens on top of
                // Crack, and Crack is visible when the ad closes.
                Intent i = new Intent(getApplicationContext(), Crack.class);
                startActivity(i);
                isBtnClick = true;
                // isFbAdLoaded is set by onAdLoaded, and cleared by onError or when a shown ad is
                // replaced.
                if (isFbAdLoaded) {
                    interstitialAd_fb.show();
                    // A shown interstitial is not loaded again; a new instance takes its place.
                    // Clearing the flag before loadAd means taps fall back to showAd until the new
                    // ad reports onAdLoaded.
                    interstitialAd_fb = new com.facebook.ads.InterstitialAd(getApplicationContext(), interstitialIDFB);
                    interstitialAd_fb.setAdListener(MainActivity.this);
                    isFbAdLoaded = false;
                    interstitialAd_fb.loadAd();
                } else {
                    showAd();
                }
            }
        });

        touchcrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This follows the same ad sequence as the time-crack button but opens Touch.
                Intent i = new Intent(getApplicationContext(), Touch.class);
                startActivity(i);
                isBtnClick = true;
                if (isFbAdLoaded) {
                    interstitialAd_fb.show();
                    interstitialAd_fb = new com.facebook.ads.InterstitialAd(getApplicationContext(), interstitialIDFB);
                    interstitialAd_fb.setAdListener(MainActivity.this);
                    isFbAdLoaded = false;
                    interstitialAd_fb.loadAd();
                } else {
                    showAd();
                }
            }
        });


        moreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity throws ActivityNotFoundException when no installed app handles
                // market: URIs; the empty catch turns the tap into a no-op.
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://search?q=pub:Example+Studio")));
                    startActivity(i);
                } catch (Exception ex) {

                }
            }
        });

        rateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This refers to the MainActivity in the json package, a different class with the
                // same simple name, which is why it is fully qualified.
                Intent i = new Intent(MainActivity.this, com.lorrolor.brokenscreen.crack.broken.screen.prank.json.MainActivity.class);
                startActivity(i);
                // Static flags, so other classes can read them after this screen opens the app
                // hub: the hub's Back reads MainPage.isBack.
                MainPage.isBack = true;
                isAppHub = true;

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The ad activity is started before super finishes this one, so the ad opens over whatever
        // lies beneath this screen.
        showAd();
        super.onBackPressed();
    }

    public void showAd() {
        // If startActivity throws, the exception is swallowed, isAdShown is left unchanged and no
        // ad appears.
        try {
            Intent i = new Intent(MainActivity.this, FullScreenAd.class);
            startActivity(i);
            isAdShown = true;
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menushare, menu);
        // The inflated menu is kept in a field so that other code in this class can reach it.
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true; any other id is passed to the superclass, and its result is
        // returned.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menu_share:
                try {
                    startActivity(getDefaultIntent());
                } catch (Exception e) {/* if no app */}
                break;

            case R.id.more:
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(String
                                    .format("market://search?q=pub:Example+Studio")));
                    startActivity(i);
                } catch (Exception e) {/* if no app */}
                break;

            case R.id.aboutus:

                try {
                    Intent i6 = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(String.format("http://www.studio.example")));
                    startActivity(i6);
                } catch (Exception e) {/* if no app */}
                break;

            case R.id.likeus:// Facebook Link
                try {
                    Intent i6 = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(String.format("https://www.facebook.com/ExampleStudio")));
                    startActivity(i6);
                } catch (Exception e) {/* if no app */}
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private Intent getDefaultIntent() {
        // A plain-text ACTION_SEND with a subject and a store link is passed straight to
        // startActivity without a chooser. The catch at the call site handles the case where no
        // app can send it.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Crack Screen");
        intent.putExtra(Intent.EXTRA_TEXT, "Download Crack Screen App from Google Play : https://play.google.com/store/apps/details?id=com.example.lorrolor");
        return intent;
    }


    /**
     * The activity is the listener of this instance and of each one that replaces a shown ad.
     */
    private void loadInterstitialAdFB() {
        // The application context is used, so the ad object does not hold a reference to this
        // activity.
        interstitialAd_fb = new com.facebook.ads.InterstitialAd(getApplicationContext(), interstitialIDFB);

        interstitialAd_fb.setAdListener(this);

        interstitialAd_fb.loadAd();
    }


    /**
     * This is read only by the two button handlers; onAdLoaded, onError and the button handlers
     * write it.
     */
    boolean isFbAdLoaded = false;

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A failed load leaves nothing to show, so the next button tap uses FullScreenAd instead.
        isFbAdLoaded = false;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        isFbAdLoaded = true;
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }


    private AdChoicesView adChoicesView;
    private RelativeLayout banFbLay;

    public void showRewardedVideo(View v) {
    }

    private void showNativeAd() {
        // The ad_unit layout is inflated with attachToRoot false and then added by hand. It is in
        // place before loading starts, so inflateAd has views to fill.
        nativeAdContainer = findViewById(R.id.ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer, false);
        nativeAdContainer.addView(adView);
        nativeAd = new NativeAd(this, "FB_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Fall back to the AdMob banner when the native ad fails
                adMobView.setVisibility(View.VISIBLE);
                try {
                    // The view is looked up again by the same id before the banner request; the
                    // visibility change above already used the earlier reference.
                    adMobView = findViewById(R.id.adView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adMobView.loadAd(adRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Callbacks for any ad object other than the current nativeAd are ignored.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                try {
                    banFbLay = findViewById(R.id.adfblay);
                    banFbLay.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any earlier registration is removed before inflateAd registers adView for
                // interaction again.
                nativeAd.unregisterView();
                inflateAd(nativeAd, adView, MainActivity.this);
                // The listener returns false for every event, so each touch still reaches the ad's
                // own click handling.
                nativeAd.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            switch (v.getId()) {
                            }
                            return false;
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
        // MediaCacheFlag.ALL asks the SDK to cache the ad's images before onAdLoaded fires.
        nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    public void inflateAd(NativeAd nativeAd, View adView, final Context context) {
        // Every view is found by id inside the given adView, so the layout passed in must contain
        // all of these ids.
        LinearLayout ad_unit = adView.findViewById(R.id.ad_unit);
        ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setBackgroundResource(R.drawable.btn);

        ad_unit.setVisibility(View.VISIBLE);

        // Setting the Text
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(View.VISIBLE);
        nativeAdTitle.setText(nativeAd.getAdTitle());
        NativeAd.Image adIcon = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

        // Sizing the cover image.
        NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
        // The cover image's aspect ratio sets the media height, and that height is capped at one
        // third of the screen.
        int bannerWidth = adCoverImage.getWidth();
        int bannerHeight = adCoverImage.getHeight();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width;
        // getWidth is 0 until the view has been laid out, and in that case the full screen width
        // is used.
        if (adView.getWidth() > 0) {
            width = adView.getWidth();
        } else {
            width = metrics.widthPixels;
        }
        // Example: a 1200x628 cover in a 1080 px wide view gives 1080/1200*628 = 565.2, truncated
        // to 565. On a 1920 px tall screen the cap is 640, so 565 is used; a square cover would
        // give 1080 and be capped at 640.
        int calculatedHeight = (int) ((double) width / bannerWidth * bannerHeight);
        int height = Math.min(calculatedHeight, metrics.heightPixels / 3);
        nativeAdMedia.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        nativeAdMedia.setNativeAd(nativeAd); // This function automatically
        // downloads the image. No need
        // to download it manually.

        // Add the AdChoices icon
        if (adChoicesView == null) {
            adChoicesView = new AdChoicesView(this, nativeAd);
            nativeAdMedia.addView(adChoicesView);

        }
        // This makes the whole ad unit respond to taps, which is why unregisterView must run first
        // when an ad is inflated again.
        nativeAd.registerViewForInteraction(adView);
    }


    public void displayInterstitial() {
        // Nothing is shown if no ad is loaded yet; the next load is started only from onAdClosed.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
