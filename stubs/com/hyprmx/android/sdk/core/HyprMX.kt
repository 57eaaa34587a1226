/*
 * Stand-in for the HyprMX ad SDK, which is not served: initialisation completes through the listener, placements
 * are known by id (those whose id names their type), and consent, age and mediation settings are kept.
 */
package com.hyprmx.android.sdk.core

import android.content.Context
import com.hyprmx.android.sdk.consent.ConsentStatus
import com.hyprmx.android.sdk.placement.Placement
import com.hyprmx.android.sdk.placement.PlacementType

enum class HyprMXState { NOT_INITIALIZED, INITIALIZATION_COMPLETE }

class InitResult(val isSuccess: Boolean, val message: String = "")

interface HyprMXIf {
    interface HyprMXInitializationListener {
        fun onInitialized(result: InitResult)
    }
}

object HyprMX {
    private var state = HyprMXState.NOT_INITIALIZED
    var consentStatus = ConsentStatus.CONSENT_STATUS_UNKNOWN
        private set
    var ageRestrictedUser: Boolean? = null
        private set
    var mediationProvider: List<String> = emptyList()
        private set
    private var sessionToken: String? = null

    fun initialize(context: Context, distributorId: String, listener: HyprMXIf.HyprMXInitializationListener) {
        state = if (distributorId.isEmpty()) HyprMXState.NOT_INITIALIZED else HyprMXState.INITIALIZATION_COMPLETE
        sessionToken = if (state == HyprMXState.INITIALIZATION_COMPLETE) "session-$distributorId" else null
        listener.onInitialized(if (sessionToken != null) InitResult(true) else InitResult(false, "Invalid distributor id"))
    }

    fun getInitializationState() = state

    fun setConsentStatus(status: ConsentStatus) { consentStatus = status }

    fun setAgeRestrictedUser(restricted: Boolean) { ageRestrictedUser = restricted }

    fun setMediationProvider(mediator: String, mediatorSdkVersion: String, adapterVersion: String) {
        mediationProvider = listOf(mediator, mediatorSdkVersion, adapterVersion)
    }

    fun sessionToken(): String? = sessionToken

    /** A placement named "interstitial..." or "rewarded..." is of that type; any other id is invalid. */
    fun getPlacement(id: String): Placement = Placement(when {
        id.startsWith("interstitial") -> PlacementType.INTERSTITIAL
        id.startsWith("rewarded") -> PlacementType.REWARDED
        else -> PlacementType.INVALID
    })
}
