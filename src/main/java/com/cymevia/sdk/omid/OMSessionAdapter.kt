package com.cymevia.sdk.omid

/**
 * One Open Measurement session: started when the ad shows, finished when it closes.
 */
interface OMSessionAdapter {

    fun start()

    fun finish()
}
