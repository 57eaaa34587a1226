package com.cymevia.sdk.ads.internal.banner

import com.cymevia.sdk.KPError

/**
 * What KPBannerPresenter reports to its banner view.
 */
interface KPBannerListener {

    fun onBannerReady()

    fun onBannerLoadFailed(error: KPError)

    fun onBannerShowSuccess()

    fun onBannerShowFailed(error: KPError)

    fun onBannerClose()

    fun onBannerImpression()
}
