/*
 * Robolectric tests of the main screen's navigation drawer, the screens it opens, the reset item
 * and back handling. Each test starts from a fresh MainScreen and first takes away the guide's
 * start intent, so later reads of the next started activity see only what the test itself starts.
 * Drawer items are driven through select, which runs the menu item's action and then calls idle
 * before anything is asserted.
 */
package com.seltelix.tm;

import static com.seltelix.tm.MainScreen.click;
import static com.seltelix.tm.MainScreen.confirm;
import static com.seltelix.tm.MainScreen.dialog;
import static com.seltelix.tm.MainScreen.goOffline;
import static com.seltelix.tm.MainScreen.idle;
import static com.seltelix.tm.MainScreen.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.seltelix.tm.activity.MainActivity;
import com.seltelix.tm.activity.info.AdsActivity;
import com.seltelix.tm.activity.info.GuideActivity;
import com.seltelix.tm.activity.info.LicenseActivity;
import com.seltelix.tm.dialog.about.AboutDialog;
import com.seltelix.tm.dialog.ads.AdDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DrawerAndBackTest {
    private MainScreen screen;
    private MainActivity activity;

    @Before
    public void startMain() {
        screen = new MainScreen();
        activity = screen.activity;
        // MainActivity starts the guide on a fresh install, and every test here is a fresh
        // install; removing that intent keeps it from being read as one a test started.
        shadowOf(activity).getNextStartedActivity(); // the first-run guide
    }

    @Test
    public void headerAndAboutShowTheVersion() {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // The same version text is expected in the drawer header and in the About dialog.
        assertEquals("1.0.0", ((TextView) nav.getHeaderView(0).findViewById(R.id.tv_nav_header_version)).getText().toString());

        select(R.id.nav_about);
        Dialog about = dialog();
        assertTrue(about instanceof AboutDialog);
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
    }

    @Test
    public void guideLicenseAndOtherAppsOpenTheirScreens() {
        select(R.id.nav_guide);
        // getNextStartedActivity removes one intent at a time, so each selection is checked
        // against the start it caused.
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
        select(R.id.nav_license);
        assertEquals(LicenseActivity.class.getName(), nextStarted().getComponent().getClassName());
        select(R.id.nav_other_app);
        assertEquals(AdsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void licenseShowsTheBundledPageAndBackStepsThroughItsHistory() {
        LicenseActivity license = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        WebView page = license.findViewById(R.id.wv_license);
        // The licence page comes from the bundled assets, not the network.
        assertEquals("file:///android_asset/license.html", shadowOf(page).getLastLoadedUrl());

        // While the page reports history, back steps the WebView back once and the activity stays
        // open; once it reports none, back finishes the activity.
        shadowOf(page).setCanGoBack(true);
        license.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(license.isFinishing());
        shadowOf(page).setCanGoBack(false);
        license.onBackPressed();
        assertTrue(license.isFinishing());
    }

    @Test
    public void otherAppsLoadsItsPageAndTheBridgeOpensTheStorePage() {
        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class).setup().get();
        WebView page = ads.findViewById(R.id.wv_ads);
        // Only the scheme and the path ending are pinned, so the host can change without breaking
        // this test.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/site/ads-app"));
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://"));
        // AdBannerHelper.loadBanner makes an AdView visible only from onAdLoaded, so the banner is
        // expected to be hidden here.
        assertEquals(View.GONE, ads.findViewById(R.id.ad_view).getVisibility());

        ((AdsActivity.AppInstallBridge) shadowOf(page).getJavascriptInterface("SeltelixAds")).execApp("com.example.maps");
        Intent store = shadowOf(ads).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.maps", store.getDataString());
    }

    @Test
    public void aMarketLinkWithoutAStoreAppLeavesOtherAppsOpen() {
        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class).setup().get();
        WebView page = ads.findViewById(R.id.wv_ads);
        // With activity checking on, Robolectric makes startActivity throw when no activity
        // resolves the intent, which stands in for a device without a store app.
        shadowOf(ads.getApplication()).checkActivities(true);
        // A main-frame GET that the user tapped, pointing at a market link.
        WebResourceRequest link = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("market://details?id=com.example.maps"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };

        // The test passes only if the client reports the link as handled without the failed start
        // escaping and without the screen finishing.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        assertFalse(ads.isFinishing());
    }

    @Test
    public void hideAdsWithoutAnAdSaysSoAndAsksForANewOne() {
        // Kept so the later assertNotSame can show that a new rewarded ad was requested after the
        // failure.
        Object firstAd = MainActivity.getRewardedAd(activity);
        select(R.id.nav_hide_ads);
        ((androidx.appcompat.app.AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // With no rewarded ad ready, confirming shows err_fail_load_ads and MainActivity then
        // holds a different ad object.
        assertEquals(activity.getString(R.string.err_fail_load_ads), ShadowToast.getTextOfLatestToast());
        assertNotSame(firstAd, MainActivity.getRewardedAd(activity));
    }

    @Test
    public void resetClearsPreferencesAndTablesAndTheTabsReloadEmpty() throws Exception {
        screen.addTrip(2027, 7, 1, 2027, 7, 3);
        screen.addBudget("1000");
        // The exchange-rate tab shows its rate panel only once a budget has stored currency codes.
        screen.showTab(2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlExRate).getVisibility());

        select(R.id.nav_reset_schedule);
        confirm();

        // Reset removes every preference, including the currency codes and the stored rates.
        assertEquals(0, prefs().getAll().size());
        // The table name is the assertion message, so a failure names the table that still has
        // rows.
        for (String table : new String[] {"T_Trip", "T_Daily_Schedule", "T_Daily_Schedule_Detail",
                "T_Expenditure", "T_Expenditure_Detail", "T_Exchange_Rate"}) {
            assertEquals(table, 0, screen.count(table));
        }
        // All three tabs show their empty-state views again, which needs each tab to have reloaded
        // after the reset.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_sch_add_schedule).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlAddBudget).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlExRateNoData).getVisibility());
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation so the drawer is fully open at once; the listener is added
        // afterwards, so only the change caused by back is recorded.
        drawer.openDrawer(GravityCompat.START, false);
        List<Integer> states = new ArrayList<>();
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                states.add(newState);
            }
        });
        activity.onBackPressed();
        idle();

        // the drawer slides shut (Robolectric draws no frames, so it never settles)
        assertEquals(Arrays.asList(DrawerLayout.STATE_SETTLING), states);
        assertFalse(activity.isFinishing());
        // Back spent on closing the drawer must not also raise the exit dialog.
        assertFalse(dialog() instanceof AdDialog);
    }

    @Test
    public void backOnlineAsksWithTheExitDialog() {
        // Online, back asks first: Cancel dismisses the dialog and keeps the screen, OK finishes
        // it.
        activity.onBackPressed();
        Dialog exit = dialog();
        assertTrue(exit instanceof AdDialog);
        click(exit, R.id.btn_exit_cancel);
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        click(dialog(), R.id.btn_exit_ok);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOfflineLeaves() {
        // Offline, back finishes at once without the exit dialog.
        goOffline();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsAreOnAgainAfterMainEnds() {
        // The application object outlives the activity, so finding the flag true again shows it
        // was set back during the pause, stop and destroy.
        screen.app().setAdsEnabled(false);
        screen.controller.pause().stop().destroy();
        assertTrue(screen.app().isAdsEnabled());
    }

    private void select(int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }
}
