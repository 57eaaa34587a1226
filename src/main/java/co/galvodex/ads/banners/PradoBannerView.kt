/*
 * Wraps the shared KP banner view for the Prado SDK. Every constructor binds the view to Prado's
 * API manager, and the public setters translate Prado's position enum and callback interface into
 * the base view's types. For header bidding, the companion object offers two calls: getSignal
 * returns banner signal data, and requestBid asks the shared bid loader for a banner bid. KPBid
 * and KPError results are turned into PradoBid and PradoError before the caller's callback sees
 * them.
 */
package co.galvodex.ads.banners

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import co.galvodex.rtb.PradoBid
import co.galvodex.rtb.PradoBidCallback
import co.galvodex.rtb.PradoBidLoader
import co.galvodex.sdk.Prado
import co.galvodex.sdk.PradoError
import com.cymevia.general.utils.KPLogger
import com.cymevia.sdk.KPError
import com.cymevia.sdk.ads.AdType
import com.cymevia.sdk.ads.banner.BannerAdCallback
import com.cymevia.sdk.ads.banner.KPBannerView
import com.cymevia.sdk.rtb.KPBid
import com.cymevia.sdk.rtb.KPBidRequestCallback
import org.json.JSONException

class PradoBannerView : KPBannerView {
    constructor(context: Context?) : super(context) {
        // Each constructor sets apiManager the same way after its super call, so a view built from
        // code or inflated from XML uses Prado's API manager.
        apiManager = Prado.apiManager
    }

    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs) {
        apiManager = Prado.apiManager
    }

    constructor(context: Context?, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        apiManager = Prado.apiManager
    }

    constructor(
        context: Context?,
        attributeSet: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attributeSet, defStyleAttr, defStyleRes) {
        apiManager = Prado.apiManager
    }

    /**
     * Set anchor position of the ad in view; null selects the first position
     */
    fun setBannerPosition(position: Position?) {
        // map by ordinal onto the base view's position enum
        var bannerPosition = 0
        // Example: null keeps index 0, and TOP_LEFT, with ordinal 1, selects the base enum's
        // second constant, so reordering the constants below changes the base position each one
        // picks.
        if (position != null) bannerPosition = position.ordinal
        setBannerPosition(KPBannerView.Position.values()[bannerPosition])
    }

    /**
     * Set the banner callback for the ad
     */
    fun setBannerCallback(callback: PradoBannerAdCallback) {
        // Each base event is forwarded to the Prado callback, and the two error events rebuild the
        // KPError as a PradoError with the same code and message.
        setBannerAdCallback(object : BannerAdCallback {
            override fun onAdLoaded() = callback.onAdLoaded()

            override fun onAdFailedToLoad(kpError: KPError) = callback.onAdFailedToLoad(PradoError(kpError.code, kpError.message))

            override fun onAdShown() = callback.onAdShown()

            override fun onAdImpression() = callback.onAdImpression()

            override fun onAdFailedToShow(error: KPError) = callback.onAdFailedToShow(PradoError(error.code, error.message))

            override fun onAdClosed() = callback.onAdClosed()
        })
    }

    /**
     * Options for displaying the banner ad at specific location
     */
    enum class Position {
        CENTER,
        TOP_LEFT,
        TOP_CENTER,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        BOTTOM_CENTER;
    }

    companion object {
        /**
         * The instance id used in the banner bid request
         */
        private const val defaultInstanceId = "PradoBannerDefaultInstanceId"

        /**
         * Get ad signal for Prado's banner ad type
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun getSignal(): String? {
            // Before initialization the caller gets null and a logged error rather than an
            // exception.
            if (!Prado.isInitialized()) {
                KPLogger.e("Failed to get Signal. Prado SDK not initialized")
                return null
            }
            // The key is the enum name lowercased, so this asks for the signal under "banner".
            return Prado.apiManager.getSignalData(AdType.Banner.name.lowercase())
        }

        @JvmStatic
        fun requestBid(
            activity: Activity, callback: PradoBidCallback
        ) {
            // All banner bids use the one fixed instance id from the companion object.
            PradoBidLoader.instance.requestBid(
                activity,
                defaultInstanceId,
                AdType.Banner,
                object : KPBidRequestCallback {
                    override fun onBidResponse(
                        bid: KPBid
                    ) {
                        // The cast requires the loader to hand back a PradoBid, and any other
                        // KPBid type throws ClassCastException here.
                        callback.onBidResponse(bid as PradoBid)
                    }

                    override fun onError(
                        error: KPError
                    ) {
                        callback.onError(PradoError(error.code, error.message))
                    }
                }

            )
        }

    }
}
