package com.cymevia.sdk.omid

/**
 * The session when Open Measurement is not active: measures nothing.
 */
class OMSessionAdapterNoopImpl : OMSessionAdapter {

    override fun start() {}

    override fun finish() {}
}
