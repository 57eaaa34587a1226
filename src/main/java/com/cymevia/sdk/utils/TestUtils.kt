/*
 * Keeps test and multi-environment settings in one private shared-preferences file: the active SDK
 * type, its API and waterfall URLs, a test waterfall template, an override waterfall URL and an
 * RTB test-mode flag. setEnvironment picks an Environments entry and stores the type together with
 * the dorlebex or prado URL set for that type. setCampaignIds reads the stored test waterfall
 * template and saves a copy, with the offer-id placeholder replaced, as the override URL. If no
 * template is stored, it uses the production dorlebex template. Every write uses commit, so the
 * value is saved before the call returns. The file also reports the app's version code.
 */
package com.cymevia.sdk.utils

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.text.TextUtils
import com.cymevia.general.utils.ConstantDef
import com.cymevia.sdk.SDKContext
import com.cymevia.sdk.SDKContext.SDKType

object TestUtils {

    /**
     * Name of the preferences file that holds every key below; PreferenceUtils uses a separate
     * file.
     */
    private const val MULTI_ENV_PREFS = "MULTI_ENV_SHARED_PREFS_NAME"
    private const val TEST_WATERFALL_URL_KEY = "TEST_WATERFALL_URL_KEY"
    private const val OVERRIDE_WATERFALL_URL_KEY = "OVERRIDE_WATERFALL_URL_KEY"
    private const val WATERFALL_URL_KEY = "WATERFALL_URL_KEY"
    private const val API_URL_KEY = "API_URL_KEY"
    private const val SDK_TYPE_KEY = "SDK_TYPE_KEY"
    /**
     * Token inside the test waterfall templates that setCampaignIds replaces with the campaign
     * ids.
     */
    private const val OFFER_IDS_PLACEHOLDER = "{offer_id_placeholder}"
    private const val RTB_TEST_MODE_KEY = "RTB_TEST_MODE_KEY"

    /**
     * Each entry holds a display label and one URL set per SDK type; the properties are var, so a
     * change made at runtime is seen by every user of that entry.
     */
    enum class Environments(
        var label: String,
        var dorlebexUrls: EnvironmentUrls,
        var pradoUrls: EnvironmentUrls
    ) {
        /**
         * Production takes its API and waterfall URLs from SDKContext.SDKType and adds a test
         * waterfall template that contains the placeholder.
         */
        production(
            "Prod",
            EnvironmentUrls(
                SDKContext.SDKType.dorlebex.envUrl,
                SDKContext.SDKType.dorlebex.waterfallUrl,
                "https://v.vendor-one.example/api/test-waterfall?offer_id=$OFFER_IDS_PLACEHOLDER&"
            ),
            EnvironmentUrls(
                SDKContext.SDKType.prado.envUrl,
                SDKContext.SDKType.prado.waterfallUrl,
                "https://v.vendor-two.example/api/test-waterfall?offer_id=$OFFER_IDS_PLACEHOLDER&"
            )
        ),
        qa(
            "QA",
            EnvironmentUrls(
                "https://sdk-api-test.vendor-one.example",
                "https://vast-test.vendor-one.example/api/waterfall",
                "127.0.0.1"
            ),
            EnvironmentUrls(
                "https://sdk-api-test.vendor-one.example",
                "https://vast-test.vendor-two.example/api/waterfall",
                "127.0.0.1"
            )
        ),
        ext_qa(
            "Ext. QA",
            EnvironmentUrls(
                "https://sdk-api-utest.vendor-one.example",
                "https://vast-utest.vendor-one.example/api/waterfall",
                "127.0.0.1"
            ),
            EnvironmentUrls(
                "https://sdk-api-utest.vendor-one.example",
                "https://vast-utest.vendor-one.example/api/waterfall",
                "127.0.0.1"
            )
        ),
        dev(
            "Dev",
            EnvironmentUrls(
                "https://sdk-api.devenv.vendor-one.example",
                "https://devenv.vendor-one.example/api/waterfall",
                "127.0.0.1"
            ),
            EnvironmentUrls(
                "https://sdk-api.devenv.vendor-one.example",
                "https://devenv.vendor-one.example/api/waterfall",
                "127.0.0.1"
            )
        );


        companion object {
            /**
             * Matches the enum constant name such as "qa", not the label "QA"; "QA", an unknown
             * name or null makes valueOf or !! throw, and the catch returns production.
             */
            fun fromString(str: String?): Environments {
                return try {
                    valueOf(
                        str!!
                    )
                } catch (e: Exception) {
                    production
                }
            }

            /**
             * Builds a new list on each read, in declaration order: Prod, QA, Ext. QA, Dev.
             */
            val envLabels: ArrayList<String>
                get() {
                    val labels = ArrayList<String>()
                    for (e in values()) {
                        labels.add(e.label)
                    }
                    return labels
                }
        }
    }

    /**
     * One URL set: the API base URL, the waterfall URL and the test waterfall template.
     */
    class EnvironmentUrls(
        var apiUrl: String,
        var waterfallUrl: String,
        var testWaterfallUrl: String
    )

