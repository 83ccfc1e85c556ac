// Stand-in for the Google Mobile Ads SDK (not served on Maven Central here): media area of a native ad view (a plain FrameLayout).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
