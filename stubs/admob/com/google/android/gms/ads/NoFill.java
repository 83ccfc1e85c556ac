// Stand-in for the Google Mobile Ads SDK (not served on Maven Central here): posts the "no ad" outcome to the main looper.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    private NoFill() {
    }

    static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
