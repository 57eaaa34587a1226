package co.galvodex.utils

import com.cymevia.general.utils.KPLogger

/**
 * Keeps callers tied to this object rather than to KPLogger directly.
 */
object Logger {
    // Print debug messages through KPLogger
    fun d(tag: String, message: String) {
        KPLogger.d(tag, message)
    }

    // Print error messages through KPLogger
    fun e(tag: String, message: String) {
        KPLogger.e(tag, message)
    }

}
