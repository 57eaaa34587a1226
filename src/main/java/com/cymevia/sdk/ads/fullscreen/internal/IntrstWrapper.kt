/*
 * Drives one full-screen ad through a small state machine. load opens the ad page whose link is
 * stored under "IntrstWrapper" and, once the page reports ready, asks it to load rtbResponse. show
 * is allowed only in LOADED and starts CymeViaActivity, which hands the page back through
 * onActivityReady so that the page is asked to show. The page's close, an error or a failure sets
 * CLOSED and finishes the activity. Each outcome is passed on through placementHelper, whose
 * listeners must be set before load to hear it.
 */
package com.cymevia.sdk.ads.fullscreen.internal

import android.app.Activity
import com.cymevia.general.database.ServerConfigStorage
import com.cymevia.general.utils.KPLogger
import com.cymevia.sdk.KPError
import com.cymevia.sdk.ads.AdType
import com.cymevia.sdk.ads.fullscreen.CymeViaActivity
import com.cymevia.sdk.ads.fullscreen.FullScreenAdManager.IOnInterstitialEventListener
import com.cymevia.sdk.ads.fullscreen.FullScreenAdManager.IOnInterstitialRewardedEventListener
import com.cymevia.sdk.ads.internal.html_view.HtmlViewWrapper
import com.cymevia.sdk.ads.internal.html_view.IOnHtmlWebViewInterface
import com.cymevia.sdk.omid.OMService
import com.cymevia.sdk.omid.OMSessionAdapter
import com.cymevia.sdk.server.APIManager

/**
 * One full-screen ad (interstitial or rewarded) in its page: load opens the page named by the
 * stored "IntrstWrapper" properties and asks it for an ad; show opens CymeViaActivity with the page;
 * the page's close finishes it. Events reach the listeners that placementHelper holds.
 */
