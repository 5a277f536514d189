/*
 * Robolectric tests of MainPage, the screen with twelve app tiles, online and offline. Online, a
 * local FeedServer supplies the tiles' names, pictures and full-screen ad choice. Offline, the
 * tiles keep their layout text and fixed store links. Each test starts from resetStatics, because
 * MainPage keeps its download results in static fields, and tearDown stops any server a test
 * started. Packages are registered in the shadow PackageManager to steer each tap between opening
 * an installed app and opening its store page. AppHubTest reuses onlineMainPage and
 * installLaunchable, so they are public and static.
 */
package com.lorrolor.brokenscreen.crack.broken.screen.prank;

import static com.lorrolor.brokenscreen.crack.broken.screen.prank.AppSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import stubs.feed.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
    /**
     * Store detail URI prefix; a tile for an app that cannot be launched is expected to start this
     * prefix followed by the app's package name.
     */
    static final String MARKET = "market://details?id=";
    // TOP3 of stubs/feed/moreapps/all.json in order of its "order" field.
    public static final String[] TOP3_BY_ORDER = {"Voice Changer", "Bubble Level", "Pdf Reader", "Battery Saver",
            "Torch Light", "Wallpapers", "Compass Pro", "Call Recorder", "Photo Blender", "Music Player",
            "Sketch Maker", "Mirror Camera"};
    /**
     * Tile name ids, matched by index to TOP3_BY_ORDER, so NAMES[i] must show TOP3_BY_ORDER[i];
     * the six appname ids come before the six recappname ids.
     */
    static final int[] NAMES = {R.id.appname1, R.id.appname2, R.id.appname3, R.id.appname4, R.id.appname5,
            R.id.appname6, R.id.recappname1, R.id.recappname2, R.id.recappname3, R.id.recappname4,
            R.id.recappname5, R.id.recappname6};
    /**
     * Tile image ids in the same order as NAMES; the online test waits until every one of them
     * holds a drawable.
     */
    static final int[] PICTURES = {R.id.newapp1, R.id.newapp2, R.id.newapp3, R.id.newapp4, R.id.newapp5,
            R.id.newapp6, R.id.recnewapp1, R.id.recnewapp2, R.id.recnewapp3, R.id.recnewapp4,
            R.id.recnewapp5, R.id.recnewapp6};

    /**
     * Gives each test a fresh directory, deleted afterwards, from which a custom feed can be
     * served.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Null unless the test started a server; tearDown reads it.
     */
    private FeedServer feed;

    @Before
    public void setUp() {
        // Without this, static results such as full_pack, fullAd, top3 and isBack from one test
        // would carry into the next.
        resetStatics();
    }

    @After
    public void tearDown() {
        // Offline tests never start a server, so feed can still be null here.
        if (feed != null) {
            feed.stop();
        }
    }

    /**
     * Registers a package with no launcher activity: it counts as installed, but
     * getLaunchIntentForPackage still finds nothing for it.
     */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /**
     * Installs the package with a launcher activity, so getLaunchIntentForPackage finds it.
     */
    public static void installLaunchable(String packageName) {
        // The class name is arbitrary; for "com.example.feed.voicechanger" it is
        // "com.example.feed.voicechanger.Main".
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
        // A MAIN action with the LAUNCHER category is what getLaunchIntentForPackage looks for.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /**
     * MainPage with the feed replacement serving, once it has filled its tiles from the feed.
     */
    public static MainPage onlineMainPage() throws Exception {
        final MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
        // The feed is fetched in the background after setup, so the main looper is run until the
        // first tile shows the feed's first name, "Voice Changer".
        idleUntil(() -> TOP3_BY_ORDER[0].equals(((TextView) page.findViewById(R.id.appname1)).getText().toString()));
        return page;
    }

    private static String text(MainPage page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void onlineTilesShowTheFeedsTop3InOrderAndOpenTheAppOrItsStorePage() throws Exception {
        // With no argument the server serves the default stub feed; test 139 passes its own root
        // instead.
        feed = FeedServer.start();
        // This installed package changes which full-screen ad is chosen, as the comment above the
        // full_pack assertion explains.
        install("com.example.feed.adcamera");
        // Being launchable makes the recApp1 tap open this app instead of its store page.
        installLaunchable("com.example.feed.voicechanger");
        final MainPage page = onlineMainPage();

        for (int i = 0; i < NAMES.length; i++) {
            assertEquals(TOP3_BY_ORDER[i], text(page, NAMES[i]));
        }
        // Pictures are loaded after the names, so the test waits until all twelve tiles have a
        // drawable.
        idleUntil(() -> {
            for (int id : PICTURES) {
                if (((ImageView) page.findViewById(id)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        // The first full-screen ad by order is installed, so the next one is chosen.
        assertEquals("com.example.feed.adtorch", MainPage.full_pack);
        assertEquals("http://cdn.exampleapps.example/moreapps/images/fullad.png", MainPage.fullAd);

        // Clears the record of started intents, so started() then returns only what the clicks
        // below start.
        clearStarted();
        page.findViewById(R.id.recApp1).performClick();
        Intent launched = started();
        // A launch intent carries a component; a store page would carry a market URI instead.
        assertEquals("com.example.feed.voicechanger", launched.getComponent().getPackageName());
        page.findViewById(R.id.reclay6).performClick();
        // Mirror Camera is not installed, so its tile falls back to the store page.
        assertEquals(MARKET + "com.example.feed.mirrorcamera", started().getDataString());
    }

    @Test
    public void offlineTilesStayAsLaidOutAndOpenTheirFixedStorePages() {
        // With no connection MainPage never downloads, so no server is needed.
        goOffline();
        MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
        assertFalse(MainPage.isInternetPresent);
        assertEquals("App 1", text(page, R.id.appname1));
        // No picture is loaded while offline.
        assertNull(((ImageView) page.findViewById(R.id.newapp1)).getDrawable());
        clearStarted();
        page.findViewById(R.id.recApp1).performClick();
        // Offline tiles link to fixed package names, not to feed entries.
        assertEquals(MARKET + "com.onexsoftech.callernameannouncer", started().getDataString());
        page.findViewById(R.id.reclay6).performClick();
        assertEquals(MARKET + "com.onexsoftech.policesuitphotoframes", started().getDataString());
    }

    @Test
    public void aFeedThatIsNotJsonLeavesTheTilesAsLaidOut() throws Exception {
        // Uses the same moreapps/all.json path that the default feed serves, so MainPage requests
        // this file.
        File moreapps = new File(folder.getRoot(), "moreapps");
        assertTrue(moreapps.mkdirs());
        // An HTML body makes the JSON parse fail.
        Files.write(new File(moreapps, "all.json").toPath(), "<html>not json</html>".getBytes("UTF-8"));
        feed = FeedServer.start(folder.getRoot());
        MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
        // The parse fails on the background thread; onPostExecute then runs with empty lists.
        // AsyncTasks run one after another, so once a later one is done, the download is too.
        final boolean[] done = {false};
        // A no-op task used only as a marker for the wait below.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... nothing) {
                return null;
            }

            @Override
            protected void onPostExecute(Void nothing) {
                // Runs on the main thread; done is a one-element array because the lambda and the
                // anonymous class can only capture effectively final locals.
                done[0] = true;
            }
        }.execute();
        idleUntil(() -> done[0]);
        assertEquals("App 1", text(page, R.id.appname1));
        // The failed parse leaves top3 empty rather than null, and no ad URL is set.
        assertTrue(MainPage.top3.isEmpty());
        assertNull(MainPage.fullAd);
    }

    @Test
    public void startMoreAppsAndBackOpenTheirScreens() {
        goOffline();
        MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
        clearStarted();
        page.findViewById(R.id.start_btn).performClick();
        // start_btn opens the menu screen from this package, not the hub's MainActivity.
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        // Both "more apps" buttons open the same publisher search.
        for (int id : new int[]{R.id.newmoreapps, R.id.recnewmoreapps}) {
            page.findViewById(id).performClick();
            assertEquals("market://search?q=pub:Example+Apps", started().getDataString());
        }
        // Back opens the json hub, clears isBack and finishes the page.
        page.onBackPressed();
        assertEquals(com.lorrolor.brokenscreen.crack.broken.screen.prank.json.MainActivity.class.getName(),
                started().getComponent().getClassName());
        assertFalse(MainPage.isBack);
        assertTrue(page.isFinishing());
    }

    /**
     * Each launch goes through Splash, which counts it, and then MainPage.
     */
    private static AlertDialog launch() {
        // Taken before launching, so an identity comparison afterwards shows whether this launch
        // opened a new dialog.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        Robolectric.buildActivity(Splash.class).setup();
        Robolectric.buildActivity(MainPage.class).setup();
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        return latest == before ? null : latest;
    }

    @Test
    public void rateDialogShowsFromTheSecondLaunchUntilYesAndYesOpensTheAppsStorePage() {
        goOffline();
        // The first launch opens no dialog.
        assertNull(launch());

        AlertDialog rate = launch();
        assertEquals("Rate App", shadowOf(rate).getTitle().toString());
        // The negative button only dismisses; idling the looper processes the dismissal, and the
        // dialog comes back on the next launch.
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rate.isShowing());

        rate = launch();
        clearStarted();
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Yes stores posi = 30 and opens this app's own store page.
        assertEquals(30, PreferenceManager.getDefaultSharedPreferences(app()).getInt("posi", 0));
        assertEquals(MARKET + app().getPackageName(), started().getDataString());

        // With posi at 30 after Yes, a further launch opens no dialog.
        assertNull(launch());
    }
}
