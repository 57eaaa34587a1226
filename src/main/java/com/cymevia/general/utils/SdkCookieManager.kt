package com.cymevia.general.utils

import android.content.Context
import android.webkit.CookieManager

/**
 * The cookies of the ad web views.
 */
object SdkCookieManager {

    /**
     * Clears what does not outlive storageLife: the session cookies for SESSION, all cookies for
     * PERSISTENT. The callback, when given, receives whether anything was removed.
     */
    @JvmStatic
    fun resetStorage(context: Context, callback: ((Boolean) -> Unit)?, storageLife: StorageLife) {
        val cookies = CookieManager.getInstance()
        if (storageLife == StorageLife.SESSION) {
            cookies.removeSessionCookies { callback?.invoke(it) }
        } else {
            cookies.removeAllCookies { callback?.invoke(it) }
        }
    }
}
