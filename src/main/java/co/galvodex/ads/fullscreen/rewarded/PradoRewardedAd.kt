/*
 * Loads and bids for rewarded full-screen ads through the Prado SDK, and is itself the ad type,
 * fixed to Prado's api manager, its OM service and AdType.Rewarded. The companion methods are the
 * public entry points, and each reports problems to its callback as a PradoError built from the
 * KPError's code and message. getSignal gives the signal string for bidding. requestBid asks
 * PradoBidLoader for a bid under the default instance id. The bid it returns can be passed to
 * load, which checks it and loads under the bid's own id. The other load overload goes straight to
 * PradoRewardedAdLoader with the default id.
 */
package co.galvodex.ads.fullscreen.rewarded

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
private const val defaultInstanceId = "PradoRewardedDefaultInstanceId"

/**
 * Instances are built by PradoRewardedAdLoader.getNewAdInstance. Only the three per-ad arguments
 * vary; everything else passed to the base class is fixed here.
 */
class PradoRewardedAd(
    activity: Activity,
    instanceId: String,
    rtbResponse: String,
): KPFullScreenAd(
    activity = activity,
    instanceId = instanceId,
    rtbResponse = rtbResponse,
    apiManager = Prado.apiManager,
    omidService = PradoOMService.instance,
    adType = AdType.Rewarded
) {
    companion object {
        /**
         * Retrieves the signal data for a rewarded ad.
         *
         * @throws JSONException if the signal data cannot be built
         *
         * @return The signal data, or null if the Prado SDK is not initialized.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun getSignal(): String? {
            // The signal key is the enum name lower-cased, so AdType.Rewarded becomes "rewarded".
            // Without initialization no api call is made, and null is returned after logging.
            return if (Prado.isInitialized())
                Prado.apiManager.getSignalData(AdType.Rewarded.name.lowercase())
            else {
                KPLogger.e("Failed to get Signal. Prado SDK not initialized")
                null
            }
        }

        /**
         * Load ad with the default instance id
         */
        @JvmStatic
        fun load(activity: Activity, callback: PradoRewardedAdCallback) {
            PradoRewardedAdLoader.instance.loadAd(
                activity = activity,
                instanceId = defaultInstanceId,
                callback = callback
            )
        }

        /**
         * Load ad from the bid
         */
        @JvmStatic
        fun load(activity: Activity, bid: PradoBid, callback: PradoRewardedAdCallback) {
            // processLoadFromBid yields a Result. Only on success does loading start, using bid.id
            // as the instance id and the bid's rtbResponse in place of the default id.
            val result = bid.processLoadFromBid()
            if (result.isSuccess) {
                PradoRewardedAdLoader.instance.loadAd(
                    activity = activity,
                    instanceId = bid.id,
                    rtbResponse = bid.rtbResponse,
                    callback = callback
                )
            } else {
                // A KPError failure is turned into a PradoError with the same code and message
                // before it reaches the callback.
                val error = result.exceptionOrNull()
                if (error is KPError) {
                    callback.onAdFailedToLoad(PradoError(error.code, error.message))
                }
            }
        }

        /**
         * Request the bid
         */
        @JvmStatic
        fun requestBid(activity: Activity, callback: PradoBidCallback) {
            PradoBidLoader.instance.requestBid(
                context = activity,
                instanceId = defaultInstanceId,
                adType = AdType.Rewarded,
                delegate = object : KPBidRequestCallback {
                    override fun onBidResponse(bid: KPBid) {
                        // The cast relies on PradoBidLoader.getNewBidInstance creating its bids as
                        // PradoBid.
                        callback.onBidResponse(bid as PradoBid)
                    }

                    override fun onError(error: KPError) {
                        callback.onError(PradoError(error.code, error.message))
                    }
                },
            )
        }
    }
}
