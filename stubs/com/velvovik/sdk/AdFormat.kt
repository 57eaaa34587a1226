/* Stand-in for the mediation SDK's ad formats (the mediation SDK is the host that loads the adapters). */
package com.velvovik.sdk

enum class AdFormat {
    BANNER, INTERSTITIAL, REWARDED;

    val isBanner: Boolean
        get() = this == BANNER
}
