/*
 * Runs a prank screen that lays a full-screen cracked-glass picture over other apps. Start sends
 * the user to the home screen and arms a Handler timer and the accelerometer. The timer's first
 * run, and each shake while the shake box is ticked, goes through setWindow, which toggles a
 * system overlay built by inflateview, with an optional crack sound and a 400 ms vibration. Eight
 * tiles pick the picture; tiles 2 to 8 stay locked until a rewarded video pays out, and their
 * unlock flags persist in default SharedPreferences. The isWindow and isOverlay fields are shared
 * by the button, timer, shake, back and destroy paths, while AdMob and Audience Network ads are
 * loaded and shown around these actions.
 */
package com.lorrolor.brokenscreen.crack.broken.screen.prank;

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
import android.widget.Spinner;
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
 * Receives shake callbacks from AccelerometerManager, Audience Network interstitial callbacks and
 * AdMob rewarded video callbacks, so one activity instance serves as the listener for all three.
 */
public class Crack extends Activity implements AccelerometerListener, InterstitialAdListener,RewardedVideoAdListener {
	SharedPreferences app_Preferences1;
	SharedPreferences.Editor editor;
	AdView adMobView;
	com.facebook.ads.AdView fb_adview;
	View topAd;
	Menu menu;
	private InterstitialAd interstitial;
	int IABHELPER_UNKNOWN_ERROR;

	String crackimage;
	public static final String interstitialIDFB = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
	/**
	 * Initial spinner position passed to setSelection; it is not assigned anywhere here, so it
	 * stays 0 and the first entry, 5 seconds, is selected at start.
	 */
	int post;
	MediaPlayer player;
	Button startButton;
	// This is the component responsible for sharing intent creation
	private ShareActionProvider mShareActionProvider;
	private WindowManager.LayoutParams params;
	/**
	 * Static, so every instance of this activity shares the window manager used to add and remove
	 * the overlay.
	 */
	static WindowManager wm;
	/**
	 * Static and assigned only in inflateview, so removeView elsewhere always targets the overlay
	 * that was inflated last.
	 */
	static View myView;
	public static boolean isSettings;
	public ArrayList<SpinnerModel> CustomListViewValuesArr = new ArrayList<SpinnerModel>();
	TextView output = null;
	Crack activity = null;
	/**
	 * This flag is true while a started session is running. Start, Stop, the timer, shakes and
	 * back press all read and write it.
	 */
	Boolean isWindow = false;
	/**
	 * True only while the crack overlay is attached, which setWindow toggles on.
	 */
	boolean isOverlay = false;
	CheckBox shakechk, soundcheck, vibrationchk;
	Spinner chooseTime;
	private RewardedVideoAd mAd;
	/**
	 * Timer interval in milliseconds, written by CustomOnItemSelectedListener and read each time
	 * mRunnable is posted.
	 */
	long delaytime;
	String timetoblink;
	Boolean sound, time, shake;
	Boolean vibration;
	CustomAdapter adapter;
	ImageView img_all;
	ImageView crack1, crack2, crack3, crack4, crack5, crack6, crack7, crack8;
	RelativeLayout howToUse;
	RelativeLayout setting_rel;
	/**
	 * Unlock flags for tiles 2 to 8, mirrored from preferences by unLockCrack; tile 1 has no flag
	 * because its listener never checks one.
	 */
	boolean c2, c3, c4, c5, c6, c7, c8;
	SharedPreferences adSharedPref;

	/**
	 * Last tapped tile, 1 to 8. onRewarded unlocks this position, so each locked tile's listener
	 * sets it before opening the reward dialog.
	 */
	int clickpos = 1;

	private Handler mHandler = new Handler();
	/**
	 * Each run toggles the overlay, reposts itself after delaytime, and then cancels that repost
	 * if isWindow is true. Traced from Start: isWindow is already true, setWindow adds the
	 * overlay, and the repost is cancelled, so the timer shows the crack once. If a run removes an
	 * attached overlay instead, setWindow clears isWindow, the repost survives, and the crack
	 * returns after delaytime.
	 */
	private final Runnable mRunnable = new Runnable() {
		@Override
		public void run() {

			setWindow();
			try {
				mHandler.postDelayed(mRunnable, delaytime);
			} catch (Exception e) {
			}
			if (isWindow) {
				try {
					mHandler.removeCallbacks(mRunnable);
				} catch (Exception e) {
				}
			}
		}
	};

