package co.galvodex.rtb

import com.cymevia.sdk.rtb.KPBid
import com.cymevia.sdk.rtb.KPBidManager

class PradoBid: KPBid {

    /**
     * Used by PradoBidLoader. Apps build bids from a response string instead.
     */
    internal constructor (kpBidManager: KPBidManager) :super(kpBidManager)

    /**
     * Initialize bid with bid response string returned from bid request.
     */
    constructor(bidResponseStr: String) : super(bidResponseStr)
}
