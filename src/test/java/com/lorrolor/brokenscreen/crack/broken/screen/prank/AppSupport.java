package com.lorrolor.brokenscreen.crack.broken.screen.prank;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * What the tests share: the app's static state back as a fresh process has it, the network
 * switched off, waiting for background work, and the activities the app started.
 */
public class AppSupport {

    public static void resetStatics() {
        Splash.isFirst = true;
        Splash.posi = 0;
        MainPage.isBack = false;
        MainPage.fullAd = null;
        MainPage.full_pack = null;
        MainPage.isInternetPresent = false;
        MainPage.appModel = null;
        MainPage.top3 = null;
        MainActivity.isAppHub = false;
        Crack.isSettings = false;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }

    /**
     * Runs the main looper until the condition holds, while AsyncTasks and Picasso work on their
     * own threads. The clock moves on 10 ms a round, for Picasso's batching delay. AsyncTasks run
     * one after another, those that earlier tests started first, so the wait allows for them.
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting");
    }

    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /**
     * The next started activity, which must be there.
     */
    public static Intent started() {
        Intent intent = nextStarted();
        assertNotNull("an activity was started", intent);
        return intent;
    }

    /**
     * Forgets the activities started so far.
     */
    public static void clearStarted() {
        while (nextStarted() != null) {
        }
    }
}
