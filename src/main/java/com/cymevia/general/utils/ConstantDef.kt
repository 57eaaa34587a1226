package com.cymevia.general.utils

import android.webkit.WebView

/**
 * Build settings of the SDK. Multi-environment and test-app mode are off in the app; a test build
 * (the example, the tests) turns multi-env on to reach the environment that TestUtils stores.
 */
object ConstantDef {

    @JvmStatic
    var multiEnv = false

    @JvmStatic
    var isTestApp = false

    @JvmStatic
    fun isMultiEnv(): Boolean = multiEnv

    /** Debugging of the ad WebViews, as the server's properties ask. */
    @JvmStatic
    fun setDGM(enabled: Boolean) {
        WebView.setWebContentsDebuggingEnabled(enabled)
    }
}
