package co.galvodex.omid

import com.cymevia.sdk.omid.OMSessionAdapter
import com.iab.omid.library.pradoco.adsession.AdSession

/**
 * Prado's Open Measurement session over the OM SDK's ad session.
 */
class PradoOMSessionAdapter(private val adSession: AdSession) : OMSessionAdapter {

    override fun start() = adSession.start()

    override fun finish() = adSession.finish()
}
