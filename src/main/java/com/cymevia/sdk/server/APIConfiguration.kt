/*
 * Declares the URLs and parameter sets a concrete configuration must supply, and keeps one session
 * id per instance so every request built from it reports the same "ifa" value.
 */
package com.cymevia.sdk.server

import android.content.ContentValues
import android.content.Context

import com.cymevia.general.utils.Utils

abstract class APIConfiguration {
    var mSessionId: String? = null

    abstract fun getWaterfallUrl(context: Context): String

    abstract fun getInitSDKUrl(context: Context): String

    abstract fun getBasicParameters(context: Context): ContentValues

    abstract fun getWaterfallParameters(context: Context): ContentValues

    abstract fun getWebViewParameters(context: Context): ContentValues

    abstract fun getSignalData(context: Context): ContentValues

    fun getSessionId(context: Context): String {
        // Computed on the first call only; later calls, with any Context, return that first value.
        if (mSessionId == null) {
            mSessionId = Utils.getSessionId(context)
        }
        return mSessionId!!
    }

    fun setSessionIfa(context: Context, contentValues: ContentValues) {
        contentValues.put("ifa", getSessionId(context))
        contentValues.put("ifa_type", "sessionid")
    }
}
