package com.cymevia.general

import android.app.Activity

/**
 * A front end's hold on its loaders: cleared for a new session and for a destroyed activity.
 */
interface MemoryManager {

    fun resetSession()

    fun onActivityDestroyed(activity: Activity)
}
