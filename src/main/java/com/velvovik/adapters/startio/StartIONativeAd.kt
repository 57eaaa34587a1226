package com.velvovik.adapters.startio

import com.startapp.sdk.adsbase.StartAppAd
import com.velvovik.mediation.core.NativeRequest

/**
 * A Start.io ad for a native request, loaded and shown as Start.io's automatic ad.
 */
class StartIONativeAd(request: NativeRequest) : StartIOFullscreenAd(request, StartAppAd.AdMode.AUTOMATIC)
