/*
 * Loads interstitial ads through the shared full-screen loader and adapts its generic callback to
 * PradoInterstitialAdCallback. getNewAdInstance returns PradoInterstitialAd objects, and the casts
 * in loadAd expect every ad reaching the callback to be one of them. Errors become PradoError with
 * the same code and message. One loader is shared through the companion's instance property.
 */
package co.galvodex.ads.fullscreen.interstitial

import android.app.Activity
import co.galvodex.sdk.PradoError
import com.cymevia.sdk.KPError
import com.cymevia.sdk.ads.KPAdCallback
import com.cymevia.sdk.ads.fullscreen.KPFullScreenAd
import com.cymevia.sdk.ads.fullscreen.KPFullScreenAdLoader

internal class PradoInterstitialAdLoader private constructor() : KPFullScreenAdLoader() {
    override fun getNewAdInstance(
        activity: Activity,
        instanceId: String,
        rtbResponse: String
    ): KPFullScreenAd {
        return PradoInterstitialAd(activity, instanceId, rtbResponse)
    }

    internal fun loadAd(
        activity: Activity,
        instanceId: String,
        rtbResponse: String,
        callback: PradoInterstitialAdCallback
    ) {
        loadFullScreenAd(activity, instanceId, rtbResponse, object : KPAdCallback<KPFullScreenAd> {
            override fun onAdLoaded(ad: KPFullScreenAd) = callback.onAdLoaded(ad as PradoInterstitialAd)

            override fun onAdFailedToLoad(kpError: KPError) = callback.onAdFailedToLoad(PradoError(kpError.code, kpError.message))

            override fun onAdShown(ad: KPFullScreenAd) = callback.onAdShown(ad as PradoInterstitialAd)

            override fun onAdImpression(ad: KPFullScreenAd) = callback.onAdImpression(ad as PradoInterstitialAd)

            override fun onAdFailedToShow(ad: KPFullScreenAd, error: KPError) =
                callback.onAdFailedToShow(ad as PradoInterstitialAd, PradoError(error.code, error.message))

            override fun onAdClosed(ad: KPFullScreenAd) = callback.onAdClosed(ad as PradoInterstitialAd)
        })
    }

    companion object {
        /**
         * The private constructor plus a synchronized lazy delegate means the first access creates
         * the only loader, and concurrent first calls still receive that same object.
         */
        val instance: PradoInterstitialAdLoader by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { PradoInterstitialAdLoader() }

        fun resetSession() {
        }
    }
}
