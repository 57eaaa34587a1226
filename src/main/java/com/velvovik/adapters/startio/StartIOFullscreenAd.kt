package com.velvovik.adapters.startio

import android.app.Activity
import com.startapp.sdk.adsbase.AdDisplayListener
import com.startapp.sdk.adsbase.AdEventListener
import com.startapp.sdk.adsbase.StartAppAd
import com.velvovik.mediation.core.AdRequest
import com.velvovik.mediation.core.MediationAd
import he.InitError

/**
 * A Start.io ad in the given mode: it loads at once and shows when the host asks; its events go to
 * the request (a rewarded video's end is its reward).
 */
open class StartIOFullscreenAd(private val request: AdRequest, private val mode: StartAppAd.AdMode) :
    MediationAd, AdEventListener, AdDisplayListener {

    private val ad = StartAppAd(request.activity!!)

    init {
        ad.loadAd(mode, this)
    }

    override fun show(activity: Activity) = ad.showAd(this)

    override fun onReceiveAd(ad: StartAppAd) = request.onSuccess()
    override fun onFailedToReceiveAd(ad: StartAppAd?) = request.fail(InitError(3, "No fill"))
    override fun adDisplayed(ad: StartAppAd) = request.onEvent("shown")
    override fun adNotDisplayed(ad: StartAppAd) = request.onEvent("failedToShow")
    override fun adHidden(ad: StartAppAd) {
        if (mode == StartAppAd.AdMode.REWARDED_VIDEO) request.onEvent("reward")
        request.onEvent("closed")
    }
}
