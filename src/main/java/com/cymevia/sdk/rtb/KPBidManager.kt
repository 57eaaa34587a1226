/*
 * Drives one real-time bid through an HTML web view and tracks its progress in a BidState machine.
 * load opens the configured bidder page, and the view-ready callback moves INITIALIZING to
 * INITIALIZED and sends the bid request. A decoded response moves the state to BID_LOADED and goes
 * to the listener; confirmWin or confirmLoss then reports the outcome to the page, and
 * onFinishBidSession tears the view down. Errors, timeouts and undecodable responses all go
 * through onError, which notifies the listener, destroys the view and closes the manager, which in
 * turn asks the listener to drop its session.
 */
package com.cymevia.sdk.rtb

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.cymevia.general.database.ServerConfigStorage
import com.cymevia.general.utils.KPLogger
import com.cymevia.sdk.KPError
import com.cymevia.sdk.ads.AdType
import com.cymevia.sdk.ads.internal.html_view.HtmlViewWrapper
import com.cymevia.sdk.ads.internal.html_view.IOnHtmlWebViewInterface
import com.cymevia.sdk.server.APIManager
import java.util.Timer
import java.util.TimerTask

internal class KPBidManager(
    internal val adType: AdType,
    context: Context,
    apiManager: APIManager,
    private var callback: BidManagerListener
) {
    private val TAG = KPBidManager::class.java.simpleName

    private var webViewWrapper = HtmlViewWrapper(context, apiManager, false)

    private var bidState: BidState = BidState.NOT_INITIALIZED

    private var timeOutTimer: Timer? = null
    /**
     * The hash code of the construction context, kept so bids can be matched to the context that
     * created them.
     */
    internal var contextId = context.hashCode()

    enum class BidState {
        NOT_INITIALIZED,
        INITIALIZING,
        INITIALIZED,
        REQUESTING_BID,
        BID_LOADED,
        WON,
        LOST,
        CLOSED;

        // Provides the text for the GENERAL_ERROR reported by load, the error sent from
        // onWebViewInitialized, and the log lines.
        fun errorMessage(): String {
            return when (this) {
                NOT_INITIALIZED -> "is not initialized"
                INITIALIZING -> "is initializing"
                INITIALIZED -> "is initialized"
                REQUESTING_BID -> "is requesting bid"
                BID_LOADED -> "bid loaded"
                WON -> "is won"
                LOST -> "is lost"
                CLOSED -> "is closed"
            }
        }
    }

    init {
        webViewWrapper.setHtmlWebViewListener(object : IOnHtmlWebViewInterface() {
            override fun onViewReady() {
                KPLogger.d(TAG, "initialized")
                // Only INITIALIZING advances here, but onWebViewInitialized runs in every state
                // and reports error 10415 with the state text when the state is not INITIALIZED,
                // for example if the view becomes ready after close.
                if (bidState == BidState.INITIALIZING) bidState = BidState.INITIALIZED
                onWebViewInitialized()
            }

            override fun onBidResponse(bidResponseStr: String) {
                val bidResponse = KPBidResponse.decode(bidResponseStr)
                if (bidResponse != null) {
                    // The state is set before the callback so the listener already sees isLoaded
                    // as true.
                    bidState = BidState.BID_LOADED
                    callback.onBidResponse(bidResponse)
                } else {
                    // A response that fails to decode closes the manager and reports LOAD_ERROR.
                    bidState = BidState.CLOSED
                    onError(KPError(KPError.LOAD_ERROR, "Failed to decode bid response"))
                }
            }

            override fun onFinishBidSession() {
                // The view is destroyed whatever the state, but only LOST becomes CLOSED; a WON
                // bid stays WON.
                clearWebSession()
                if (bidState == BidState.LOST) bidState = BidState.CLOSED
            }

            override fun onBidRequestError(error: KPError) {
                onError(error)
            }

            override fun onErrorReceived(message: String) {
                onError(KPError(KPError.LOAD_ERROR, message))
            }
        })
    }

    private fun clearWebSession() {
        timeOutTimer?.cancel()
        // The timeout task runs on the Timer's own thread and reaches this code through onError,
        // so destroy is posted to the main looper, where WebView work must happen.
        Handler(Looper.getMainLooper()).post(Runnable { webViewWrapper.destroy() })
    }

    private fun onWebViewInitialized() {
        KPLogger.d(TAG, "request bid")

        // Cancels the initialization timeout set in load, which only checks for equality with
        // INITIALIZED and would otherwise fire once the state moves past it.
        stopTimeOut()

        if (bidState == BidState.INITIALIZED) {
            bidState = BidState.REQUESTING_BID
            webViewWrapper.requestBid(adType)
        } else {
            onError(KPError(10415, bidState.errorMessage()))
        }
    }

    private fun stopTimeOut() {
        timeOutTimer?.cancel()
        timeOutTimer = null
    }

    /**
     * timeOut is in seconds: the default 10 schedules a single check 10000 ms later that errors
     * only if the state is not exactly toState then.
     */
    private fun transitionBidState(fromState: BidState, toState: BidState, timeOut: Long = 10L) {
        stopTimeOut()

        // Each call starts a fresh Timer after the previous one has been cancelled by stopTimeOut.
        timeOutTimer = Timer()
        timeOutTimer?.schedule(object : TimerTask() {
            override fun run() {
                if (bidState != toState)
                    onError(KPError(KPError.LOAD_ERROR, "TimeOut"))
            }
        }, timeOut * 1000)
    }

    fun close() {
        bidState = BidState.CLOSED
        // In KPBidLoader this callback removes the instance's entry from the bid map.
        callback.clearBidSession()
    }

    fun onError(error: KPError) {
        // The listener is told first because BidRequestDelegateWrapper forwards the error only
        // while the instance is still in the map; if close ran first, the error would be dropped.
        callback.onError(error)
        clearWebSession()
        close()
    }

    fun isInitialized(): Boolean {
        return bidState != BidState.NOT_INITIALIZED
    }

    fun isClosed(): Boolean {
        return bidState == BidState.CLOSED
    }

    /**
     * Only NOT_INITIALIZED starts a load; any other state reports GENERAL_ERROR and leaves the state
     * unchanged.
     */
    fun load() {
        KPLogger.d(TAG, "Start biding for $adType")
        when (bidState) {
            BidState.INITIALIZING,
            BidState.INITIALIZED,
            BidState.REQUESTING_BID,
            BidState.BID_LOADED,
            BidState.WON,
            BidState.LOST,
            BidState.CLOSED -> {
                val errorMessage = bidState.errorMessage()
                KPLogger.d(TAG, errorMessage)
                callback.onError(KPError(KPError.GENERAL_ERROR, errorMessage))
            }

            BidState.NOT_INITIALIZED -> {
                // If the web view failed to initialize, the load fails at once with
                // loadFailedWebViewInit and the manager closes.
                if (webViewWrapper.webViewInitialized) {
                    bidState = BidState.INITIALIZING
                    // Starts the 10-second wait for the view-ready callback to reach INITIALIZED.
                    transitionBidState(bidState, BidState.INITIALIZED)

                    val properties = ServerConfigStorage.getInstance().loadAppProperties()
                    val htmlString = properties.getRtbBidderHtmlLink()

                    webViewWrapper.loadWebPage(htmlString)
                } else {
                    callback.onError(KPError(KPError.Type.loadFailedWebViewInit))
                    close()
                }
            }
        }
    }

    fun confirmWin(price: Double) {
        KPLogger.d(TAG, "confirmWin $price bidState $bidState")
        // A win is accepted only from BID_LOADED; a repeated call only logs "is won".
        if (bidState == BidState.BID_LOADED) {
            bidState = BidState.WON
            webViewWrapper.confirmWin(price)
            KPLogger.d(TAG, "Confirm win")
        } else
            KPLogger.d(TAG, bidState.errorMessage())
    }

    fun confirmLoss(price: Double, adid: Int) {
        when (bidState) {
            BidState.BID_LOADED -> {
                bidState = BidState.LOST
                webViewWrapper.confirmLoss(price, adid)
                // A loss drops the loader's entry at once, but the view lives on until
                // onFinishBidSession destroys it.
                callback.clearBidSession()
                KPLogger.d(TAG, "Confirm loss")
            }

            BidState.WON -> {
                KPLogger.e(TAG, "Confirm loss on a won Bid")
                close()
            }

            else -> KPLogger.d(TAG, bidState.errorMessage())
        }
    }

    fun isLoaded(): Boolean {
        return bidState == BidState.BID_LOADED
    }

    val isWon: Boolean
        get() {
            return bidState == BidState.WON
        }

    val isLost: Boolean
        get() {
            return bidState == BidState.LOST
        }

    /**
     * Destroys the view and cancels the timer but leaves bidState unchanged.
     */
    fun deinit() {
        KPLogger.d(TAG, "deinit")
        clearWebSession()
    }

    interface BidManagerListener {
        fun onBidResponse(bidResponse: KPBidResponse)
        fun clearBidSession()
        fun onError(error: KPError)
    }
}
