package com.cymevia.sdk.omid

import com.cymevia.general.utils.KPLogger

/**
 * Keeps a session's calls in order: it starts once, finishes once and only after it started, and a
 * failure of the measurement library is logged instead of reaching the ad.
 */
class OMSessionAdapterSafeStateDecorator(private val adapter: OMSessionAdapter) : OMSessionAdapter {

    private var started = false
    private var finished = false

    @Synchronized
    override fun start() {
        if (started || finished) return
        started = true
        safely { adapter.start() }
    }

    @Synchronized
    override fun finish() {
        if (!started || finished) return
        finished = true
        safely { adapter.finish() }
    }

    private fun safely(call: () -> Unit) {
        try {
            call()
        } catch (e: Throwable) {
            KPLogger.e("OMSession", "Open Measurement call failed: " + e.message)
        }
    }
}
