// Stand-in for the Google Mobile Ads SDK (not served on Maven Central here): video controller of a native ad; holds its callbacks.
package com.google.android.gms.ads;

public final class VideoController {
    private VideoLifecycleCallbacks callbacks;

    /** The stand-in serves no ad, so there is never a video. */
    public boolean hasVideoContent() {
        return false;
    }

    public VideoLifecycleCallbacks getVideoLifecycleCallbacks() {
        return callbacks;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {
        public VideoLifecycleCallbacks() {
        }

        public void onVideoEnd() {
        }
    }
}
