/*
 * Hosts an HTML banner ad inside an Activity by placing a web-view wrapper in an inner FrameLayout
 * that this RelativeLayout sizes and positions. load() runs on the UI thread and throws away the
 * previous presenter and web view. It then builds new ones, wires bannerListener and asks the
 * presenter to load. Presenter events are forwarded to mCallback, and a ready event may trigger
 * auto-show. nativeShow() either adds this view to the Activity's content or, after
 * setLayoutWithoutShowing(), leaves placement to the host layout. A non-Activity context leaves
 * mActivity and frameLayout null, so most calls then do nothing.
 */
package com.cymevia.sdk.ads.banner

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.cymevia.general.WidgetType
import com.cymevia.general.utils.KPLogger
import com.cymevia.general.utils.ScreenUtils
import com.cymevia.general.utils.Utils
import com.cymevia.sdk.KPError
import com.cymevia.sdk.ads.internal.banner.KPBannerListener
import com.cymevia.sdk.ads.internal.html_view.HtmlViewWrapper
import com.cymevia.sdk.rtb.KPBid
import com.cymevia.sdk.server.APIManager

open class KPBannerView : RelativeLayout {

    val TAG: String = KPBannerView::class.java.simpleName
    private val ACTIVITY_CONTEXT_REQUIRED = "Banner | requires Activity context to show a banner."
    private val ERROR_REQUESTED_LOAD_EMPTY_URL = "Banner | banner requested to load empty url."

    private val VIEW_HIERARCHY_MODE_WITHOUT_FLAG = "Unable to add overlay banner. If you're trying to add this banner to your view hierarchy, please call setLayoutWithoutShowing() first."


    private var mActivity: Activity? = null

    /**
     * Width-to-height ratio used to derive banner heights, e.g. a 1080 px side gives 1080 / 6.4 =
     * 168 px.
     */
    private val BANNER_RATIO = 6.4f

    private var mBannerPosition: Position? = null

    /**
     * When true, handleAutoShow() calls show() as soon as the presenter reports it is loaded,
     * subject to the visibility gate.
     */
    var mAutoShow = true

    /**
     * Handed to the presenter when it is created; the parameterless load() reuses whatever value
     * was stored last.
     */
    private var mRtbResponse: String? = null

    /**
     * True means the host places this view in its own layout: nativeShow() skips addContentView,
     * hideInternal() does nothing and auto-show waits until the view is shown and attached.
     */
    private var mLayoutWithoutShowing = false

    /**
     * Selects getSmartBannerDimensions() over the fixed 320x50 dp size, and makes layout changes
     * recompute the banner size.
     */
    private var mSmartBanner: Boolean = false

    var mCallback: BannerAdCallback? = null

    private var kpBannerPresenter: KPBannerPresenter? = null
    var apiManager: APIManager? = null

