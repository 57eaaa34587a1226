package com.cymevia.sdk.ads.fullscreen

import com.cymevia.sdk.ads.KPAdCallback

/**
 * The events of a rewarded ad: those of every full-screen ad, and the reward.
 */
interface KPRewardedAdCallback : KPAdCallback<KPFullScreenAd> {

    fun onRewardReceived(ad: KPFullScreenAd)
}
