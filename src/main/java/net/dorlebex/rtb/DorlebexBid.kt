package net.dorlebex.rtb

import com.cymevia.sdk.rtb.KPBidManager

/**
 * Dorlebex-typed bid. The internal constructors build it from a bid manager or from a raw bid
 * response string.
 */
class DorlebexBid : com.cymevia.sdk.rtb.KPBid {
    internal constructor(kpBidManager: KPBidManager) : super(kpBidManager)
    internal constructor(bidResponseStr: String) : super(bidResponseStr)
}
