/*
 * Adapts the core full-screen loader to rewarded ads: getNewAdInstance makes the base loader build
 * DorlebexRewardedAd objects, and loadAd turns core callback events into
 * DorlebexRewardedAdCallback calls. Each ad handed back is cast to DorlebexRewardedAd and each
 * KPError becomes a DorlebexError with the same code and message.
 */
package net.dorlebex.ads.fullscreen.rewarded

import android.app.Activity
import com.cymevia.sdk.KPError
import com.cymevia.sdk.ads.fullscreen.KPFullScreenAd
import net.dorlebex.sdk.DorlebexError
import com.cymevia.sdk.ads.fullscreen.KPFullScreenAdLoader
import com.cymevia.sdk.ads.fullscreen.KPRewardedAdCallback

class DorlebexRewardedAdLoader private constructor() : KPFullScreenAdLoader() {
    companion object {
        /**
         * The synchronized lazy delegate builds at most one loader, even when first accessed from
         * several threads at once.
         */
        val instance: DorlebexRewardedAdLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DorlebexRewardedAdLoader()
        }
    }

    /**
     * Makes the base loader produce DorlebexRewardedAd instances.
     */
    override fun getNewAdInstance(activity: Activity, instanceId: String, rtbResponse: String): KPFullScreenAd {
        return DorlebexRewardedAd(activity, instanceId, rtbResponse)
    }

    /**
     * The rtbResponse is passed on unchanged; the default load path in DorlebexRewardedAd sends an
     * empty string with its default instance id.
     */
    internal fun loadAd(activity: Activity, instanceId: String, rtbResponse: String, callback: DorlebexRewardedAdCallback) {
        loadFullScreenAd(activity, instanceId, rtbResponse, object : KPRewardedAdCallback {
            override fun onAdLoaded(ad: KPFullScreenAd) = callback.onAdLoaded(ad as DorlebexRewardedAd)

            // A load failure carries no ad, so only the error is converted.
            override fun onAdFailedToLoad(kpError: KPError) = callback.onAdFailedToLoad(DorlebexError(kpError.code, kpError.message))

            override fun onAdShown(ad: KPFullScreenAd) = callback.onAdShown(ad as DorlebexRewardedAd)

            override fun onAdImpression(ad: KPFullScreenAd) = callback.onAdImpression(ad as DorlebexRewardedAd)

            override fun onAdFailedToShow(ad: KPFullScreenAd, error: KPError) =
                callback.onAdFailedToShow(ad as DorlebexRewardedAd, DorlebexError(error.code, error.message))

            override fun onAdClosed(ad: KPFullScreenAd) = callback.onAdClosed(ad as DorlebexRewardedAd)

            override fun onRewardReceived(ad: KPFullScreenAd) {
                // This cast depends on getNewAdInstance building every ad from this loader as a
                // DorlebexRewardedAd.
                callback.onRewardReceived(ad as DorlebexRewardedAd)
            }
        })
    }
}