    /**
     * Every constructor delegates to init(), which only fully sets up the view when the context is
     * an Activity.
     */
    constructor(context: Context?) : super(context) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }

    fun getActivity(): Activity? {
        return mActivity
    }

    /**
     * The web view is parked first and only then handed to the presenter to close.
     */
    @Synchronized
    fun close() {
        hideInternal()
        kpBannerPresenter?.close(mHtmlViewWrapper)
    }

    private var mHtmlViewWrapper: HtmlViewWrapper? = null

    /**
     * Fully transparent, so whatever lies behind shows through the banner.
     */
    private val BANNER_BACKGROUND_COLOR = Color.TRANSPARENT

    /**
     * Holds the web view; its RelativeLayout params carry the banner's size and Position rules
     * within this view.
     */
    private var frameLayout: FrameLayout? = null

    private fun createBannerPresenter() {
        kpBannerPresenter = KPBannerPresenter(this, mRtbResponse)
    }

    /**
     * Must run after createBannerPresenter(), because the web view's listener is taken from the
     * new presenter.
     */
    private fun createBannerWebView() {
        mHtmlViewWrapper = HtmlViewWrapper(mActivity, apiManager, true)
        mHtmlViewWrapper!!.setInFocusActivityContext(mActivity)
        mHtmlViewWrapper!!.setAllowJSResize(false)
        setHtmlViewWrapperLPs()
        mHtmlViewWrapper!!.setHtmlWebViewListener(kpBannerPresenter?.htmlWebViewInterface)
        setBannerBackground()
        addOnLayoutChangeListener(View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (mSmartBanner) {
                setHtmlViewWrapperLPs()
            }
        })
    }

    /**
     * Fixed 320x50 dp size converted to pixels for the current density.
     */
    private fun getRealBannerDimensions(): Point {
        val widthPixels = ScreenUtils.convertDpToPixel(320f).toInt()
        val heightPixels = ScreenUtils.convertDpToPixel(50f).toInt()
        return Point(widthPixels, heightPixels)
    }

    /**
     * Width is the full screen width; the height is chosen in dp and converted to pixels only at
     * the end.
     */
    private fun getSmartBannerDimensions(): Point {
        val screenSize: Point =
            Utils.getScreenSizeTemp(mActivity, true)
        var heightPx = (screenSize.x / BANNER_RATIO).toInt()
        val ceilDpi = ScreenUtils.getDensityDpi(context).toInt()
        // Density buckets set the base height: up to 400 dpi gives 32, 401 to 720 gives 50, above
        // 720 gives 90. Example: 420 dpi gives 50.
        if (ceilDpi <= 400) {
            heightPx = 32
        }
        if (401 <= ceilDpi && ceilDpi < 721) {
            heightPx = 50
        }
        if (ceilDpi > 720) {
            heightPx = 90
        }
        val inches = ScreenUtils.getDeviceScreenSizeInInches(context)
        // The cast requires an Activity context.
        val orientation: Int = ScreenUtils.getScreenOrientation(context as Activity)
        val isTablet: Boolean = ScreenUtils.getIsTablet(getContext())
        // Phones get at least 50 dp in portrait and at least 32 dp in landscape. For example, a
        // 320 dpi phone in portrait goes from 32 to 50.
        if (!isTablet) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                heightPx = maxOf(50, heightPx)
            }
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                heightPx = maxOf(32, heightPx)
            }
        }
        // Tablets of 7 inches or more get at least 90 dp in portrait. In landscape, 7 to 10 inches
        // gives at least 50 and 10 inches or more gives at least 90, while smaller tablets keep
        // the density value.
        if (isTablet) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (inches >= 7 && inches < 10) {
                    heightPx = maxOf(90, heightPx)
                } else if (inches >= 10) {
                    heightPx = maxOf(90, heightPx)
                }
            }
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (inches < 7) {
                } else if (inches >= 7 && inches < 10) {
                    heightPx = maxOf(50, heightPx)
                } else if (inches >= 10) {
                    heightPx = maxOf(90, heightPx)
                }
            }
        }
        return Point(
            screenSize.x,
            ScreenUtils.convertDpToPixel(heightPx.toFloat()).toInt()
        )
    }

    /**
     * Called on the ready event, on attach and when the view becomes visible; shows only when
     * auto-show is on and the presenter reports it is loaded.
     */
    private fun handleAutoShow() {
        KPLogger.d(TAG, "handleAutoShow visibility::" + isShown + " isAttachedToWindow::" + isAttachedToWindow)
        if (!mAutoShow || kpBannerPresenter?.isLoaded != true) {
            return
        }
        // In view hierarchy mode the banner must be visible and attached first
        if ((!isShown || !isAttachedToWindow) && mLayoutWithoutShowing) {
            return
        }
        show()
    }

    /**
     * Forwards each presenter event to mCallback; with no callback set, the events are dropped.
     */
    private val bannerListener: KPBannerListener = object : KPBannerListener {
        override fun onBannerReady() {
            mCallback?.onAdLoaded()
            handleAutoShow()
        }

        override fun onBannerLoadFailed(error: KPError) {
            mCallback?.onAdFailedToLoad(error)
        }

        override fun onBannerShowSuccess() {
            mCallback?.onAdShown()
        }

        override fun onBannerShowFailed(error: KPError) {
            mCallback?.onAdFailedToShow(error)
        }

        override fun onBannerClose() {
            mCallback?.onAdClosed()
        }

        override fun onBannerImpression() {
            mCallback?.onAdImpression()
        }
    }

    /**
     * Leaves this view with frameLayout as its only child and the web view filling it. The web
     * view is first removed from any old parent, such as the Activity content it is parked in by
     * hideInternal(), because Android refuses to add a view that already has a parent.
     */
    private fun layout() {
        this.removeAllViews()
        this.addView(frameLayout)
        if (mHtmlViewWrapper?.getParent() != null) {
            (mHtmlViewWrapper?.parent as ViewGroup).removeView(mHtmlViewWrapper)
        }

        frameLayout?.addView(mHtmlViewWrapper, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    private fun setBannerBackground() {
        mHtmlViewWrapper?.setBackgroundColor(BANNER_BACKGROUND_COLOR)
    }

    /**
     * Existing params are reused with every vertical and horizontal rule cleared first, so a new
     * Position does not combine with rules from the previous one.
     */
    private fun setHtmlViewWrapperLPs() {
        val screenSize = if (mSmartBanner) {
            getSmartBannerDimensions()
        } else {
            getRealBannerDimensions()
        }

        var widthPx = screenSize.x
        var heightPx = screenSize.y
        var contentLP: RelativeLayout.LayoutParams? = null

        if (frameLayout?.layoutParams != null) {
            contentLP = frameLayout?.layoutParams as RelativeLayout.LayoutParams
            contentLP.addRule(ALIGN_PARENT_TOP, 0)
            contentLP.addRule(ALIGN_PARENT_BOTTOM, 0)
            contentLP.addRule(CENTER_VERTICAL, 0)
            contentLP.addRule(ALIGN_PARENT_LEFT, 0)
            contentLP.addRule(ALIGN_PARENT_RIGHT, 0)
            contentLP.width = widthPx
            contentLP.height = heightPx
        } else {
            contentLP = RelativeLayout.LayoutParams(widthPx, heightPx)
        }
        // Horizontal centering is always added, so a null position gives a banner centered
        // horizontally with no vertical rule.
        contentLP.addRule(CENTER_HORIZONTAL)

        // Example: BOTTOM_RIGHT gives ALIGN_PARENT_BOTTOM and ALIGN_PARENT_RIGHT on top of
        // CENTER_HORIZONTAL.
        mBannerPosition?.let {
            when (it) {
                Position.CENTER -> contentLP.addRule(CENTER_VERTICAL)
                Position.TOP_CENTER -> contentLP.addRule(ALIGN_PARENT_TOP)
                Position.BOTTOM_CENTER -> contentLP.addRule(ALIGN_PARENT_BOTTOM)
                Position.TOP_LEFT -> {
                    contentLP.addRule(ALIGN_PARENT_TOP)
                    contentLP.addRule(ALIGN_PARENT_LEFT)
                }
                Position.TOP_RIGHT -> {
                    contentLP.addRule(ALIGN_PARENT_TOP)
                    contentLP.addRule(ALIGN_PARENT_RIGHT)
                }
                Position.BOTTOM_LEFT -> {
                    contentLP.addRule(ALIGN_PARENT_BOTTOM)
                    contentLP.addRule(ALIGN_PARENT_LEFT)
                }
                Position.BOTTOM_RIGHT -> {
                    contentLP.addRule(ALIGN_PARENT_BOTTOM)
                    contentLP.addRule(ALIGN_PARENT_RIGHT)
                }
            }
        }
        frameLayout?.layoutParams = contentLP
    }

    /**
     * Uses the shorter screen side as the width and divides it by the ratio for the height, e.g.
     * 1080x2400 gives 1080x168.
     */
    fun getBannerDimensions(): Point {
        val screenSize: Point = Utils.getScreenSizeTemp(mActivity, true)
        val shorterSide = minOf(screenSize.x, screenSize.y)
        val adjustHeight = (shorterSide / BANNER_RATIO).toInt()
        return Point(shorterSide, adjustHeight)
    }

    /**
     * Removes this view from its parent and keeps the web view in the Activity's content at zero
     * size.
     */
    fun hideInternal() {
        if (mLayoutWithoutShowing || mHtmlViewWrapper == null) {
            return
        }

        if (parent != null) {
            (parent as ViewGroup).removeView(this)
        }
        val parent: ViewGroup? = mHtmlViewWrapper?.getParent() as ViewGroup?
        parent?.removeView(mHtmlViewWrapper)
        val layoutParams = ViewGroup.LayoutParams(0, 0)
        mActivity?.addContentView(mHtmlViewWrapper, layoutParams)
    }

    /**
     * With a non-Activity context only an error is logged, and mActivity and frameLayout stay
     * null.
     */
    fun init(context: Context?) {

        if (context !is Activity) {
            KPLogger.e(ACTIVITY_CONTEXT_REQUIRED)
        } else {
            mActivity = context
            mLayoutWithoutShowing = false
            frameLayout = FrameLayout(mActivity!!)

            // Attaching can trigger auto-show. Both attach and detach record the current isShown
            // so the layout listener can detect the next change.
            addOnAttachStateChangeListener(object: OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    KPLogger.d(TAG, "Banner was added to the view hierarchy")
                    isViewVisible = isShown // Initialize visibility state
                    handleAutoShow()
                }

                override fun onViewDetachedFromWindow(v: View) {
                    KPLogger.d(TAG, "Banner was removed from the view hierarchy")
                    isViewVisible = isShown // Update visibility state
                }
            })

            // Runs on every global layout but calls handleAutoShow() only on a change from hidden
            // to shown.
            viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val currentVisibility = isShown
                    if (currentVisibility != isViewVisible) {
                        isViewVisible = currentVisibility
                        if (isViewVisible) {
                            Log.d(TAG, "Banner became visible: $currentVisibility")
                            handleAutoShow()
                        }
                    }
                }
            })

            contentDescription = "kp_banner_view"
        }
    }
    /**
     * Last isShown value seen by the listeners in init().
     */
    private var isViewVisible = false

    fun invokeUrlInWebView(url: String?, bannerInvokeUrlInterface: HtmlViewWrapper.BannerInvokeUrlInterface?) {
        mHtmlViewWrapper?.invokeUrl(url, bannerInvokeUrlInterface)
    }

    @Synchronized
    fun load() {
        // Creates views, so it runs on the UI thread even when called from elsewhere. Each call
        // builds a new presenter and web view, after stopping and destroying the previous ones.
        mActivity?.runOnUiThread{
            // Pending presenter messages are dropped and the old web view destroyed before
            // replacements are created.
            kpBannerPresenter?.mHandler?.removeCallbacksAndMessages(null)
            mHtmlViewWrapper?.destroy()
            createBannerPresenter()
            createBannerWebView()
            kpBannerPresenter?.init()
            kpBannerPresenter?.setBannerListener(bannerListener)

            // If the web view could not be initialised, a load failure is reported instead of
            // loading.
            if (mHtmlViewWrapper != null && mHtmlViewWrapper!!.webViewInitialized){
                kpBannerPresenter?.load(mHtmlViewWrapper)
            }
            else {
                mCallback?.onAdFailedToLoad(KPError(KPError.Type.loadFailedWebViewInit))
            }
        }
    }
    /**
     * On success, the bid's response is stored and a full load follows. Only failures that are
     * KPError reach the callback.
     */
    fun load(bid: KPBid) {
         bid.processLoadFromBid().fold(
            onSuccess = {
                mRtbResponse = bid.rtbResponse
                load()
            },
            onFailure = {
                if (it is KPError) {
                    mCallback?.onAdFailedToLoad(it)
                }
            }
        )
    }

    fun load(rtbResponse: String){
        mRtbResponse = rtbResponse
        load()
    }


    /**
     * Outside view hierarchy mode, this view is added full-screen to the Activity's content. An
     * IllegalStateException there is logged with the setLayoutWithoutShowing() hint. layout() runs
     * in both modes.
     */
    fun nativeShow() {
        KPLogger.d("KPBannerPresenter | nativeShow() 0")
        if (!mLayoutWithoutShowing) {
            KPLogger.d("KPBannerPresenter | nativeShow() 1")
            try {
                KPLogger.d("KPBannerPresenter | nativeShow() 2")
                val lp = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                this.visibility = VISIBLE
                mActivity?.addContentView(this, lp)
            } catch (e: IllegalStateException) {
                KPLogger.d("KPBannerPresenter | nativeShow() 3")
                KPLogger.e(TAG, VIEW_HIERARCHY_MODE_WITHOUT_FLAG)
            }
        }
        layout()
    }

    /**
     * Handle the case where the user changes the orientation of the phone.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (mHtmlViewWrapper != null) {
            layout()
        }
    }

    fun setAutoShow(enabled: Boolean) {
        mAutoShow = enabled
    }

    @Synchronized
    fun setBannerAdCallback(callback: BannerAdCallback) {
        mCallback = callback
    }

    /**
     * The position is applied to frameLayout's params at once, not just at the next load.
     */
    @Synchronized
    fun setBannerPosition(position: Position?) {
        mBannerPosition = position
        setHtmlViewWrapperLPs()
    }

    /**
     * init() sets this flag back to false, so it must be called after construction and before the
     * banner is shown or attached.
     */
    fun setLayoutWithoutShowing() {
        mLayoutWithoutShowing = true
    }

    /**
     * Runs on the UI thread; the presenter decides what showing does with the current web view.
     */
    @Synchronized
    fun show() {
        mActivity?.runOnUiThread{
            kpBannerPresenter?.show(mHtmlViewWrapper)
        }
    }

    /**
     * An empty or null response is logged and ignored. Otherwise it is loaded into the web view as
     * a banner widget.
     */
    fun startBannerWebLogic(responseString: String?) {
        if (TextUtils.isEmpty(responseString)) {
            KPLogger.e(ERROR_REQUESTED_LOAD_EMPTY_URL)
            return
        }

        mHtmlViewWrapper?.setWidgetType(WidgetType.WIDGET_TYPE_BANNER.stringValue)
        mHtmlViewWrapper?.loadWebPage(responseString!!)
    }

    /**
     * Where the banner is placed within this view.
     */

    enum class Position {
        CENTER, TOP_LEFT, TOP_CENTER, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, BOTTOM_CENTER
    }
}
