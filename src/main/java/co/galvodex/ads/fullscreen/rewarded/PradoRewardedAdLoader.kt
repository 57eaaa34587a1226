package co.galvodex.ads.fullscreen.rewarded

import android.app.Activity

import com.cymevia.sdk.ads.fullscreen.KPFullScreenAd
import com.cymevia.sdk.ads.fullscreen.KPFullScreenAdLoader
import com.cymevia.sdk.ads.fullscreen.KPRewardedAdCallback

class PradoRewardedAdLoader private constructor() : KPFullScreenAdLoader() {
    companion object {
        /**
         * One loader per process. SYNCHRONIZED lazy makes concurrent first calls share a single
         * instance.
         */
        val instance: PradoRewardedAdLoader by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            PradoRewardedAdLoader()
        }

        fun resetSession() {
        }
    }

    override fun getNewAdInstance(
        activity: Activity,
        instanceId: String,
        rtbResponse: String
    ): KPFullScreenAd {
        // The base loader creates every ad through this, which makes the cast in onRewardReceived
        // hold.
        return PradoRewardedAd(activity, instanceId, rtbResponse)
    }

    internal fun loadAd(
        activity: Activity,
        instanceId: String,
        rtbResponse: String = "",
        callback: PradoRewardedAdCallback
    ) {
        // Only the reward event is forwarded to the Prado callback.
        loadFullScreenAd(activity, instanceId, rtbResponse, object : KPRewardedAdCallback {
            override fun onAdShown(ad: KPFullScreenAd) {
                // Not Needed
            }

            override fun onRewardReceived(ad: KPFullScreenAd) {
                val pradoAd = ad as PradoRewardedAd
                callback.onRewardReceived(pradoAd)
            }
        })
    }

}
