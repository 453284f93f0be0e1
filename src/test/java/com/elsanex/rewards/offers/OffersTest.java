package com.elsanex.rewards.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.GridView;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.elsanex.rewards.AppTest;
import com.elsanex.rewards.Home;
import com.elsanex.rewards.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.feed.ArticleItem;
import app.feed.Blocklist;
import app.sdk.AdHolder;
import sdk.SdkInstance;
import sdk.install.report.ConfiguredInstallTracker;
import server.StandInServer;

/** Jobs 26-31 (offers, video reward, offerwalls), 38 (Blocklist) and 40 (install report). */
public class OffersTest extends AppTest {
    StandInServer.User user;

    @Before
    public void reset() {
        OfferTabs.reloadOffers = false;
        AppLovinIncentivizedInterstitial.adReady = false;
        s1.a.a.b.adReady = false;
        s1.a.a.k.shown = false;
        AdHolder.incentivizedAd = null;
    }

    @Override
    public StandInServer.User login() {
        user = super.login();
        // The offer links and offerwall URLs carry this uid, as offerGridsAndTap and
        // fyberOpensServersOfferwall check.
        prefs.edit().putString("uid", user.id).apply();
        return user;
    }

    /**
     * tab is the id of a tab view; 0 keeps the tab the activity opens on.
     */
    OfferTabs open(int tab) throws Exception {
        OfferTabs tabs = Robolectric.buildActivity(OfferTabs.class).setup().get();
        idle(50);
        if (tab != 0) tabs.findViewById(tab).performClick();
        return loaded(tabs);
    }

    // Idles until the grid's loader is done (or 10 s pass).
    static OfferTabs loaded(OfferTabs tabs) throws Exception {
        View progress = tabs.findViewById(R.id.offers_progress);
        // A missing progress view counts as loaded, so tabs without one don't wait out the full
        // limit.
        until(() -> progress == null || progress.getVisibility() != View.VISIBLE);
        // The extra 100 ms gives posted grid updates time to run after the spinner hides.
        idle(100);
        return tabs;
    }

