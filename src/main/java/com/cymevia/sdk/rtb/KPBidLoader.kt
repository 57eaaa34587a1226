/*
 * Keeps at most one bid per instance id in a concurrent map and routes bid manager events back to
 * the caller. requestBid runs on the main looper and builds a new KPBidManager and a subclass-made
 * KPBid when no bid is stored or the stored one is expired. Otherwise it hands back a loaded or
 * won bid, or reports INSTANCE_ALREADY_LOADING. BidRequestDelegateWrapper looks the instance id up
 * when each event arrives, so events for a bid already removed by clearBidSession,
 * clearActivitySession or resetSession are only logged.
 */
package com.cymevia.sdk.rtb

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.cymevia.general.utils.KPLogger
import com.cymevia.sdk.KPError
import com.cymevia.sdk.ads.AdType
import com.cymevia.sdk.server.APIManager
import java.util.concurrent.ConcurrentHashMap

internal abstract class KPBidLoader(private val apiManager: APIManager) {
    val TAG: String = KPBidLoader::class.java.simpleName
    /**
     * Subclasses wrap the given manager in their concrete KPBid; calling requestBid on that bid
     * starts the load.
     */
    abstract fun getNewBidInstance(bidManager: KPBidManager): KPBid
    var bidInstances: ConcurrentHashMap<String, KPBid> = ConcurrentHashMap<String, KPBid>()

    class BidRequestDelegateWrapper(
        private val bidLoader: KPBidLoader,
        private val instanceId: String,
        private val callback: KPBidRequestCallback
    ) : KPBidManager.BidManagerListener {
        // The response is attached to whichever bid is stored under the id at that moment before
        // the caller sees it.
        override fun onBidResponse(bidResponse: KPBidResponse) {
            val bid = bidLoader.bidInstances[instanceId]
            if (bid != null) {
                bid.bidResponse = bidResponse
                callback.onBidResponse(bid)
            } else {
                KPLogger.d("KPBidLoader", "onBidResponse No bid found for instanceId: $instanceId")
            }
        }

        override fun clearBidSession() {
            KPLogger.d("KPBidLoader", "clearBidSession")
            bidLoader.clearBidSession(instanceId)
        }

        override fun onError(error: KPError) {
            if (bidLoader.bidInstances[instanceId] != null) {
                callback.onError(error)
            } else {
                KPLogger.d("KPBidLoader", "onError No bid found for instanceId: $instanceId")
            }
        }
    }

    fun requestBid(
        context: Context,
        instanceId: String,
        adType: AdType,
        delegate: KPBidRequestCallback
    ) {
        // The lookup, insert and request all run inside this posted block on the main thread, so
        // the caller's callback always arrives asynchronously.
        Handler(Looper.getMainLooper()).post {
            // Check if there is already a bid for this instanceId
            val existedBidInstance = bidInstances[instanceId]
            if (existedBidInstance == null || existedBidInstance.isExpired) {
                // Create a new Bid for this instanceId
                val wrapper: KPBidManager.BidManagerListener =
                    BidRequestDelegateWrapper(this, instanceId, delegate)
                val bidManager = KPBidManager(adType, context, apiManager, wrapper)
                val bidInstance = getNewBidInstance(bidManager)
                // The bid is stored before requestBid so the wrapper can find it when callbacks
                // come back.
                bidInstances[instanceId] = bidInstance
                bidInstance.requestBid()
            } else {
                // A valid bid already existed for this instanceId
                if (existedBidInstance.isLoaded || existedBidInstance.isWon) {
                    delegate.onBidResponse(existedBidInstance)
                } else {
                    // A stored bid that is neither expired, loaded nor won is still in flight, so
                    // a second request for the same id is refused.
                    delegate.onError(KPError(KPError.INSTANCE_ALREADY_LOADING, "Instance $instanceId bid already requested"))
                    return@post
                }
            }
        }
    }

    fun clearBidSession(instanceId: String) {
        bidInstances.remove(instanceId)
        KPLogger.d(TAG, "Removed bid with instanceId: $instanceId")
    }

    fun clearActivitySession(contextId: Int) {
        // ConcurrentHashMap iterators are weakly consistent, so removing entries inside this loop
        // does not throw.
        for (key in bidInstances.keys) {
            val bid = bidInstances[key]
            if (bid != null && bid.contextId == contextId) clearBidSession(key)
        }
    }

    fun resetSession() {
        // The wrapper reads bidLoader.bidInstances afresh on every event, so after this swap late
        // events from old bids find nothing and are dropped.
        bidInstances = ConcurrentHashMap<String, KPBid>()
    }
}
