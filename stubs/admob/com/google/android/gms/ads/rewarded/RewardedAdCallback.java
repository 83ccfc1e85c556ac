// Stand-in for the Google Mobile Ads SDK (not served on Maven Central here): rewarded ad show callback with empty methods.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {
    public RewardedAdCallback() {
    }

    public void onRewardedAdClosed() {
    }

    public void onUserEarnedReward(RewardItem reward) {
    }

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
