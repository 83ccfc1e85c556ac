// Stand-in for the Google Mobile Ads SDK (not served on Maven Central here): the reward a user earned.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();
}
