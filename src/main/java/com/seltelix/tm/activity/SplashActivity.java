/*
 * Startup screen that refreshes cached exchange rates and shows a full-screen ad before opening
 * MainActivity. onCreate calls initFlow, which creates the interstitial only when a network is
 * present. When currency codes are stored, it fetches the rate in both directions, keeps each
 * result in preferences and then loads the ad. The ad listener shows the ad as soon as it loads,
 * and it opens MainActivity when the ad closes or fails to load.
 */
package com.seltelix.tm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.log.AppUtils;
import app.log.Logger;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.seltelix.tm.R;
import com.seltelix.tm.ViewIds;
import com.seltelix.tm.config.PrefKeys;
import com.seltelix.tm.network.api.ApiClient;
import com.seltelix.tm.retrofit.data.ExRateData;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

public final class SplashActivity extends BaseActivity {

    /**
     * Holds this as a Context for the network check in initFlow and the version lookup in
     * showVersion.
     */
    private Context context;
    /**
     * Stays null when no network was present at creation.
     */
    private InterstitialAd interstitialAd;
    private HashMap viewCache;

    /**
     * Lets the anonymous ad listener show the ad once it has loaded.
     */
    public static final InterstitialAd getInterstitialAd(SplashActivity activity) {
        return activity.interstitialAd;
    }

    /**
     * Fetches only when the two codes differ, one request per direction. Example: local X and
     * visit Y give requests X to Y and Y to X, cached under keys XY and YX. The ad load starts at
     * once and does not wait for the requests.
     */
    private final void checkExchangeRateCodes(String localCode, String visitCode) {
        try {
            if (!TextUtils.equals(localCode, visitCode)) {
                AppUtils.INSTANCE.showProgress((ProgressBar) this.findCachedView(ViewIds.pbLoading), this);
                this.fetchExchangeRate(localCode, visitCode);
                this.fetchExchangeRate(visitCode, localCode);
            }

            this.loadInterstitialAd();
        } catch (Exception e) {
            Logger.INSTANCE.log(e);
            // An exception here hides the spinner but does not move on to MainActivity.
            AppUtils.INSTANCE.hideProgress((ProgressBar) this.findCachedView(ViewIds.pbLoading), this);
        }

    }

    public static final void proceedToMain(SplashActivity activity) {
        activity.startMainActivity();
    }

    /**
     * With network, this enqueues an asynchronous request whose callback runs later; without
     * network it opens MainActivity at once.
     */
    private final void fetchExchangeRate(String localCode, String visitCode) {
        if (AppUtils.INSTANCE.isNetworkAvailable(this)) {
            ApiClient.getService().getExchangeRate(localCode, visitCode).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Both callbacks hide the spinner, so when two requests run, the first to
                    // finish hides it.
                    AppUtils.INSTANCE.hideProgress((ProgressBar) SplashActivity.this.findCachedView(ViewIds.pbLoading), SplashActivity.this);
                    Logger.INSTANCE.log("getExRateInfo response.body = " + String.valueOf(response.body()));
                    String body = String.valueOf(response.body());
                    if (response.isSuccessful()) {
                        if (!TextUtils.isEmpty(body)) {
                            Gson gson = new Gson();
                            ExRateData exRateData = gson.fromJson(body, ExRateData.class);
                            Logger.INSTANCE.log("getExRateInfo exRateData = " + exRateData);
                            // The parsed result is cached under localCode followed directly by
                            // visitCode.
                            SplashActivity.this.getPrefUtil().putString(localCode + visitCode, exRateData.getResult());
                        } else {
                            Toast.makeText(SplashActivity.this, "[Error] Getting Exchange Rate Data.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Logger.INSTANCE.log("getExRateInfo Response Error");
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    AppUtils.INSTANCE.hideProgress((ProgressBar) SplashActivity.this.findCachedView(ViewIds.pbLoading), SplashActivity.this);
                    Logger.INSTANCE.log("getExRateInfo onFailure");
                    Logger.INSTANCE.log("getExRateInfo cause = " + t.getCause());
                    Logger.INSTANCE.log("getExRateInfo message = " + t.getMessage());
                    Logger.INSTANCE.log("getExRateInfo localizedMessage = " + t.getLocalizedMessage());
                    t.printStackTrace();
                    Logger.INSTANCE.log("getExRateInfo printStackTrace = " + Unit.INSTANCE);
                }
            });
        } else {
            this.startMainActivity();
        }

    }

    private final void loadInterstitialAd() {
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private final void createInterstitialAd() {
        // The interstitial is created only with network. Without it the field stays null and
        // loadInterstitialAd() throws, which initFlow catches.
        if (AppUtils.INSTANCE.isNetworkAvailable(this)) {
            this.interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId(this.getString(R.string.admob_fullscreen_key));

            // Every path through the listener ends in MainActivity: a loaded ad is shown at once
            // and closing it proceeds, while a failed load proceeds directly.
            this.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    SplashActivity.proceedToMain(SplashActivity.this);
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    SplashActivity.proceedToMain(SplashActivity.this);
                }

                @Override
                public void onAdLoaded() {
                    SplashActivity.getInterstitialAd(SplashActivity.this).show();
                }
            });
        }

    }

    /**
     * Codes stored in preferences decide whether rates are refreshed before the ad loads.
     */
    private final void initFlow() {
        this.context = this;
        this.createInterstitialAd();

        try {
            if (AppUtils.INSTANCE.isNetworkAvailable(this.context)) {
                String localCode = this.getPrefUtil().getString(PrefKeys.getLocalCodeKey(), "");
                String visitCode = this.getPrefUtil().getString(PrefKeys.getVisitCodeKey(), "");
                Logger.INSTANCE.log("[SplashActivity] localCode[" + localCode + "] visitCode[" + visitCode + "]");
                // Runs when at least one of the two codes is stored; checkExchangeRateCodes loads
                // the ad itself, so return skips the load below.
                if (!TextUtils.isEmpty(localCode) || !TextUtils.isEmpty(visitCode)) {
                    this.checkExchangeRateCodes(localCode, visitCode);
                    return;
                }
            }

            this.loadInterstitialAd();
        } catch (Exception e) {
            // Without network no interstitial is created, so loading it fails and the user goes straight on
            Logger.INSTANCE.log(e);
            this.startMainActivity();
        }

    }

    private final void showVersion() {
        TextView versionView = (TextView) this.findCachedView(ViewIds.tv_splash_version);
        versionView.setText(AppUtils.INSTANCE.getVersionName(this.context));
    }

    /**
     * CLEAR_TOP reuses an existing MainActivity, and finish removes the splash so back doesn't
     * return to it.
     */
    private final void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        this.finish();
    }

    /**
     * Uses the same per-id cache as MainActivity, so each id is searched once unless that search
     * returned null.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);
        // initFlow must run before showVersion because it sets the context field that showVersion
        // reads.
        this.initFlow();
        this.showVersion();
    }
}
