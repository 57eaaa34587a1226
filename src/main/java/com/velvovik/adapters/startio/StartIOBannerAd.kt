package com.velvovik.adapters.startio

import com.velvovik.mediation.core.MediationAd

/**
 * What the Start.io adapter answers for a banner of a served size: Start.io banners are not loaded
 * through this adapter, so there is nothing to show or destroy.
 */
class StartIOBannerAd : MediationAd
