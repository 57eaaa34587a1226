package com.cymevia.general.utils

import android.util.Log

/**
 * The SDK's log, under the tag "CymeVia" unless one is given.
 */
object KPLogger {

    private const val TAG = "CymeVia"

    @JvmStatic
    fun d(message: String) = d(TAG, message)

    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun e(message: String) = e(TAG, message)

    @JvmStatic
    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }
}
