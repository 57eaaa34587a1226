package net.dorlebex.ads.banner

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import com.cymevia.general.utils.KPLogger
import com.cymevia.sdk.KPError
import com.cymevia.sdk.ads.AdType
import com.cymevia.sdk.ads.banner.BannerAdCallback
import com.cymevia.sdk.ads.banner.KPBannerView
import com.cymevia.sdk.rtb.KPBid
import com.cymevia.sdk.rtb.KPBidRequestCallback
import net.dorlebex.rtb.DorlebexBid
import net.dorlebex.rtb.DorlebexBidCallback
import net.dorlebex.rtb.DorlebexBidLoader
import net.dorlebex.sdk.Dorlebex
import net.dorlebex.sdk.DorlebexError
import org.json.JSONException

/**
 * Public API for Dorlebex banner ads.
 */
class DorlebexBannerView : KPBannerView {

    companion object {
        /**
         * Fixed instance ID shared by every banner bid request made through this class.
         */
        private const val defaultInstanceId = "DorlebexBannerDefaultInstanceId"

        @JvmStatic
        @Throws(JSONException::class)
        fun getSignal(): String? =
            if (Dorlebex.isInitialized())
                /**
                 * The key is the lowercased enum name, so AdType.Banner becomes "banner".
                 */
                Dorlebex.apiManager.getSignalData(AdType.Banner.name.lowercase())
            else {
                KPLogger.e("Failed to get Signal. Dorlebex SDK not initialized")
                // Callers must handle null: nothing throws when the SDK is not initialized, only
                // an error is logged.
                null
            }

        /**
         * Request a bid for banner ads.
         */
        @JvmStatic
        fun requestBid(
            activity: Activity,
            callback: DorlebexBidCallback
        ) = DorlebexBidLoader.instance.requestBid(
            activity, defaultInstanceId, AdType.Banner,
            object : KPBidRequestCallback {
                override fun onBidResponse(bid: KPBid) {
                    // Assumes the bid loader always answers with a DorlebexBid. Any other KPBid
                    // subtype throws ClassCastException here.
                    callback.onBidResponse(bid as DorlebexBid)
                }

                override fun onError(error: KPError) {
                    // Publishers receive only Dorlebex types, so the error is rebuilt as a DorlebexError
                    // with the same code and message.
                    callback.onError(DorlebexError(error.code, error.message))
                }
            }
        )
    }

    constructor(context: Context?) : super(context) {
        // Every constructor sets the shared API manager, so the view is wired the same way whether
        // it is created in code or inflated from XML.
        apiManager = Dorlebex.apiManager
    }

    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs) {
        apiManager = Dorlebex.apiManager
    }

    constructor(context: Context?, set: AttributeSet?, defStyleAttr: Int) : super(
        context,
        set,
        defStyleAttr
    ) {
        apiManager = Dorlebex.apiManager
    }

    constructor(context: Context?, set: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(
                context,
                set,
                defStyleAttr,
                defStyleRes
            ) {
        apiManager = Dorlebex.apiManager
    }

    /**
     * Forward banner lifecycle events to the publisher's callback.
     *
     * @param callback Ad lifecycle callback
     */
    fun setBannerCallback(callback: DorlebexBannerAdCallback) {
        setBannerAdCallback(object : BannerAdCallback {
            override fun onAdLoaded() = callback.onAdLoaded()

            override fun onAdFailedToLoad(kpError: KPError) = callback.onAdFailedToLoad(DorlebexError(kpError.code, kpError.message))

            override fun onAdShown() = callback.onAdShown()

            override fun onAdImpression() = callback.onAdImpression()

            override fun onAdFailedToShow(error: KPError) = callback.onAdFailedToShow(DorlebexError(error.code, error.message))

            override fun onAdClosed() = callback.onAdClosed()
        })
    }

    /**
     * Set the banner position within its container (banner-specific).
     *
     * @param position One of the [Position] values; null places it in the center
     */
    fun setBannerPosition(position: Position?) = setBannerPosition(
        KPBannerView.Position.values()[position?.ordinal ?: 0]
    )

    /** Banner position within its container. */
    enum class Position {
        /** Place in the center. */
        CENTER,

        /** Place on the top left. */
        TOP_LEFT,

        /** Place in the top center. */
        TOP_CENTER,

        /** Place on the top right. */
        TOP_RIGHT,

        /** Place on the bottom left. */
        BOTTOM_LEFT,

        /** Place on the bottom right. */
        BOTTOM_RIGHT,

        /** Place in the bottom center. */
        BOTTOM_CENTER
    }
}
