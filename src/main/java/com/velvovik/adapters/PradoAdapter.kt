/*
 * Connects the Prado SDK to the mediation layer. initAds rejects age-restricted users and checks
 * the app key and token before Prado.initialize, and the listener callbacks complete or fail
 * initRequest. Banner, interstitial and rewarded loads need an activity; fullscreen ones pass the
 * request's bid response, when there is one, to the matching Prado loader along with the wrapper
 * they return. Banner loading and signal collection share canLoadBanner and the bannerAd field, so
 * an earlier banner affects both.
 */
package com.velvovik.adapters

import co.galvodex.ads.banners.PradoBannerView
import co.galvodex.ads.fullscreen.interstitial.PradoInterstitialAd
import co.galvodex.ads.fullscreen.rewarded.PradoRewardedAd
import co.galvodex.rtb.PradoBid
import co.galvodex.sdk.Prado
import co.galvodex.sdk.PradoError
import co.galvodex.sdk.PradoInitializationListener
import com.velvovik.adapters.prado.PradoBannerAd
import com.velvovik.adapters.prado.PradoFullscreenAd
import com.velvovik.mediation.core.BannerRequest
import com.velvovik.mediation.core.InitRequest
import com.velvovik.mediation.core.InterstitialRequest
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdapter
import com.velvovik.mediation.core.RewardedRequest
import com.velvovik.mediation.core.SignalRequest
import com.velvovik.sdk.AdFormat
import com.cymevia.general.utils.ConstantDef
import com.cymevia.sdk.ads.fullscreen.CymeViaActivity
import he.InitError
import org.json.JSONException

class PradoAdapter : MediationAdapter(), PradoInitializationListener {

    override val adapterVersion: String
        get() = "10.1.2.0"

    override val minSDKVersion: String
        get() = "10.1.2"

    override val sdkVersion: String
        get() = Prado.getSDKVersion()

    override val activityClass: Class<CymeViaActivity>
        get() = CymeViaActivity::class.java

    override val isInitialized: Boolean
        get() = Prado.isInitialized()

    override fun supportBidding(): Int {
        return 1031
    }

    /**
     * Age-restricted users fail with code 2 before any SDK call. The app key must be non-empty and
     * parse as an Int, and the token extra must be non-empty and at most 48 characters. If any
     * check fails, both are replaced by the placeholder values, so an app key of abc still
     * initializes with placeholders instead of failing.
     */
    override fun initAds(request: InitRequest) {
        if (request.privacy.ageRestricted == true) {
            request.fail(
                InitError(2, "Blocked under COPPA restrictions")
            )
            return
        }

        var appId = request.appKey
        var token = request.getExtra("token") ?: ""
        if (appId.isEmpty() || token.isEmpty() || appId.toIntOrNull() == null || token.length > 48) {
            appId = "YOUR_PRADO_APP_ID"
            token = "YOUR_PRADO_TOKEN"
        }
        ConstantDef.setDGM(request.dgm)
        Prado.initialize(request.context, appId, token, this)
    }

    override fun onInitSuccess() {
        initRequest.onSuccess()
    }

    /**
     * A message containing 403 becomes code 10 with a fixed text; any other error fails with code
     * 7 and the SDK's message.
     */
    override fun onInitError(error: PradoError) {
        val initError = if (error.message.contains("403"))
            InitError(10, "Configuration forbidden")
        else
            InitError(7, error.message)
        initRequest.fail(initError)
    }

    /**
     * Holds the last banner returned by loadAd; canLoadBanner reads it to decide whether another
     * banner is needed.
     */
    @JvmField
    var bannerAd: PradoBannerAd? = null

    override fun loadAd(request: BannerRequest): MediationAd? {
        if (!canLoadBanner(request)) return null
        // A missing activity returns null before also runs, so bannerAd keeps its earlier value.
        return PradoBannerAd(request, request.activity ?: return null).also { bannerAd = it }
    }

    /**
     * True only for sizes of at least 320 by 50 when there is no stored banner, or the stored one
     * does not accept this request. For example, 300 by 250 fails on width, and a 320 by 50
     * request that the current banner accepts also gives false.
     */
    private fun canLoadBanner(request: BannerRequest): Boolean {
        return request.adSize.run { height() >= 50 && width() >= 320} &&
                (bannerAd == null || !bannerAd!!.accepts(request))
    }

    override fun loadAd(request: InterstitialRequest): MediationAd? {
        // Fullscreen ads need an activity; without one, nothing is created or loaded.
        if (request.activity == null) return null
        val fullscreenAd = PradoFullscreenAd(request)
        val bid = request.bidResponse
        // A bid response, when present, is loaded from; without one, the ad is loaded directly.
        if (bid != null)
            PradoInterstitialAd.load(request.activity, PradoBid(bid), fullscreenAd)
        else
            PradoInterstitialAd.load(request.activity, fullscreenAd)
        return fullscreenAd
    }

    /**
     * Follows the interstitial path, using Prado's rewarded loader instead.
     */
    override fun loadAd(request: RewardedRequest): MediationAd? {
        if (request.activity == null) return null
        val fullscreenAd = PradoFullscreenAd(request)
        val bid = request.bidResponse
        if (bid != null)
            PradoRewardedAd.load(request.activity, PradoBid(bid), fullscreenAd)
        else
            PradoRewardedAd.load(request.activity, fullscreenAd)
        return fullscreenAd
    }

    @Throws(JSONException::class)
    override fun collectSignals(request: SignalRequest) {
        // Successful branches send their signal and return early, so only error values fall
        // through to request.fail. The initialization check runs first, so an uninitialized SDK
        // fails even for supported formats. Banners must also pass canLoadBanner, and a null
        // signal is sent as an empty string.
        val error = when {
            !Prado.isInitialized() -> InitError.NOT_INITIALIZED
            request.format.isBanner -> {
                if (!canLoadBanner(request.asBannerRequest()))
                    return request.fail(InitError(0, "Not supported format"))
                request.onSuccess(PradoBannerView.getSignal() ?: "")
                return
            }
            request.format == AdFormat.INTERSTITIAL -> {
                request.onSuccess(PradoInterstitialAd.getSignal() ?: "")
                return
            }
            request.format == AdFormat.REWARDED -> {
                request.onSuccess(PradoRewardedAd.getSignal() ?: "")
                return
            }
            else -> InitError(0, "Not supported format")
        }
        request.fail(error)
    }
}
