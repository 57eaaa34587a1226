/*
 * Keeps a registry of full-screen ads keyed by instance id, held through weak references. For each
 * load request it decides whether to create a new ad, reuse one or report a failure. Subclasses
 * build the concrete ad in getNewAdInstance. The loader then wires the ad's events to a
 * KPAdCallback, plus reward events for rewarded ads, before starting the load.
 * clearActivitySession destroys the ads from one activity, and resetSession drops the registry
 * without destroying anything.
 */
package com.cymevia.sdk.ads.fullscreen

import android.app.Activity
import com.cymevia.sdk.KPError
import com.cymevia.sdk.ads.KPAdCallback
import java.lang.ref.WeakReference
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.ConcurrentHashMap

abstract class KPFullScreenAdLoader {
    
    /**
     * An ad not held elsewhere can be garbage collected; get() then returns null and the next load
     * for that id treats it as absent.
     */
    private var adInstances = ConcurrentHashMap<String, WeakReference<KPFullScreenAd>>()
    var TAG: String = this::class.java.simpleName

    companion object {
        /**
         * Hashes the key's UTF-8 bytes with SHA-256 and writes each byte as two lowercase hex
         * digits, giving 64 characters; a byte of -1 becomes "ff", and equal keys always give
         * equal ids.
         */
        @Throws(NoSuchAlgorithmException::class)
        fun generateInstanceIdFromString(key: String): String {
            val bytes = MessageDigest.getInstance("SHA-256").digest(key.toByteArray())
            return bytes.joinToString("") { "%02x".format(it) }
        }
    }

    /**
     * Listeners are attached before registering and loading, so a load that reports at once still
     * reaches the callback.
     */
    private fun loadNewAdInstance(activity: Activity, instanceId: String, rtbResponse: String, callback: KPAdCallback<KPFullScreenAd>) {
        val ad = getNewAdInstance(activity, instanceId, rtbResponse)
        setInternalListeners(ad, callback)
        adInstances[instanceId] = WeakReference(ad)
        ad.load()
    }

    /**
     * A still-reachable ad is destroyed as well as unregistered; a collected ad is only removed.
     */
    private fun removeAdInstance(instanceId: String) {
        adInstances.remove(instanceId)?.get()?.destroy()
    }

    private fun setInternalListeners(ad: KPFullScreenAd, callback: KPAdCallback<KPFullScreenAd>, show: Boolean = false): List<FullScreenAdManager.IOnInterstitialEventListener>? {
        val listeners = ad.setInternalFullScreenEventListener(object : FullScreenAdManager.IOnInterstitialEventListener {

            override fun onAdLoaded() {
                callback.onAdLoaded(ad)
            }

            override fun onFailedToLoad(error: KPError) {
                callback.onAdFailedToLoad(error)
            }

            override fun onAdImpression() {
                callback.onAdImpression(ad)
            }

            override fun onAdShown() {
                callback.onAdShown(ad)
            }

            override fun onClosed() {
                callback.onAdClosed(ad)
            }

            // Both error events go to onAdFailedToShow with this ad.
            override fun onErrorReceived(error: KPError) {
                callback.onAdFailedToShow(ad, error)
            }

            override fun onAdFailedToShow(error: KPError) {
                callback.onAdFailedToShow(ad, error)
            }

        }, show)
        if (ad.isRewarded()) {
            // Reward events reach only callbacks that implement KPRewardedAdCallback; others skip
            // them without notice.
            ad.setRewardedEventListener(object : FullScreenAdManager.IOnInterstitialRewardedEventListener {
                override fun onRewardReceived() {
                    (callback as? KPRewardedAdCallback)?.onRewardReceived(ad)
                }
            })
        }
        return listeners
    }

    abstract fun getNewAdInstance(activity: Activity, instanceId: String, rtbResponse: String): KPFullScreenAd

    /**
     * ConcurrentHashMap lets entries be removed while its keys are iterated. This method is not
     * synchronized with loadFullScreenAd.
     */
    fun clearActivitySession(contextId: Int) {
        for (key in adInstances.keys) {
            val ad = adInstances[key]?.get()
            if (ad != null && contextId == ad.contextId) {
                removeAdInstance(ad.instanceId)
            }
        }
    }

    @Synchronized
    fun loadFullScreenAd(activity: Activity, instanceId: String, rtbResponse: String, callback: KPAdCallback<KPFullScreenAd>) {
        val ref = adInstances[instanceId]
        val ad = ref?.get()
        // The checks run in order. Missing, collected or closed ads are replaced, and loading ads
        // get the new callback. Loaded ads are rebound, and showing ads are replaced without being
        // destroyed. Anything else, such as a show request not yet showing, fails with
        // instanceAlreadyLoading.
        if (null == ad || ad.isClosed()) {
            removeAdInstance(instanceId)
            loadNewAdInstance(activity, instanceId, rtbResponse, callback)
            return
        }
        if (ad.isLoading()) {
            // The new callback is attached with show set to true, and every listener in the
            // returned list then receives a newerLoadRequest failure.
            val listeners = setInternalListeners(ad, callback, true)
            listeners?.forEach {
                it.onFailedToLoad(KPError(KPError.Type.newerLoadRequest))
            }
            return
        }
        if (ad.isLoaded()) {
            // Only the callback changes; no new load starts and onAdLoaded is not sent again here.
            setInternalListeners(ad, callback)
            return
        }
        if (ad.isShowing()) {
            // Removed without destroy, so the visible ad keeps running while a new one loads under
            // the same id.
            adInstances.remove(instanceId)
            loadNewAdInstance(activity, instanceId, rtbResponse, callback)
            return
        }
        callback.onAdFailedToLoad(KPError(KPError.Type.instanceAlreadyLoading))

    }

    /**
     * Existing ads are not destroyed, only forgotten; this swap is not synchronized with
     * loadFullScreenAd.
     */
    fun resetSession() {
        this.adInstances = ConcurrentHashMap()
    }
}
