/*
 * Shows a splash screen that preloads an AdMob interstitial through the application object and a
 * Facebook interstitial, counts launches in the default preferences, and then moves on to
 * MainPage. On a first run it keeps a start button and the terms and privacy links on screen, and
 * only a tap on that button clears the stored flag and starts the move on. Later runs hide those
 * views and go on by themselves. On API 23 and later the storage permission is requested first,
 * and the result callback or the denial dialog then calls callAd for runs that are not the first.
 * callAd shows a progress dialog and posts a step on the shared handler. After
 * SPLASH_DISPLAY_LENGTH ms that step closes the splash and shows the loaded AdMob ad (starting
 * MainPage when it closes), or starts MainPage and shows the Facebook ad, or only starts MainPage
 * when offline.
 */
package com.lorrolor.brokenscreen.crack.broken.screen.prank;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class Splash extends Activity implements InterstitialAdListener {

    /**
     * Delay in milliseconds, here 4 s, between callAd and the step that leaves the splash.
     */
    private final int SPLASH_DISPLAY_LENGTH = 4000;
    Activity activity;
    SharedPreferences sp;
    Button letsgo;
    TextView terms_and_conditions, privacy_policy;
    /**
     * Static, but reloaded from the "moreapps" preferences in every onCreate. The start button
     * writes only the stored flag, not this field.
     */
    static boolean isFirst = true;
    List<String> permissionsNeeded;
    private static final int PERMISSION_REQUEST_CODE = 1;
    static int posi = 0;
    SharedPreferences.Editor editor;
    SharedPreferences app_Preferences1;
    ProgressDialog progressDialog;
    private MyApplication admobApp;
    /**
     * Set by the Facebook listener callbacks below to record the outcome of the last load.
     */
    boolean isFbLoaded = false;
    boolean isAdmobLoaded = false;
    private InterstitialAd interstitial;
    public static final String interstitialIDFB = "YOUR_FB_PLACEMENT_ID";
    private com.facebook.ads.InterstitialAd interstitialAd_fb;
    boolean checkError = false;
    /**
     * Runs callAd's delayed step, so that a splash left before the delay ends can drop it.
     */
    Handler handler = new Handler();

    /**
     * Registers this activity as the listener, so onAdLoaded and onError receive this ad's load
     * result.
     */
    private void loadInterstitialAdFB() {
        interstitialAd_fb = new com.facebook.ads.InterstitialAd(getApplicationContext(), interstitialIDFB);
        interstitialAd_fb.setAdListener(this);
        interstitialAd_fb.loadAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        // Create the interstitial.
        admobApp = (MyApplication) getApplication();
        // The application object owns the AdMob interstitial, and callAd later asks it whether
        // that ad finished loading.
        admobApp.createWallAd();
        admobApp.requestNewInterstitial();
        // A failure while creating or loading the Facebook ad is swallowed, so the splash still
        // proceeds without it.
        try {
            loadInterstitialAdFB();
        }catch (Exception e){}

        letsgo = findViewById(R.id.letsgo);
        terms_and_conditions = findViewById(R.id.terms_and_conditions);
        privacy_policy = findViewById(R.id.privacy);

        // The default of true makes a fresh install count as a first run.
        sp = getSharedPreferences("moreapps", MODE_PRIVATE);
        isFirst = sp.getBoolean("isFirst", true);

        try {
            app_Preferences1 = PreferenceManager.getDefaultSharedPreferences(this);
            // The static posi keeps the count stored before this launch, which MainPage reads.
            // The stored launch count goes up by one per onCreate, e.g. 0 becomes 1 on the first
            // launch; any failure skips the update.
            posi = app_Preferences1.getInt("posi", 0);
            SharedPreferences.Editor editor2 = app_Preferences1.edit();
            editor2.putInt("posi", posi + 1);
            editor2.commit();
        } catch (Exception e) {

        }
        terms_and_conditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    alertDialog(String.format("http://www.sample-studio.example/terms-and-conditions.html"), "Terms and Conditions");
                } catch (Exception e) {

                }

            }
        });

        privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    alertDialog(String.format("http://www.sample-studio.example/privacy-policy.html"), "Privacy Policy");
                } catch (Exception e) {

                }

            }
        });

        // Before API 23, permissions are granted at install time, so a returning user skips the
        // request and goes straight to the delayed step.
        if ((android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) && !isFirst) {
            letsgo.setVisibility(View.GONE);
            terms_and_conditions.setVisibility(View.GONE);
            privacy_policy.setVisibility(View.GONE);
            callAd();
        } else {

            if (!isFirst) {
                letsgo.setVisibility(View.GONE);
                terms_and_conditions.setVisibility(View.GONE);
                privacy_policy.setVisibility(View.GONE);
            }

            // On a first run the views stay visible, and callAd waits for the button even when the
            // permission is already granted.
            requestMissingPermissions();
        }

        letsgo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One tap is enough: a second would start a second progress dialog and MainPage.
                view.setEnabled(false);
                editor = sp.edit();
                editor.putBoolean("isFirst", false);
                editor.commit();

                callAd();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left during the delay, by Back or a rotation, neither goes on nor keeps its
        // dialog; a recreated splash calls callAd again.
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds the list of missing permissions and requests them. The answer arrives in
     * onRequestPermissionsResult. With nothing missing, a returning run goes straight to callAd.
     */
    private void requestMissingPermissions() {
        permissionsNeeded = new ArrayList<String>();

        final List<String> permissionsList = new ArrayList<String>();

        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("WRITE_EXTERNAL_STORAGE");

        // permissionsNeeded only records a name. Both branches send the same request with
        // PERMISSION_REQUEST_CODE.
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                ActivityCompat.requestPermissions(Splash.this,
                        permissionsList.toArray(new String[permissionsList.size()]),
                        PERMISSION_REQUEST_CODE);
                return;
            }
            ActivityCompat.requestPermissions(Splash.this,
                    permissionsList.toArray(new String[permissionsList.size()]),
                    PERMISSION_REQUEST_CODE);
            return;
        } else {
            if (!isFirst) {
                callAd();
            }
            return;
        }
    }

    /**
     * Adds the permission to the list when it is not granted. Returns false only if it is missing
     * and no rationale is due; for example, a permission never asked for yet gives false.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(Splash.this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!ActivityCompat.shouldShowRequestPermissionRationale(Splash.this, permission))
                return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Counts granted entries, so a partial grant such as 1 of 2 leads to the denial dialog.
        int permitted = 0;
        // Fill with actual results from user
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Every requested permission must be granted. A cancelled request returns an
                // empty array, which opens the denial dialog.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                        permitted++;
                }

                if (grantResults.length > 0 && permitted == grantResults.length) {
                    if (!isFirst) {
                        try {
                            callAd();
                        } catch (Exception e) {

                        }
                    }
                } else {
                    showPermissionsDeniedDialog();
                }

                break;
        }
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out. A returning run then continues to
     * callAd without the permission, while a first run stays on the splash for the button.
     */
    public void showPermissionsDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Splash.this);
        String title = "Sorry, Permissions Denied.";
        builder.setTitle(title);
        String message = "Sorry, This app may not work properly with out permissions. Please re-open the app & accept those permissions.";
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (!isFirst) {
                    callAd();
                }
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows the page at url inside a dialog, using a WebView as the dialog's content.
     */
    public void alertDialog(String url, String title) {
        android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(Splash.this);
        alert.setTitle(title);
        WebView wv = new WebView(Splash.this);
        wv.loadUrl(url);
        // Returning true after loading the link keeps every followed link inside this WebView
        // instead of handing it to another app.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        alert.setView(wv);
        alert.setNeutralButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Each call replaces the field, so closeProgressDialog and onDestroy act on the newest dialog
     * only.
     */
    public void showProgressBar() {
        progressDialog = new ProgressDialog(Splash.this);
        progressDialog.setMessage("Loading....");
        progressDialog.show();
    }

    public void closeProgressDialog() {
        progressDialog.dismiss();
    }


    /**
     * Both the button and the automatic paths end here. The delayed step runs on the main thread
     * through handler, so onDestroy can cancel it.
     */
    public void callAd() {
        showProgressBar();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeProgressDialog();
                // Finishing first keeps the splash out of the back stack. The startActivity calls
                // below still use Splash.this as their context.
                finish();
                try {
                    if (isConnectingToInternet(getApplicationContext())) {
                        // A loaded AdMob ad takes precedence. MainPage then starts only from the
                        // listener's onAdClosed, after the user dismisses the ad.
                        if (admobApp.isAdLoaded()) {
                            admobApp.displayLoadedAd();
                            admobApp.mInterstitialAd
                                    .setAdListener(new AdListener() {
                                        public void onAdClosed() {
                                            Intent mainIntent = new Intent(Splash.this, MainPage.class);
                                            startActivity(mainIntent);
                                            ;
                                        }

                                    });
                        } else {
                            // Without a loaded AdMob ad, MainPage starts and the Facebook
                            // interstitial is shown over it.
                            Intent mainIntent = new Intent(Splash.this, MainPage.class);
                            startActivity(mainIntent);
                            interstitialAd_fb.show();
                        }
                    } else {
                        Intent mainIntent = new Intent(Splash.this, MainPage.class);
                        startActivity(mainIntent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, SPLASH_DISPLAY_LENGTH);
    }


    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        isFbLoaded = false;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        isFbLoaded = true;
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }


    /**
     * Returns true as soon as any network reports CONNECTED. Returns false when the service or the
     * list is null, or when no network is connected.
     */
    public static boolean isConnectingToInternet(Context _context) {
        ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
