/*
 * Stand-in for the mediation SDK (the host that loads the adapters): the adapter base class, and the init, ad and
 * signal requests it hands to an adapter. A request records what the adapter reports to it, in events.
 */
package com.velvovik.mediation.core

import android.app.Activity
import android.content.Context
import android.view.View
import com.velvovik.mediation.PrivacySettings
import com.velvovik.sdk.AdFormat
import he.InitError

/** What an adapter loaded: the host places its view (a banner's), shows it and destroys it. */
interface MediationAd {
    val view: View? get() = null
    fun show(activity: Activity) {}
    fun destroy() {}
}

class ContextService(val context: Context)

abstract class MediationAdapter {

    abstract val adapterVersion: String
    open val minSDKVersion: String? get() = null
    abstract val sdkVersion: String
    open val activityClass: Class<*>? get() = null
    /** By default: the init request was answered with success. */
    open val isInitialized: Boolean get() = ::initRequest.isInitialized && "success" in initRequest.events

    lateinit var initRequest: InitRequest
    lateinit var contextService: ContextService

    val logTag: String get() = javaClass.simpleName

    open fun supportBidding(): Int = 0

    /** How the host starts an adapter. */
    fun initialize(request: InitRequest) {
        initRequest = request
        contextService = ContextService(request.context)
        initAds(request)
    }

    abstract fun initAds(request: InitRequest)
    open fun onUserPrivacyChanged(privacy: PrivacySettings) {}
    open fun collectSignals(request: SignalRequest) = request.fail(InitError(0, "Not supported"))
    open fun loadAd(request: BannerRequest): MediationAd? = null
    open fun loadAd(request: InterstitialRequest): MediationAd? = null
    open fun loadAd(request: RewardedRequest): MediationAd? = null
    open fun loadAd(request: NativeRequest): MediationAd? = null

    /** A static String field of a network SDK's class, or "" when it has none. */
    fun getConstValue(type: Class<*>, name: String): String =
        try { type.getField(name).get(null)?.toString() ?: "" } catch (e: Exception) { "" }
}

class InitRequest(
    val context: Context,
    val appKey: String,
    val appId: String? = appKey,
    val privacy: PrivacySettings = PrivacySettings(),
    val dgm: Boolean = false,
    val isTestMode: Boolean = false,
    private val extras: Map<String, String> = emptyMap()
) {
    val events = mutableListOf<String>()
    fun getExtra(name: String): String? = extras[name]
    fun onSuccess() { events += "success" }
    fun fail(error: InitError) { events += "fail $error" }
}

class AdSize(private val width: Int, private val height: Int) {
    fun width() = width
    fun height() = height
}

/** A request is also what the host gets back when the adapter hands the request itself back as "no ad". */
open class AdRequest(val unitId: String, val activity: Activity?, val bidResponse: String? = null) : MediationAd {
    val events = mutableListOf<String>()
    fun onSuccess() { events += "loaded" }
    fun fail(error: InitError) { events += "fail $error" }
    /** Shown, impression, clicked, reward, closed, or a show failure. */
    fun onEvent(event: String) { events += event }
}

class BannerRequest(unitId: String, activity: Activity?, val adSize: AdSize, bidResponse: String? = null) :
    AdRequest(unitId, activity, bidResponse)

class InterstitialRequest(unitId: String, activity: Activity?, bidResponse: String? = null) : AdRequest(unitId, activity, bidResponse)

class RewardedRequest(unitId: String, activity: Activity?, bidResponse: String? = null) : AdRequest(unitId, activity, bidResponse)

class NativeRequest(unitId: String, activity: Activity?) : AdRequest(unitId, activity)

class SignalRequest(val format: AdFormat, val unitId: String, val activity: Activity?, val adSize: AdSize = AdSize(320, 50)) {
    var signal: String? = null
    var error: InitError? = null
    fun onSuccess(signal: String) { this.signal = signal }
    fun fail(error: InitError) { this.error = error }
    fun asBannerRequest() = BannerRequest(unitId, activity, adSize)
}
