/*
 * Singleton bid loader bound to Prado's api manager. Its factory override returns PradoBid
 * objects, which PradoRewardedAd.requestBid depends on when it casts each bid.
 */
package co.galvodex.rtb

import co.galvodex.sdk.Prado

import com.cymevia.sdk.rtb.KPBid
import com.cymevia.sdk.rtb.KPBidLoader
import com.cymevia.sdk.rtb.KPBidManager

internal class PradoBidLoader private constructor(): KPBidLoader(Prado.apiManager) {
    companion object {
        val instance: PradoBidLoader by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            PradoBidLoader()
        }
    }

    override fun getNewBidInstance(bidManager: KPBidManager): KPBid {
        return PradoBid(bidManager)
    }
}
