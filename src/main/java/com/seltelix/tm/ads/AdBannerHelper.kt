package com.seltelix.tm.ads

import android.app.Activity
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

/**
 * Banner and drawer settings shared by the screens that show ads.
 */
object AdBannerHelper {
    // Fixed setting: the drawer uses activity_main_drawer
    private const val DEFAULT_DRAWER_MENU = true

    fun useDefaultDrawerMenu(): Boolean {
        return DEFAULT_DRAWER_MENU
    }

    // The banner shows once an ad loads and is destroyed with the screen's lifecycle
    fun loadBanner(activity: Activity, adView: AdView, lifecycle: Lifecycle) {
        adView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                adView.visibility = View.VISIBLE
            }
        })
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) adView.destroy()
        })
        adView.loadAd(AdRequest.Builder().build())
    }
}
