package net.dorlebex.omid

import com.cymevia.sdk.omid.OMSessionAdapter
import com.iab.omid.library.kidoznet.adsession.AdSession

/**
 * Dorlebex's Open Measurement session over the OM SDK's ad session.
 */
class DorlebexOMSessionAdapter(private val adSession: AdSession) : OMSessionAdapter {

    override fun start() = adSession.start()

    override fun finish() = adSession.finish()
}
