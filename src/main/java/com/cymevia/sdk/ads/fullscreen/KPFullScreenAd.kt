/*
 * Binds one FullScreenAdManager to an instance id and the activity that created it, and exposes a
 * smaller API. Here load and listener setup are internal, while isLoaded, isRewarded and show are
 * public. Destroying drops the manager. After that, isClosed reports true and the other state
 * checks report false, so the loader sees a destroyed ad as closed and replaceable.
 */
package com.cymevia.sdk.ads.fullscreen

import android.app.Activity
import com.cymevia.general.utils.KPLogger
import com.cymevia.sdk.ads.AdType
import com.cymevia.sdk.omid.OMService
import com.cymevia.sdk.server.APIManager

// Represents a full screen ad (interstitial or rewarded)
open class KPFullScreenAd(activity: Activity, val instanceId: String, rtbResponse: String, apiManager: APIManager, omidService: OMService, private val adType: AdType) {

    private var fullScreenAdManager: FullScreenAdManager? = FullScreenAdManager(activity, instanceId, rtbResponse, apiManager, omidService, adType)
    /**
     * KPFullScreenAdLoader.clearActivitySession compares this value with its argument to find the
     * ads created from one activity.
     */
    internal val contextId = activity.hashCode()

    internal fun destroy() {
        fullScreenAdManager?.destroy()
        fullScreenAdManager = null
    }

    /**
     * Defaults to true when destroyed, unlike the manager's own isClosed, so loadFullScreenAd
     * replaces the ad instead of trying to reuse it.
     */
    internal fun isClosed(): Boolean {
        return fullScreenAdManager?.isClosed ?: true
    }
    fun isLoaded(): Boolean {
        return fullScreenAdManager?.isLoaded ?: false
    }

    /**
     * Reports whether the ad is loading while it is alive, and false once it is destroyed.
     */
    internal fun isLoading(): Boolean {
        return fullScreenAdManager?.isLoading ?: false
    }

    /**
     * Decided from the constructor's adType rather than manager state, so the answer stays the
     * same after destroy.
     */
    fun isRewarded(): Boolean {
        return AdType.Rewarded == adType
    }

    internal fun isShowRequested(): Boolean {
        return fullScreenAdManager?.isShowRequested ?: false
    }

    internal fun isShowing(): Boolean {
        return fullScreenAdManager?.isShowing ?: false
    }

    internal fun load() {
        fullScreenAdManager?.load()
    }

    internal fun setInternalFullScreenEventListener(listener: FullScreenAdManager.IOnInterstitialEventListener?, show: Boolean): List<FullScreenAdManager.IOnInterstitialEventListener>? {
        return fullScreenAdManager?.setOnInterstitialEventListener(listener, show)
    }

    internal fun setRewardedEventListener(listener: FullScreenAdManager.IOnInterstitialRewardedEventListener?) {
        fullScreenAdManager?.setOnInterstitialRewardedEventListener(listener)
    }

    /**
     * After destroy this logs an error instead of failing silently; a live ad forwards to the
     * manager and returns before the log line.
     */
    fun show() {
        if(fullScreenAdManager != null) {
            fullScreenAdManager?.show()
            return
        }

        KPLogger.e("Show called on a destroyed " + this::class.java.simpleName)
    }
}
