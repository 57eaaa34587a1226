/*
 * Loads rewarded ads through one shared loader. It passes each request to the inherited
 * loadFullScreenAd with an adapter callback. That adapter casts every ad back to PradoRewardedAd
 * and converts each KPError into a PradoError, so callers only ever see Prado types.
 */
package co.galvodex.ads.fullscreen.rewarded

import android.app.Activity

import co.galvodex.sdk.PradoError
import com.cymevia.sdk.KPError
import com.cymevia.sdk.ads.fullscreen.KPFullScreenAd
import com.cymevia.sdk.ads.fullscreen.KPFullScreenAdLoader
import com.cymevia.sdk.ads.fullscreen.KPRewardedAdCallback

class PradoRewardedAdLoader private constructor() : KPFullScreenAdLoader() {
    companion object {
        /**
         * Built once on first access; synchronized lazy initialization means concurrent first
         * calls from different threads get the same instance.
         */
        val instance: PradoRewardedAdLoader by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            PradoRewardedAdLoader()
        }

        fun resetSession() {
        }
    }

    /**
     * Factory override that makes the ads this loader creates PradoRewardedAd objects; the casts
     * in loadAd's adapter depend on it.
     */
    override fun getNewAdInstance(
        activity: Activity,
        instanceId: String,
        rtbResponse: String
    ): KPFullScreenAd {
        return PradoRewardedAd(activity, instanceId, rtbResponse)
    }

    internal fun loadAd(
        activity: Activity,
        instanceId: String,
        rtbResponse: String = "",
        callback: PradoRewardedAdCallback
    ) {
        // Every event, including onRewardReceived, is forwarded one-to-one with no extra logic, so
        // event order is whatever the base loader produces.
        loadFullScreenAd(activity, instanceId, rtbResponse, object : KPRewardedAdCallback {
            override fun onAdLoaded(ad: KPFullScreenAd) = callback.onAdLoaded(ad as PradoRewardedAd)

            override fun onAdFailedToLoad(kpError: KPError) = callback.onAdFailedToLoad(PradoError(kpError.code, kpError.message))

            override fun onAdShown(ad: KPFullScreenAd) = callback.onAdShown(ad as PradoRewardedAd)

            override fun onAdImpression(ad: KPFullScreenAd) = callback.onAdImpression(ad as PradoRewardedAd)

            override fun onAdFailedToShow(ad: KPFullScreenAd, error: KPError) =
                callback.onAdFailedToShow(ad as PradoRewardedAd, PradoError(error.code, error.message))

            override fun onAdClosed(ad: KPFullScreenAd) = callback.onAdClosed(ad as PradoRewardedAd)

            override fun onRewardReceived(ad: KPFullScreenAd) = callback.onRewardReceived(ad as PradoRewardedAd)
        })
    }

}
