package co.galvodex.utils

import android.content.Context

/**
 * The device's advertising id and its limit-tracking flag, read from Google Play services'
 * AdvertisingIdClient through reflection; both stay null where that client is absent. Read it off
 * the main thread, as the client asks.
 */
data class AdvertiserIdData(val androidAdvertiserId: String?, val isTrackingLimited: Boolean?) {

    companion object {
        private const val CLIENT = "com.google.android.gms.ads.identifier.AdvertisingIdClient"

        @JvmStatic
        fun getAdvertiserIdData(context: Context): AdvertiserIdData {
            val getInfo = ReflectionUtil.getMethodQuietly(CLIENT, "getAdvertisingIdInfo", Context::class.java)
                ?: return AdvertiserIdData(null, null)
            val info = ReflectionUtil.invokeMethodQuietly(null, getInfo, context)
                ?: return AdvertiserIdData(null, null)
            val id = ReflectionUtil.getMethodQuietly(info.javaClass, "getId")
                ?.let { ReflectionUtil.invokeMethodQuietly(info, it) as String? }
            val limited = ReflectionUtil.getMethodQuietly(info.javaClass, "isLimitAdTrackingEnabled")
                ?.let { ReflectionUtil.invokeMethodQuietly(info, it) as Boolean? }
            return AdvertiserIdData(id, limited)
        }
    }
}
