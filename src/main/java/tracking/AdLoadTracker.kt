package tracking

import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the ad loads the publisher asks for.
 */
object AdLoadTracker {

    private val loads = AtomicInteger()

    @JvmStatic
    fun track() {
        loads.incrementAndGet()
    }
}
