/*
 * Rewarded ad load callback that ignores success and failure; MainActivity checks readiness with
 * isLoaded before showing.
 */
package com.seltelix.tm.activity;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    RewardedLoadCallback() {
    }

    @Override
    public void onRewardedAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onRewardedAdLoaded() {
    }
}
