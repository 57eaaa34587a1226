/* Stand-in for a HyprMX placement (see HyprMX): it loads an ad and shows it once, reporting to its listener. */
package com.hyprmx.android.sdk.placement

enum class PlacementType { INTERSTITIAL, REWARDED, INVALID }

interface PlacementListener {
    fun onAdLoaded(placement: Placement, isAdAvailable: Boolean)
    fun onAdStarted(placement: Placement)
    fun onAdRewarded(placement: Placement)
    fun onAdClosed(placement: Placement, finished: Boolean)
    fun onAdDisplayError(placement: Placement, message: String)
}

class Placement(val type: PlacementType) {
    private var available = false

    /**
     * Answers onAdLoaded before returning, with no network fetch, while HyprMX itself reports once
     * an ad has loaded asynchronously.
     */
    fun loadAd(listener: PlacementListener) {
        available = type != PlacementType.INVALID
        listener.onAdLoaded(this, available)
    }

    fun showAd(listener: PlacementListener) {
        if (!available) {
            listener.onAdDisplayError(this, "No ad available")
            return
        }
        available = false
        listener.onAdStarted(this)
        if (type == PlacementType.REWARDED) listener.onAdRewarded(this)
        listener.onAdClosed(this, true)
    }
}