	private com.facebook.ads.InterstitialAd interstitialAd_fb;
	/**
	 * Each call makes a new interstitial; onAdLoaded and onError on this activity then set
	 * isFbAdLoaded, which the Stop path reads to choose which interstitial to show.
	 */
	private void loadInterstitialAdFB() {

		// Instantiate an InterstitialAd object.
		interstitialAd_fb = new com.facebook.ads.InterstitialAd(getApplicationContext(), interstitialIDFB);
		interstitialAd_fb.setAdListener(this);
		interstitialAd_fb.loadAd();
	}
	boolean isFbAdLoaded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crack);

		MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

		mAd = MobileAds.getRewardedVideoAdInstance(this);
		mAd.setRewardedVideoAdListener(this);
		loadRewardedVideoAd();

		wm = (WindowManager) getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);
		activity = this;
		// From Android 6.0 on, adding the overlay needs the draw-over-other-apps grant, so its
		// absence opens the permission dialog at launch; Start checks the grant again before every
		// session.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			//Android 6.0
			if (!Settings.canDrawOverlays(this)) {
				showDialog();
			}else{
				//Granted overlay
			}
		}
		try {
			app_Preferences1 = PreferenceManager
					.getDefaultSharedPreferences(this);
		} catch (Exception e) {
		}
		// The AdMob banner starts hidden and is shown and loaded only by the native ad's onError
		// callback.
		adMobView = findViewById(R.id.adView);
		adMobView.setVisibility(View.GONE);
		showNativeAd();
		try {
			adSharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		} catch (Exception e) {
		}
		try {
			topAd = findViewById(R.id.topad);
			if (!MainActivity.isInternetPresent) {
				topAd.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
		try {
			topAd.setVisibility(View.GONE);
		} catch (Exception e) {
		}

		loadInterstitialAdFB();
		try {
			
			// AdMob interstitial used on Stop when no Audience Network interstitial is ready; its
			// listener reloads it after each close, so the next Stop can show a fresh one.
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
			AdRequest adRequest1 = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest1);
		
		} catch (Exception e) {
		}

			interstitial.setAdListener(new AdListener() {
				/**
				 * Called when an ad is loaded.
				 */
				public void onAdLoaded() {
				}

				/**
				 * Called when an ad closes an overlay that it displayed.
				 */
				public void onAdClosed() {
					AdRequest adRequest1 = new AdRequest.Builder().build();
					interstitial.loadAd(adRequest1);
				}
			});
		
		chooseTime = findViewById(R.id.chhosetime);
		soundcheck = findViewById(R.id.soundcheck);
		vibrationchk = findViewById(R.id.vibrationchk);
		shakechk = findViewById(R.id.shakechk);

		img_all = findViewById(R.id.img_all);
		crack1 = findViewById(R.id.img1);
		crack2 = findViewById(R.id.img2);
		crack3 = findViewById(R.id.img3);
		crack4 = findViewById(R.id.img4);
		crack5 = findViewById(R.id.img5);
		crack6 = findViewById(R.id.img6);
		crack7 = findViewById(R.id.img7);
		crack8 = findViewById(R.id.img8);
		// The tile listeners test c2 to c8, so the flags are read before those listeners are set;
		// this needs app_Preferences1 from above.
		unLockCrack();
		try {
			// Tile 1 starts ticked, but crackimage stays null until a tile is tapped or a reward
			// arrives.
			crack1.setImageResource(R.drawable.tick);
		} catch (Exception e) {
		}
		crack1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tick(1);
				clickpos = 1;
				crackimage = "1";
				try {
					crack1.setImageResource(R.drawable.tick);
				} catch (Exception e) {
				}
			}
		});
		// Tiles 2 to 8 share one pattern: a locked tile records clickpos and asks for a rewarded
		// video without changing the choice; an unlocked tile sets the picture key read by
		// inflateview and moves the tick.
		crack2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickpos = 2;
				if (c2) {
					crackimage = "2";
					tick(2);
				} else {
					showUpgradeDialog();
				}
			}
		});
		crack3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickpos = 3;
				if (c3) {
					crackimage = "3";
					tick(3);
				} else {
					showUpgradeDialog();
				}
			}
		});
		crack4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickpos = 4;
				if (c4) {
					crackimage = "4";
					tick(4);
				} else {
					showUpgradeDialog();
				}
			}
		});
		crack5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickpos = 5;
				if (c5) {
					crackimage = "5";
					tick(5);
				} else {
					showUpgradeDialog();
				}
			}
		});
		crack6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickpos = 6;
				if (c6) {
					crackimage = "6";
					tick(6);
				} else {
					showUpgradeDialog();
				}
			}
		});
		crack7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickpos = 7;
				if (c7) {
					crackimage = "7";
					tick(7);
				} else {
					showUpgradeDialog();
				}
			}
		});
		crack8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickpos = 8;
				if (c8) {
					crackimage = "8";
					tick(8);
				} else {
					showUpgradeDialog();
				}
			}
		});
		howToUse = findViewById(R.id.relt1);

		setting_rel = findViewById(R.id.setting_rel);
		img_all.setImageResource(R.drawable.arrow_down);
		setting_rel.setVisibility(View.GONE);
		// Expands or collapses the settings panel and flips the arrow; isSettings is static, so
		// its value outlives this activity instance.
		howToUse.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {

				if (isSettings) {
					img_all.setImageResource(R.drawable.arrow_down);
					setting_rel.setVisibility(View.GONE);
					isSettings = false;
				} else {
					img_all.setImageResource(R.drawable.arrow_up);
					setting_rel.setVisibility(View.VISIBLE);
					isSettings = true;
				}

			}

		});

		startButton = findViewById(R.id.strat);
		setListData();
		Resources res = getResources();

		adapter = new CustomAdapter(activity, R.layout.spinner_rows,
				CustomListViewValuesArr, res);
		chooseTime.setOnItemSelectedListener(new CustomOnItemSelectedListener());
		// Sound and vibration start ticked; the shake box keeps the state the layout gives it.
		soundcheck.setChecked(true);
		vibrationchk.setChecked(true);
		chooseTime.setSelection(post);

		// One button both starts and stops a session, chosen by isWindow.
		startButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stop path: cancel the timer, silence the sound, remove the overlay (the catch
				// absorbs the throw when none is attached), stop shake detection, then try to show
				// an interstitial.
				if (isWindow) {
					isWindow = false;
					mHandler.removeCallbacks(mRunnable);

					try {
						player.stop();
					} catch (Exception e) {
					}
					try {
						isWindow = false;
						isOverlay = false;
						wm.removeView(myView);
						startButton.setText("Start");
					} catch (Exception e) {
					}
					stopListener();
					Toast.makeText(Crack.this, "Crack Screen stopped",
							Toast.LENGTH_LONG).show();
					startButton.setText("Start");
					// A loaded Audience Network interstitial wins; after it is shown a new
					// instance is built and loaded, and isFbAdLoaded becomes true again only when
					// its onAdLoaded fires.
					if (isFbAdLoaded){
						interstitialAd_fb.show();

						interstitialAd_fb = new com.facebook.ads.InterstitialAd(getApplicationContext(), interstitialIDFB);
						interstitialAd_fb.setAdListener(Crack.this);
						isFbAdLoaded = false;
						interstitialAd_fb.loadAd();
					}else{
						displayInterstitial();
					}
				} else {
					// Without the draw-over-other-apps grant the overlay window would be refused.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(Crack.this)) {
						showDialog();
						return;
					}
					// Start path: the timer is posted with the current delaytime, then the home
					// screen is opened so the crack later appears over whatever the user looks at.
					startListener();
					isWindow = true;
					startButton.setText("Stop");
					try {
						Intent startMain = new Intent(Intent.ACTION_MAIN);
						startMain.addCategory(Intent.CATEGORY_HOME);
						startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(startMain);
					} catch (Exception e) {
					}
					Toast.makeText(Crack.this, "Crack Screen started",
							Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
	}



	public void googleBanner() {
		try {
			final RelativeLayout layout = findViewById(R.id.crackmain);
			RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			bannerParameters
					.addRule(RelativeLayout.CENTER_HORIZONTAL);
			bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shake detection starts only when AccelerometerManager reports support; without it only the
	 * timer can show the crack. time is forced to true, so the timer branch is the one taken.
	 */
	public void startListener() {
		shake = shakechk.isChecked();
		time =true;
		sound = soundcheck.isChecked();
		if (AccelerometerManager.isSupported(this)) {
			AccelerometerManager.startListening(this);
		}

		if (time) {
			try {
				mHandler.postDelayed(mRunnable, delaytime);
				Toast.makeText(this.getBaseContext(), "Timer Started",
						Toast.LENGTH_LONG).show();
			} catch (Exception e) {
			}
		} else {
			try {
				mHandler.removeCallbacks(mRunnable);
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Called from Stop and from onDestroy so shake callbacks stop reaching this activity.
	 */
	public void stopListener() {
		AccelerometerManager.stopListening();
	}

	/**
	 * This toggles the overlay. If one is attached, it is removed; otherwise a new one is built and
	 * added. Timer runs and shakes both come through here, so a shake can hide a crack that the
	 * timer showed.
	 */
	public void setWindow() {

		sound = soundcheck.isChecked();
		vibration = vibrationchk.isChecked();
		shake = shakechk.isChecked();
		if (isOverlay) {
			try {
				player.stop();
			} catch (Exception e) {
			}
			try {
				// The flags are cleared before removeView, so a failed removal still counts as
				// hidden and the next call adds a new overlay.
				isWindow = false;
				isOverlay = false;
				wm.removeView(myView);
				Toast.makeText(this, "Crack Screen stopped", Toast.LENGTH_LONG)
						.show();
				startButton.setText("Start");
			} catch (Exception e) {
			}
		} else {
			// The overlay covers the current display in pixels, for example 1080 by 1920 on such a
			// phone, and is pinned to portrait.
			DisplayMetrics metrics = getApplicationContext().getResources()
					.getDisplayMetrics();
			int w = metrics.widthPixels;
			int h = metrics.heightPixels;
			params = new WindowManager.LayoutParams(w, h,
					WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
					WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
					PixelFormat.TRANSLUCENT);

			wm = (WindowManager) getApplicationContext().getSystemService(
					Context.WINDOW_SERVICE);
			try {
				params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			} catch (Exception e) {
			}
			inflateview();
		}

	}

	/**
	 * Inflates a fresh view on each call, picks its picture from crackimage, attaches it, and then
	 * plays the effects.
	 */
	public void inflateview() {
		shake = shakechk.isChecked();
		time =true;
	
		sound = soundcheck.isChecked();
		myView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.imageview, null);
		ImageView imag = myView.findViewById(R.id.imagelo);
		
		try {
			// Keys "1" to "8" map to image1 to image8. While crackimage is still null, equals
			// throws inside this try and no picture is set here.
			if (crackimage.equals("1")) {
				imag.setImageResource(R.drawable.image1);
			} else if (crackimage.equals("2")) {
				imag.setImageResource(R.drawable.image2);
			} else if (crackimage.equals("3")) {
				imag.setImageResource(R.drawable.image3);
			} else if (crackimage.equals("4")) {
				imag.setImageResource(R.drawable.image4);
			} else if (crackimage.equals("5")) {
				imag.setImageResource(R.drawable.image5);
			} else if (crackimage.equals("6")) {
				imag.setImageResource(R.drawable.image6);
			} else if (crackimage.equals("7")) {
				imag.setImageResource(R.drawable.image7);
			} else if (crackimage.equals("8")) {
				imag.setImageResource(R.drawable.image8);
			}
		} catch (Exception e) {
		}

		// This addView is outside any try block. It needs the draw-over-other-apps permission that
		// Start checks for.
		wm.addView(myView, params);
		// Both flags are set only after addView returns, so isOverlay being true means a view is
		// really attached.
		isWindow = true;
		isOverlay = true;
		startButton.setText("Stop");
		playSound();
		vibration();
	}

	/**
	 * Any earlier player is released before a new one is created so they do not pile up; if create
	 * returns null, the start call throws and the catch drops the sound.
	 */
	public void playSound() {
		sound = soundcheck.isChecked();
		if (sound) {
			try {
				if (player != null) player.release();
				player = MediaPlayer.create(this, R.raw.crack);
				player.start();
			} catch (Exception e) {
			}
		}
	}

	public void onRewardedVideoAdLoaded() {
	}

	public void onRewardedVideoAdOpened() {
	}

	public void onRewardedVideoStarted() {
	}

	/**
	 * Loads the next video as soon as one closes, so a later tap on a locked tile can show it.
	 */
	public void onRewardedVideoAdClosed() {
		loadRewardedVideoAd();

	}

	/**
	 * The order matters: the flag is committed first, unLockCrack reads it back into c2..c8, and
	 * then the choice and the tick move to the newly unlocked crack.
	 */
	public void onRewarded(RewardItem reward) {
		saveCrack(clickpos);
		unLockCrack();
		crackimage = String.valueOf(clickpos);
		tick(clickpos);
		Toast.makeText(getApplicationContext(),"Congrats, Crack Screen unlocked successfully.", Toast.LENGTH_LONG).show();

	}

	public void onRewardedVideoAdLeftApplication() {

	}

	public void onRewardedVideoAdFailedToLoad(int errorCode) {
	}

	@Override
	public void onAccelerationChanged(float x, float y, float z) {

	}

	@Override
	public void onShake(float force) {
		// Acts only while the shake box is ticked; each shake toggles the overlay, so one shake
		// shows the crack and the next hides it.
		shake = shakechk.isChecked();
		sound = soundcheck.isChecked();
		if (shake) {
			setWindow();
		}
	}

	/**
	 * One 400 ms buzz per shown overlay, only while the vibration box is ticked.
	 */
	public void vibration() {
		boolean vibe = vibrationchk.isChecked();
		if (vibe) {
			Vibrator v = (Vibrator) getApplicationContext().getSystemService(
					Context.VIBRATOR_SERVICE);
			v.vibrate(400);
		}
	}

	/**
	 * Adds eight rows, "Crack 1" to "Crack 8", each naming image1 to image8; the loop runs for i
	 * from 1 to 8.
	 */
	public void setListData() {
		for (int i = 1; i < 9; i++) {
			final SpinnerModel sched = new SpinnerModel();
			sched.setName("Crack " + i);
			sched.setImage("image" + i);

			CustomListViewValuesArr.add(sched);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate menu resource file.

		getMenuInflater().inflate(R.menu.menushare, menu);
		this.menu = menu;
		// Return true to display menu
		return true;
	}

	/**
	 * Share, more apps, about and like each start an external activity; the catch ignores the case
	 * where no app handles the intent.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case R.id.menu_share:
				try {
					startActivity(getDefaultIntent());
				} catch (Exception e) {
				}
				break;
			case R.id.more:
				try {
					Intent intent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse(String
									.format("market://search?q=pub:Sample+Studio")));
					startActivity(intent);
				} catch (Exception e) {
				}
				break;
			case R.id.aboutus:
				try {
					Intent intent1 = new Intent(Intent.ACTION_VIEW,
							Uri.parse(String.format("http://www.samplestudio.example")));
					startActivity(intent1);
				} catch (Exception e) {
				}
			
				break;
			case R.id.likeus:
				try {
					Intent intent2 = new Intent(Intent.ACTION_VIEW,
							Uri.parse(String.format("https://www.facebook.com/SampleStudio")));
					startActivity(intent2);
				} catch (Exception e) {
				}
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * Builds a plain-text send intent with a subject and a store link for the user to share.
	 */
	private Intent getDefaultIntent() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "Crack Screen");
		intent.putExtra(
				Intent.EXTRA_TEXT,
				"Download Crack Screen App from Google Play : https://play.google.com/store/apps/details?id=com.samplestudio.lorrolor");
		return intent;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * super runs first and finishes the activity; clearing isOverlay here makes onDestroy skip a
	 * second removeView of the same view.
	 */
	public void onBackPressed() {
		super.onBackPressed();

		if (isWindow) {
			isWindow = false;
			isOverlay = false;
			try {
				player.stop();

			} catch (Exception e) {
			}

			try {
				wm.removeView(myView);
				startButton.setText("Start");
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This releases the rewarded video instance tied to this activity, and a running session:
		// the timer, the shake listener, the overlay and the sound.
		mAd.destroy(this);
		mHandler.removeCallbacks(mRunnable);
		stopListener();
		// removeView on a view that is not attached throws and this call has no try, so isOverlay
		// guards it.
		if (isOverlay) {
			wm.removeView(myView);
		}
		if (player != null) player.release();
	}

	public class CustomOnItemSelectedListener implements
			AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int pos, long id) {
			// Maps spinner position to milliseconds: position 3 gives 60000, and any position
			// above 5 falls through to 900000, 15 minutes. It reads the spinner's current
			// position, which equals pos in this callback.
			int delaytim = chooseTime.getSelectedItemPosition();
			if (delaytim == 0) {
				delaytime = 5000;// 5sec
			} else if (delaytim == 1) {
				delaytime = 10000;// 10sec
			} else if (delaytim == 2) {
				delaytime = 30000;// 30sec
			} else if (delaytim == 3) {
				delaytime = 60000;// 1mins
			} else if (delaytim == 4) {
				delaytime = 300000;// 5mins
			} else if (delaytim == 5) {
				delaytime = 600000;// 10mins
			} else {
				delaytime = 900000;// 15mins
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}

	// watch video
	private void showUpgradeDialog() {
		// Explains the unlock, and on OK shows the rewarded video if one is loaded or a toast if
		// not; the payout arrives in onRewarded, which uses clickpos.
		AlertDialog.Builder alertbox ;
		try {
			 alertbox= new AlertDialog.Builder(this);
		} catch (Exception e1) {
			return;
		}
		try {
			alertbox.setTitle("Watch Video to Unlock");
			alertbox.setMessage("Please Watch video completely to unlock the crack screen.");
		} catch (Exception e) {
			
		}
		try {
			alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int arg1) {
					try {
						dialog.cancel();

						if (mAd.isLoaded()) {
							mAd.show();
						} else {
							Toast.makeText(getApplicationContext(),
									"Video ads not loaded, Please try later.", Toast.LENGTH_LONG)
									.show();
						}
					} catch (Exception e) {
					}
				}
			});
		} catch (Exception e) {
		}
		try {
			alertbox.show();
		} catch (Exception e1) {
			
		}

	}

	//fb-ads
	@Override
	public void onAdClicked(Ad ad) {

	}

	@Override
	public void onLoggingImpression(Ad ad) {

	}

	@Override
	public void onAdLoaded(Ad ad) {
		// Read on Stop; true means the current Audience Network interstitial can be shown.
		isFbAdLoaded = true;

	}

	@Override
	public void onError(Ad ad, AdError adError) {

		// A failed load leaves Stop to fall back to the AdMob interstitial.
		isFbAdLoaded = false;
	}

	@Override
	public void onInterstitialDismissed(Ad ad) {

	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {

	}

	private RelativeLayout banFbLay;
	private NativeAd nativeAd;
	private RelativeLayout nativeAdContainer;
	private LinearLayout adView;
	private AdChoicesView adChoicesView;

	/**
	 * Inflates the ad layout into its container before loading, so inflateAd has views to fill
	 * when the ad arrives; a load error falls back to the AdMob banner.
	 */
	private void showNativeAd() {
		nativeAdContainer = findViewById(R.id.ad_container);
		LayoutInflater inflater = LayoutInflater.from(this);
		adView = (LinearLayout) inflater.inflate(R.layout.ad_unit,nativeAdContainer, false);
		nativeAdContainer.addView(adView);

		nativeAd = new NativeAd(this, "YOUR_FB_NATIVE_PLACEMENT_ID");
		nativeAd.setAdListener(new com.facebook.ads.AdListener() {
			@Override
			public void onError(Ad ad, AdError error) {

				// Fall back to the AdMob banner
				adMobView.setVisibility(View.VISIBLE);
				try {
					adMobView = findViewById(R.id.adView);
					AdRequest adRequest = new AdRequest.Builder().build();
					adMobView.loadAd(adRequest);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onAdLoaded(Ad ad) {
				if (nativeAd == null || nativeAd != ad) {
					// Race condition, load() called again before last ad was displayed
					return;
				}
				// Create a native ad view with the native ad instance that was loaded

				try {
					banFbLay = findViewById(R.id.adfblay);
					banFbLay.setVisibility(View.VISIBLE);

				} catch (Exception e) {
					e.printStackTrace();
				}

				// Render the Native Ad Template
				nativeAd.unregisterView();

				inflateAd(nativeAd, adView, Crack.this);
				// The listener always returns false, so touches still reach the ad's own click
				// handling.
				nativeAd.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							switch (v.getId()) {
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
		nativeAd.loadAd(com.facebook.ads.NativeAd.MediaCacheFlag.ALL);

	}

	public void inflateAd(NativeAd nativeAd, View adView, Context context) {
		// Create native UI using the ad metadata.
		LinearLayout ad_unit = adView.findViewById(R.id.ad_unit);
		ImageView nativeAdIcon = adView
				.findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = adView
				.findViewById(R.id.native_ad_title);
		com.facebook.ads.MediaView nativeAdMedia = (com.facebook.ads.MediaView) adView
				.findViewById(R.id.native_ad_media);
		Button nativeAdCallToAction = adView
				.findViewById(R.id.native_ad_call_to_action);
		nativeAdCallToAction.setBackgroundResource(R.drawable.btn);

		// Setting the Text
		ad_unit.setVisibility(View.VISIBLE);
		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		nativeAdCallToAction.setVisibility(View.VISIBLE);
		nativeAdTitle.setText(nativeAd.getAdTitle());

		// Downloading and setting the ad icon.
		NativeAd.Image adIcon = nativeAd.getAdIcon();
		nativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

		// Download and setting the cover image.
		NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
		int width = adCoverImage.getWidth();
		int height = adCoverImage.getHeight();

		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		int screenHeight = displayMetrics.heightPixels;
		int screenWidth = displayMetrics.widthPixels;
		int imgHeight = 0;
		int imgWidth = 0;

		// Height keeps the cover's aspect ratio at the container width: a 1200 by 628 cover in a
		// 1080 px wide view gives 1080 / 1200 * 628 = 565 px.
		if (adView.getWidth() > 0) {

			imgHeight = (int) (((double) adView.getWidth() / width) * height);
			imgWidth = adView.getWidth();
		} else {
			// for 1st time loading ad, adview will not have width so lets take
			// the width of screen as default width
			imgWidth = screenWidth;
			imgHeight = (int) (((double) screenWidth / width) * height);
		}

		// The media height is capped at one third of the screen. On a 1920 px tall screen the cap
		// is 640, so the 565 px example above stays at 565.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth,
				Math.min(imgHeight, screenHeight / 3));
		nativeAdMedia.setLayoutParams(params);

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
	 * Does nothing when the AdMob interstitial has not loaded.
	 */
	public void displayInterstitial() {
		// If Ads are loaded, show Interstitial else show nothing.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
	/**
	 * On OK opens the system overlay-permission screen for this package with request code 10;
	 * Start rechecks the grant, so the result is not needed here.
	 */
	private void showDialog() {
		AlertDialog.Builder alertbox;
		try {
			alertbox = new AlertDialog.Builder(this);
		} catch (Exception e1) {
			return;
		}
		try {
			alertbox.setTitle("Enable System Overlay Permission");
			alertbox.setMessage("Crack Screen app functions may not work proparly without this permission.\n\nPlease click on OK to enable it.\n");
		} catch (Exception e) {

		}
		try {
			alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int arg1) {
					try {
						dialog.cancel();
						Intent i = new Intent(
								Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
								Uri.parse("package:" + getPackageName()));
						startActivityForResult(i, 10);
					} catch (Exception e) {

					}
				}
			});
		} catch (Exception e) {
		}
		try {
			alertbox.show();
		} catch (Exception e1) {

		}

	}

	/**
	 * Writes c2 to c8 as true for pos 2 to 8; any other pos writes nothing but still commits.
	 * commit is synchronous, so the unLockCrack call that follows in onRewarded reads the new
	 * value. The tile then gets its unlocked background.
	 */
	public void saveCrack(int pos) {
		SharedPreferences.Editor prefsEditor = app_Preferences1.edit();
		if (pos == 2) {
			prefsEditor.putBoolean("c2", true);
		} else if (pos == 3) {
			prefsEditor.putBoolean("c3", true);
		} else if (pos == 4) {
			prefsEditor.putBoolean("c4", true);
		} else if (pos == 5) {
			prefsEditor.putBoolean("c5", true);
		} else if (pos == 6) {
			prefsEditor.putBoolean("c6", true);
		} else if (pos == 7) {
			prefsEditor.putBoolean("c7", true);
		} else if (pos == 8) {
			prefsEditor.putBoolean("c8", true);
		}

		prefsEditor.commit();

		if (pos == 2) {
			crack2.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.img2a));
		}
		if (pos == 3) {
			crack3.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.img3a));
		}
		if (pos == 4) {
			crack4.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.img4a));
		}
		if (pos == 5) {
			crack5.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.img5a));
		}
		if (pos == 6) {
			crack6.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.img6a));
		}
		if (pos == 7) {
			crack7.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.img7a));
		}
		if (pos == 8) {
			crack8.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.img8a));
		}
	}

	/**
	 * Keys not yet written read as false, so a fresh install has only tile 1 open; each true flag
	 * swaps that tile to its unlocked background.
	 */
	public void unLockCrack() {
		c2 = app_Preferences1.getBoolean("c2", false);
		c3 = app_Preferences1.getBoolean("c3", false);
		c4 = app_Preferences1.getBoolean("c4", false);
		c5 = app_Preferences1.getBoolean("c5", false);
		c6 = app_Preferences1.getBoolean("c6", false);
		c7 = app_Preferences1.getBoolean("c7", false);
		c8 = app_Preferences1.getBoolean("c8", false);

		if (c2) {
			crack2.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.img2a));
		}
		if (c3) {
			crack3.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.img3a));
		}
		if (c4) {
			crack4.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.img4a));
		}
		if (c5) {
			crack5.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.img5a));
		}
		if (c6) {
			crack6.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.img6a));
		}
		if (c7) {
			crack7.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.img7a));
		}
		if (c8) {
			crack8.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.img8a));
		}
	}

	/**
	 * Clears every tick, then marks one tile; any pos outside 2 to 8, for example 0, ticks tile 1.
	 */
	public void tick(int pos) {
		crack1.setImageResource(0);
		crack2.setImageResource(0);
		crack3.setImageResource(0);
		crack4.setImageResource(0);
		crack5.setImageResource(0);
		crack6.setImageResource(0);
		crack7.setImageResource(0);
		crack8.setImageResource(0);

		try {
			if (pos == 2) {
				crack2.setImageResource(R.drawable.tick);
			} else if (pos == 3) {
				crack3.setImageResource(R.drawable.tick);
			} else if (pos == 4) {
				crack4.setImageResource(R.drawable.tick);
			} else if (pos == 5) {
				crack5.setImageResource(R.drawable.tick);
			} else if (pos == 6) {
				crack6.setImageResource(R.drawable.tick);
			} else if (pos == 7) {
				crack7.setImageResource(R.drawable.tick);
			} else if (pos == 8) {
				crack8.setImageResource(R.drawable.tick);
			} else {
				crack1.setImageResource(R.drawable.tick);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Called at creation and after every close, so at most one load is started for each video
	 * watched.
	 */
	private void loadRewardedVideoAd() {
		mAd.loadAd("YOUR_ADMOB_REWARDED_UNIT_ID",
				new AdRequest.Builder().build());
	}
}
