/*
 * Implements the MemoryManager callbacks by forwarding each one to the interstitial, rewarded and
 * bid loader singletons, so all three drop cached state together.
 */
package net.dorlebex.sdk

import android.app.Activity
import com.cymevia.general.MemoryManager
import net.dorlebex.ads.fullscreen.interstial.DorlebexInterstitialAdLoader
import net.dorlebex.ads.fullscreen.rewarded.DorlebexRewardedAdLoader
import net.dorlebex.rtb.DorlebexBidLoader

class DorlebexMemoryManager : MemoryManager {
    // Removes activity caches when the activity is destroyed
    override fun onActivityDestroyed(activity: Activity) {
        // Each loader is told which activity ended by its hashCode, and clears only that
        // activity's session.
        DorlebexInterstitialAdLoader.instance.clearActivitySession(activity.hashCode())
        DorlebexRewardedAdLoader.instance.clearActivitySession(activity.hashCode())
        DorlebexBidLoader.instance.clearActivitySession(activity.hashCode())
    }

    // reset session
    override fun resetSession() {
        DorlebexInterstitialAdLoader.instance.resetSession()
        DorlebexRewardedAdLoader.instance.resetSession()
        DorlebexBidLoader.instance.resetSession()
    }

}
