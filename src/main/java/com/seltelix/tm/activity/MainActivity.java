/*
 * Main screen with a navigation drawer, a three-page tabbed pager and ad handling. onCreate builds
 * it in a fixed order: initialize opens the app database and starts loading a rewarded ad, the
 * drawer listener is attached, the title and version are shown, the pager is filled, and a
 * first-run guide is launched once. The drawer's hide-ads item shows the rewarded ad and turns ads
 * off when the matching reward arrives, while the reset item wipes preferences and six tables and
 * notifies three app handlers. Back either closes the drawer, opens an exit dialog whose handler
 * finishes the activity, or leaves normally.
 */
package com.seltelix.tm.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.log.AppUtils;
import app.log.Logger;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.seltelix.tm.R;
import com.seltelix.tm.ViewIds;
import com.seltelix.tm.activity.info.AdsActivity;
import com.seltelix.tm.activity.info.GuideActivity;
import com.seltelix.tm.activity.info.LicenseActivity;
import com.seltelix.tm.ads.AdBannerHelper;
import com.seltelix.tm.config.PrefKeys;
import com.seltelix.tm.db.DatabaseManager;
import com.seltelix.tm.dialog.about.AboutDialog;
import com.seltelix.tm.dialog.ads.AdDialog;
import com.seltelix.tm.exchangerate.ExRateFragment;
import com.seltelix.tm.exchangerate.ExpenditureFragment;
import com.seltelix.tm.exchangerate.ScheduleFragment;
import com.seltelix.tm.handler.WeakRefHandler;
import com.seltelix.tm.pager.TitledFragmentAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class MainActivity extends BaseActivity {

    /**
     * Maps a view id to the View found for it; it is created on the first findCachedView call.
     */
    private HashMap viewCache;
    /**
     * Handed to the exit dialog on each back press with network; its messages end the activity.
     */
    private MainActivity.ExitHandler exitHandler;
    /**
     * Replaced by a new instance every time loadRewardedAd runs, so listeners read it again
     * through getRewardedAd instead of keeping a reference.
     */
    private RewardedAd rewardedAd;
    /**
     * Null until the first setupViewPager call; later calls only refresh the existing adapter.
     */
    private TitledFragmentAdapter pagerAdapter;
    private ActionBarDrawerToggle drawerToggle;
    private AdDialog exitDialog;
    /**
     * Same object as this, passed as the Context or Activity from the anonymous listener classes.
     */
    private final MainActivity self = this;

    /**
     * The static accessors below let ExitHandler and the listener classes reach private fields and
     * methods through a given instance.
     */
    public static final AdDialog getExitDialog(MainActivity activity) {
        return activity.exitDialog;
    }

    public static final MainActivity getSelf(MainActivity activity) {
        return activity.self;
    }

    public static final RewardedAd getRewardedAd(MainActivity activity) {
        return activity.rewardedAd;
    }

    public static final void reloadRewardedAd(MainActivity activity) {
        activity.loadRewardedAd();
    }

    public static final void openGuide(MainActivity activity) {
        activity.startGuideActivity();
    }

    /**
     * Must run after setContentView, because every findCachedView call here reads the inflated
     * layout; the database manager opened here is closed in onDestroy.
     */
    private final void initialize() {
        this.exitHandler = new ExitHandler(this);
        this.exitDialog = new AdDialog(this);
        // The ads SDK is set up before the first rewarded ad load at the end of this method.
        MobileAds.initialize(this.self, this.getString(R.string.admob_native_end_key));
        // Only one of the two drawer menu resources is inflated, chosen by AdBannerHelper.
        if (AdBannerHelper.INSTANCE.useDefaultDrawerMenu()) {
            ((NavigationView) this.findCachedView(ViewIds.nav_view)).inflateMenu(R.menu.activity_main_drawer);
        } else {
            ((NavigationView) this.findCachedView(ViewIds.nav_view)).inflateMenu(R.menu.activity_main_drawer_upload);
        }

        // The toggle follows drawer open and close events and drives the toolbar's drawer icon;
        // syncState then sets the icon to match the drawer's current state.
        this.drawerToggle = new ActionBarDrawerToggle(this, (DrawerLayout) this.findCachedView(ViewIds.drawer_layout), (Toolbar) this.findCachedView(ViewIds.toolbar), R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        ((DrawerLayout) this.findCachedView(ViewIds.drawer_layout)).setDrawerListener(this.drawerToggle);
        this.drawerToggle.syncState();
        // The new manager is stored on the app object, where the reset action and onDestroy read
        // it back.
        this.getApp().setDatabaseManager(new DatabaseManager(this.getApplicationContext()));
        this.getApp().getDatabaseManager().open();
        this.loadRewardedAd();
    }

    /**
     * Reads the drawer's first header view, so that header layout must contain
     * tv_nav_header_version.
     */
    private final void showTitleAndVersion() {
        Toolbar toolbar = (Toolbar) this.findCachedView(ViewIds.toolbar);
        toolbar.setTitle(this.getString(R.string.app_name));
        View versionView = ((NavigationView) this.findCachedView(ViewIds.nav_view)).getHeaderView(0).findViewById(R.id.tv_nav_header_version);
        ((TextView) versionView).setText(AppUtils.INSTANCE.getVersionName(this.self));
    }

    /**
     * Each selected item runs its action, then the drawer is closed and true is returned so the
     * item counts as handled; unknown ids only close the drawer.
     */
    private final void setupNavigationListener() {
        ((NavigationView) this.findCachedView(ViewIds.nav_view)).setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public final boolean onNavigationItemSelected(MenuItem item) {
                Dialog dialog;
                Intent intent;
                switch (item.getItemId()) {
                    case R.id.nav_about:
                        dialog = new AboutDialog(MainActivity.getSelf(MainActivity.this));
                        dialog.show();
                        break;
                    case R.id.nav_guide:
                        MainActivity.openGuide(MainActivity.this);
                        break;
                    // Asks for confirmation before showing the rewarded ad; Cancel only dismisses
                    // this dialog.
                    case R.id.nav_hide_ads: {
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(MainActivity.getSelf(MainActivity.this));
                        builder.setTitle(MainActivity.this.getString(R.string.dialog_close_ads_title));
                        builder.setMessage(R.string.dialog_close_ads_desc);
                        builder.setNegativeButton(MainActivity.this.getString(R.string.dialog_cancel), DismissClickListener.INSTANCE);
                        builder.setPositiveButton(MainActivity.this.getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int i) {
                                // If no ad is ready, the user sees an error toast and a new load
                                // starts so a later tap can succeed.
                                if (MainActivity.getRewardedAd(MainActivity.this).isLoaded()) {
                                    RewardedAdCallback adCallback = new RewardedAdCallback() {
                                        @Override
                                        public void onRewardedAdClosed() {
                                            // After a shown ad closes, a fresh ad object is
                                            // created and loaded for the next request.
                                            MainActivity.reloadRewardedAd(MainActivity.this);
                                        }

                                        @Override
                                        public void onRewardedAdFailedToShow(int errorCode) {
                                        }

                                        @Override
                                        public void onUserEarnedReward(RewardItem reward) {
                                            // Ads are turned off only for a reward of type AdClose
                                            // with amount exactly 1; any other reward changes
                                            // nothing.
                                            if (TextUtils.equals(reward.getType(), "AdClose") && reward.getAmount() == 1) {
                                                MainActivity.this.getApp().setAdsEnabled(false);
                                                View banner = MainActivity.this.findCachedView(ViewIds.adsBanner);
                                                // Hiding the banner here keeps onResume from
                                                // loading it again while ads are off.
                                                if (banner.getVisibility() == View.VISIBLE) {
                                                    banner.setVisibility(View.GONE);
                                                }
                                            }

                                        }
                                    };
                                    MainActivity.getRewardedAd(MainActivity.this).show(MainActivity.getSelf(MainActivity.this), adCallback);
                                } else {
                                    Toast.makeText(MainActivity.this, MainActivity.this.getString(R.string.err_fail_load_ads), Toast.LENGTH_SHORT).show();
                                    MainActivity.reloadRewardedAd(MainActivity.this);
                                }

                            }
                        });
                        dialog = builder.create();
                        dialog.show();
                        break;
                    }
                    case R.id.nav_license:
                        intent = new Intent(MainActivity.this, LicenseActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        MainActivity.this.startActivity(intent);
                        break;
                    case R.id.nav_other_app:
                        intent = new Intent(MainActivity.this, AdsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        MainActivity.this.startActivity(intent);
                        break;
                    // Not cancelable, so the dialog can be left only through Reset or Cancel.
                    case R.id.nav_reset_schedule: {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.getSelf(MainActivity.this));
                        builder.setTitle(MainActivity.this.getString(R.string.nav_reset_schedule));
                        builder.setMessage(MainActivity.this.getString(R.string.msg_reset_schedule));
                        builder.setCancelable(false);
                        builder.setPositiveButton(MainActivity.this.getString(R.string.btn_reset), new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int i) {
                                // Preferences are cleared before the tables and again after the
                                // handlers are notified.
                                MainActivity.this.getPrefUtil().clear();

                                try {
                                    // All six tables are emptied through one clearTables call.
                                    ArrayList<String> tables = new ArrayList<>(Arrays.asList("T_Trip", "T_Daily_Schedule", "T_Daily_Schedule_Detail", "T_Expenditure", "T_Expenditure_Detail", "T_Exchange_Rate"));
                                    MainActivity.this.getApp().getDbSchema().clearTables(MainActivity.this.getApp().getDatabaseManager(), tables);
                                    // The three handlers are told only after the tables are deleted,
                                    // so listeners reload from empty tables.
                                    MainActivity.this.getApp().getScheduleHandler().sendEmptyMessage(0);
                                    MainActivity.this.getApp().getExpenditureHandler().sendEmptyMessage(0);
                                    MainActivity.this.getApp().getExRateHandler().sendEmptyMessage(0);
                                    MainActivity.this.getPrefUtil().clear();
                                } catch (Exception e) {
                                    // A failure while clearing or notifying is logged, and every
                                    // step after the failing one is skipped.
                                    Logger.INSTANCE.log(e);
                                }

                            }
                        });
                        builder.setNegativeButton(MainActivity.this.getString(R.string.btn_cancel), NoOpClickListener.INSTANCE);
                        builder.create().show();
                        break;
                    }
                    default:
                        break;
                }

                ((DrawerLayout) MainActivity.this.findCachedView(ViewIds.drawer_layout)).closeDrawer(GravityCompat.START);
                return true;
            }
        });
    }

    /**
     * Each call creates a new ad object for the reward ad unit and starts an asynchronous load;
     * RewardedLoadCallback ignores both outcomes, so readiness is checked later with isLoaded.
     */
    private final void loadRewardedAd() {
        this.rewardedAd = new RewardedAd(this.self, this.getString(R.string.admob_reward_key));
        this.rewardedAd.loadAd(new AdRequest.Builder().build(), new RewardedLoadCallback());
    }

    /**
     * Three fragments are added in tab order: schedule, expenditure, then exchange rate.
     */
    private final void setupViewPager() {
        if (this.pagerAdapter == null) {
            this.pagerAdapter = new TitledFragmentAdapter(this.getSupportFragmentManager());

            this.pagerAdapter.addFragment(new ScheduleFragment(), this.getString(R.string.frag_sch_title));
            this.pagerAdapter.addFragment(new ExpenditureFragment(), this.getString(R.string.frag_exp_title));
            this.pagerAdapter.addFragment(new ExRateFragment(), this.getString(R.string.frag_exr_title));
            ViewPager viewPager = (ViewPager) this.findCachedView(ViewIds.vp_main);
            viewPager.setAdapter(this.pagerAdapter);
            // The margin is in pixels, and the primary color fills the gap between pages.
            viewPager.setPageMargin(3);
            // With three pages, a limit of 2 keeps every fragment alive while any one of them is
            // shown.
            viewPager.setOffscreenPageLimit(2);
            ((ViewPager) this.findCachedView(ViewIds.vp_main)).setPageMarginDrawable(R.color.colorPrimary);
            ((TabLayout) this.findCachedView(ViewIds.tl_main)).setupWithViewPager((ViewPager) this.findCachedView(ViewIds.vp_main));
        } else {
            // A repeated call keeps the existing fragments and only tells the pager its data
            // changed.
            this.pagerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * CLEAR_TOP removes activities above an existing guide instance rather than stacking another
     * one.
     */
    private final void startGuideActivity() {
        Intent intent = new Intent(this, GuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
    }

    /**
     * Each id is looked up once and cached. Example: the first call for drawer_layout runs
     * findViewById and stores the result, and later calls return the stored View. A null result is
     * stored too, but get then returns null again, so that id is searched on every call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onBackPressed() {
        if (((DrawerLayout) this.findCachedView(ViewIds.drawer_layout)).isDrawerOpen(GravityCompat.START)) {
            ((DrawerLayout) this.findCachedView(ViewIds.drawer_layout)).closeDrawer(GravityCompat.START);
        } else {
            // With network, back opens the exit dialog instead of leaving, and ExitHandler
            // finishes the activity when it receives a message; without network the default back
            // behaviour runs.
            if (AppUtils.INSTANCE.isNetworkAvailable(this)) {
                this.exitDialog.setExitHandler(this.exitHandler);
                this.exitDialog.show();
            } else {
                super.onBackPressed();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        // initialize builds the drawer toggle and opens the database before the listener, header
        // text and pager are set up.
        this.initialize();
        this.setupNavigationListener();
        this.showTitleAndVersion();
        this.setupViewPager();
        // First run is detected by an empty value under the first-exec key, and storing "1" stops
        // later launches; since the reset action clears preferences, the guide opens again on the
        // next launch after a reset.
        if (TextUtils.isEmpty(this.getPrefUtil().getString(PrefKeys.getFirstExecKey(), ""))) {
            this.startGuideActivity();
            this.getPrefUtil().putString(PrefKeys.getFirstExecKey(), "1");
        }

    }

    @Override
    protected void onDestroy() {
        // Ads are re-enabled here, so turning them off through the reward lasts only for this
        // activity's lifetime.
        this.getApp().setAdsEnabled(true);

        try {
            // A NullPointerException from this call is logged, so destroy still reaches
            // super.onDestroy.
            this.getApp().getDatabaseManager().close();
        } catch (NullPointerException e) {
            Logger.INSTANCE.log(e);
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A banner is loaded only while ads are enabled and the banner isn't already visible.
        if (this.getApp().isAdsEnabled()) {
            AdView banner = (AdView) this.findCachedView(ViewIds.adsBanner);
            if (banner.getVisibility() != View.VISIBLE) {
                AdBannerHelper.INSTANCE.loadBanner(this.self, banner, this.getLifecycle());
            }
        }

    }

    /**
     * Receives messages for the activity it holds. A message with what 1 first dismisses the exit
     * dialog if it is showing, and then any message for a non-null activity finishes it.
     */
    public static final class ExitHandler extends WeakRefHandler<MainActivity> {
        @Override
        protected void onMessage(MainActivity activity, Message msg) {
            // Without an activity there is nothing to act on, and the message is dropped.
            if (activity != null) {
                if (msg.what == 1) {
                    Dialog dialog = MainActivity.getExitDialog(activity);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                activity.finish();
            }
        }

        public ExitHandler(MainActivity reference) {
            super(reference);
        }
    }
}