class IntrstWrapper(
    private val activity: Activity,
    val instanceId: String,
    private val rtbResponse: String,
    apiManager: APIManager,
    private val omidService: OMService
) {
    /**
     * The state runs IDLE, LOADING (page opened), LOADED (ad loaded), SHOW_REQUESTED (activity
     * started), SHOWING (page confirmed), and CLOSED on failure, close or destroy.
     */
    private enum class State { IDLE, LOADING, LOADED, SHOW_REQUESTED, SHOWING, CLOSED }

    private val TAG = IntrstWrapper::class.java.simpleName

    var adType: AdType = AdType.Interstitial

    private var isLocalRequest = false

    private var state = State.IDLE

    private var omSession: OMSessionAdapter? = null

    private var adActivity: Activity? = null

    val placementHelper = PlacementHelper()

    /**
     * It is built with the publisher's activity and not as a banner; on show its view is moved
     * into CymeViaActivity's window.
     */
    val htmlViewWrapper = HtmlViewWrapper(activity, apiManager, false)

    val isInterstitialClosed get() = state == State.CLOSED
    val isInterstitialLoaded get() = state == State.LOADED
    val isInterstitialLoading get() = state == State.LOADING
    val isInterstitialShowRequested get() = state == State.SHOW_REQUESTED
    val isInterstitialShowing get() = state == State.SHOWING

    fun setIsLocalRequest(isLocal: Boolean) {
        isLocalRequest = isLocal
    }

    fun load() {
        // Without a WebView nothing can load, so the ad is closed and the failure reported before
        // any page is opened.
        if (!htmlViewWrapper.webViewInitialized) {
            state = State.CLOSED
            placementHelper.onFailedToLoad(KPError(KPError.Type.loadFailedWebViewInit))
            return
        }
        // TAG is the class's simple name, so the link comes from the properties stored under
        // "IntrstWrapper".
        val url = ServerConfigStorage.getInstance().loadProperties(TAG)?.optString("html_url")
        if (url.isNullOrEmpty()) {
            state = State.CLOSED
            placementHelper.onFailedToLoad(KPError(KPError.LOAD_ERROR, "Cannot load ad content. Configuration url is empty."))
            return
        }
        state = State.LOADING
        // The widget type is the lowercased ad type (Rewarded gives "rewarded") and must be set
        // before the page's load call reads it.
        htmlViewWrapper.setWidgetType(adType.name.lowercase())
        // The listener is set before the page opens so that the page's onViewReady reaches
        // pageListener.
        htmlViewWrapper.setHtmlWebViewListener(pageListener)
        htmlViewWrapper.loadWebPage(url)
    }

    fun show() {
        // Only LOADED may show; a repeated show while SHOW_REQUESTED or SHOWING is reported as a
        // failure to show.
        if (state != State.LOADED) {
            placementHelper.onAdFailedToShow(KPError(KPError.SHOW_ERROR, "Ad not loaded, please load before showing."))
            return
        }
        state = State.SHOW_REQUESTED
        CymeViaActivity.start(activity, this)
    }

    /** CymeViaActivity has the page on screen: the page is asked to show its ad. */
    internal fun onActivityReady(adActivity: Activity) {
        this.adActivity = adActivity
        htmlViewWrapper.showAd(object : HtmlViewWrapper.BannerShowJSInterface {
            override fun onSuccess() {
                state = State.SHOWING
                // A measurement session is made only when a WebView exists; it starts when the
                // page confirms the show and is finished by close.
                omSession = htmlViewWrapper.webView?.let { omidService.createSession(it) }?.apply { start() }
                placementHelper.onAdShown()
            }

            override fun onImpression() {
                placementHelper.onAdImpression()
            }

            override fun onError(codeError: Int, msgError: String) {
                // The activity is finished and the state closed before the listener hears of the
                // failure.
                close()
                placementHelper.onAdFailedToShow(KPError(codeError, msgError))
            }
        })
    }

    /** Back on CymeViaActivity: the page is asked to close the ad. */
    internal fun requestClose() {
        htmlViewWrapper.requestWidgetClose(adType.name.lowercase())
    }

    private fun close() {
        state = State.CLOSED
        omSession?.finish()
        // Clearing adActivity keeps a later close from finishing the same activity again.
        adActivity?.finish()
        adActivity = null
    }

    fun destroy() {
        // After destroy the WebView is gone, so any later load fails with the WebView error.
        close()
        htmlViewWrapper.destroy()
    }

    private val pageListener = object : IOnHtmlWebViewInterface() {
        override fun onViewReady() {
            // An empty bid response is passed as none, which the page then receives as an empty
            // string.
            htmlViewWrapper.loadAd(rtbResponse.ifEmpty { null }, object : HtmlViewWrapper.BannerLoadJSInterface {
                override fun onSuccess() {
                    state = State.LOADED
                    placementHelper.onAdLoaded()
                }

                override fun onError(error: KPError) {
                    state = State.CLOSED
                    placementHelper.onFailedToLoad(error)
                }
            })
        }

        override fun onRewardReceived() {
            placementHelper.onRewardReceived()
        }

        override fun onClose() {
            close()
            placementHelper.onClosed()
        }

        override fun onErrorReceived(message: String) {
            // The state is read before close sets CLOSED: an error while LOADING is a load
            // failure, while SHOW_REQUESTED or SHOWING a show error, and in any other state the ad
            // is only closed.
            val wasShowing = state == State.SHOWING || state == State.SHOW_REQUESTED
            val wasLoading = state == State.LOADING
            close()
            when {
                wasLoading -> placementHelper.onFailedToLoad(KPError(KPError.LOAD_ERROR, message))
                wasShowing -> placementHelper.onErrorReceived(KPError(KPError.SHOW_ERROR, message))
            }
        }
    }

    /**
     * Holds the publisher side's listeners and hands each event on to them.
     */
    inner class PlacementHelper {

        private var listener: IOnInterstitialEventListener? = null

        private var rewardedListener: IOnInterstitialRewardedEventListener? = null

        /**
         * Puts listener in place of the one held and returns the replaced ones when replacing is
         * to be reported (a newer load request), so that the caller can tell them.
         */
        fun setExternalInterstitialListener(listener: IOnInterstitialEventListener?, show: Boolean): List<IOnInterstitialEventListener> {
            val replaced = this.listener
            this.listener = listener
            // Only a different listener replaced with show true is returned: if A is held and B is
            // set with show true, [A] comes back; setting A again, or using show false, gives an
            // empty list.
            return if (show && replaced != null && replaced !== listener) listOf(replaced) else emptyList()
        }

        fun setExternalRewardedListener(listener: IOnInterstitialRewardedEventListener?) {
            rewardedListener = listener
        }

        internal fun onAdLoaded() = listener?.onAdLoaded()
        internal fun onFailedToLoad(error: KPError) {
            KPLogger.e(TAG, "load failed: $error")
            listener?.onFailedToLoad(error)
        }
        internal fun onAdShown() = listener?.onAdShown()
        internal fun onAdImpression() = listener?.onAdImpression()
        internal fun onClosed() = listener?.onClosed()
        internal fun onErrorReceived(error: KPError) = listener?.onErrorReceived(error)
        internal fun onAdFailedToShow(error: KPError) = listener?.onAdFailedToShow(error)
        /**
         * Rewards go only to the rewarded listener, not to the interstitial one.
         */
        internal fun onRewardReceived() = rewardedListener?.onRewardReceived()
    }
}
