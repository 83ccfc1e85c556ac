// Stand-in for the Google Mobile Ads SDK (not served on Maven Central here): video controller of a native ad; holds its callbacks.
package com.google.android.gms.ads;

public final class VideoController {
    private final boolean hasVideoContent;
    private VideoLifecycleCallbacks callbacks;

    public VideoController() {
        this(false);
    }

    public VideoController(boolean hasVideoContent) {
        this.hasVideoContent = hasVideoContent;
    }

    public boolean hasVideoContent() {
        return hasVideoContent;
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
