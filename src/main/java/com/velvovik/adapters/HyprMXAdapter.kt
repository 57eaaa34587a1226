/*
 * Connects the HyprMX SDK to the mediation layer. initAds checks the app id and API level, applies
 * privacy and mediation provider details, then starts HyprMX with this adapter as listener.
 * onInitialized reports the result to initRequest and applies privacy again on success. Fullscreen
 * loads first turn the unit id into a HyprMX placement and fail the request when that placement is
 * invalid or of another type.
 */
package com.velvovik.adapters

import android.os.Build
import com.velvovik.adapters.hyprmx.HyprMXBannerAd
import com.velvovik.adapters.hyprmx.HyprMXFullscreenAd
import com.velvovik.mediation.PrivacySettings
import com.velvovik.mediation.core.AdRequest
import com.velvovik.mediation.core.BannerRequest
import com.velvovik.mediation.core.InitRequest
import com.velvovik.mediation.core.InterstitialRequest
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdapter
import com.velvovik.mediation.core.RewardedRequest
import com.velvovik.mediation.core.SignalRequest
import com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity
import com.hyprmx.android.sdk.consent.ConsentStatus
import com.hyprmx.android.sdk.core.HyprMX
import com.hyprmx.android.sdk.core.HyprMXIf
import com.hyprmx.android.sdk.core.HyprMXState
import com.hyprmx.android.sdk.core.InitResult
import com.hyprmx.android.sdk.placement.Placement
import com.hyprmx.android.sdk.placement.PlacementType
import com.hyprmx.android.sdk.utility.HyprMXProperties
import he.InitError
import ie.CASUtils

class HyprMXAdapter : MediationAdapter(),
    HyprMXIf.HyprMXInitializationListener {

    override val adapterVersion get() = "6.4.3.0"
    override val minSDKVersion: String? get() = "6.4.3"
    /**
     * Read through getConstValue from the field named version on HyprMXProperties, not from a
     * fixed string.
     */
    override val sdkVersion get() = getConstValue(HyprMXProperties::class.java, "version")
    override val activityClass get() = HyprMXRequiredInformationActivity::class.java

    override fun onInitialized(result: InitResult) {
        if (result.isSuccess) {
            // Privacy is applied a second time after a successful start, before success is
            // reported.
            onUserPrivacyChanged(initRequest.privacy)
            initRequest.onSuccess()
        } else {
            // Any unsuccessful result fails with code 0 and the SDK's own message.
            initRequest.fail(InitError(0, result.message))
        }
    }

    /**
     * A missing app id returns without failing or completing the request, and below API 28 the
     * request fails with code 2. The provider name and both versions come from request extras when
     * present; otherwise they fall back to cas_ai, the CAS SDK version and adapterVersion. The
     * result arrives later in onInitialized.
     */
    override fun initAds(request: InitRequest) {
        // Check request app id exist
        if (request.appId == null) return

        // Check Android API compatibility
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            request.fail(InitError(2,
                "HyprMX requires Android OS version API 28 or newer"))
            return
        }

        request.dgm

        onUserPrivacyChanged(request.privacy)
        HyprMX.setMediationProvider(
            request.getExtra("cas_mediation") ?: "cas_ai",
            request.getExtra("cas_mediation_sdk_ver") ?: CASUtils.getSDKVersion(),
            request.getExtra("cas_mediation_ver") ?: adapterVersion
        )
        HyprMX.initialize(contextService.context, request.appId, this)
    }

    /**
     * Only the complete state counts; every other HyprMX state reads as false.
     */
    override val isInitialized
        get() = HyprMX.getInitializationState() == HyprMXState.INITIALIZATION_COMPLETE

    override fun onUserPrivacyChanged(privacy: PrivacySettings) {
        HyprMX.setConsentStatus(getConsentStatus(privacy))
        val ageRestricted = privacy.ageRestricted
        // A null age restriction skips the call, so HyprMX is told only when the value is known.
        if (ageRestricted != null) {
            HyprMX.setAgeRestrictedUser(ageRestricted)
        }
    }

    /**
     * A CCPA opt-out wins, so ccpa true declines even when gdpr is true. Consent is given only for
     * gdpr true with ccpa null or false, and gdpr false also declines. For example, gdpr null with
     * ccpa false stays unknown.
     */
    fun getConsentStatus(privacy: PrivacySettings): ConsentStatus {
        val gdpr = privacy.getFlag(16)
        val ccpa = privacy.ccpaConsent
        return if ((ccpa == null || ccpa == false) && gdpr == true) {
            ConsentStatus.CONSENT_GIVEN
        } else if (ccpa == true || gdpr == false) {
            ConsentStatus.CONSENT_DECLINED
        } else {
            ConsentStatus.CONSENT_STATUS_UNKNOWN
        }
    }

    override fun collectSignals(request: SignalRequest) {
        // A missing session token is sent as an empty string instead of failing the request.
        request.onSuccess(HyprMX.sessionToken() ?: "")
    }

    override fun loadAd(request: BannerRequest): MediationAd? {
        // Small sizes are returned as the request itself
        return if (request.adSize.height() < 50) request as MediationAd else HyprMXBannerAd()
    }

    override fun loadAd(request: InterstitialRequest): MediationAd? {
        val placement = findPlacement(request, PlacementType.INTERSTITIAL)
        return if (placement != null)
            HyprMXFullscreenAd(placement, request)
        else null
    }

    override fun loadAd(request: RewardedRequest): MediationAd? {
        val placement = findPlacement(request, PlacementType.REWARDED)
        return if (placement != null)
            HyprMXFullscreenAd(placement, request)
        else null
    }

    /**
     * Returns the placement only when its type equals the requested one. An INVALID placement
     * fails with code 0 and any other type with code 10, after which null is returned to the
     * loadAd caller.
     */
    fun findPlacement(request: AdRequest, type: PlacementType): Placement? {
        val placement = HyprMX.getPlacement(request.unitId)
        val error = when {
            placement.type == PlacementType.INVALID -> InitError(0,
                "Placement is invalid")
            placement.type == type -> return placement
            else -> InitError(10,
                "Placement type is not match")
        }
        request.fail(error)
        return null
    }
}
