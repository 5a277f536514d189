/*
 * Checks FullScreenAd against the ad that MainPage chooses. With the local feed server running,
 * MainPage picks an ad, and a tap on it must open that ad's store page. With no network, no ad is
 * chosen and the activity finishes in onCreate.
 */
package com.lorrolor.brokenscreen.crack.broken.screen.prank;

import static com.lorrolor.brokenscreen.crack.broken.screen.prank.AppSupport.*;
import static org.junit.Assert.*;

import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.feed.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdTest {

    @Before
    public void setUp() {
        resetStatics();
    }

    @Test
    public void showsTheAdMainPageChoseAndATapOpensItsStorePage() throws Exception {
        // The stub server is stopped in finally, so a failed assertion leaves no server running
        // into later tests.
        FeedServer feed = FeedServer.start();
        try {
            MainPageTest.onlineMainPage();
            final FullScreenAd ad = Robolectric.buildActivity(FullScreenAd.class).setup().get();
            // Picasso loads on its own threads, so the test waits for the picture before it
            // clicks.
            idleUntil(() -> ((ImageView) ad.findViewById(R.id.full_ad)).getDrawable() != null);
            clearStarted();
            ad.findViewById(R.id.full_ad).performClick();
            assertEquals("market://details?id=com.example.feed.adcamera", started().getDataString());
            ad.findViewById(R.id.close).performClick();
            assertTrue(ad.isFinishing());
        } finally {
            feed.stop();
        }
    }

    @Test
    public void closesAtOnceWithNoAdChosen() {
        goOffline();
        // MainPage built offline chooses no ad and leaves fullAd null.
        Robolectric.buildActivity(MainPage.class).setup();
        FullScreenAd ad = Robolectric.buildActivity(FullScreenAd.class).setup().get();
        assertTrue(ad.isFinishing());
    }
}
