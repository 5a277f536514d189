/*
 * Drives Crack and Touch under Robolectric and checks them through what the shadows record:
 * overlay views in the window manager, vibration length, media player state, dialogs, toasts and
 * started intents. Each test builds fresh activities after setUp has reset the app's static state,
 * cut the network and granted the overlay permission. Shake readings are pushed straight to the
 * sensor manager's listeners, and the main looper's clock is moved by hand, so timer delays and
 * shake gaps are hit to the millisecond.
 */
package com.lorrolor.brokenscreen.crack.broken.screen.prank;

import static com.lorrolor.brokenscreen.crack.broken.screen.prank.AppSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The timer, shake and touch cracks of Crack and Touch, unlocking a crack, and their settings row.
 */
@RunWith(RobolectricTestRunner.class)
public class CrackTest {

    @Before
    public void setUp() {
        // Static fields keep the values earlier tests left in them unless they are reset here,
        // before any activity is built.
        resetStatics();
        // With every network reported disconnected, the app's connectivity checks all come out
        // false.
        goOffline();
        // Granted for every test here; the permission test turns it off again to reach the dialog
        // path.
        ShadowSettings.setCanDrawOverlays(true);
        // The shadow player rejects sources it knows nothing of; this provider gives each one a
        // 100 ms length and no preparation delay, so the sound can start.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /**
     * The crack overlays in the window manager, leaving out the activities' and dialogs' windows.
     */
    private static List<View> overlays() {
        // Idling first lets any posted addView or removeView call land before the windows are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        WindowManager wm = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        List<View> overlays = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) shadowOf(wm)).getViews()) {
            // The filter works because each overlay is inflated with lly as its top view; if that
            // layout changed, every overlay count here would read zero.
            if (view.getId() == R.id.lly) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    private static int pictureOf(View overlay) {
        ImageView picture = overlay.findViewById(R.id.imagelo);
        // Compares pictures by the resource id the shadow recorded when the drawable was loaded.
        return shadowOf(picture.getDrawable()).getCreatedFromResId();
    }

    private static long vibrated() {
        // The length of the last vibrate call, which stays 0 until the first one.
        return shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    private static void assertSoundStarted(MediaPlayer player) {
        assertNotNull(player);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }

    @Test
    public void timerLaysTheChosenCrackOverTheScreenWithSoundAndVibrationAndStopOrBackTakeItAway() {
        Crack crack = Robolectric.buildActivity(Crack.class).setup().get();
        // img1 picks the first crack, which the picture check below expects to be image1.
        crack.findViewById(R.id.img1).performClick();
        // Drops the intents from setup, so started() sees only what Start launches.
        clearStarted();
        crack.findViewById(R.id.strat).performClick();
        // Start sends the user to the home screen at once, while the crack itself waits for the
        // timer.
        assertTrue(started().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(overlays().isEmpty());

        // 5 s is picked: the crack comes once the timer has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(overlays().isEmpty());
        // With the 4900 ms before, this reaches exactly 5000 ms, so the check pins the delay to
        // its boundary.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, overlays().size());
        assertEquals(R.drawable.image1, pictureOf(overlays().get(0)));
        assertSoundStarted(crack.player);
        // 400 ms is the vibration that comes with the crack.
        assertEquals(400, vibrated());

        // The same button stops a running crack: it toggles, and its label goes back to Start.
        crack.findViewById(R.id.strat).performClick();
        assertTrue(overlays().isEmpty());
        assertEquals("Start", crack.startButton.getText().toString());

        // Stopped before the timer has run, no crack comes.
        crack.findViewById(R.id.strat).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        crack.findViewById(R.id.strat).performClick();
        // Ten seconds is well past the 5 s delay, so a timer that had survived the stop would have
        // fired by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(overlays().isEmpty());

        crack.findViewById(R.id.strat).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, overlays().size());
        // Back both removes the overlay and finishes the activity.
        crack.onBackPressed();
        assertTrue(overlays().isEmpty());
        assertTrue(crack.isFinishing());
    }

    /**
     * One accelerometer reading of the force, in g, then the time passes.
     */
    private static void shake(Activity activity, float force, long thenMillis) {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // With all the force on z the magnitude is force times g, which AccelerometerManager
        // divides back by GRAVITY_EARTH; a force of 3 gives 3 g, above the 2.5 g threshold.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{0, 0, force * SensorManager.GRAVITY_EARTH})
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
        // Moving the clock also moves SystemClock.uptimeMillis, which the 500 ms shake gap is
        // measured on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(thenMillis));
    }

    private static void shake(Activity activity, float force) {
        // 600 ms is more than the 500 ms SHAKE_INTERVAL, so back-to-back default shakes each
        // count.
        shake(activity, force, 600);
    }

    private static void addAccelerometer(Activity activity) {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // The shadow sensor manager has no accelerometer until one is added here, and then
        // getDefaultSensor can find it.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    @Test
    public void shakesPastTheThresholdToggleTheCrackOnlyWithShakeChecked() {
        Crack crack = Robolectric.buildActivity(Crack.class).setup().get();
        addAccelerometer(crack);
        ((CheckBox) crack.findViewById(R.id.shakechk)).setChecked(true);
        // The accelerometer and the checkbox are both set before Start is clicked.
        crack.findViewById(R.id.strat).performClick();

        // 3 g passes the 2.5 g threshold and lays the crack.
        shake(crack, 3);
        assertEquals(1, overlays().size());
        // 1.2 g stays under the threshold, so the crack remains.
        shake(crack, 1.2f);
        assertEquals(1, overlays().size());
        // A second strong reading, 1200 ms after the first, takes the crack away.
        shake(crack, 3);
        assertTrue(overlays().isEmpty());

        ((CheckBox) crack.findViewById(R.id.shakechk)).setChecked(false);
        // With shake unchecked, two strong readings are sent, so neither a single show nor a show
        // followed by a hide could pass the empty check.
        shake(crack, 3);
        shake(crack, 3);
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void shakesWithinHalfASecondCountOnce() {
        Crack crack = Robolectric.buildActivity(Crack.class).setup().get();
        addAccelerometer(crack);
        ((CheckBox) crack.findViewById(R.id.shakechk)).setChecked(true);
        crack.findViewById(R.id.strat).performClick();
        // The second and third readings come 100 and 200 ms after the first, inside the 500 ms gap
        // it opens.
        shake(crack, 3, 100);
        shake(crack, 4, 100);
        shake(crack, 4, 100);
        assertEquals(1, overlays().size());
    }

    @Test
    public void touchShowsTheHiddenCrackOnTheFirstTouchAndShakeAndStopTakeItAway() {
        Touch touch = Robolectric.buildActivity(Touch.class).setup().get();
        addAccelerometer(touch);
        touch.findViewById(R.id.strat).performClick();
        // Touch lays its overlay at Start with the picture hidden and no vibration yet.
        assertEquals(1, overlays().size());
        View overlay = overlays().get(0);
        assertEquals(View.GONE, overlay.findViewById(R.id.imagelo).getVisibility());
        assertEquals(0, vibrated());

        // A down event at (10, 10) on the overlay root is the first touch, and it reveals the
        // picture.
        overlay.findViewById(R.id.lly).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(1, overlays().size());
        assertEquals(View.VISIBLE, overlays().get(0).findViewById(R.id.imagelo).getVisibility());
        assertEquals(R.drawable.image1, pictureOf(overlays().get(0)));
        assertEquals(400, vibrated());
        assertSoundStarted(touch.player);

        // Stop removes the overlay even after the picture has been revealed.
        touch.findViewById(R.id.strat).performClick();
        assertTrue(overlays().isEmpty());

        // With shake checked, a shake shows the crack at once, and the next takes it away.
        ((CheckBox) touch.findViewById(R.id.shakechk)).setChecked(true);
        touch.findViewById(R.id.strat).performClick();
        shake(touch, 3);
        assertEquals(1, overlays().size());
        assertEquals(View.VISIBLE, overlays().get(0).findViewById(R.id.imagelo).getVisibility());
        shake(touch, 3);
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void withoutTheOverlayGrantStartAsksForItAndLaysNothing() {
        // Without the grant each screen already asks on creation; that first dialog is dismissed,
        // so a second one from Start can be told apart by identity.
        ShadowSettings.setCanDrawOverlays(false);
        for (Class<? extends Activity> screen : java.util.Arrays.asList(Crack.class, Touch.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
            asked.dismiss();
            clearStarted();
            activity.findViewById(R.id.strat).performClick();
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertNotSame(asked, ask);
            assertEquals("Enable System Overlay Permission", shadowOf(ask).getTitle().toString());
            // Ten seconds, twice the timer delay, still lays nothing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertTrue(overlays().isEmpty());
            // No home-screen intent is sent either, unlike Start with the grant.
            assertNull(nextStarted());
        }
    }

    private static int backgroundOf(Activity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static int tickOn(Activity activity, int id) {
        ImageView thumbnail = activity.findViewById(id);
        // 0 means the thumbnail has no drawable, so no tick is shown.
        return thumbnail.getDrawable() == null ? 0 : shadowOf(thumbnail.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aLockedCrackAsksForAVideoAndARewardUnlocksItForGood() {
        Crack crack = Robolectric.buildActivity(Crack.class).setup().get();
        crack.findViewById(R.id.img3).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Watch Video to Unlock", shadowOf(ask).getTitle().toString());
        // The neutral button asks for the rewarded video; offline none has loaded, so a toast says
        // so and crack 3 stays locked.
        ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Video ads not loaded, Please try later.", ShadowToast.getTextOfLatestToast());
        assertFalse(crack.c3);
        assertEquals(R.drawable.tick, tickOn(crack, R.id.img1));

        // onRewarded is called directly, the path that a finished rewarded video takes.
        crack.onRewarded(null);
        // The reward both unlocks crack 3 and selects it, moving the tick off crack 1.
        assertEquals("3", crack.crackimage);
        assertTrue(crack.c3);
        assertEquals(R.drawable.img3a, backgroundOf(crack, R.id.img3));
        assertEquals(R.drawable.tick, tickOn(crack, R.id.img3));
        assertEquals(0, tickOn(crack, R.id.img1));

        // A fresh Crack, and below a fresh Touch, still see c3 unlocked, so the unlock outlives
        // the activity, while c4 stays locked.
        Crack again = Robolectric.buildActivity(Crack.class).setup().get();
        assertTrue(again.c3);
        assertFalse(again.c4);
        assertEquals(R.drawable.img3a, backgroundOf(again, R.id.img3));
        again.findViewById(R.id.img3).performClick();
        assertEquals("3", again.crackimage);
        Touch touch = Robolectric.buildActivity(Touch.class).setup().get();
        assertTrue(touch.c3);
        assertEquals(R.drawable.img3a, backgroundOf(touch, R.id.img3));
    }

    @Test
    public void theSettingsRowOpensAndClosesTheSettings() {
        for (Class<? extends Activity> screen : java.util.Arrays.asList(Crack.class, Touch.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            View settings = activity.findViewById(R.id.setting_rel);
            assertEquals(View.GONE, settings.getVisibility());
            // relt1 toggles the settings panel, and the arrow on img_all follows the panel's
            // state.
            activity.findViewById(R.id.relt1).performClick();
            assertEquals(View.VISIBLE, settings.getVisibility());
            assertEquals(R.drawable.arrow_up, tickOn(activity, R.id.img_all));
            activity.findViewById(R.id.relt1).performClick();
            assertEquals(View.GONE, settings.getVisibility());
            assertEquals(R.drawable.arrow_down, tickOn(activity, R.id.img_all));
        }
    }
}
