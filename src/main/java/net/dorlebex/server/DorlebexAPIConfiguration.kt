/*
 * Builds the request parameters and endpoint URLs that the APIManager uses. getBasicParameters
 * gathers publisher credentials, SDK and extension versions, and device, screen, app and network
 * details into a ContentValues. The waterfall, web-view and signal sets are built on top of it.
 * The URL methods use test overrides when the TestUtils flags are set, and otherwise the dorlebex
 * SDK type's configured addresses.
 */
package net.dorlebex.server

import android.content.ContentValues
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.text.TextUtils
import com.cymevia.general.utils.KPLogger
import com.cymevia.general.utils.ScreenUtils
import com.cymevia.general.utils.Utils
import com.cymevia.sdk.SDKContext
import com.cymevia.sdk.consent.ConsentUtil
import com.cymevia.sdk.server.APIConfiguration
import com.cymevia.sdk.utils.TestUtils
import java.util.Locale
import net.dorlebex.sdk.Dorlebex
import net.dorlebex.sdk.DorlebexConstantDef

class DorlebexAPIConfiguration : APIConfiguration() {
    override fun getBasicParameters(context: Context): ContentValues {
        val map = ContentValues()

        // These throw if parameters are built before Dorlebex.initialize has set them.
        map.put("publisher_id", Dorlebex.publisherId)
        map.put("access_token", Dorlebex.token)
        map.put("package_id", context.packageName)
        map.put("device_lang", Locale.getDefault().language)
        // Tablets are reported as device_type "2", every other device as "1".
        map.put("device_type", if (ScreenUtils.getIsTablet(context)) "2" else "1")
        map.put("omidpn", DorlebexConstantDef.OM_PARTNER_NAME)
        map.put("omidpv", Dorlebex.getSDKVersion())
        // version and sdk_version are fixed at "4", while the real SDK version goes in
        // actual_sdk_version and omidpv.
        map.put("version", "4")
        map.put("sdk", SDKContext.SDKType.dorlebex.name)
        map.put("sdk_version", "4")
        map.put("actual_sdk_version", Dorlebex.getSDKVersion())
        map.put("os_type", "android")
        map.put("os_version", Build.VERSION.SDK_INT.toString())
        map.put("ext", DorlebexConstantDef.EXTENSION_TYPE)
        map.put("ext_version", DorlebexConstantDef.EXTENSION_VERSION)

        // Chrome WebView is reported as "c_<version>", anything else as "w"
        var webViewVersion = "w"
        val userAgentString = Utils.getDefaultUserAgent()
        if (userAgentString != null && userAgentString.contains("Chrome")) {
            // For a user agent containing "Chrome/1.2.3 Mobile Safari", the substring from
            // "Chrome" split on spaces gives "Chrome/1.2.3" first, which split on "/" yields
            // "1.2.3", so the value becomes "c_1.2.3"; with no "/" part the default "w" is kept.
            val chromeSubString = userAgentString.substring(userAgentString.indexOf("Chrome"), userAgentString.length).split(" ".toRegex()).dropLastWhile { it.isEmpty() }
            if (chromeSubString.isNotEmpty()) {
                val chromeSubStringWithVersion = chromeSubString[0].split("/".toRegex()).dropLastWhile { it.isEmpty() }
                if (chromeSubStringWithVersion.size > 1) {
                    webViewVersion = "c_" + chromeSubStringWithVersion[1]
                }
            }
        }

        map.put("webview_version", webViewVersion)

        val screenSize = ScreenUtils.getScreenSize(context)
        map.put("resolution_height", screenSize.y)
        map.put("resolution_width", screenSize.x)
        map.put("screen_size", ScreenUtils.getDeviceScreenSizeInInches(context))

        map.put("dpi", context.resources.displayMetrics.density)
        // The mask keeps only the size-class bits of screenLayout and drops the other layout
        // flags.
        map.put("screen_category", context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK)

        var app_version_code = ""
        var app_version_name = ""
        // If package info cannot be read, the error is logged and both version fields are sent as
        // empty strings rather than failing the whole parameter build.
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            app_version_code = packageInfo.versionCode.toString()
            app_version_name = packageInfo.versionName ?: ""
        } catch (e: Exception) {
            KPLogger.e(TAG, "Error when trying to get app version name and code: " + e.message)
        }

        map.put("app_version_code", app_version_code)
        map.put("app_version_name", app_version_name)
        map.put("manufacturer", Build.MANUFACTURER)
        map.put("model", Build.MODEL)
        map.put("carrier_name", Utils.getCarrierName(context))
        map.put("network_type", Utils.getNetworkType(context))

        return map
    }

    override fun getWaterfallParameters(context: Context): ContentValues {
        val values = getBasicParameters(context)
        // The session IFA is added only when GDPR does not apply; otherwise waterfall requests
        // carry just the basic parameters.
        if (!ConsentUtil.gdprApplies(context)) {
            setSessionIfa(context, values)
        }
        return values
    }

    override fun getWaterfallUrl(context: Context): String {
        // In a test app a non-empty override URL wins, then the test waterfall URL; the !!
        // assertions throw if TestUtils returns null.
        if (TestUtils.isTestApp) {
            val overrideWaterfallUrl = TestUtils.getOverrideWaterfallUrl(context, null)
            if (!TextUtils.isEmpty(overrideWaterfallUrl)) {
                return overrideWaterfallUrl!!
            }
            return TestUtils.getWaterfallUrl(context, "")!!
        } else {
            return SDKContext.SDKType.dorlebex.waterfallUrl
        }
    }

    override fun getWebViewParameters(context: Context): ContentValues {
        // Web-view requests reuse the waterfall parameters, including the consent-dependent IFA.
        return getWaterfallParameters(context)
    }

    override fun getSignalData(context: Context): ContentValues {
        return getBasicParameters(context)
    }

    override fun getInitSDKUrl(context: Context): String {
        // In multi-environment test mode the base URL is first resolved through
        // TestUtils.getEnvApiUrl; in both cases /api/initSDK is appended.
        if (TestUtils.isMultiEnv) {
            return TestUtils.getEnvApiUrl(context, SDKContext.SDKType.dorlebex.envUrl) + "/api/initSDK"
        }
        return SDKContext.SDKType.dorlebex.envUrl + "/api/initSDK"
    }

    companion object {
        private val TAG = DorlebexAPIConfiguration::class.java.simpleName
    }
}
