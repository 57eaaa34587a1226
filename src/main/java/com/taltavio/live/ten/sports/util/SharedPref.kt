package com.taltavio.live.ten.sports.util

import android.content.Context
import utils.PrefsStore

/**
 * App-wide reads of the stored preferences, set up by the Application at start.
 */
object SharedPref {

    private var prefs: PrefsStore? = null

    fun init(context: Context) {
        prefs = PrefsStore(context.applicationContext)
    }

    /** True when the More screen's dark-mode switch stored "dark". */
    val nightMode: Boolean
        get() = prefs?.getString("mode").equals("dark", ignoreCase = true)
}
