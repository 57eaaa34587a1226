package net.dorlebex.ads.fullscreen.interstial

import android.app.Activity
import com.cymevia.sdk.KPError
import com.cymevia.sdk.ads.KPAdCallback
import com.cymevia.sdk.ads.fullscreen.KPFullScreenAd
import com.cymevia.sdk.ads.fullscreen.KPFullScreenAdLoader

/**
 * Internal loader for Dorlebex interstitial ads.
 */
internal class DorlebexInterstitialAdLoader private constructor() :
    KPFullScreenAdLoader() {
    companion object {
        /**
         * Created on the first getInstance call. Concurrent first calls all receive the same
         * loader.
         */
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DorlebexInterstitialAdLoader()
        }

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
     * Defaults to an empty RTB response when the load does not come from a bid.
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
                override fun onAdShown(ad: KPFullScreenAd?) {
                    // as? turns a null ad, or one of any other subtype, into null instead of
                    // throwing.
                    callback.onAdShown(ad as? DorlebexInterstitialAd)
                }

                override fun onAdClicked(ad: KPFullScreenAd?) {
                    callback.onAdClicked(ad as? DorlebexInterstitialAd)
                }

                override fun onAdShowFailed(ad: KPFullScreenAd?, error: KPError?) {
                    // The error is passed on as the raw KPError and may be null.
                    callback.onAdShowFailed(ad as? DorlebexInterstitialAd, error)
                }

                override fun onAdLoaded(ad: KPFullScreenAd?) {
                    callback.onAdLoaded(ad as? DorlebexInterstitialAd)
                }

                override fun onAdImpression(ad: KPFullScreenAd?) {
                    callback.onAdImpression(ad as? DorlebexInterstitialAd)
                }

                override fun onAdLoadFailed(ad: KPFullScreenAd?, error: KPError?) {
                    callback.onAdLoadFailed(ad as? DorlebexInterstitialAd, error)
                }

                override fun onAdDismissed(ad: KPFullScreenAd?) {
                    callback.onAdDismissed(ad as? DorlebexInterstitialAd)
                }
            }
        )
    }
}
