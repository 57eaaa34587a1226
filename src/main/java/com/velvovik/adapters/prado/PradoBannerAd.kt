package com.velvovik.adapters.prado

import android.app.Activity
import co.galvodex.ads.banners.PradoBannerAdCallback
import co.galvodex.ads.banners.PradoBannerView
import co.galvodex.rtb.PradoBid
import co.galvodex.sdk.PradoError
import com.velvovik.mediation.core.BannerRequest
import com.velvovik.mediation.core.MediationAd
import he.InitError

/**
 * A Prado banner for a mediation banner request: loaded at once (from the request's bid when it has
 * one) into a PradoBannerView that the host places; its events go to the request.
 */
class PradoBannerAd(private val request: BannerRequest, activity: Activity) : MediationAd, PradoBannerAdCallback {

    override val view = PradoBannerView(activity)

    init {
        view.setLayoutWithoutShowing()
        view.setBannerCallback(this)
        val bid = request.bidResponse
        if (bid != null) view.load(PradoBid(bid)) else view.load()
    }

    /** This banner already serves requests for the same unit and size. */
    fun accepts(other: BannerRequest): Boolean =
        other.unitId == request.unitId && other.adSize.width() == request.adSize.width() &&
            other.adSize.height() == request.adSize.height()

    override fun show(activity: Activity) = view.show()

    override fun destroy() = view.close()

    override fun onAdLoaded() = request.onSuccess()
    override fun onAdFailedToLoad(error: PradoError) = request.fail(InitError(error.code, error.message))
    override fun onAdClosed() = request.onEvent("closed")
    override fun onAdImpression() = request.onEvent("impression")
    override fun onAdShown() = request.onEvent("shown")
    override fun onAdFailedToShow(error: PradoError) = request.onEvent("failedToShow $error")
}
