package com.cymevia.sdk.rtb

import com.cymevia.sdk.KPError

/**
 * One RTB bid: requested through its KPBidManager (the bidder page), or made from a bid response
 * string that the publisher already holds. Its response's exp is the lifetime in seconds, counted
 * from when the response arrived.
 */
open class KPBid {

    internal var bidManager: KPBidManager? = null
        private set

    private var receivedAt = 0L

    var bidResponse: KPBidResponse? = null
        set(value) {
            field = value
            receivedAt = System.currentTimeMillis()
        }

    /** The hash of the activity the bid was requested from; 0 for a bid made from a response. */
    internal val contextId: Int

    internal constructor(bidManager: KPBidManager) {
        this.bidManager = bidManager
        contextId = bidManager.contextId
    }

    constructor(bidResponseStr: String) {
        bidResponse = KPBidResponse.decode(bidResponseStr)
        contextId = 0
    }

    /** The bid response's id, which the ad loaded from this bid is kept under. */
    val id: String
        get() = bidResponse?.id ?: ""

    /** The bid response as received, handed to the ad page. */
    val rtbResponse: String
        get() = bidResponse?.jsonStr ?: ""

    val price: Double
        get() = bidResponse?.price ?: -1.0

    val isExpired: Boolean
        get() {
            val exp = bidResponse?.exp ?: return false
            return exp > 0 && System.currentTimeMillis() > receivedAt + exp * 1000L
        }

    val isLoaded: Boolean
        get() = bidManager?.isLoaded() ?: (bidResponse != null)

    /** A bid made from a response counts as won: the publisher's auction already settled it. */
    val isWon: Boolean
        get() = bidManager?.isWon ?: (bidResponse != null)

    internal fun requestBid() {
        bidManager?.load()
    }

    /** Tells the bidder that this bid won at its price. */
    fun confirmWin() {
        bidManager?.confirmWin(price)
    }

    /** Tells the bidder that this bid lost to price (ad adid); the bid's instance is freed. */
    fun confirmLoss(price: Double, adid: Int) {
        bidManager?.confirmLoss(price, adid)
    }

    /**
     * Checks that an ad may be loaded from this bid: it has a response, has not expired, and (for a
     * requested bid) was confirmed as won and not closed since.
     */
    fun processLoadFromBid(): Result<Unit> {
        val manager = bidManager
        return when {
            bidResponse == null -> Result.failure(KPError(KPError.LOAD_ERROR, "No bid response"))
            isExpired -> Result.failure(KPError(KPError.BID_EXPIRED, "Bid expired"))
            manager != null && (manager.isLost || manager.isClosed()) ->
                Result.failure(KPError(KPError.BID_CLOSED, "Bid closed"))
            manager != null && !manager.isWon ->
                Result.failure(KPError(KPError.BID_WIN_NOT_CONFIRMED, "Bid win not confirmed"))
            else -> Result.success(Unit)
        }
    }
}
