package com.cymevia.general.utils

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import android.webkit.WebSettings
import com.cymevia.general.database.ServerConfigStorage
import java.util.UUID

object Utils {

    private var defaultUserAgent: String? = null

    private var sessionId: String? = null

    /** Readies what the SDK reads later without a context: its storage and the default user agent. */
    @JvmStatic
    fun preInitiate(context: Context) {
        ServerConfigStorage.init(context)
        if (defaultUserAgent == null) {
            defaultUserAgent = try {
                WebSettings.getDefaultUserAgent(context)
            } catch (e: Exception) {
                System.getProperty("http.agent")
            }
        }
    }

    @JvmStatic
    fun getDefaultUserAgent(): String? = defaultUserAgent

    /** One random id for this process's session. */
    @JvmStatic
    @Synchronized
    fun getSessionId(context: Context): String {
        if (sessionId == null) sessionId = UUID.randomUUID().toString()
        return sessionId!!
    }

    /** A new value on every call, so that no cache answers a request. */
    @JvmStatic
    fun getCacheBuster(): String = System.currentTimeMillis().toString() + (0..999).random()

    /** The size of the activity's window; with real true, the whole display. Without an activity, the display's metrics. */
    @JvmStatic
    fun getScreenSizeTemp(activity: Activity?, real: Boolean): Point {
        if (activity == null) {
            val metrics = android.content.res.Resources.getSystem().displayMetrics
            return Point(metrics.widthPixels, metrics.heightPixels)
        }
        val size = Point()
        @Suppress("DEPRECATION")
        val display = activity.windowManager.defaultDisplay
        @Suppress("DEPRECATION")
        if (real) display.getRealSize(size) else display.getSize(size)
        return size
    }

    @JvmStatic
    fun getCarrierName(context: Context): String {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return telephony?.networkOperatorName ?: ""
    }

    /** "wifi", "cellular", "ethernet", or "none". */
    @JvmStatic
    fun getNetworkType(context: Context): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return "none"
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "none"
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "none"
        }
    }
}
