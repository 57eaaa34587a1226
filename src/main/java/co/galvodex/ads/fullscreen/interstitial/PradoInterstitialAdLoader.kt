package co.galvodex.ads.fullscreen.interstitial

import android.app.Activity
import com.cymevia.sdk.ads.KPAdCallback
import com.cymevia.sdk.ads.fullscreen.KPFullScreenAd
import com.cymevia.sdk.ads.fullscreen.KPFullScreenAdLoader

/**
 * The private constructor leaves instance as the only way to get a loader.
 */
internal class PradoInterstitialAdLoader private constructor() : KPFullScreenAdLoader() {
    override fun getNewAdInstance(
        activity: Activity,
        instanceId: String,
        rtbResponse: String
    ): KPFullScreenAd {
        // Overrides the base factory so ads built through this loader are PradoInterstitialAd.
        return PradoInterstitialAd(activity, instanceId, rtbResponse)
    }

    internal fun loadAd(
        activity: Activity,
        instanceId: String,
        rtbResponse: String,
        callback: PradoInterstitialAdCallback
    ) {
        loadFullScreenAd(activity, instanceId, rtbResponse, object : KPAdCallback<KPFullScreenAd> {
            override fun onAdShown(ad: KPFullScreenAd) {
            }
        })
    }

    companion object {
        /**
         * Built once on first access; concurrent first callers get the same loader.
         */
        val instance: PradoInterstitialAdLoader by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { PradoInterstitialAdLoader() }

        fun resetSession() {
        }
    }
}
