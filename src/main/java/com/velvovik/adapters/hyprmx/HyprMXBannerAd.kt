package com.velvovik.adapters.hyprmx

import com.velvovik.mediation.core.MediationAd

/**
 * What the HyprMX adapter answers for a banner of a served size: HyprMX banners are not loaded
 * through this adapter, so there is nothing to show or destroy.
 */
class HyprMXBannerAd : MediationAd
