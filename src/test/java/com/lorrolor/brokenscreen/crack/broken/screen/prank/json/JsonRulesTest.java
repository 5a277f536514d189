/*
 * Checks the behaviour that the app hub and home screen depend on: Utils sorting and tab lists,
 * JSONfunctions fetching the feed, and how the home and tools adapters lay out their rows. Each
 * item built by item() carries its order in its name and package, so tests can tell rows apart by
 * text. The fetch test runs a local FeedServer, which points the JVM's HTTP proxy at itself, and
 * stops it in a finally block so the proxy settings are cleared for later tests.
 */
package com.lorrolor.brokenscreen.crack.broken.screen.prank.json;

import static com.lorrolor.brokenscreen.crack.broken.screen.prank.AppSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrolor.brokenscreen.crack.broken.screen.prank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import stubs.feed.FeedServer;

/**
 * The rules the app hub and the home screen rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonRulesTest {

    /**
     * The rating is fixed, so items differ only by order, name and package.
     */
    static Item item(int order) {
        Item item = new Item();
        item.setOrder(order);
        item.setName("App " + order);
        item.setPackageName("com.example.app" + order);
        item.setRating("4.0");
        return item;
    }

    @Test
    public void sortOrdersTheListItselfByOrderAndTablistIsANewListEachTime() {
        ArrayList<Item> items = new ArrayList<>(Arrays.asList(item(3), item(1), item(2)));
        // assertSame shows that sort reorders the list it is given in place and returns that same
        // list, not a copy.
        assertSame(items, new Utils().sort(items));
        assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(
                items.get(0).getOrder(), items.get(1).getOrder(), items.get(2).getOrder()));

        ArrayList<String> tabs = new Utils().tablist();
        // Removing HOME from this list and then getting 8 from a new call shows each call builds a
        // fresh list; a shared list would report 7.
        assertEquals("HOME", tabs.remove(0));
        assertEquals(8, new Utils().tablist().size());
    }

    @Test
    public void aFailedFetchGivesAnEmptyString() throws Exception {
        FeedServer feed = FeedServer.start();
        try {
            // The server has no such file and answers 404 with an empty body, which the fetch must
            // turn into "".
            assertEquals("", JSONfunctions.getJSONfromURL("http://cdn.exampleapps.example/moreapps/missing.json"));
        } finally {
            feed.stop();
        }
    }

    /**
     * The kind of each row: a group of three, a collapsed row, or a single app.
     */
    private static String kind(View row) {
        // Hidden is tested first, because a hidden group row still contains app2 and would
        // otherwise count as a group.
        if (row.getVisibility() == View.INVISIBLE) {
            return "hidden";
        }
        return row.findViewById(R.id.app2) != null ? "group" : "single";
    }

    @Test
    public void aShortLastHomeGroupHidesItsEmptySlotAndTitlesGoRound() {
        ArrayList<Item> feed = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            feed.add(item(i));
        }
        View last = new HomeAdapter1(app(), feed).getView(19, null, new ListView(app()));
        assertEquals("MUST HAVE APPS", ((TextView) last.findViewById(R.id.apps_tittle)).getText().toString());
        assertEquals("App 20", ((TextView) last.findViewById(R.id.app_name2)).getText().toString());
        // With 21 items, this row fills its second slot with App 20 and leaves the third empty,
        // which must be made invisible.
        assertEquals(View.VISIBLE, last.findViewById(R.id.rel_app2).getVisibility());
        assertEquals(View.INVISIBLE, last.findViewById(R.id.rel_app3).getVisibility());
    }

    @Test
    public void feedRowsAreLaidOutAsTheAssetRowsAre() {
        ListView parent = new ListView(app());
        // Sizes run from 2 to 25, so lists both with and without a short last group are compared.
        for (int size = 2; size <= 25; size++) {
            ArrayList<AppModel> assets = new ArrayList<>();
            ArrayList<Item> feed = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                AppModel app = new AppModel();
                app.setAppName("App " + i);
                app.setAppPackage("com.example.app" + i);
                app.setAppRating("4.0");
                app.setAppIcon("ic_red");
                assets.add(app);
                feed.add(item(i));
            }
            ToolsAdapter fromAssets = new ToolsAdapter(app(), assets);
            ToolsAdapter1 fromFeed = new ToolsAdapter1(app(), feed);
            for (int i = 1; i < size; i++) {
                assertEquals("row " + i + " of " + size, kind(fromAssets.getView(i, null, parent)),
                        kind(fromFeed.getView(i, null, parent)));
            }
        }
    }
}
