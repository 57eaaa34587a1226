/*
 * Represents a Prado interstitial built on the shared KP full-screen ad, wired to Prado's API
 * manager, its OM service instance and the interstitial ad type. Because the constructor is
 * internal, instances come from inside the module, through the loader. Callers can load directly
 * with the default instance id, or fetch a signal or a bid first and then load from that PradoBid.
 * Results arrive on the interstitial or bid callback, with errors converted to PradoError.
 */
package co.galvodex.ads.fullscreen.interstitial

import android.app.Activity
import co.galvodex.omid.PradoOMService
import co.galvodex.rtb.PradoBid
import co.galvodex.rtb.PradoBidCallback
import co.galvodex.rtb.PradoBidLoader
import co.galvodex.sdk.Prado
import co.galvodex.sdk.PradoError
import com.cymevia.general.utils.KPLogger
import com.cymevia.sdk.KPError
import com.cymevia.sdk.ads.AdType
import com.cymevia.sdk.ads.fullscreen.KPFullScreenAd
import com.cymevia.sdk.rtb.KPBid
import com.cymevia.sdk.rtb.KPBidRequestCallback
import org.json.JSONException

/**
 * Fixed non-null instance id; private, so only this file can read it.
 */
private const val defaultInstanceId = "PradoInterstitialDefaultInstanceId"

class PradoInterstitialAd internal constructor(
    activity: Activity,
    instanceId: String,
    rtbResponse: String
) :
    KPFullScreenAd(activity, instanceId, rtbResponse, Prado.apiManager, PradoOMService.instance, AdType.Interstitial) {

    companion object {
        /**
         * Get ad signal for Prado's interstitial ad type
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun getSignal(): String? {
            if (!Prado.isInitialized()) {
                KPLogger.e("Failed to get Signal. Prado SDK not initialized")
                return null
            }
            return Prado.apiManager.getSignalData(AdType.Interstitial.name.lowercase())
        }

        @JvmStatic
        fun load(activity: Activity, callback: PradoInterstitialAdCallback) {
            // A direct load without a bid passes the default instance id and an empty RTB response
            // string.
            PradoInterstitialAdLoader.instance.loadAd(activity, defaultInstanceId, "", callback)
        }

        @JvmStatic
        fun load(
            activity: Activity,
            bid: PradoBid,
            callback: PradoInterstitialAdCallback
        ) {
            // The bid must pass processLoadFromBid first, and on success the load uses the bid's
            // own id and RTB response in place of the defaults.
            val result = bid.processLoadFromBid()
            if (result.isSuccess) {
                PradoInterstitialAdLoader.instance.loadAd(activity, bid.id, bid.rtbResponse, callback)
                return
            }
            val exception: Throwable? = result.exceptionOrNull()
            // A KPError failure reaches the caller as a PradoError with the same code and message.
            if (exception is KPError) {
                callback.onAdFailedToLoad(PradoError(exception.code, exception.message))
            }
        }

        @JvmStatic
        fun requestBid(activity: Activity, callback: PradoBidCallback) {
            // This follows the banner's bid flow, but for the interstitial type and this file's
            // default instance id.
            PradoBidLoader.instance.requestBid(
                activity,
                defaultInstanceId,
                AdType.Interstitial,
                object : KPBidRequestCallback {
                    override fun onBidResponse(
                        bid: KPBid
                    ) {
                        callback.onBidResponse(bid as PradoBid)
                    }

                    override fun onError(
                        error: KPError
                    ) {
                        callback.onError(PradoError(error.code, error.message))
                    }
                }

            )

        }
    }
}
