package utils

import android.util.Log

/**
 * Writes the app's diagnostic lines to the Android log.
 */
class Logger2 {

    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
