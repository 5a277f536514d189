/*
 * Robolectric tests of the app hub, the json package's MainActivity. Online, its eight tabs come
 * from the local feed, using MoreAppsAdapter2 with Tools1 pages; offline they come from the
 * assets, using Moreappsadapter with Home and Tools pages. onlineHub reaches the hub the way a
 * user would: it starts the server, waits for MainPage to fill its tiles, presses Back and builds
 * the hub from the intent MainPage started. feedOf instead writes MainPage's static lists
 * directly, so a test can shape the feed without a server. page and row select the pager page and
 * build list rows through the adapter, so taps go to the adapter's own listeners.
 */
package com.lorrolor.brokenscreen.crack.broken.screen.prank.json;

import static com.lorrolor.brokenscreen.crack.broken.screen.prank.AppSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrolor.brokenscreen.crack.broken.screen.prank.FullScreenAd;
import com.lorrolor.brokenscreen.crack.broken.screen.prank.MainPage;
import com.lorrolor.brokenscreen.crack.broken.screen.prank.MainPageTest;
import com.lorrolor.brokenscreen.crack.broken.screen.prank.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

import stubs.feed.FeedServer;

/**
 * The app hub: its tabs from the feed or the assets, a tap on an app, and leaving it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHubTest {
    /**
     * Store detail URI prefix; the app's package name is appended.
     */
    static final String MARKET = "market://details?id=";
    /**
     * Expected tab titles in order; each index is also the tab's ViewPager position, and feedOf
     * builds one banner for each entry.
     */
    static final String[] TABS = {"HOME", "TOP APPS", "NEW RELEASES", "TOOLS", "ENTERTAINMENT",
            "PHOTOGRAPHY", "COMMUNICATION", "GAMES"};
    /**
     * Set only by onlineHub; tearDown stops it.
     */
    private FeedServer feed;

    @Before
    public void setUp() {
        // Clears MainPage's and the menu screen's static flags and lists, which the hub reads to
        // choose its content and its Back behaviour.
        resetStatics();
    }

    @After
    public void tearDown() {
        if (feed != null) {
            feed.stop();
        }
    }

    /**
     * The hub as MainPage's Back opens it, with the feed replacement serving.
     */
    private MainActivity onlineHub() throws Exception {
        // The server must be running before onlineMainPage, which waits for the tiles to fill from
        // it.
        feed = FeedServer.start();
        MainPage page = MainPageTest.onlineMainPage();
        clearStarted();
        // Back on MainPage starts the hub, and passing that intent to buildActivity gives the hub
        // whatever MainPage put in it.
        page.onBackPressed();
        MainActivity hub = Robolectric.buildActivity(MainActivity.class, started()).setup().get();
        // Lets the pager create its first fragments.
        shadowOf(Looper.getMainLooper()).idle();
        return hub;
    }

    private static void assertTabs(MainActivity hub) {
        TabLayout tabs = hub.findViewById(R.id.tab_layout);
        assertEquals(TABS.length, tabs.getTabCount());
        for (int i = 0; i < TABS.length; i++) {
            assertEquals(TABS[i], tabs.getTabAt(i).getText().toString());
        }
    }

    /**
     * Returns the fragment of the given type shown at this position in the ViewPager.
     */
    private static <T extends Fragment> T page(MainActivity hub, Class<T> type, int position) {
        ((ViewPager) hub.findViewById(R.id.pager)).setCurrentItem(position);
        // Idling attaches the selected page's fragment.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = hub.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            // Neighbouring pages are attached too; FragmentPagerAdapter makes only the current
            // page menu-visible, which picks the selected one.
            if (type.isInstance(fragment) && fragment.getView() != null && fragment.isMenuVisible()) {
                return type.cast(fragment);
            }
        }
        // No attached fragment of the type was current.
        throw new AssertionError("no page " + position);
    }

    /**
     * Builds a new row from the adapter without a convertView, instead of reading it from the list
     * on screen, so the row exists even if the list was never laid out.
     */
    private static View row(Fragment page, int position) {
        ListView list = page.getView().findViewById(R.id.app_list);
        return list.getAdapter().getView(position, null, list);
    }

    private static ListAdapter adapterOf(Fragment page) {
        return ((ListView) page.getView().findViewById(R.id.app_list)).getAdapter();
    }

    @Test
    public void onlineTabsFollowTheTabListEachHeadedByItsBannerAndATapOpensTheApp() throws Exception {
        MainActivity hub = onlineHub();
        // MoreAppsAdapter2 means the pager took the online path.
        assertTrue(((ViewPager) hub.findViewById(R.id.pager)).getAdapter() instanceof MoreAppsAdapter2);
        assertTabs(hub);

        // Online, every tab is a Tools1 page headed by the banner from the feed.
        Tools1 home = page(hub, Tools1.class, 0);
        assertEquals("Banner Home", home.banners.getName());
        assertTrue(adapterOf(home) instanceof HomeAdapter1);
        // Row 1 is a group of apps under a section title; its second app slot opens the store page
        // of homeapp5.
        View group = row(home, 1);
        assertEquals("Home App 6", ((TextView) group.findViewById(R.id.app_name)).getText().toString());
        assertEquals("MUST HAVE APPS", ((TextView) group.findViewById(R.id.apps_tittle)).getText().toString());
        clearStarted();
        group.findViewById(R.id.rel_app2).performClick();
        assertEquals(MARKET + "com.example.feed.homeapp5", started().getDataString());

        Tools1 games = page(hub, Tools1.class, 7);
        assertEquals("Banner Games", games.banners.getName());
        assertTrue(adapterOf(games) instanceof ToolsAdapter1);
        // Installed before the row is built, so the new row's button reads "Open" and launches the
        // app.
        MainPageTest.installLaunchable("com.example.feed.gamesapp1");
        View last = row(games, 5);
        assertEquals("Games App 1", ((TextView) last.findViewById(R.id.app_name)).getText().toString());
        assertEquals("Open", ((TextView) last.findViewById(R.id.dnld_icon)).getText().toString());
        last.findViewById(R.id.dnld_icon).performClick();
        assertEquals("com.example.feed.gamesapp1", started().getComponent().getPackageName());
        // Row 0 belongs to the banner, whose download button opens the banner app's store page.
        row(games, 0).findViewById(R.id.btn_download).performClick();
        assertEquals(MARKET + "com.example.feed.bannergames", started().getDataString());
    }

    @Test
    public void offlineTabsComeFromTheAssetsAndTheHouseAdFollows() throws Exception {
        goOffline();
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Offline, Moreappsadapter feeds the pager with assets.
        assertTrue(((ViewPager) hub.findViewById(R.id.pager)).getAdapter() instanceof Moreappsadapter);
        assertTabs(hub);

        Home home = page(hub, Home.class, 0);
        assertEquals("com.example.bannerhome", home.list_item.getAppPackage());
        assertTrue(adapterOf(home) instanceof HomeAdapter);
        // The home asset list yields 7 rows.
        assertEquals(7, adapterOf(home).getCount());
        clearStarted();
        row(home, 1).findViewById(R.id.rel_app1).performClick();
        assertEquals(MARKET + "com.example.flashlight", started().getDataString());

        Tools games = page(hub, Tools.class, 7);
        assertEquals("com.example.bannergames", games.list_item.getAppPackage());
        assertTrue(adapterOf(games) instanceof ToolsAdapter);
        View single = row(games, 4);
        assertEquals("Snake Classic", ((TextView) single.findViewById(R.id.app_name)).getText().toString());
        single.findViewById(R.id.dnld_icon).performClick();
        assertEquals(MARKET + "com.example.snakeclassic", started().getDataString());

        // The house ad is started later; this pulls started intents, dropping the others, until it
        // meets FullScreenAd.
        idleUntil(() -> {
            Intent next = nextStarted();
            return next != null && FullScreenAd.class.getName().equals(next.getComponent().getClassName());
        });
    }

    /**
     * MainPage's lists as a download leaves them: a group of three apps for each tab named, the
     * banners, and no TOP3.
     */
    private static void feedOf(String... tabs) {
        // Marking the app online makes the hub use these lists as though a download had filled
        // them, with no server running.
        MainPage.isInternetPresent = true;
        MainPage.top3 = new ArrayList<>();
        MainPage.appModel = new ArrayList<>();
        ArrayList<Item> banners = new ArrayList<>();
        // One banner per tab, so banner i goes with tab i; page 0's banner is named "App 0".
        for (int i = 0; i < TABS.length; i++) {
            banners.add(JsonRulesTest.item(i));
        }
        AppModelRetroFit group = new AppModelRetroFit();
        // The BANNERS group comes before the tab groups.
        group.setName("BANNERS");
        group.setItems(banners);
        MainPage.appModel.add(group);
        for (String tab : tabs) {
            group = new AppModelRetroFit();
            group.setName(tab);
            group.setItems(new ArrayList<>(java.util.Arrays.asList(
                    JsonRulesTest.item(1), JsonRulesTest.item(2), JsonRulesTest.item(3))));
            MainPage.appModel.add(group);
        }
    }

    @Test
    public void aRecreatedHubKeepsItsPages() {
        feedOf(TABS);
        // recreate destroys the hub and builds it again, so the pages checked below come from the
        // rebuilt activity.
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("App 0", page(hub, Tools1.class, 0).banners.getName());
        // The three-item group yields four rows.
        assertEquals(4, adapterOf(page(hub, Tools1.class, 0)).getCount());

        // Offline after a recreate, the pages come from the assets again.
        goOffline();
        hub = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.bannerhome", page(hub, Home.class, 0).list_item.getAppPackage());
        assertEquals(7, adapterOf(page(hub, Home.class, 0)).getCount());
        assertEquals("com.example.bannergames", page(hub, Tools.class, 7).list_item.getAppPackage());
    }

    @Test
    public void aShortFeedGivesTheTabsItHasAndTheDialogTheFixedTiles() {
        // GAMES is left out, so the feed holds only seven tab groups.
        feedOf("HOME", "TOP APPS", "NEW RELEASES", "TOOLS", "ENTERTAINMENT", "PHOTOGRAPHY", "COMMUNICATION");
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = hub.findViewById(R.id.tab_layout);
        // The tab count follows the feed, not TABS.
        assertEquals(7, tabs.getTabCount());
        assertEquals("COMMUNICATION", tabs.getTabAt(6).getText().toString());

        // With top3 empty, the dialog's tiles keep their fixed store links.
        hub.onBackPressed();
        clearStarted();
        ShadowDialog.getLatestDialog().findViewById(R.id.app1).performClick();
        assertEquals(MARKET + "com.example.callernameannouncer", started().getDataString());
    }

    @Test
    public void backFromTheHubOfMainPageShowsTheAppsDialog() throws Exception {
        final MainActivity hub = onlineHub();
        // Opened from MainPage, the hub's Back shows the apps dialog instead of finishing.
        hub.onBackPressed();
        final Dialog apps = ShadowDialog.getLatestDialog();
        assertTrue(apps.isShowing());
        assertFalse(hub.isFinishing());
        // app9's picture loads from the feed, so the test waits for it before tapping.
        idleUntil(() -> ((ImageView) apps.findViewById(R.id.app9)).getDrawable() != null);
        clearStarted();
        apps.findViewById(R.id.app1).performClick();
        assertEquals(MARKET + "com.example.feed.voicechanger", started().getDataString());
        // Cancel only dismisses the dialog; the hub stays open.
        apps.findViewById(R.id.cancel).performClick();
        assertFalse(apps.isShowing());

        hub.onBackPressed();
        // Exit starts the home screen, kills the process and finishes the hub.
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        assertTrue(started().hasCategory(Intent.CATEGORY_HOME));
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(hub.isFinishing());
    }

    @Test
    public void backFromTheHubOfTheMenuScreenClosesIt() {
        goOffline();
        com.lorrolor.brokenscreen.crack.broken.screen.prank.MainActivity menu = Robolectric.buildActivity(
                com.lorrolor.brokenscreen.crack.broken.screen.prank.MainActivity.class).setup().get();
        clearStarted();
        // rateapp sets isAppHub, so the hub treats the menu screen as its origin.
        menu.findViewById(R.id.rateapp).performClick();
        MainActivity hub = Robolectric.buildActivity(MainActivity.class, started()).setup().get();
        // Opened from the menu screen, Back finishes the hub instead of showing the dialog.
        hub.onBackPressed();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void toolbarHomeGoesBackToWhereTheHubWasOpenedAndSettingsOpensTheFacebookPage() {
        goOffline();
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        clearStarted();
        // With freshly reset statics, Home leads to MainPage and finishes the hub.
        hub.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(MainPage.class.getName(), started().getComponent().getClassName());
        assertTrue(hub.isFinishing());

        // Setting this flag directly sends Home to the menu screen instead.
        com.lorrolor.brokenscreen.crack.broken.screen.prank.MainActivity.isAppHub = true;
        hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        hub.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(com.lorrolor.brokenscreen.crack.broken.screen.prank.MainActivity.class.getName(),
                started().getComponent().getClassName());

        hub.onOptionsItemSelected(new RoboMenuItem(R.id.menu_settings));
        assertEquals(MainActivity.FACEBOOK_URL, started().getDataString());
    }
}
