package com.velvovik.adapters.hyprmx

import android.app.Activity
import com.hyprmx.android.sdk.placement.Placement
import com.hyprmx.android.sdk.placement.PlacementListener
import com.velvovik.mediation.core.AdRequest
import com.velvovik.mediation.core.MediationAd
import he.InitError

/**
 * A HyprMX interstitial or rewarded ad: its placement loads at once and shows when the host asks;
 * the placement's events go to the request.
 */
class HyprMXFullscreenAd(private val placement: Placement, private val request: AdRequest) : MediationAd, PlacementListener {

    init {
        placement.loadAd(this)
    }

    override fun show(activity: Activity) = placement.showAd(this)

    override fun onAdLoaded(placement: Placement, isAdAvailable: Boolean) {
        if (isAdAvailable) request.onSuccess() else request.fail(InitError(3, "No fill"))
    }

    override fun onAdStarted(placement: Placement) = request.onEvent("shown")
    override fun onAdRewarded(placement: Placement) = request.onEvent("reward")
    override fun onAdClosed(placement: Placement, finished: Boolean) = request.onEvent("closed")
    override fun onAdDisplayError(placement: Placement, message: String) = request.onEvent("failedToShow $message")
}
