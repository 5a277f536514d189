/*
 * Robolectric tests of the menu screen's buttons, the options menus of four screens, and the ad
 * views every screen opens with. Every test resets the statics and runs offline, builds an
 * activity, clicks views or menu items, and checks the intents started. started() returns recorded
 * intents latest first, so a click that starts two activities is read in reverse. The rateapp
 * button's side effects on the static flags isBack and isAppHub are checked here, and AppHubTest
 * relies on them.
 */
package com.lorrolor.brokenscreen.crack.broken.screen.prank;

import static com.lorrolor.brokenscreen.crack.broken.screen.prank.AppSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The menu screen's buttons, the options menus of the four screens that have one, and the ad
 * stand-ins every screen opens with.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuScreenTest {

    @Before
    public void setUp() {
        // Statics are reset before going offline, and every test here runs without a connection.
        resetStatics();
        goOffline();
    }

    @Test
    public void buttonsOpenCrackTouchTheStoreAndTheAppHubAndBackShowsTheHouseAd() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        clearStarted();
        // A crack button starts its screen and then FullScreenAd, so two started() calls are
        // needed to read both.
        menu.findViewById(R.id.timecrack).performClick();
        // The latest started activity comes first.
        assertEquals(FullScreenAd.class.getName(), started().getComponent().getClassName());
        assertEquals(Crack.class.getName(), started().getComponent().getClassName());
        menu.findViewById(R.id.touchcrack).performClick();
        assertEquals(FullScreenAd.class.getName(), started().getComponent().getClassName());
        assertEquals(Touch.class.getName(), started().getComponent().getClassName());
        menu.findViewById(R.id.moreApps).performClick();
        assertEquals("market://search?q=pub:Example+Studio", started().getDataString());
        // Besides opening the hub, rateapp sets two static flags that the hub later reads to
        // decide where Back and Home lead.
        menu.findViewById(R.id.rateapp).performClick();
        assertEquals(com.lorrolor.brokenscreen.crack.broken.screen.prank.json.MainActivity.class.getName(),
                started().getComponent().getClassName());
        assertTrue(MainPage.isBack);
        assertTrue(MainActivity.isAppHub);

        // Back on the menu screen starts the house ad and finishes the screen.
        menu.onBackPressed();
        assertEquals(FullScreenAd.class.getName(), started().getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void optionsMenusShareAndOpenTheStoreAboutAndLikePages() {
        // Each row holds: activity class, publisher search suffix, about page URL and like page
        // URL; every screen has its own set.
        Object[][] screens = {
                {MainPage.class, "Example+Apps", "http://www.exampleapps.example", "https://www.facebook.com/ExampleApps"},
                {MainActivity.class, "Example+Studio", "http://www.studio.example", "https://www.facebook.com/ExampleStudio"},
                {Crack.class, "Sample+Studio", "http://www.samplestudio.example", "https://www.facebook.com/SampleStudio"},
                {Touch.class, "Example+Publisher", "http://www.publisher.example", "https://www.facebook.com/ExamplePublisher"}};
        for (Object[] screen : screens) {
            // The cast is unchecked because the class comes out of an Object array.
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            // Cleared for each screen, so intents from the previous screen's menu cannot be read
            // here.
            clearStarted();
            // clickMenuItem returns true only when the activity handled the item.
            assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_share));
            Intent share = started();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("text/plain", share.getType());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));
            // The remaining clicks are not asserted for handling; each is checked only through the
            // intent it starts.
            shadowOf(activity).clickMenuItem(R.id.more);
            assertEquals("market://search?q=pub:" + screen[1], started().getDataString());
            shadowOf(activity).clickMenuItem(R.id.aboutus);
            assertEquals(screen[2], started().getDataString());
            shadowOf(activity).clickMenuItem(R.id.likeus);
            assertEquals(screen[3], started().getDataString());
        }
    }

    @Test
    public void everyScreenOpensWithTheAdStandInsAndAFailedNativeAdShowsTheBanner() {
        for (Class<? extends Activity> screen : java.util.Arrays.asList(
                MainPage.class, MainActivity.class, Crack.class, Touch.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // The screen name is the failure message, so a failing assertion says which screen
            // broke.
            assertEquals(screen.getSimpleName(), View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.ad_unit).getVisibility());
        }
        // These two screens are only built, to show that their setup runs through without an
        // exception; nothing is asserted for them.
        Robolectric.buildActivity(Splash.class).setup();
        Robolectric.buildActivity(com.lorrolor.brokenscreen.crack.broken.screen.prank.json.MainActivity.class).setup();
    }
}
