// Stand-in for the Google Mobile Ads SDK (not served on Maven Central here): base of native ads, with its image asset type.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public NativeAd() {
    }

    public abstract static class Image {
        public Image() {
        }

        public abstract Drawable getDrawable();
    }
}
