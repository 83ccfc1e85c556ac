// Stand-in for the Google Mobile Ads SDK (not served on Maven Central here): MobileAds entry point; initialize/setAppMuted do nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static void initialize(Context context, String applicationId) {
    }

    public static void setAppMuted(boolean muted) {
    }
}
