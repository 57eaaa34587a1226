/*
 * Stand-in for the Start.io ad SDK, which is not served: init runs its callback, the extras are kept in shared
 * preferences, and StartAppAd loads and shows one ad at a time, reporting to its listeners.
 */
package com.startapp.sdk.adsbase

import android.content.Context
import android.content.SharedPreferences

object StartAppSDK {
    var testAdsEnabled = false
        private set
    var appId: String? = null
        private set
    var adPreferences: SDKAdPreferences? = null
        private set

    class InitParams(private val appId: String) {
        private var preferences: SDKAdPreferences? = null
        private var callback: Runnable? = null
        fun setSdkAdPrefs(preferences: SDKAdPreferences) = apply { this.preferences = preferences }
        fun setCallback(callback: Runnable) = apply { this.callback = callback }
        fun init() {
            StartAppSDK.appId = appId
            adPreferences = preferences
            callback?.run()
        }
    }

    fun getVersion() = "5.2.4"

    fun enableMediationMode(context: Context, mediator: String, adapterVersion: String) {}

    fun initParams(context: Context, appId: String) = InitParams(appId)

    fun setTestAdsEnabled(enabled: Boolean) { testAdsEnabled = enabled }

    fun getExtras(context: Context): SharedPreferences = context.getSharedPreferences("startio_extras", Context.MODE_PRIVATE)
}

class SDKAdPreferences {
    enum class Gender { MALE, FEMALE }
    var age: Int? = null
        private set
    var gender: Gender? = null
        private set
    fun setAge(age: Int) { this.age = age }
    fun setGender(gender: Gender) { this.gender = gender }
}

interface AdEventListener {
    fun onReceiveAd(ad: StartAppAd)
    fun onFailedToReceiveAd(ad: StartAppAd?)
}

interface AdDisplayListener {
    fun adDisplayed(ad: StartAppAd)
    fun adHidden(ad: StartAppAd)
    fun adNotDisplayed(ad: StartAppAd)
}

class StartAppAd(context: Context) {
    enum class AdMode { AUTOMATIC, REWARDED_VIDEO }

    private var ready = false

    /**
     * Ignores mode and answers at once, with success whenever init set an app id, while Start.io
     * fetches ads over the network.
     */
    fun loadAd(mode: AdMode, listener: AdEventListener) {
        ready = StartAppSDK.appId != null
        if (ready) listener.onReceiveAd(this) else listener.onFailedToReceiveAd(this)
    }

    fun showAd(listener: AdDisplayListener) {
        if (!ready) {
            listener.adNotDisplayed(this)
            return
        }
        ready = false
        // Hidden follows displayed at once, while Start.io reports hidden only when the user
        // closes the ad.
        listener.adDisplayed(this)
        listener.adHidden(this)
    }
}
