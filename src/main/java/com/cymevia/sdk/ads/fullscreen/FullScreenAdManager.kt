/*
 * Wraps one IntrstWrapper, created when the manager is constructed, and forwards loading, showing,
 * state queries and listener registration to it. Event listeners are attached through the
 * wrapper's placementHelper rather than the wrapper itself. After destroy the wrapper reference is
 * null, so every state property reads false and every other call does nothing. load and show lock
 * on this manager, so they never run at the same time on one instance.
 */
package com.cymevia.sdk.ads.fullscreen

import android.app.Activity
import com.cymevia.sdk.KPError
import com.cymevia.sdk.ads.AdType
import com.cymevia.sdk.ads.fullscreen.internal.IntrstWrapper
import com.cymevia.sdk.omid.OMService
import com.cymevia.sdk.server.APIManager

class FullScreenAdManager(activity: Activity, instanceId: String, rtbResponse: String, apiManager: APIManager, omidService: OMService, adType: AdType) {

    /**
     * The ad type and the local-request flag are set on the wrapper here, before any caller can
     * reach load or show.
     */
    private var mInterstitialView: IntrstWrapper? = IntrstWrapper(activity, instanceId, rtbResponse, apiManager, omidService).apply {
        this.adType = adType
        setIsLocalRequest(false)
    }

    /**
     * Nulling the reference after destroying the wrapper makes every later call a no-op instead of
     * reaching a destroyed wrapper, so a manager cannot be reused.
     */
    fun destroy() {
        mInterstitialView?.destroy()
        mInterstitialView = null
    }

    /**
     * Reads false once destroyed, so it cannot tell a destroyed ad from an open one;
     * KPFullScreenAd makes its own null check to treat destroyed ads as closed.
     */
    val isClosed
        get() = mInterstitialView?.isInterstitialClosed ?: false

    val isLoaded
        get() = mInterstitialView?.isInterstitialLoaded ?: false

    val isLoading
        get() = mInterstitialView?.isInterstitialLoading ?: false

    val isShowRequested
        get() = mInterstitialView?.isInterstitialShowRequested ?: false

    val isShowing
        get() = mInterstitialView?.isInterstitialShowing ?: false

    /**
     * The show flag is passed to the placement helper unchanged, and its list is returned as is;
     * the result is null once destroyed.
     */
    fun setOnInterstitialEventListener(listener: IOnInterstitialEventListener?, show: Boolean): List<IOnInterstitialEventListener>? {
        return mInterstitialView?.placementHelper
            ?.setExternalInterstitialListener(listener, show)
    }

    fun setOnInterstitialRewardedEventListener(listener: IOnInterstitialRewardedEventListener?) {
        mInterstitialView?.placementHelper
            ?.setExternalRewardedListener(listener)
    }

    @Synchronized
    fun load() {
        mInterstitialView?.load()
    }

    @Synchronized
    fun show() {
        mInterstitialView?.show()
    }

    interface IOnInterstitialEventListener {
        fun onAdLoaded()
        fun onFailedToLoad(error: KPError)
        fun onAdImpression()
        fun onAdShown()
        fun onClosed()
        fun onErrorReceived(error: KPError)
        fun onAdFailedToShow(error: KPError)
    }

    interface IOnInterstitialRewardedEventListener {
        fun onRewardReceived()
    }

    companion object {
        // to use for logging
        @JvmField
        var TAG: String = FullScreenAdManager::class.java.simpleName
    }
}
