/*
 * Application subclass that loads the AsyncTask class at startup and holds one AdMob interstitial,
 * along with static values shared across the app. createWallAd must run before
 * requestNewInterstitial, isAdLoaded or displayLoadedAd, because each of them uses
 * mInterstitialAd, which starts out null.
 */
package com.lorrolor.brokenscreen.crack.broken.screen.prank;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MyApplication extends Application {
	public InterstitialAd mInterstitialAd;
	String customKey;
	static String image = null;
	static boolean isTrue = false, isWeb = false;
	static String url = null;
	static String pack = null;

	@Override
	public void onCreate() {
		// Force AsyncTask to be loaded on the main thread
		try {
			Class.forName("android.os.AsyncTask");
		} catch (Throwable ignore) {
		}
		super.onCreate();
	}

	public void createWallAd() {
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ADMOB_INTERSTITIAL_AD_UNIT_ID");
	}

	public void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}

	public boolean isAdLoaded() {
		return mInterstitialAd.isLoaded();
	}

	public void displayLoadedAd() {
		// show is called whether or not an ad is loaded; callers check isAdLoaded first.
		mInterstitialAd.show();
	}
}
