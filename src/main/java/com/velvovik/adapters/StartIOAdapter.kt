/*
 * Connects the StartApp SDK to the mediation layer. initAds builds ad preferences from user
 * settings, switches the SDK into mediation mode and starts it with this adapter as the callback,
 * and run then reports success. Privacy values are written as booleans into the SDK's extras
 * preferences, both at init and on each privacy change. Each load call wraps its request in a new
 * ad object, and fullscreen formats also pick an ad mode.
 */
package com.velvovik.adapters

import android.util.Log
import com.velvovik.adapters.startio.StartIOBannerAd
import com.velvovik.adapters.startio.StartIOFullscreenAd
import com.velvovik.adapters.startio.StartIONativeAd
import com.velvovik.mediation.PrivacySettings
import com.velvovik.mediation.core.BannerRequest
import com.velvovik.mediation.core.InitRequest
import com.velvovik.mediation.core.InterstitialRequest
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdapter
import com.velvovik.mediation.core.NativeRequest
import com.velvovik.mediation.core.RewardedRequest
import com.startapp.sdk.ads.interstitials.OverlayActivity
import com.startapp.sdk.adsbase.SDKAdPreferences
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK
import ie.CASUtils

class StartIOAdapter : MediationAdapter(), Runnable {

    override val adapterVersion get() = "5.2.4.0"
    override val minSDKVersion get() = "5.2.4"
    override val sdkVersion: String get() = StartAppSDK.getVersion()
    override val activityClass get() = OverlayActivity::class.java

    override fun initAds(request: InitRequest) {
        // Check request app id exist
        val appId = request.appId ?: return

        val context = contextService.context
        val settings = CASUtils.userSettings
        val adPref = SDKAdPreferences()
        // An age of 0 is treated as unset and not passed on. Gender 1 maps to male and 2 to
        // female; any other value leaves gender unset.
        if (settings.age() != 0) {
            adPref.setAge(settings.age())
        }
        val gender = settings.gender()
        if (gender == 1) {
            adPref.setGender(SDKAdPreferences.Gender.MALE)
        } else if (gender == 2) {
            adPref.setGender(SDKAdPreferences.Gender.FEMALE)
        }

        // Mediation mode is enabled before initParams, and setCallback registers this adapter, so
        // run completes the request.
        StartAppSDK.enableMediationMode(context, "CAS", adapterVersion)
        StartAppSDK.initParams(context, appId)
                .setSdkAdPrefs(adPref)
                .setCallback(this)
                .init()

        // Test ads are switched on after init is called, and privacy is applied last.
        if (request.isTestMode) {
            StartAppSDK.setTestAdsEnabled(true)
        }

        onUserPrivacyChanged(request.privacy)
    }

    /**
     * Each value is written only when it is non-null, so unknown settings add no key. Any
     * Throwable is caught here and logged only in debug mode.
     */
    override fun onUserPrivacyChanged(privacy: PrivacySettings) {
        try {
            val prefs = StartAppSDK.getExtras(contextService.context).edit()
            privacy.getFlag(7)?.let {
                prefs.putBoolean("medPas", it)
            }
            privacy.ccpaConsent?.let {
                prefs.putBoolean("medCCPA", it)
            }
            privacy.ageRestricted?.let {
                prefs.putBoolean("medAgeRestrict", it)
            }
            prefs.apply()
        } catch (e: Throwable) {
            if (CASUtils.settings.debugMode) {
                Log.println(Log.DEBUG, "CAS.AI", "$logTag: onUserPrivacyChanged: " + Log.getStackTraceString(e))
            }
        }
    }

    /**
     * Complete initialize callback.
     */
    override fun run() {
        initRequest.onSuccess()
    }

    override fun loadAd(request: BannerRequest): MediationAd? {
        // Small sizes are returned as the request itself
        return if (request.adSize.height() < 50) request as MediationAd
        else StartIOBannerAd()
    }

    /**
     * Interstitials use AUTOMATIC mode and rewarded ads use REWARDED_VIDEO, both through
     * StartIOFullscreenAd.
     */
    override fun loadAd(request: InterstitialRequest): MediationAd? {
        return StartIOFullscreenAd(request, StartAppAd.AdMode.AUTOMATIC)
    }

    override fun loadAd(request: RewardedRequest): MediationAd? {
        return StartIOFullscreenAd(request, StartAppAd.AdMode.REWARDED_VIDEO)
    }

    override fun loadAd(request: NativeRequest): MediationAd? {
        return StartIONativeAd(request)
    }
}
