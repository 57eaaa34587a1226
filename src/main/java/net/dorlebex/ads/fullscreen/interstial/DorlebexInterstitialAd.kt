/*
 * Gives publishers static entry points for interstitial ads: reading a signal, loading with the
 * default instance ID or from a bid, and requesting a bid. Both load paths call the shared
 * DorlebexInterstitialAdLoader singleton. The bid path first checks the bid through
 * processLoadFromBid. Bid requests go through DorlebexBidLoader. SDK KPError values are rebuilt as
 * DorlebexError before they reach publisher callbacks, so publishers only see Dorlebex types.
 */
package net.dorlebex.ads.fullscreen.interstial

import tracking.AdLoadTracker
import android.app.Activity
import com.cymevia.general.utils.KPLogger
import com.cymevia.sdk.KPError
import com.cymevia.sdk.ads.AdType
import com.cymevia.sdk.ads.fullscreen.KPFullScreenAd
import com.cymevia.sdk.rtb.KPBid
import com.cymevia.sdk.rtb.KPBidRequestCallback
import net.dorlebex.omid.DorlebexOMService
import net.dorlebex.rtb.DorlebexBid
import net.dorlebex.rtb.DorlebexBidCallback
import net.dorlebex.rtb.DorlebexBidLoader
import net.dorlebex.sdk.Dorlebex
import net.dorlebex.sdk.DorlebexError
import org.json.JSONException

/**
 * Public API for Dorlebex interstitial ads.
 */
class DorlebexInterstitialAd(
    activity: Activity,
    instanceId: String,
    rtbResponse: String
) : KPFullScreenAd(
    activity,
    instanceId,
    rtbResponse,
    Dorlebex.apiManager,
    DorlebexOMService.instance,
    AdType.Interstitial
) {

    companion object {
        /**
         * The no-bid load and requestBid both use this ID, so they refer to the same instance
         * slot.
         */
        private val defaultInstanceId = "DorlebexInterstitialDefaultInstanceId"

        @JvmStatic
        @Throws(JSONException::class)
        fun getSignal(): String? =
            if (Dorlebex.isInitialized())
                /**
                 * The signal key is the lowercased enum name, so AdType.Interstitial gives
                 * "interstitial".
                 */
                Dorlebex.apiManager.getSignalData(AdType.Interstitial.name.lowercase())
            else {
                // When the SDK is not initialized, the function returns null instead of throwing.
                // JSONException is declared only for getSignalData.
                KPLogger.e("Failed to get Signal. Dorlebex SDK not initialized")
                null
            }

        /**
         * Load an interstitial ad with the default instance ID.
         *
         * @param activity Activity context
         * @param callback Ad lifecycle callback
         */
        @JvmStatic
        fun load(activity: Activity, callback: DorlebexInterstitialAdCallback) {
            // Called on both load paths before any loading starts.
            AdLoadTracker.track()

            // rtbResponse is left out, so the loader's default empty string is used.
            DorlebexInterstitialAdLoader.getInstance()
                .loadAd(activity, defaultInstanceId, callback = callback)
        }

        /**
         * Load an interstitial ad from a Dorlebex bid.
         *
         * @param activity Activity context
         * @param bid Dorlebex bid
         * @param callback Ad lifecycle callback
         */
        @JvmStatic
        fun load(
            activity: Activity,
            bid: DorlebexBid,
            callback: DorlebexInterstitialAdCallback
        ) {
            AdLoadTracker.track()

            // The bid must pass processLoadFromBid before anything is loaded. On success, the
            // bid's id becomes the instance ID and its rtbResponse is handed to the loader.
            val result = bid.processLoadFromBid()
            if (result.isSuccess) {
                DorlebexInterstitialAdLoader.getInstance()
                    .loadAd(activity, bid.id, bid.rtbResponse, callback)
                return
            }
            // Only a failure that carries a KPError reaches the callback, with the same code and
            // message.
            val error = result.exceptionOrNull()
            if (error is KPError) {
                callback.onAdFailedToLoad(DorlebexError(error.code, error.message))
            }
        }

        /**
         * Request a bid for interstitial ads.
         */
        @JvmStatic
        fun requestBid(
            activity: Activity,
            callback: DorlebexBidCallback
        ) = DorlebexBidLoader.instance.requestBid(
            activity, defaultInstanceId, AdType.Interstitial,
            object : KPBidRequestCallback {
                override fun onBidResponse(bid: KPBid) {
                    // Assumes the loader always returns a DorlebexBid. Any other subtype throws
                    // ClassCastException.
                    callback.onBidResponse(bid as DorlebexBid)
                }

                override fun onError(error: KPError) {
                    // The error is rebuilt with the same code and message, as in the banner bid
                    // callback.
                    callback.onError(DorlebexError(error.code, error.message))
                }
            }
        )
    }
}
