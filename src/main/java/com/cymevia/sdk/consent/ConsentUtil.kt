/*
 * Decides whether a vendor may be served under GDPR, using the IAB TCF values stored in the
 * default shared preferences plus a locally stored force flag. gdprApplies is true when either the
 * stored IABTCF_gdprApplies value or the forced value equals 1. Only then does hasConsent decode
 * the stored TC string and require both consent for the vendor and purpose 1 consent or purpose
 * one treatment. When GDPR does not apply, consent is assumed.
 */
package com.cymevia.sdk.consent

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.preference.PreferenceManager
import com.cymevia.general.utils.KPLogger
import com.iabtcf.decoder.TCString
import com.cymevia.sdk.utils.PreferenceUtils

object ConsentUtil {
    const val IABTCF_gdprApplies = "IABTCF_gdprApplies"
    private const val KP_GDPR_APPLIES = "kpGdprApplies"

    val TAG: String = ConsentUtil::class.java.simpleName

    private fun hasGdprConsentForVendor(tcFStr: String?, vendorId: Int): Boolean {
        // A null string or an API level below 26 refuses consent without trying to decode.
        if (tcFStr == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false

        return try {
            val tcString: TCString = TCString.decode(tcFStr)
            KPLogger.d(TAG, "TCString version:: " + tcString.getVersion())
            val isConsentedVendorId: Boolean = tcString.getVendorConsent().contains(vendorId)
            if (!isConsentedVendorId) return false
            // purposes consent or first purpose treatment
            val purposesConsent = tcString.getPurposesConsent()
            // Purpose 1 counts as granted either through its consent bit or through the purpose
            // one treatment flag carried in the string.
            val isPurposeOneConsent = purposesConsent.contains(1) || tcString.getPurposeOneTreatment()
            return isPurposeOneConsent
        } catch (ex: Throwable) {
            KPLogger.e(
                TAG,
                ex.message ?: "Failed to parse consent string"
            )
            false
        }
    }

    //region FORCE GDPR
    @JvmStatic
    fun setForceGdprApplies(context: Context, newValue: Int) {
        PreferenceUtils.setInt(context, KP_GDPR_APPLIES, newValue)
    }

    /**
     * Reads 0 until setForceGdprApplies stores a value, and gdprApplies treats only 1 as on.
     */
    fun getForceGdprApplies(context: Context): Int {
        return PreferenceUtils.getInt(
            context,
            KP_GDPR_APPLIES, 0
        )
    }
    //endregion

    //region GET SHARED PREF
    private fun sharedPreferences(context: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    fun getIABConsentString(context: Context): String? {
        return sharedPreferences(context).getString("IABTCF_TCString", "")
    }

    fun getIABGdprApplies(context: Context): Int {
        return sharedPreferences(context).getInt(IABTCF_gdprApplies, 0)
    }
    //endregion

    //region CONSENT
    fun hasConsent(context: Context, vendorId: Int): Boolean {
        val tcFStr: String? = getIABConsentString(context)
        // Example: gdprApplies false returns true for any vendor; gdprApplies true with vendor 5
        // absent from vendor consents returns false.
        return if (gdprApplies(context)) hasGdprConsentForVendor(tcFStr, vendorId) else true
    }

    fun gdprApplies(context: Context): Boolean {
        return getIABGdprApplies(context) == 1 || getForceGdprApplies(context) == 1
    }
    //endregion

    fun getIABGdprForServerRequest(context: Context): String {
        // A missing key is told apart from a stored 0 here, since getIABGdprApplies returns 0 in
        // both cases: absent gives "", stored 0 gives "0".
        return if (sharedPreferences(context).contains(IABTCF_gdprApplies)) {
            getIABGdprApplies(context).toString()
        } else ""
    }
}
