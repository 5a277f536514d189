/*
 * Robolectric tests of Splash. A first run is told apart from a later one by the "isFirst" boolean
 * in the "moreapps" preferences, and Splash also requests the storage permission, counts launches
 * in "posi" and moves on to MainPage after a delay. A first run waits for Let's Go and a progress
 * dialog. A later run waits for the permission result, and a denial shows a sorry dialog. Looper
 * time is advanced by a fixed 4000 ms to reach the delayed start, and the terms and privacy links
 * are checked through the WebView inside their dialogs.
 */
package com.lorrolor.brokenscreen.crack.broken.screen.prank;

import static com.lorrolor.brokenscreen.crack.broken.screen.prank.AppSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() {
        resetStatics();
        goOffline();
    }

    /**
     * commit writes synchronously; this must run before Splash is built, since Splash reads the
     * flag when it is created.
     */
    private static void returningUser() {
        app().getSharedPreferences("moreapps", 0).edit().putBoolean("isFirst", false).commit();
    }

    /**
     * The first idle runs the posts that are due now, and clearing afterwards leaves only intents
     * from the delayed step; 4000 ms of looper time must cover the delay before MainPage starts.
     */
    private static void assertMainPageAfterDelay(Splash splash) {
        shadowOf(Looper.getMainLooper()).idle();
        clearStarted();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(MainPage.class.getName(), started().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstRunShowsLetsGoAndLinksAndOpensMainPageAfterTheProgressDialog() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        assertEquals(View.VISIBLE, splash.findViewById(R.id.letsgo).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.terms_and_conditions).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.privacy).getVisibility());
        // The first launch counts posi as 1; MainPageTest's rate dialog test depends on this
        // count.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app()).getInt("posi", 0));
        // The storage permission is requested as soon as Splash is created.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);

        // Let's Go marks the user as returning and shows a progress dialog before MainPage opens.
        splash.findViewById(R.id.letsgo).performClick();
        assertFalse(app().getSharedPreferences("moreapps", 0).getBoolean("isFirst", true));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertMainPageAfterDelay(splash);
    }

    @Test
    public void leavingTheSplashDuringTheProgressDialogOpensNothing() {
        // The controller is kept so the test can drive the activity through pause, stop and
        // destroy.
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        splash.get().findViewById(R.id.letsgo).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Destroying the activity while the progress dialog shows must dismiss the dialog and
        // cancel the delayed start.
        splash.pause().stop().destroy();
        assertFalse(progress.isShowing());
        clearStarted();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        // Nothing was started during the 4000 ms that followed.
        assertNull(nextStarted());
    }

    @Test
    public void laterRunHidesTheButtonAndGoesOnOnceThePermissionIsGranted() {
        returningUser();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.letsgo).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.terms_and_conditions).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.privacy).getVisibility());

        // The shadow app is granted the permission first, so a permission check made from the
        // callback agrees with the result passed in; the request code is 1.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertMainPageAfterDelay(splash);
    }

    @Test
    public void laterRunWithThePermissionAlreadyGrantedGoesOnWithoutAsking() {
        returningUser();
        // The permission is granted before creation, so Splash never asks for it.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertMainPageAfterDelay(splash);
    }

    @Test
    public void deniedPermissionShowsSorryAndOkGoesOnOnlyForAReturningUser() {
        returningUser();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog sorry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sorry, Permissions Denied.", shadowOf(sorry).getTitle().toString());
        // The neutral button is the dialog's OK button.
        sorry.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertMainPageAfterDelay(splash);

        // On a first run OK leaves the user on the splash with Let's Go.
        app().getSharedPreferences("moreapps", 0).edit().clear().commit();
        Splash first = Robolectric.buildActivity(Splash.class).setup().get();
        // Empty arrays carry no grant, and they bring up the same sorry dialog.
        first.onRequestPermissionsResult(1, new String[0], new int[0]);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        clearStarted();
        // 5000 ms is longer than the 4000 ms delay, so a start would have happened by now if one
        // were due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(nextStarted());
        assertFalse(first.isFinishing());
    }

    @Test
    public void termsAndPrivacyOpenTheirPagesInTitledDialogs() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Titles and URLs are paired by index with ids.
        String[][] links = {
                {"Terms and Conditions", "http://www.sample-studio.example/terms-and-conditions.html"},
                {"Privacy Policy", "http://www.sample-studio.example/privacy-policy.html"}};
        int[] ids = {R.id.terms_and_conditions, R.id.privacy};
        for (int i = 0; i < ids.length; i++) {
            splash.findViewById(ids[i]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The title is read from the appcompat alertTitle view, which the support AlertDialog
            // uses.
            TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
            assertEquals(links[i][0], title.getText().toString());
            WebView page = findWebView(dialog.getWindow().getDecorView());
            assertEquals(links[i][1], shadowOf(page).getLastLoadedUrl());
            // Closed before the next link is tapped.
            dialog.dismiss();
        }
    }

    /**
     * Depth-first search in child order; returns the first WebView found, or null if the tree has
     * none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
