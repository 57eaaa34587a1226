/*
 * Relays one Prado interstitial or rewarded load to a mediation request. Whichever load callback
 * fires stores the ad and reports success, and show then plays it. Display callbacks reach the
 * request as event strings, and a load failure reaches it through fail.
 */
package com.velvovik.adapters.prado

import android.app.Activity
import co.galvodex.ads.fullscreen.interstitial.PradoInterstitialAd
import co.galvodex.ads.fullscreen.interstitial.PradoInterstitialAdCallback
import co.galvodex.ads.fullscreen.rewarded.PradoRewardedAd
import co.galvodex.ads.fullscreen.rewarded.PradoRewardedAdCallback
import co.galvodex.sdk.PradoError
import com.cymevia.sdk.ads.fullscreen.KPFullScreenAd
import com.velvovik.mediation.core.AdRequest
import com.velvovik.mediation.core.MediationAd
import he.InitError

/**
 * A Prado interstitial or rewarded ad for a mediation request: the callback of its load, holding the
 * loaded ad until the host shows it; its events go to the request.
 */
class PradoFullscreenAd(private val request: AdRequest) : MediationAd, PradoInterstitialAdCallback, PradoRewardedAdCallback {

    /**
     * Null until a load callback arrives; nothing here clears it afterwards.
     */
    private var ad: KPFullScreenAd? = null

    /**
     * If no load has succeeded, the request gets a "failedToShow not loaded" event instead of a
     * show.
     */
    override fun show(activity: Activity) {
        ad?.show() ?: request.onEvent("failedToShow not loaded")
    }

    /**
     * The ad is stored before onSuccess, so a host that calls show from inside onSuccess already
     * finds it.
     */
    private fun loaded(ad: KPFullScreenAd) {
        this.ad = ad
        request.onSuccess()
    }

    /**
     * Both ad types reach loaded as a KPFullScreenAd, so one show path serves interstitials and
     * rewarded ads.
     */
    override fun onAdLoaded(ad: PradoInterstitialAd) = loaded(ad)
    override fun onAdLoaded(ad: PradoRewardedAd) = loaded(ad)
    /**
     * A load failure keeps Prado's code and message. A show failure stays an event, with the error
     * written out by its string form.
     */
    override fun onAdFailedToLoad(error: PradoError) = request.fail(InitError(error.code, error.message))
    override fun onAdShown(ad: PradoInterstitialAd) = request.onEvent("shown")
    override fun onAdShown(ad: PradoRewardedAd) = request.onEvent("shown")
    override fun onAdImpression(ad: PradoInterstitialAd) = request.onEvent("impression")
    override fun onAdImpression(ad: PradoRewardedAd) = request.onEvent("impression")
    override fun onAdFailedToShow(ad: PradoInterstitialAd, error: PradoError) = request.onEvent("failedToShow $error")
    override fun onAdFailedToShow(ad: PradoRewardedAd, error: PradoError) = request.onEvent("failedToShow $error")
    /**
     * Only the rewarded callback sends "reward".
     */
    override fun onRewardReceived(ad: PradoRewardedAd) = request.onEvent("reward")
    override fun onAdClosed(ad: PradoInterstitialAd) = request.onEvent("closed")
    override fun onAdClosed(ad: PradoRewardedAd) = request.onEvent("closed")
}
