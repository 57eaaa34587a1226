package net.dorlebex.rtb

import com.cymevia.sdk.rtb.KPBid
import com.cymevia.sdk.rtb.KPBidLoader
import com.cymevia.sdk.rtb.KPBidManager
import net.dorlebex.sdk.Dorlebex

/**
 * Single shared bid loader. Dorlebex.getApiManager() is called once, when instance is first accessed.
 */
internal class DorlebexBidLoader private constructor() : KPBidLoader(Dorlebex.apiManager) {
    /**
     * Every bid from this loader is a DorlebexBid, which the cast in requestBid depends on.
     */
    override fun getNewBidInstance(bidManager: KPBidManager): KPBid {
        return DorlebexBid(bidManager)
    }

    companion object {
        val instance: DorlebexBidLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DorlebexBidLoader()
        }
    }
}
