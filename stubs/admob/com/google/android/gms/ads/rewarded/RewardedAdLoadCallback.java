// Stand-in for the Google Mobile Ads SDK (not served on Maven Central here): rewarded ad load callback with empty methods.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
    public RewardedAdLoadCallback() {
    }

    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
