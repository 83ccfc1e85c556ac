// Stand-in for the Google Mobile Ads SDK (not served on Maven Central here): ad event listener with empty methods.
package com.google.android.gms.ads;

public abstract class AdListener {
    public AdListener() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
