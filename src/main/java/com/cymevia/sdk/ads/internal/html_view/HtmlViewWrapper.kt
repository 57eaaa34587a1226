package com.cymevia.sdk.ads.internal.html_view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.cymevia.general.utils.KPLogger
import com.cymevia.sdk.KPError
import com.cymevia.sdk.ads.AdType
import com.cymevia.sdk.server.APIManager
import org.json.JSONObject

/**
 * A view holding an ad page's WebView and the JavaScript bridge between them. Native code calls the
 * page's script (window.cymevia.load, show, close, requestBid, confirmWin, confirmLoss, invokeUrl);
 * the page answers through the bridge object, named "CymeViaBridge" in its window, whose methods
 * hand each event to the main thread.
 */
@SuppressLint("ViewConstructor", "SetJavaScriptEnabled")
class HtmlViewWrapper(context: Context?, private val apiManager: APIManager?, val isBanner: Boolean) :
    FrameLayout(context!!) {

    interface BannerLoadJSInterface {
        fun onSuccess()
        fun onError(error: KPError)
    }

    interface BannerShowJSInterface {
        fun onSuccess()
        fun onImpression()
        fun onError(codeError: Int, msgError: String)
    }

    interface BannerInvokeUrlInterface {
        fun onResult(result: String?)
    }

    private val TAG = HtmlViewWrapper::class.java.simpleName
    private val mainHandler = Handler(Looper.getMainLooper())

    var webView: WebView? = null
        private set

    /** False when no WebView could be made (no WebView provider on the device, say). */
    val webViewInitialized: Boolean
        get() = webView != null

    val bridge = Bridge()

    private var listener: IOnHtmlWebViewInterface? = null
    private var loadListener: BannerLoadJSInterface? = null
    private var showListener: BannerShowJSInterface? = null
    private var widgetType: String = if (isBanner) AdType.Banner.name.lowercase() else AdType.Interstitial.name.lowercase()
    private var allowJSResize = true

    init {
        try {
            webView = WebView(context!!).apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                addJavascriptInterface(bridge, BRIDGE_NAME)
                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        listener?.onHtmlFinishedLoading()
                    }

                    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                        if (request.isForMainFrame) listener?.onErrorReceived(error.description.toString())
                    }
                }
            }
            addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        } catch (e: Exception) {
            KPLogger.e(TAG, "WebView could not be created: " + e.message)
        }
    }

    /** The banner's activity; the page needs nothing of it here. */
    fun setInFocusActivityContext(activity: Activity?) {
    }

    /** Whether the page may resize this view (onResize). */
    fun setAllowJSResize(allow: Boolean) {
        allowJSResize = allow
    }

    fun setHtmlWebViewListener(listener: IOnHtmlWebViewInterface?) {
        this.listener = listener
    }

    fun setWidgetType(widgetType: String) {
        this.widgetType = widgetType
    }

    /** Opens the ad page; it calls onViewReady once its script can take calls. */
    fun loadWebPage(url: String) {
        webView?.loadUrl(url)
    }

    /** Asks the page to load an ad (from the RTB response when one is given). */
    fun loadAd(rtbResponse: String?, listener: BannerLoadJSInterface) {
        loadListener = listener
        callPage("load", parameters(widgetType), rtbResponse ?: "")
    }

    /** Asks the page to show the loaded ad. */
    fun showAd(listener: BannerShowJSInterface) {
        showListener = listener
        callPage("show", widgetType)
    }

    fun requestWidgetClose(widgetType: String) {
        callPage("close", widgetType)
    }

    fun hideBanner() {
        visibility = GONE
    }

    fun requestBid(adType: AdType) {
        val type = adType.name.lowercase()
        callPage("requestBid", type, parameters(type))
    }

    fun confirmWin(price: Double) {
        callPage("confirmWin", price.toString())
    }

    fun confirmLoss(price: Double, adid: Int) {
        callPage("confirmLoss", price.toString(), adid.toString())
    }

    /** Hands a link to the page; its answer reaches the callback. */
    fun invokeUrl(url: String?, callback: BannerInvokeUrlInterface?) {
        webView?.evaluateJavascript("window.cymevia.invokeUrl(" + JSONObject.quote(url ?: "") + ")") {
            callback?.onResult(it)
        }
    }

    fun destroy() {
        listener = null
        loadListener = null
        showListener = null
        (parent as? android.view.ViewGroup)?.removeView(this)
        webView?.destroy()
        webView = null
    }

    private fun parameters(widgetType: String): String = apiManager?.getWebViewParameters(widgetType) ?: "{}"

    private fun callPage(function: String, vararg args: String) {
        val script = "window.cymevia." + function + "(" + args.joinToString(",") { JSONObject.quote(it) } + ")"
        KPLogger.d(TAG, script)
        webView?.evaluateJavascript(script, null)
    }

    /**
     * The page's side of the bridge: each method is what the page calls on window.CymeViaBridge.
     */
    inner class Bridge {

        private fun onMain(event: () -> Unit) {
            mainHandler.post(event)
        }

        @JavascriptInterface
        fun onViewReady() = onMain { listener?.onViewReady() }

        @JavascriptInterface
        fun onLoadSuccess() = onMain { loadListener?.onSuccess() }

        @JavascriptInterface
        fun onLoadFailed(message: String) = onMain { loadListener?.onError(KPError(KPError.LOAD_ERROR, message)) }

        @JavascriptInterface
        fun onShowSuccess() = onMain { showListener?.onSuccess() }

        @JavascriptInterface
        fun onImpression() = onMain { showListener?.onImpression() }

        @JavascriptInterface
        fun onShowFailed(code: Int, message: String) = onMain { showListener?.onError(code, message) }

        @JavascriptInterface
        fun onRewardReceived() = onMain { listener?.onRewardReceived() }

        @JavascriptInterface
        fun onClose() = onMain { listener?.onClose() }

        @JavascriptInterface
        fun onError(message: String) = onMain { listener?.onErrorReceived(message) }

        @JavascriptInterface
        fun onBidResponse(bidResponse: String) = onMain { listener?.onBidResponse(bidResponse) }

        @JavascriptInterface
        fun onBidRequestError(code: Int, message: String) = onMain { listener?.onBidRequestError(KPError(code, message)) }

        @JavascriptInterface
        fun onFinishBidSession() = onMain { listener?.onFinishBidSession() }

        /** The page's size in dp, applied when the page may resize this view. */
        @JavascriptInterface
        fun onResize(widthDp: Int, heightDp: Int) = onMain {
            if (allowJSResize) {
                val density = resources.displayMetrics.density
                layoutParams = (layoutParams ?: LayoutParams(0, 0)).apply {
                    width = (widthDp * density).toInt()
                    height = (heightDp * density).toInt()
                }
            }
        }
    }

    companion object {
        const val BRIDGE_NAME = "CymeViaBridge"
    }
}
