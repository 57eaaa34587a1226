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

    /** How many loads were asked for in this process. */
    @JvmStatic
    fun count(): Int = loads.get()
}
