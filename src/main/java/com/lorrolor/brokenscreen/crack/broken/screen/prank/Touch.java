/*
 * Runs a prank that lays a cracked-glass picture over whatever app is in front. The user picks one
 * of eight cracks: the first is free, and the rest are unlocked by a rewarded video, with each
 * unlock saved as a boolean in the default shared preferences. Start adds a full-screen
 * translucent overlay through the WindowManager and sends the user to the home screen. The overlay
 * then shows the chosen crack, with optional sound and vibration, on the first touch or, when
 * shake is ticked, on a shake reported by AccelerometerManager. The fields isWindow and isShake
 * carry the session state between the button, the touch handler and the shake callback, and Stop
 * tears the overlay down and shows an interstitial ad.
 */
package com.lorrolor.brokenscreen.crack.broken.screen.prank;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.ShareActionProvider;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;

/**
 * Implements the accelerometer, Facebook interstitial and rewarded-video callbacks, so this
 * activity is the listener for all three.
 */
public class Touch extends Activity implements AccelerometerListener,InterstitialAdListener,RewardedVideoAdListener {

	/**
	 * Cell last tapped, 1 to 8. It is set before the unlock dialog opens, so onRewarded knows
	 * which cell to unlock.
	 */
	int clickpos = 1;
	Button startButton;
	ImageView imag;
	LinearLayout llt;
	/**
	 * The overlay view, replaced by each inflateview call. It is static like wm, so removeView
	 * targets whichever overlay was built last.
	 */
	static View myView;
	/**
	 * Unlock flags for cells 2 to 8, read from preference keys c2 to c8 by unLockCrack; cell 1 has
	 * no flag and is selectable from the start.
	 */
	boolean c2,c3,c4,c5,c6,c7,c8;
	SharedPreferences.Editor editor;
	int post;
	int IABHELPER_UNKNOWN_ERROR;
	private NativeAd nativeAd;
	ImageView img_all;
	private Handler mHandler = new Handler();
	private RelativeLayout banFbLay;
	View topAd;
	RelativeLayout appsLay;
	SharedPreferences adSharedPref;
	com.facebook.ads.AdView fb_adview;
	AdView adMobView;
	public static final String interstitialIDFB = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
	ImageView crack1,crack2,crack3,crack4,crack5,crack6,crack7,crack8;
	RelativeLayout btnsLay;
	MediaPlayer player;
	/**
	 * Selected crack as a string "1" to "8"; inflateview maps it to drawables image1 to image8.
	 */
	String crackimage = "1", timetoblink;
	CheckBox scb,vcb,shcb;
	Boolean shake,sound,vibration;
	RelativeLayout setting_rel,howToUse;
	Menu menu;
	SharedPreferences app_Preferences1,app_Preferences2;
	TextView output = null;
	Touch activity = null;
	private AdChoicesView adChoicesView;
	private LinearLayout adView;
	private RelativeLayout nativeAdContainer;
	private com.facebook.ads.InterstitialAd interstitialAd_fb;
	private InterstitialAd interstitial;
	private ShareActionProvider mShareActionProvider;
	private RewardedVideoAd mAd;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.touch);

		try {
			app_Preferences1 = PreferenceManager.getDefaultSharedPreferences(this);
		} catch (Exception e1) {}
		// On Android 6.0 and later an overlay needs the draw-over-other-apps grant, so the user is
		// asked here; Start checks again before adding anything.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			if (!Settings.canDrawOverlays(this)) {
				showDialog();
			}
		}

		howToUse = findViewById(R.id.relt1);
		setting_rel = findViewById(R.id.setting_rel);
		img_all = findViewById(R.id.img_all);
		img_all.setImageResource(R.drawable.arrow_down);
		setting_rel.setVisibility(View.GONE);
		// Toggles the settings panel and its arrow. The open state lives in the static
		// Crack.isSettings, but the panel starts hidden whatever that flag holds.
		howToUse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Crack.isSettings == true){
					img_all.setImageResource(R.drawable.arrow_down);
					setting_rel.setVisibility(View.GONE);
					Crack.isSettings = false;
				}else{
					img_all.setImageResource(R.drawable.arrow_up);
					setting_rel.setVisibility(View.VISIBLE);
					Crack.isSettings = true;
				}

			}
		});

		activity = this;
		// Overlays are added through the application context's WindowManager, kept in a static
		// field.
		wm = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);

		MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
		// Use an activity context to get the rewarded video instance.
		mAd = MobileAds.getRewardedVideoAdInstance(this);
		mAd.setRewardedVideoAdListener(this);
		// A rewarded video is requested up front so it can be ready when a locked crack is tapped.
		loadRewardedVideoAd();
		if (mAd.isLoaded()) {
		}

		adMobView = findViewById(R.id.adView);
		adMobView.setVisibility(View.GONE);
		// The AdMob banner stays hidden unless the Facebook native ad fails to load; see
		// showNativeAd.
		showNativeAd();

		try {
			topAd = findViewById(R.id.topad);
			// The top ad area is hidden when MainActivity reports no connection.
			if (MainActivity.isInternetPresent == false) {
				topAd.setVisibility(View.GONE);
			} 
		} catch (Exception e1) {
		}

		try {
			adSharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		} catch (Exception e1) {}

		// FB ads

		loadInterstitialAdFB();

		try {
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
			AdRequest adRequest1 = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest1);
		} catch (Exception e1) {
		}
		// The AdMob interstitial requests a new ad after each close, so a later Stop can show one
		// again.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdClosed() {
				// Code to be executed when the interstitial ad is closed.
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);
			}
		});

		crack1 = findViewById(R.id.img1);
		crack2 = findViewById(R.id.img2);
		crack3 = findViewById(R.id.img3);
		crack4 = findViewById(R.id.img4);
		crack5 = findViewById(R.id.img5);
		crack6 = findViewById(R.id.img6);
		crack7 = findViewById(R.id.img7);
		crack8 = findViewById(R.id.img8);

		// Must run after the eight cells are found, since it sets their backgrounds.
		unLockCrack();

		// Cell 1 starts ticked, matching the default crackimage "1".
		crack1.setImageResource(R.drawable.tick);

		crack1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				clickpos = 1;
				crackimage = "1";
				tick(1);
			} });
		// Cells 2 to 8 share one pattern: clickpos is set even when the cell is locked, so a
		// finished rewarded video unlocks the cell that was tapped.
		crack2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				clickpos = 2;
				if(c2==true){
					crackimage = "2";
					tick(2);
				}else{
					showUpgradeDialog();
				}
			}});
		crack3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				clickpos = 3;
				if(c3==true){
					crackimage = "3";
					tick(3);
				}else{
					showUpgradeDialog();
				}
			}});
		crack4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				clickpos = 4;
				if(c4==true){
					crackimage = "4";
					tick(4);
				}else{
					showUpgradeDialog();
				}
			}});
		crack5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				clickpos = 5;
				if(c5==true){
					crackimage = "5";
					tick(5);
				}else{
					showUpgradeDialog();
				}
			}});
		crack6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				clickpos = 6;
				if(c6==true){
					crackimage = "6";
					tick(6);
				}else{
					showUpgradeDialog();
				}
			}});
		crack7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				clickpos = 7;
				if(c7==true){
					crackimage = "7";
					tick(7);
				}else{
					showUpgradeDialog();
				}
			}});
		crack8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				clickpos = 8;
				if(c8==true){
					crackimage = "8";
					tick(8);
				}else{
					showUpgradeDialog();
				}
			}});

		scb = findViewById(R.id.soundcheck);
		vcb = findViewById(R.id.vibrationchk);
		shcb = findViewById(R.id.shakechk);
		startButton = findViewById(R.id.strat);

		// Fills eight entries for the adapter: names Crack 1 to Crack 8 and image keys image1 to
		// image8.
		setListData();
		Resources res = getResources();
		adapter = new CustomAdapter1( activity, R.layout.spinner_rows, CustomListViewValuesArr,res );

		// Sound and vibration start ticked; the shake box keeps the layout's default.
		scb.setChecked(true);
		vcb.setChecked(true);

		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Stops a running session: the sound is stopped, the overlay removed and the
				// accelerometer released. Then one interstitial is shown, Facebook's when loaded
				// and AdMob's otherwise.
				if (isWindow) {
					isShake = false;
					isWindow = false;
					try {
						player.stop();
					} catch (Exception e) {
					}
					try {
						isWindow = false;
						// removeView throws when the view is not attached, for example after a
						// shake already took it down; the catch lets the rest of the stop run.
						wm.removeView(myView);
						startButton.setText("Start");
					} catch (Exception e) {
					}
					stopListener();
					Toast.makeText(Touch.this, "Crack Screen stopped", Toast.LENGTH_LONG).show();
					startButton.setText("Start");

					if (isFbAdLoaded) {
						interstitialAd_fb.show();
						// After showing, a fresh Facebook interstitial is created and loaded, and
						// the flag stays false until onAdLoaded sets it again.
						interstitialAd_fb= new com.facebook.ads.InterstitialAd(getApplicationContext(), interstitialIDFB);
						interstitialAd_fb.setAdListener(Touch.this);
						isFbAdLoaded = false;
						interstitialAd_fb.loadAd();
					} else {
						displayInterstitial();
					}
				} else {

					// Without the draw-over-other-apps grant the overlay window would be refused.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(Touch.this)) {
						showDialog();
						return;
					}
					// With isShake false the overlay is added with the crack hidden and waits for
					// a touch. startListener calls setWindow while isWindow is still false, which
					// makes it add an overlay rather than remove one.
					isShake = false;
					startListener();
					isWindow = true;
					startButton.setText("Stop");

					try {
						// Sending the user home leaves the transparent overlay lying over the
						// launcher and any app opened next.
						Intent startMain = new Intent(Intent.ACTION_MAIN);
						startMain.addCategory(Intent.CATEGORY_HOME);
						startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(startMain);
					}catch (Exception e) {}
					Toast.makeText(Touch.this, "Touch on the Screen to show Crack." , Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Registers for shakes only where AccelerometerManager reports support, then adds the overlay.
	 * Without a sensor, only a touch can reveal the crack.
	 */
	public void startListener() {
		if (AccelerometerManager.isSupported(this)) {
			AccelerometerManager.startListening(this);
		}
		setWindow();
	}

	private WindowManager.LayoutParams params;

	public void googleBanner() {

		try {
			RelativeLayout layout = findViewById(R.id.touchmain);
			RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
			bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	public void stopListener() {
		AccelerometerManager.stopListening();
	}
	/**
	 * Toggles the overlay. With isWindow true it stops the sound and removes the view; otherwise
	 * it builds full-screen params and calls inflateview. The checkbox values are copied into the
	 * fields first, so later steps use the current choices.
	 */
	public void setWindow() {
		sound=scb.isChecked();
		vibration=vcb.isChecked();
		shake=shcb.isChecked();
		if (isWindow) {
			try {
				player.stop();
			} catch (Exception e) {
			}
			try {
				isWindow = false;
				wm.removeView(myView);
				Toast.makeText(Touch.this, "Crack Screen stopped", Toast.LENGTH_LONG).show();
				startButton.setText("Start");
			} catch (Exception e) {
			}
		} else {
			if (!isShake) {
			}
			try {
				// TYPE_PHONE draws over other apps, and FLAG_NOT_FOCUSABLE leaves key input with
				// the app underneath. The translucent format lets that app show through while the
				// crack image is hidden.
				params = new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.TYPE_PHONE,  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
				params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			} catch (Exception e) {
			}
			inflateview();
		}
	}

	/**
	 * Builds a fresh overlay from R.layout.imageview, loads the chosen crack and attaches it with
	 * the current params. When isShake is true the crack, sound and vibration appear at once;
	 * otherwise the image is hidden until the touch handler reveals it.
	 */
	public void inflateview() {
		shake=shcb.isChecked();
		sound=scb.isChecked();

		LayoutInflater layoutInflater =(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		myView = layoutInflater.inflate(R.layout.imageview, null);
		llt= myView.findViewById(R.id.lly);

		imag=myView.findViewById(R.id.imagelo);

		if (!isShake) {
			isShake = false;
			imag.setVisibility(View.GONE);
		}

		// On the first touch of a waiting overlay, the image is made visible and the view is
		// removed and re-added with system-overlay params. Sound plays and vibration runs before
		// and after the swap. Returning false leaves the event unconsumed.
		llt.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					if (!isShake) {
						params = new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
						// This assignment replaces the FLAG_LAYOUT_IN_SCREEN given to the
						// constructor, so FLAG_LAYOUT_IN_OVERSCAN is the only flag set.
						params.flags =  WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN;

						shake=shcb.isChecked();
						sound=scb.isChecked();
						vibration();
						imag.setVisibility(View.VISIBLE);
						wm.removeView(myView);
						wm.addView(myView, params);
						playSound();
						vibration();
						isWindow = true;
					}
				} catch (Exception e) {
				}
				return false;

			}
		});

		try{

			// A value outside "1" to "8" leaves the layout's own image in place.
			if(crackimage.equals("1")){
				imag.setImageResource(R.drawable.image1);
			}
			else if(crackimage.equals("2")){
				imag.setImageResource(R.drawable.image2);
			}
			else if(crackimage.equals("3")){
				imag.setImageResource(R.drawable.image3);
			}
			else if(crackimage.equals("4")){
				imag.setImageResource(R.drawable.image4);
			}
			else if(crackimage.equals("5")){
				imag.setImageResource(R.drawable.image5);
			}
			else if(crackimage.equals("6")){
				imag.setImageResource(R.drawable.image6);
			}
			else if(crackimage.equals("7")){
				imag.setImageResource(R.drawable.image7);
			}
			else if(crackimage.equals("8")){
				imag.setImageResource(R.drawable.image8);
			}

		}catch (Exception e) {}

		// The overlay is not attached once the activity is finishing.
		if(!isFinishing())
			wm.addView(myView, params);

		if (isShake) {
			playSound();
			vibration();
		}
		// Set here as well as by Start, so an overlay raised by a shake also counts as running.
		isWindow = true;
		startButton.setText("Stop");

	}

	/**
	 * isWindow is true while an overlay is attached. isShake becomes true on a shake and decides
	 * whether a new overlay shows the crack at once or waits for a touch; Start resets it to
	 * false.
	 */
	Boolean isWindow = false;
	Boolean isShake = false;

	@Override
	public void onAccelerationChanged(float x, float y, float z) {
	}

	/**
	 * Each call releases the previous player and creates a new one, kept in player so that it can
	 * be stopped.
	 */
	public void playSound(){
		sound=scb.isChecked();
		if(sound==true){
			try {
				if (player != null) player.release();
				player=MediaPlayer.create(this, R.raw.crack);
				player.start();
			} catch (Exception e) {}
		}
	}

	@Override
	public void onShake(float force) {
		shake=shcb.isChecked();
		isShake=true;
		sound=vcb.isChecked();
		if (shake == true) {
			// The overlay still waiting for a touch is taken away, so the shake shows the crack.
			if (isWindow && imag.getVisibility() != View.VISIBLE) {
				isWindow = false;
				wm.removeView(myView);
			}
			setWindow();
		}
	}

	static WindowManager wm;

	@Override
	public void onRewardedVideoAdLoaded() {

	}

	@Override
	public void onRewardedVideoAdOpened() {

	}

	@Override
	public void onRewardedVideoStarted() {

	}

	/**
	 * Loads the next video so another locked crack can be unlocked later.
	 */
	@Override
	public void onRewardedVideoAdClosed() {
		loadRewardedVideoAd();
	}

	/**
	 * Runs when the reward is earned. The cell in clickpos is saved as unlocked, the flags are
	 * reread and that crack becomes the current selection.
	 */
	@Override
	public void onRewarded(RewardItem rewardItem) {

		saveCrack(clickpos);
		unLockCrack();
		crackimage = String.valueOf(clickpos);
		tick(clickpos);
		Toast.makeText(getApplicationContext(), "Congrats, Crack Screen unlocked successfully.", Toast.LENGTH_LONG).show();

	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int i) {
	}


	/**
	 * Vibrates for 400 ms when the vibration box is ticked; it reads the checkbox directly, not
	 * the vibration field.
	 */
	public void vibration() {

		if(vcb.isChecked()){
			Context context = getApplicationContext();
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(400);
		}
	}

	/**
	 * The rewarded video instance is paused and resumed together with the activity.
	 */
	@Override
	protected void onPause() {
		mAd.pause(this);
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	CustomAdapter1 adapter;
	public ArrayList<SpinnerModel> CustomListViewValuesArr = new ArrayList<SpinnerModel>();

	/**
	 * Appends, so each call adds eight more entries; onCreate calls it once.
	 */
	public void setListData() {
		for (int i = 1; i < 9 ; i++) {
			final SpinnerModel sched = new SpinnerModel();
			sched.setName("Crack " + i);
			sched.setImage("image"+i);
			CustomListViewValuesArr.add(sched);
		}
	}

	/**
	 * Plain-text share intent with a subject and a store link, used by the share menu item.
	 */
	private Intent getDefaultIntent() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "Crack Screen");
		intent.putExtra(Intent.EXTRA_TEXT, "Download Crack Screen App from Google Play : https://play.google.com/store/apps/details?id=com.example.lorrolor");
		return intent;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menushare, menu);
		this.menu=menu;
		return true;
	}

	/**
	 * Each item starts an external activity. Exceptions, such as having no app to handle the link,
	 * are caught and ignored.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case R.id.menu_share:
				try {
					startActivity(getDefaultIntent());
				}catch (Exception e) {}
				break;
			case R.id.more:
				try {

					Intent i = new Intent(Intent.ACTION_VIEW,
							Uri.parse(String.format("market://search?q=pub:Example+Publisher")));
					startActivity(i);
				}catch (Exception e) {}
				break;
			case R.id.aboutus:
				try {

					Intent i6 = new Intent(Intent.ACTION_VIEW,
							Uri.parse(String.format("http://www.publisher.example")));
					startActivity(i6);
				}catch (Exception e) {}
				break;
			case R.id.likeus:
				try {
					Intent i6 = new Intent(Intent.ACTION_VIEW,
							Uri.parse(String.format("https://www.facebook.com/ExamplePublisher")));
					startActivity(i6);
				}catch (Exception e) {}
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}

	/**
	 * Shows the AdMob interstitial only when one has finished loading; otherwise Stop shows no ad.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	@Override
	protected void onResume() {
		mAd.resume(this);
		super.onResume();
	}

	/**
	 * Set by onAdLoaded, cleared by onError and after each show; decides which interstitial Stop
	 * uses.
	 */
	boolean isFbAdLoaded = false;

	private void loadInterstitialAdFB() {
		interstitialAd_fb = new com.facebook.ads.InterstitialAd(getApplicationContext(), interstitialIDFB);
		interstitialAd_fb.setAdListener(this);
		interstitialAd_fb.loadAd();
	}

	@Override
	public void onAdClicked(Ad arg0) {
	}

	@Override
	public void onAdLoaded(Ad ad) {
		isFbAdLoaded = true;
	}

	@Override
	public void onError(Ad arg0, AdError arg1) {
		isFbAdLoaded = false;
	}
	@Override
	public void onInterstitialDismissed(Ad ad) {
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {

	}

	@Override
	public void onLoggingImpression(Ad arg0) {

	}
	/**
	 * Adds the native ad layout to its container and requests a Facebook native ad with all media
	 * cached. On failure the AdMob banner is shown and loaded in its place. On success the
	 * Facebook banner area is shown and inflateAd binds the ad to the layout.
	 */
	private void showNativeAd() {

		nativeAdContainer = findViewById(R.id.ad_container);
		LayoutInflater inflater = LayoutInflater.from(this);

		adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer, false);
		nativeAdContainer.addView(adView);

		// Create a NativeAd instance
		nativeAd = new NativeAd(this, "YOUR_FB_NATIVE_PLACEMENT_ID");
		nativeAd.setAdListener(new com.facebook.ads.AdListener() {

			@Override
			public void onError(Ad ad, AdError error) {

				adMobView.setVisibility(View.VISIBLE);
				try {
					adMobView = findViewById(R.id.adView);
					AdRequest adRequest = new AdRequest.Builder().build();
					adMobView.loadAd(adRequest);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}
			@Override
			public void onAdLoaded(Ad ad) {
				// Ignores callbacks for any ad other than the one this screen holds.
				if (nativeAd == null || nativeAd != ad) {
					return;
				}
				try {
					banFbLay = findViewById(R.id.adfblay);
					banFbLay.setVisibility(View.VISIBLE);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				// Unregistering first drops any earlier binding before inflateAd registers the
				// view again.
				nativeAd.unregisterView();
				inflateAd(nativeAd, adView, Touch.this);
				nativeAd.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							switch (v.getId())
							{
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

		nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
	}

	public void inflateAd(NativeAd nativeAd, View adView, final Context context) {

		// Create native UI using the ad metadata.

		LinearLayout ad_unit = adView.findViewById(R.id.ad_unit);
		ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
		MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);

		Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
		nativeAdCallToAction.setBackgroundResource(R.drawable.btn);


		// Set the Text.

		ad_unit.setVisibility(View.VISIBLE);

		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		nativeAdCallToAction.setVisibility(View.VISIBLE);
		nativeAdTitle.setText(nativeAd.getAdTitle());

		// Downloading and setting the ad icon.
		NativeAd.Image adIcon = nativeAd.getAdIcon();

		NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

		// Download and setting the cover image.
		NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
		int actualWidth = adCoverImage.getWidth();
		int actualHeight = adCoverImage.getHeight();

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int widthPixels;
		// Uses the laid-out width of the ad view, falling back to the screen width before the
		// first layout pass.
		if (adView.getWidth() > 0) {
			widthPixels = adView.getWidth();
		} else {
			widthPixels = metrics.widthPixels;
		}
		// The cover keeps its aspect ratio but is capped at a third of the screen height. For
		// example, a width of 1080 and a 1200x628 cover give 1080/1200*628 = 565, under a cap of
		// 1920/3 = 640. A 1000x1000 cover gives 1080, which is capped to 640. A zero cover width
		// yields infinity, which the int cast turns into Integer.MAX_VALUE, so the cap applies.
		int heightPixels = Math.min(
				(int) ((double) widthPixels / actualWidth * actualHeight),
				metrics.heightPixels / 3);
		nativeAdMedia.setLayoutParams(new LinearLayout.LayoutParams(widthPixels, heightPixels));
		nativeAdMedia.setNativeAd(nativeAd);

		// Add adChoices icon
		if (adChoicesView == null) {
			adChoicesView = new AdChoicesView(this, nativeAd);
			nativeAdMedia.addView(adChoicesView);
		}
		// Registers the whole ad layout, so a tap anywhere on it counts as an ad click.
		nativeAd.registerViewForInteraction(adView);
	}

	private static final int REQUEST_CODE = 10;
	/**
	 * Explains the overlay grant and, on OK, opens the system screen for this package's overlay
	 * permission with request code 10. Each builder step is wrapped separately, so a failure skips
	 * that step instead of aborting the dialog.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private void showDialog() {
		AlertDialog.Builder alertbox = null;
		try {
			alertbox = new AlertDialog.Builder(this);
		} catch (Exception e1) {
			return;
		}
		try {
			alertbox.setTitle("Enable System Overlay Permission");
			alertbox.setMessage("Crack Screen app functions may not work proparly without this permission.\n\n" +
							"Please click on OK to enable it." + "\n");
		} catch (Exception e1) {}
		try {
			alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						dialog.cancel();
						Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
								Uri.parse("package:" + getPackageName()));
						startActivityForResult(intent, REQUEST_CODE);
					} catch (Exception e) {}
				}
			});
		} catch (Exception e1) {}
		try {
			alertbox.show();
		} catch (Exception e1) {}
	}

	/**
	 * Reloads the seven flags, each false when absent, and gives every unlocked cell its "a"
	 * background; locked cells are left as they are.
	 */
	public void unLockCrack(){
		c2 = app_Preferences1.getBoolean("c2", false);
		c3 = app_Preferences1.getBoolean("c3", false);
		c4 = app_Preferences1.getBoolean("c4", false);
		c5 = app_Preferences1.getBoolean("c5", false);
		c6 = app_Preferences1.getBoolean("c6", false);
		c7 = app_Preferences1.getBoolean("c7", false);
		c8 = app_Preferences1.getBoolean("c8", false);


		if(c2){
			crack2.setBackgroundDrawable(getResources().getDrawable(R.drawable.img2a));
		}
		if(c3){
			crack3.setBackgroundDrawable(getResources().getDrawable(R.drawable.img3a));
		}
		if(c4){
			crack4.setBackgroundDrawable(getResources().getDrawable(R.drawable.img4a));
		}
		if(c5){
			crack5.setBackgroundDrawable(getResources().getDrawable(R.drawable.img5a));
		}
		if(c6){
			crack6.setBackgroundDrawable(getResources().getDrawable(R.drawable.img6a));
		}
		if(c7){
			crack7.setBackgroundDrawable(getResources().getDrawable(R.drawable.img7a));
		}
		if(c8){
			crack8.setBackgroundDrawable(getResources().getDrawable(R.drawable.img8a));
		}
	}

	/**
	 * Asks the user to watch a video. On OK it shows the rewarded video when loaded, or a toast
	 * otherwise; the unlock itself happens only in onRewarded.
	 */
	private void showUpgradeDialog() {
		AlertDialog.Builder alertbox = null;
		try {
			alertbox = new AlertDialog.Builder(this);
		} catch (Exception e1) {
			return;
		}
		try {
			alertbox.setTitle("Watch Video to Unlock");
			alertbox.setMessage("Please Watch video completely to unlock the crack screen.");
		} catch (Exception e1) {}
		try {
			alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						dialog.cancel();

						if (mAd.isLoaded()) {
							mAd.show();
						} else {
							Toast.makeText(getApplicationContext(), "Video ads not loaded, Please try later.", Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {}
				}
			});
		} catch (Exception e1) {}
		try {
			alertbox.show();
		} catch (Exception e1) {}
	}

	/**
	 * Writes the flag for cell pos with commit, which saves synchronously, then marks that cell's
	 * background. A pos of 1, or one outside 2 to 8, writes no key and changes no background.
	 */
	public void saveCrack(int pos){
		SharedPreferences.Editor editor = app_Preferences1.edit();

		if(pos ==2){
			editor.putBoolean("c2", true);
		}else if(pos ==3){
			editor.putBoolean("c3", true);
		}else if(pos ==4){
			editor.putBoolean("c4", true);
		}else if(pos ==5){
			editor.putBoolean("c5", true);
		}else if(pos ==6){
			editor.putBoolean("c6", true);
		}else if(pos ==7){
			editor.putBoolean("c7", true);
		}else if(pos ==8){
			editor.putBoolean("c8", true);
		}
		editor.commit();

		if(pos ==2){
			crack2.setBackgroundDrawable(getResources().getDrawable(R.drawable.img2a));
		}
		if(pos ==3){
			crack3.setBackgroundDrawable(getResources().getDrawable(R.drawable.img3a));
		}
		if(pos ==4){
			crack4.setBackgroundDrawable(getResources().getDrawable(R.drawable.img4a));
		}
		if(pos ==5){
			crack5.setBackgroundDrawable(getResources().getDrawable(R.drawable.img5a));
		}
		if(pos ==6){
			crack6.setBackgroundDrawable(getResources().getDrawable(R.drawable.img6a));
		}
		if(pos ==7){
			crack7.setBackgroundDrawable(getResources().getDrawable(R.drawable.img7a));
		}
		if(pos ==8){
			crack8.setBackgroundDrawable(getResources().getDrawable(R.drawable.img8a));
		}
	}

	/**
	 * Clears every tick, then ticks cell pos; any value other than 2 to 8, 1 included, ticks cell
	 * 1.
	 */
	public void tick(int pos){
		crack1.setImageResource(0);
		crack2.setImageResource(0);
		crack3.setImageResource(0);
		crack4.setImageResource(0);
		crack5.setImageResource(0);
		crack6.setImageResource(0);
		crack7.setImageResource(0);
		crack8.setImageResource(0);

		if(pos ==2){
			crack2.setImageResource(R.drawable.tick);
		}else if(pos ==3){
			crack3.setImageResource(R.drawable.tick);
		}else if(pos ==4){
			crack4.setImageResource(R.drawable.tick);
		}else if(pos ==5){
			crack5.setImageResource(R.drawable.tick);
		}else if(pos ==6){
			crack6.setImageResource(R.drawable.tick);
		}else if(pos ==7){
			crack7.setImageResource(R.drawable.tick);
		}else if(pos ==8){
			crack8.setImageResource(R.drawable.tick);
		}else{
			crack1.setImageResource(R.drawable.tick);
		}
	}

	/**
	 * Called from onCreate and again after each close, so a video is requested whenever the
	 * previous one is used up.
	 */
	private void loadRewardedVideoAd() {
		mAd.loadAd("YOUR_ADMOB_REWARDED_ID",
				new AdRequest.Builder().build());
	}

	@Override
	public void onDestroy() {
		// The rewarded ad is released before the activity is destroyed, and so are a running
		// session's shake listener, overlay and sound.
		mAd.destroy(this);
		stopListener();
		if (isWindow) {
			wm.removeView(myView);
		}
		if (player != null) player.release();
		super.onDestroy();
	}

	/**
	 * Both callbacks are empty, so attaching this listener has no effect on selection.
	 */
	public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

}