    static List<String> offers(OfferTabs tabs) {
        GridView grid = tabs.findViewById(R.id.offers_gridView);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ArticleItem item = (ArticleItem) grid.getAdapter().getItem(i);
            // Each entry is the title and the amount joined by a space, as in "Tile Match 30".
            out.add(item.title + " " + item.amount);
        }
        return out;
    }

    static void tap(GridView grid, int position) {
        // Builds the item view through the adapter so the click has a real child; the position
        // also serves as the row id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void offerGridsAndTap() throws Exception {
        login();
        OfferTabs tabs = open(0);
        assertEquals(List.of("\u2605 Music trial 300", "News subscription 240", "VPN trial 360"), offers(tabs));
        tabs.findViewById(R.id.offers_install_tab).performClick();
        loaded(tabs);
        // The iOS offer is left out.
        assertEquals(List.of("\u2605 Word Quest 45", "Farm Town 90", "Tile Match 30"), offers(tabs));
        assertEquals(View.GONE, tabs.findViewById(R.id.offers_progress).getVisibility());
        tap(tabs.findViewById(R.id.offers_gridView), 0);
        Intent link = started(tabs);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The install offer's tracking link gets the stored uid appended as sub.
        assertEquals("https://track.example/a/com.example.wordquest?src=app&sub=" + user.id, link.getDataString());
    }

    @Test
    public void doneOfferLeftOutAfterReload() throws Exception {
        login();
        // With the browser pref off, tapping an offer opens a chooser instead of a plain view
        // intent.
        prefs.edit().putBoolean("browser", false).apply();
        OfferTabs tabs = open(R.id.offers_survey_tab);
        tap(tabs.findViewById(R.id.offers_gridView), 1);
        assertEquals(Intent.ACTION_CHOOSER, started(tabs).getAction());
        // Reopening the tab leaves out the offer just tapped, so two remain.
        assertEquals(List.of("\u2605 Shopping habits 15", "Food and you 24"), offers(open(R.id.offers_survey_tab)));
        // After a login the done offers come from the server again.
        prefs.edit().putString("query", "").putBoolean("oreload", true).apply();
        // With query cleared and oreload set, the reopened tab still leaves the tapped offer out.
        assertEquals(List.of("\u2605 Shopping habits 15", "Food and you 24"), offers(open(R.id.offers_survey_tab)));
    }

    @Test
    public void malformedFeedStillFinishes() throws Exception {
        // The route answers /offers/b with JSON cut off mid-object. That feed yields nothing, but
        // Word Quest and Tile Match still show and the spinner still hides.
        server.routes.put("/offers/b", c -> "{\"offers\": [{\"id\": ");
        OfferTabs tabs = open(0);
        assertEquals(List.of("\u2605 Word Quest 45", "Tile Match 30"), offers(tabs));
        assertEquals(View.GONE, tabs.findViewById(R.id.offers_progress).getVisibility());
    }

    @Test
    public void premiumNeedsLogin() throws Exception {
        // Without login() no uid is stored, so the premium tab starts a popup instead of loading
        // offers.
        OfferTabs tabs = open(R.id.offers_premium_tab);
        assertEquals("Login first to check our premium offers for you", shadowOf(tabs).getNextStartedActivity().getStringExtra("info"));
    }

    @Test
    public void blocklistReceiverWhileHomeRuns() throws Exception {
        ActivityController<Home> home = Robolectric.buildActivity(Home.class).setup();
        // A package-added broadcast for com.example.tilematch, sent while Home is running, drops
        // Tile Match from the offers opened afterwards.
        home.get().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.tilematch")));
        idle(50);
        assertEquals(List.of("\u2605 Word Quest 45", "Farm Town 90"), offers(open(0)));
        // Destroying Home unregisters the receiver and clears the static field, leaving no
        // receivers on the application.
        home.destroy();
        assertNull(Blocklist.receiver);
        assertTrue(shadowOf(home.get().getApplication()).getRegisteredReceivers().isEmpty());
    }

    /**
     * hidden goes into the dsd pref as comma-separated tile ids. The optional uid replaces the one
     * login() stored, as fyberErrors does with "0".
     */
    OfferTabs others(String hidden, String... uid) throws Exception {
        login();
        if (hidden != null) prefs.edit().putString("dsd", hidden).apply();
        if (uid.length > 0) prefs.edit().putString("uid", uid[0]).apply();
        return open(R.id.offers_others_tab);
    }

    static List<Integer> tiles(OfferTabs tabs) {
        GridView grid = tabs.findViewById(R.id.offers_other_gridView);
        List<Integer> out = new ArrayList<>();
        // Each grid item is a map whose "id" key holds the tile's id.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) out.add((Integer) ((Map) grid.getAdapter().getItem(i)).get("id"));
        return out;
    }

    Intent tile(OfferTabs tabs, int position) throws Exception {
        tap(tabs.findViewById(R.id.offers_other_gridView), position);
        return started(tabs);
    }

    @Test
    public void videoChainEndsWithoutAd() throws Exception {
        OfferTabs tabs = others(null);
        // With no ad flag set, the chain ends with a "No fill" toast and leaves the activity open.
        tabs.findViewById(R.id.offers_video_start).performClick();
        idle(500);
        assertEquals("No fill", ShadowToast.getTextOfLatestToast());
        assertFalse(tabs.isFinishing());
    }

    @Test
    public void videoReadyShowsAndClosingFinishes() throws Exception {
        // A ready AppLovin ad is shown, and closing it finishes the activity.
        AppLovinIncentivizedInterstitial.adReady = true;
        OfferTabs tabs = others(null);
        tabs.findViewById(R.id.offers_video_start).performClick();
        idle(500);
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void adColonyFilledShowsItsAd() throws Exception {
        s1.a.a.b.adReady = true;
        OfferTabs tabs = others(null);
        tabs.findViewById(R.id.offers_video_start).performClick();
        idle(500);
        // Once the ad is shown, the progress bar hides, the start button comes back and AdHolder
        // keeps no incentivized ad.
        assertTrue(s1.a.a.k.shown);
        assertEquals(View.GONE, tabs.findViewById(R.id.offers_video_progressbar).getVisibility());
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.offers_video_start).getVisibility());
        assertNull(AdHolder.incentivizedAd);
    }

    @Test
    public void tapjoyAyetIronSourceAndBlankTiles() throws Exception {
        OfferTabs tabs = others(null);
        // Tile 0 has no ad and starts a popup. Tile 1's dialog exists but is already closed 200 ms
        // later, tile 2 only toasts, and tile 4 starts the contact popup.
        assertEquals("Ad not available", tile(tabs, 0).getStringExtra("info"));
        tap(tabs.findViewById(R.id.offers_other_gridView), 1);
        idle(200);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tap(tabs.findViewById(R.id.offers_other_gridView), 2);
        idle(200);
        assertEquals("Offerwall is not available", ShadowToast.getTextOfLatestToast());
        assertEquals("Contact us", tile(tabs, 4).getStringExtra("title"));
    }

    @Test
    public void hiddenOfferwalls() throws Exception {
        // Hiding "1,3" removes ids 1 and 3 from the nine tiles 0 to 8. "13" names no tile, so all
        // nine show.
        assertEquals(List.of(0, 2, 4, 5, 6, 7, 8), tiles(others("1,3")));
        prefs.edit().putString("dsd", "13").apply();
        assertEquals(9, tiles(open(R.id.offers_others_tab)).size());
    }

    @Test
    public void fyberOpensServersOfferwall() throws Exception {
        Intent wall = tile(others(null), 3);
        // Tile 3 opens the server's offerwall page with the stored uid as a query parameter, and
        // its dialog is closed by then.
        assertEquals("offerwall.example", wall.getData().getHost());
        assertEquals(user.id, wall.getData().getQueryParameter("uid"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void fyberErrors() throws Exception {
        // A uid of "0" makes the server's offerwall fail, which gives the load-error popup.
        OfferTabs tabs = others(null, "0");
        assertEquals("The offerwall could not be loaded. Please try again later.", tile(tabs, 3).getStringExtra("info"));
        // SDK_INT is a static field, so it is set back to 35 in finally; leaving 13 would change
        // later tests in the same JVM.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 13);
        try {
            assertEquals("This device is not supported.", tile(tabs, 3).getStringExtra("info"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void installReport() throws Exception {
        List<String> apps = new ArrayList<>();
        // Wraps the existing route so that each request's appid is recorded and the route still
        // answers as before.
        StandInServer.Route installs = server.routes.get("/installs");
        server.routes.put("/installs", c -> {
            apps.add(c.params.get("appid"));
            return installs.answer(c);
        });
        // One report is made with the SDK's app id and one with none. reportInstall returns true
        // both times, so the test polls up to 2 s for each request to arrive.
        for (String app : new String[]{"100001", null}) {
            SdkInstance.getInstance().config.appId = app;
            int sent = apps.size();
            assertTrue(new ConfiguredInstallTracker("100001").reportInstall(RuntimeEnvironment.getApplication()));
            for (int i = 0; i < 100 && apps.size() == sent; i++) Thread.sleep(20);
        }
        // Waits up to 2 s for the first InstallReporter log, then 100 ms more so that a second log
        // would show up.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("InstallReporter").isEmpty(); i++) Thread.sleep(20);
        Thread.sleep(100);
        // A null app id is sent as the text "null".
        assertEquals(List.of("100001", "null"), apps);
        // Only the refused one (no app id: the SDK was not started) reaches the handler.
        assertEquals(1, ShadowLog.getLogsForTag("InstallReporter").size());
        assertTrue(ShadowLog.getLogsForTag("InstallReporter").get(0).msg.endsWith("Response code: 500"));
    }
}
