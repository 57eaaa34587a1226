/*
 * Loads interstitial ads as a single shared instance on top of KPFullScreenAdLoader. It supplies a
 * factory, so the base loader creates DorlebexInterstitialAd objects. It also adapts the base
 * loader's KPAdCallback events to the publisher's DorlebexInterstitialAdCallback. Each ad is cast
 * back to DorlebexInterstitialAd, and each KPError is rebuilt as a DorlebexError.
 */
package net.dorlebex.ads.fullscreen.interstial

import android.app.Activity
import com.cymevia.sdk.KPError
import com.cymevia.sdk.ads.KPAdCallback
import com.cymevia.sdk.ads.fullscreen.KPFullScreenAd
import com.cymevia.sdk.ads.fullscreen.KPFullScreenAdLoader
import net.dorlebex.sdk.DorlebexError

/**
 * Internal loader for Dorlebex interstitial ads.
 */
internal class DorlebexInterstitialAdLoader private constructor() :
    KPFullScreenAdLoader() {
    companion object {
        /**
         * The lazy SYNCHRONIZED block builds the loader once, on first access, even when several
         * threads reach it at the same time.
         */
        internal val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DorlebexInterstitialAdLoader()
        }

        /**
         * Returns the same object as instance, for callers that use the getter form.
         */
        fun getInstance() = instance
    }

    /**
     * The base loader calls this factory, so every ad it reports is a DorlebexInterstitialAd.
     */
    override fun getNewAdInstance(
        activity: Activity,
        instanceId: String,
        rtbResponse: String
    ): KPFullScreenAd = DorlebexInterstitialAd(activity, instanceId, rtbResponse)

    /**
     * rtbResponse defaults to an empty string, which is what the no-bid load uses.
     */
    internal fun loadAd(
        activity: Activity,
        instanceId: String,
        rtbResponse: String = "",
        callback: DorlebexInterstitialAdCallback
    ) {
        loadFullScreenAd(
            activity,
            instanceId,
            rtbResponse,
            object : KPAdCallback<KPFullScreenAd> {
                // The cast holds because ads reaching this callback were created by
                // getNewAdInstance.
                override fun onAdLoaded(ad: KPFullScreenAd) = callback.onAdLoaded(ad as DorlebexInterstitialAd)

                override fun onAdFailedToLoad(kpError: KPError) = callback.onAdFailedToLoad(DorlebexError(kpError.code, kpError.message))

                override fun onAdShown(ad: KPFullScreenAd) = callback.onAdShown(ad as DorlebexInterstitialAd)

                override fun onAdImpression(ad: KPFullScreenAd) = callback.onAdImpression(ad as DorlebexInterstitialAd)

                override fun onAdFailedToShow(ad: KPFullScreenAd, error: KPError) =
                    callback.onAdFailedToShow(ad as DorlebexInterstitialAd, DorlebexError(error.code, error.message))

                override fun onAdClosed(ad: KPFullScreenAd) = callback.onAdClosed(ad as DorlebexInterstitialAd)
            }
        )
    }
}
