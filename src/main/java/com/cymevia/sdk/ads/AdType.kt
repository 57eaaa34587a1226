package com.cymevia.sdk.ads

/**
 * The ad formats; the lowercased name is the widget type the ad server and the pages use.
 */
enum class AdType {
    Interstitial,
    Rewarded,
    Banner
}
