package com.cymevia.sdk.omid

import android.webkit.WebView

/**
 * Open Measurement for an ad page: a session that measures the page's web view.
 */
interface OMService {

    fun createSession(webView: WebView): OMSessionAdapter
}