    val isMultiEnv: Boolean
        @JvmStatic
        get() {
            return ConstantDef.isMultiEnv()
        }
    val isTestApp: Boolean
        @JvmStatic
        get() {
            return isMultiEnv || ConstantDef.isTestApp
        }

    private fun getSharedPreference(context: Context): SharedPreferences {
        return context.getSharedPreferences(MULTI_ENV_PREFS, Context.MODE_PRIVATE)
    }

    /**
     * Returns dflt when no template has been stored, or when null was stored, because putString
     * with null removes the key.
     */
    private fun getTestWaterfallUrl(context: Context, dflt: String): String? {
        return getSharedPreference(context).getString(TEST_WATERFALL_URL_KEY, dflt)
    }

    fun setTestWaterfallUrl(context: Context, url: String?) {
        getSharedPreference(context).edit().putString(TEST_WATERFALL_URL_KEY, url).commit()
    }

    fun getOverrideWaterfallUrl(context: Context, dflt: String?): String? {
        return getSharedPreference(context).getString(OVERRIDE_WATERFALL_URL_KEY, dflt)
    }

    /**
     * Passing null removes the key, so later reads return the caller's default.
     */
    fun setOverrideWaterfallUrl(context: Context, url: String?) {
        getSharedPreference(context).edit().putString(OVERRIDE_WATERFALL_URL_KEY, url).commit()
    }

    // Empty ids clear the override; otherwise the ids are put into the stored test waterfall URL.
    @JvmStatic
    fun setCampaignIds(context: Context, ids: String?) {
        if (TextUtils.isEmpty(ids)) {
            setOverrideWaterfallUrl(context, null)
        } else {
            // For example, with nothing stored and ids "12,34", the production template becomes
            // ...test-waterfall?offer_id=12,34& before it is saved.
            val url = getTestWaterfallUrl(
                context, Environments.production.dorlebexUrls.testWaterfallUrl
            )
            setOverrideWaterfallUrl(
                context,
                url!!.replace(OFFER_IDS_PLACEHOLDER, ids!!)
            )
        }
    }

    private fun setWaterfallUrl(context: Context, url: String?) {
        getSharedPreference(context).edit().putString(WATERFALL_URL_KEY, url).commit()
    }

    /**
     * Returns dflt until setEnvironment has stored a waterfall URL.
     */
    fun getWaterfallUrl(context: Context, dflt: String?): String? {
        return getSharedPreference(context).getString(WATERFALL_URL_KEY, dflt)
    }

    fun getCurrentSDKType(context: Context): SDKType {
        // With no stored type, this defaults to dorlebex.
        val env = getSharedPreference(context).getString(
            SDK_TYPE_KEY,
            SDKType.dorlebex.name
        )
        // The !! relies on the non-null default and on setCurrentSDKType always storing a name.
        return SDKType.fromString(env!!)
    }

    fun setCurrentSDKType(context: Context, sdkType: SDKType) {
        getSharedPreference(context).edit().putString(SDK_TYPE_KEY, sdkType.name).commit()
    }

    fun setEnvApiUrl(context: Context, url: String?) {
        getSharedPreference(context).edit().putString(API_URL_KEY, url).commit()
    }

    fun getEnvApiUrl(context: Context, dflt: String?): String? {
        return getSharedPreference(context).getString(API_URL_KEY, dflt)
    }

    fun getEnvUrlBySdkType(sdkType: SDKType, environment: Environments): String {
        // Every type other than dorlebex gets the prado URLs.
        return if (sdkType == SDKType.dorlebex) environment.dorlebexUrls.apiUrl else environment.pradoUrls.apiUrl
    }

    /**
     * Stores the type first, then the three URLs from the matching set, each in its own commit, so
     * the four keys are not written as one unit; the override URL and the RTB flag are left as
     * they were.
     */
    fun setEnvironment(context: Context, sdkType: SDKType, environment: Environments) {
        setCurrentSDKType(context, sdkType)
        val urls: EnvironmentUrls =
            if (sdkType == SDKType.dorlebex) environment.dorlebexUrls else environment.pradoUrls
        setEnvApiUrl(context, urls.apiUrl)
        setWaterfallUrl(context, urls.waterfallUrl)
        setTestWaterfallUrl(context, urls.testWaterfallUrl)
    }

    /**
     * String overload for Java callers; an unknown or null envString falls back to production
     * through Environments.fromString.
     */
    @JvmStatic
    fun setEnvironment(context: Context, sdkType: String, envString: String?) {
        setEnvironment(
            context,
            SDKType.fromString(sdkType),
            Environments.fromString(envString)
        )
    }

    /**
     * Returns versionCode as decimal text, or the initial empty value when getPackageInfo throws
     * NameNotFoundException.
     */
    @JvmStatic
    fun getBundleVersion(activity: Activity): String {
        var version = ""
        try {
            val pInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
            version += pInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return version
    }

    fun setRTBTestMode(context: Context, isEnabled: Boolean) {
        getSharedPreference(context).edit().putBoolean(RTB_TEST_MODE_KEY, isEnabled).commit()
    }

    /**
     * Returns false when the flag has never been set.
     */
    fun isRTBTestMode(context: Context): Boolean {
        return getSharedPreference(context).getBoolean(RTB_TEST_MODE_KEY, false)
    }
}
