package com.seltelix.tm.dialog.ads

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import app.log.Logger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.seltelix.tm.R
import com.seltelix.tm.ViewIds
import com.seltelix.tm.dialog.ExchangeRateDialog

/**
 * Exit confirmation popup that also shows a native ad in ad_frame.
 */
class AdDialog(context: Context) : ExchangeRateDialog(context) {

    private lateinit var li: LayoutInflater
    private lateinit var exitHandler: Handler

    init {
        setContentView(R.layout.dialog_ads)
        // With cancel and outside touch disabled, back and taps outside do nothing. The dialog
        // closes only through btn_exit_ok or btn_exit_cancel.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // layout inflater
        initInflater()
        // initial listeners
        setupButtons()
        // load ad
        loadAdSafely()
    }

    private class VideoLifecycleCallback : VideoController.VideoLifecycleCallbacks() {
        override fun onVideoEnd() {
            super.onVideoEnd()
        }
    }

    /**
     * Load failures are ignored here, so a failed request leaves ad_frame untouched.
     */
    private class AdLoadListener : AdListener() {
        override fun onAdFailedToLoad(errorCode: Int) {
        }
    }

    /**
     * Missing text assets become INVISIBLE, so they keep their space and the layout does not
     * shift. A missing icon becomes GONE and frees its space. All asset views are bound before
     * setNativeAd below.
     */
    private fun populateAdView(nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {
    // set views
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        // set data
        (adView.headlineView as TextView).text = nativeAd.headline

        if (nativeAd.body == null) {
            adView.bodyView.visibility = View.INVISIBLE
        } else {
            adView.bodyView.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
            adView.iconView.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon.drawable)
            adView.iconView.visibility = View.VISIBLE
        }

        if (nativeAd.price == null) {
            adView.priceView.visibility = View.INVISIBLE
        } else {
            adView.priceView.visibility = View.VISIBLE
            (adView.priceView as TextView).text = nativeAd.price
        }

        if (nativeAd.store == null) {
            adView.storeView.visibility = View.INVISIBLE
        } else {
            adView.storeView.visibility = View.VISIBLE
            (adView.storeView as TextView).text = nativeAd.store
        }

        if (nativeAd.starRating == null) {
            adView.starRatingView.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating =
                nativeAd.starRating!!.toFloat()
            adView.starRatingView.visibility = View.VISIBLE
        }

        if (nativeAd.advertiser == null) {
            adView.advertiserView.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = nativeAd.advertiser
            adView.advertiserView.visibility = View.VISIBLE
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad. The SDK will populate the adView's MediaView,
        // if one is available.
        adView.setNativeAd(nativeAd)

        // Get the video controller for the ad. One will always be provided, even if the ad doesn't
        // have a video asset.
        val videoController = nativeAd.videoController

        // Register lifecycle callbacks only if this ad has a video asset.
        if (videoController.hasVideoContent()) {
            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            videoController.videoLifecycleCallbacks = VideoLifecycleCallback()
        }
    }

    private fun loadAd() {
        val builder = AdLoader.Builder(
            context,
            context.getString(R.string.admob_native_end_key)
        )
        // Set the ad loaded listener to populate the native ad view.
        builder.forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener { unifiedNativeAd ->
            @SuppressLint("InflateParams") val adView =
                li.inflate(R.layout.ad_unified, null) as UnifiedNativeAdView
            populateAdView(unifiedNativeAd, adView)
            // Clearing first means a second delivered ad replaces the previous one instead of
            // stacking under it.
            findViewById<FrameLayout>(ViewIds.ad_frame).removeAllViews()
            findViewById<FrameLayout>(ViewIds.ad_frame).addView(adView)
        })
        // Set the options for ad's video playback behavior. Use
        // VideoOptions.Builder#setStartMuted(false) to start video ad's with unmuted audio.
        val videoOptions =
            VideoOptions.Builder().setStartMuted(true).build()
        // Configure the native ad's options. Use NativeAdOptions.Builder to specify
        // options for native ads
        val nativeAdOptionBuilder =
            NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
        // Set the options for the ad
        builder.withNativeAdOptions(nativeAdOptionBuilder)
        // Set the ad failed to load listener
        builder.withAdListener(AdLoadListener())
        // Build an ad and make an ad request
        builder.build().loadAd(AdRequest.Builder().build())
    }

    /**
     * Any exception while building or requesting the ad is logged and swallowed, so the exit
     * buttons keep working without an ad.
     */
    private fun loadAdSafely() {
        try {
            loadAd()
        } catch (e: Exception) {
            Logger.log(e)
        }
    }

    /**
     * Must run before loadAd, because the loaded-ad listener inflates with li. init calls it first
     * for that reason.
     */
    private fun initInflater() {
        li = LayoutInflater.from(context)
    }

    private fun setupButtons() {
        findViewById<Button>(ViewIds.btn_exit_ok).setOnClickListener {
            notifyExit()
            dismiss()
        }
        // Cancel only closes the dialog; only OK sends the exit message.
        findViewById<Button>(ViewIds.btn_exit_cancel).setOnClickListener {
            dismiss()
        }
    }

    /**
     * If this is never called, the OK button's use of exitHandler throws
     * UninitializedPropertyAccessException. notifyExit catches and logs it, and the dialog still
     * dismisses.
     */
    fun setExitHandler(exitHandler: Handler) {
        this.exitHandler = exitHandler
    }

    private fun notifyExit() {
        try {
            // Sends message 0. The catch also covers exitHandler never having been set.
            exitHandler.sendEmptyMessage(0)
        } catch (e: Exception) {
            Logger.log(e)
        }
    }

}
