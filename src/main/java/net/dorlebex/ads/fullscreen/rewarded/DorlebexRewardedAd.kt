package net.dorlebex.ads.fullscreen.rewarded

import android.app.Activity
import com.cymevia.general.utils.KPLogger
import com.cymevia.sdk.KPError
import com.cymevia.sdk.ads.AdType
import com.cymevia.sdk.ads.fullscreen.KPFullScreenAd
import com.cymevia.sdk.rtb.KPBidRequestCallback
import net.dorlebex.omid.DorlebexOMService
import net.dorlebex.rtb.DorlebexBid
import net.dorlebex.rtb.DorlebexBidCallback
import net.dorlebex.rtb.DorlebexBidLoader
import net.dorlebex.sdk.Dorlebex
import net.dorlebex.sdk.DorlebexError
import org.json.JSONException

/**
 * Full-screen ad of type Rewarded, tied to the Dorlebex API manager and the shared OM service.
 * Instances are built by DorlebexRewardedAdLoader.getNewAdInstance.
 */
class DorlebexRewardedAd internal constructor(activity: Activity, instanceId: String, rtbResponse: String) :
    KPFullScreenAd(
        activity, instanceId, rtbResponse,
        Dorlebex.apiManager, DorlebexOMService.instance,
        AdType.Rewarded
    ) {

    companion object {
        /**
         * requestBid uses this one instance id for every bid request it makes.
         */
        private const val defaultInstanceId = "DorlebexRewardedDefaultInstanceId"

        // region Get Signal
        @JvmStatic
        @Throws(JSONException::class)
        fun getSignal(): String? {
            // If the SDK is not initialized, this logs the error and returns null instead of
            // reading the signal.
            if (Dorlebex.isInitialized()) {
                // The ad type key is lowercased, so AdType.Rewarded.name "Rewarded" becomes
                // "rewarded".
                return Dorlebex.apiManager
                    .getSignalData(AdType.Rewarded.name.lowercase())
            } else {
                KPLogger.e("Failed to get Signal. Dorlebex SDK not initialized")
            }
            return null
        }

        // endregion

        // region Load
        @JvmStatic
        fun load(activity: Activity, callback: DorlebexRewardedAdCallback) {
            DorlebexRewardedAdLoader.instance.loadAd(activity, defaultInstanceId, "", callback)
        }

        @JvmStatic
        fun load(activity: Activity, bid: DorlebexBid, callback: DorlebexRewardedAdCallback) {
            bid.processLoadFromBid()
                .onSuccess {
                    DorlebexRewardedAdLoader.instance.loadAd(activity, bid.id, bid.rtbResponse, callback)
                }
                .onFailure { ex ->
                    (ex as? KPError)?.let {
                        callback.onAdFailedToLoad(DorlebexError(it.code, it.message))
                    }
                }
        }
        // endregion

        // region Request Bid
        @JvmStatic
        fun requestBid(activity: Activity, callback: DorlebexBidCallback) {
            DorlebexBidLoader.instance.requestBid(
                activity,
                defaultInstanceId,
                AdType.Rewarded,
                object : KPBidRequestCallback {
                    override fun onBidResponse(bid: com.cymevia.sdk.rtb.KPBid) {
                        // This cast relies on DorlebexBidLoader creating every bid as a DorlebexBid
                        // through getNewBidInstance.
                        callback.onBidResponse((bid as DorlebexBid))
                    }

                    override fun onError(error: KPError) {
                        // The core KPError is rewrapped as a DorlebexError with the same code and
                        // message, so callers receive only Dorlebex types.
                        callback.onError(DorlebexError(error.code, error.message))
                    }
                }
            )
        }
        // endregion
    }
}
