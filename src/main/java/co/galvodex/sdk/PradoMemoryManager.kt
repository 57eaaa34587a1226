/*
 * Memory hooks for the shared SDK context that forward to the interstitial and rewarded loaders. A
 * session reset clears both sessions, and a destroyed activity clears the entries keyed by its
 * hashCode.
 */
package co.galvodex.sdk

import android.app.Activity
import co.galvodex.ads.fullscreen.interstitial.PradoInterstitialAdLoader
import co.galvodex.ads.fullscreen.rewarded.PradoRewardedAdLoader
import com.cymevia.general.MemoryManager

class PradoMemoryManager : MemoryManager {
    override fun resetSession() {
        PradoInterstitialAdLoader.instance.resetSession()
        PradoRewardedAdLoader.instance.resetSession()
    }

    override fun onActivityDestroyed(activity: Activity) {
        PradoInterstitialAdLoader.instance.clearActivitySession(activity.hashCode())
        PradoRewardedAdLoader.instance.clearActivitySession(activity.hashCode())
    }
}
