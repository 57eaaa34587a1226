/*
 * Builds the request URLs and parameter sets for this SDK. getBasicParameters collects identity,
 * device, screen and app fields, and getSignalData returns them unchanged. getWaterfallParameters
 * adds consent and advertiser id fields on top of the basic set. getWebViewParameters builds on
 * the waterfall set but swaps gdpr for local_gdpr and force_gdpr. Each call builds a new
 * ContentValues, and publisherId and token come from Prado's lateinit fields, so Prado.initialize
 * must run first.
 */
package co.galvodex.server

import android.content.ContentValues
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.text.TextUtils
import co.galvodex.sdk.Prado
import co.galvodex.sdk.PradoConstantDef
import co.galvodex.utils.AdvertiserIdData
import co.galvodex.utils.Logger
import com.cymevia.general.utils.KPLogger
import com.cymevia.general.utils.ScreenUtils
import com.cymevia.general.utils.Utils
import com.cymevia.sdk.SDKContext.SDKType
import com.cymevia.sdk.consent.ConsentUtil
import com.cymevia.sdk.server.APIConfiguration
import com.cymevia.sdk.utils.TestUtils
import java.util.Locale
import java.util.UUID

class PradoAPIConfiguration : APIConfiguration() {

    companion object {
        private val TAG = PradoAPIConfiguration::class.java.simpleName

        /**
         * Vendor id passed to ConsentUtil.hasConsent; without consent for it no ifa fields are
         * sent.
         */
        private const val PRADO_IAB_VENDOR_ID = 1350
    }

    override fun getBasicParameters(context: Context): ContentValues {
        val values = ContentValues()

        var appVersionCode = ""
        var appVersionName = ""

        values.put("publisher_id", Prado.publisherId)
        values.put("access_token", Prado.token)
        values.put("package_id", context.packageName)
        values.put("device_lang", Locale.getDefault().language)
        // Tablets report "2" and every other device reports "1".
        values.put("device_type", if (ScreenUtils.getIsTablet(context)) "2" else "1")
        values.put("omidpn", PradoConstantDef.OM_PARTNER_NAME)
        values.put("omidpv", Prado.getSDKVersion())
        values.put("version", "4")
        values.put("sdk", SDKType.prado.name)
        values.put("sdk_version", "4")
        values.put("actual_sdk_version", Prado.getSDKVersion())
        values.put("os_type", "android")
        values.put("os_version", Build.VERSION.SDK_INT.toString())
        values.put("ext", PradoConstantDef.EXTENSION_TYPE)
        values.put("ext_version", PradoConstantDef.EXTENSION_VERSION)

        // Chrome version taken from the default user agent, "w" when it cannot be read
        val defaultUserAgent = Utils.getDefaultUserAgent()
        // Example: from "...Chrome/99.1 Mobile Safari" the text from "Chrome" is split on spaces,
        // the first token "Chrome/99.1" is split on "/", and the result is "c_99.1".
        val webviewVersion = run webviewVersion@{
            if (defaultUserAgent == null || !defaultUserAgent.contains("Chrome")) {
                return@webviewVersion "w"
            }

            val substring =
                defaultUserAgent.substring(defaultUserAgent.indexOf("Chrome"), defaultUserAgent.length)
            val splits = substring.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (splits.isEmpty()) {
                return@webviewVersion "w"
            }
            val versions = splits[0].split("/".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            // A token with no slash, such as a bare "Chrome", has one part and falls back to "w".
            if (versions.size <= 1) {
                return@webviewVersion "w"
            }

            "c_" + versions[1]
        }

        values.put("webview_version", webviewVersion)
        val screenSize = ScreenUtils.getScreenSize(context)
        values.put("resolution_height", screenSize.y)
        values.put("resolution_width", screenSize.x)
        values.put("screen_size", ScreenUtils.getDeviceScreenSizeInInches(context))
        values.put("dpi", context.resources.displayMetrics.density)
        // Only the size bits of screenLayout are sent, as the masked integer.
        values.put("screen_category", context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK)

        // If the package lookup fails, the error is logged and both app version fields are sent as
        // empty strings instead of aborting the build.
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            appVersionCode = packageInfo.versionCode.toString()
            appVersionName = packageInfo.versionName ?: ""
        } catch (e: Exception) {
            KPLogger.e(TAG, "Error when trying to get app version name and code: " + e.message)
        }
        values.put("app_version_code", appVersionCode)
        values.put("app_version_name", appVersionName)
        values.put("manufacturer", Build.MANUFACTURER)
        values.put("model", Build.MODEL)
        values.put("carrier_name", Utils.getCarrierName(context))
        values.put("network_type", Utils.getNetworkType(context))

        return values
    }

    override fun getInitSDKUrl(context: Context): String {
        // Multi-environment builds resolve the base URL through TestUtils, and other builds use
        // the fixed prado env URL; "/api/initSDK" is appended in both cases.
        return if (TestUtils.isMultiEnv) {
            TestUtils.getEnvApiUrl(context, SDKType.prado.envUrl) + "/api/initSDK"
        } else {
            SDKType.prado.envUrl + "/api/initSDK"
        }
    }

    override fun getSignalData(context: Context): ContentValues {
        return getBasicParameters(context)
    }

    override fun getWaterfallUrl(context: Context): String {
        // Only test apps use a non-empty override URL, falling back to the test waterfall URL when
        // there is none.
        if (TestUtils.isTestApp) {
            val overridingWaterfallUrl = TestUtils.getOverrideWaterfallUrl(context, null)
            return if (!TextUtils.isEmpty(overridingWaterfallUrl)) overridingWaterfallUrl!!
            else TestUtils.getWaterfallUrl(context, "")!!
        }

        return SDKType.prado.waterfallUrl
    }

    override fun getWaterfallParameters(context: Context): ContentValues {
        val basicParams = getBasicParameters(context)
        basicParams.put("coppa", 0);
        basicParams.put("consent", ConsentUtil.getIABConsentString(context))
        basicParams.put("gdpr", ConsentUtil.getIABGdprForServerRequest(context))

        val advertiserIdData = AdvertiserIdData.getAdvertiserIdData(context)
        Logger.d(TAG, advertiserIdData.toString())
        val noIabConsent = !ConsentUtil.hasConsent(context, PRADO_IAB_VENDOR_ID)
        // The id counts as invalid when tracking is limited, when it equals the all-zero UUID
        // string, or when vendor consent is missing.
        val isAdvertiserIdInvalid =
            advertiserIdData.isTrackingLimited == true ||
                    UUID(0L, 0L).toString() == advertiserIdData.androidAdvertiserId ||
                    noIabConsent

        // An invalid id with consent leads to setSessionIfa, and without consent no ifa fields are
        // added at all. A valid id is sent with ifa_type "aaid".
        if (isAdvertiserIdInvalid) {
            if (!noIabConsent) setSessionIfa(context, basicParams)
        } else {
            basicParams.put("ifa", advertiserIdData.androidAdvertiserId)
            basicParams.put("ifa_type", "aaid")
        }
        return basicParams
    }

    override fun getWebViewParameters(context: Context): ContentValues {
        val basicParams = getWaterfallParameters(context)

        // The waterfall gdpr key is removed, and local_gdpr, taken from the same ConsentUtil call,
        // and force_gdpr are added.
        basicParams.remove("gdpr")
        basicParams.put("local_gdpr", ConsentUtil.getIABGdprForServerRequest(context))
        basicParams.put("force_gdpr", ConsentUtil.getForceGdprApplies(context))
        return basicParams
    }

}
