/*
 * Covers interstitial and rewarded ads for both front ends. Ads are loaded through the public
 * static API, and the test finds the ad that the loader keeps under a default instance id, then
 * drives that ad's page bridge while checking the scripts sent to the WebView. show starts
 * CymeViaActivity by intent. The test builds that activity from the started intent, and Back
 * followed by the page's onClose finishes it. recorder turns each callback into its method name
 * plus any error, so each expected list spells the callback order.
 */
package com.cymevia.sdk.ads.fullscreen

import android.app.Activity
import co.galvodex.ads.fullscreen.interstitial.PradoInterstitialAd
import co.galvodex.ads.fullscreen.interstitial.PradoInterstitialAdCallback
import co.galvodex.ads.fullscreen.interstitial.PradoInterstitialAdLoader
import co.galvodex.ads.fullscreen.rewarded.PradoRewardedAd
import co.galvodex.ads.fullscreen.rewarded.PradoRewardedAdCallback
import co.galvodex.ads.fullscreen.rewarded.PradoRewardedAdLoader
import com.cymevia.general.database.ServerConfigStorage
import com.cymevia.general.utils.PropertiesObj
import com.cymevia.sdk.SdkTestSupport
import com.cymevia.sdk.SdkTestSupport.field
import com.cymevia.sdk.SdkTestSupport.idle
import com.cymevia.sdk.SdkTestSupport.recorder
import com.cymevia.sdk.ads.fullscreen.internal.IntrstWrapper
import com.cymevia.sdk.ads.internal.html_view.HtmlViewWrapper
import net.dorlebex.ads.fullscreen.interstial.DorlebexInterstitialAd
import net.dorlebex.ads.fullscreen.interstial.DorlebexInterstitialAdCallback
import net.dorlebex.ads.fullscreen.rewarded.DorlebexRewardedAd
import net.dorlebex.ads.fullscreen.rewarded.DorlebexRewardedAdCallback
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

@RunWith(RobolectricTestRunner::class)
class FullScreenAdTest {

    /**
     * Kept so that a test can take the host activity through pause, stop and destroy.
     */
    private lateinit var controller: ActivityController<Activity>
    private lateinit var activity: Activity
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        SdkTestSupport.initialised()
        controller = Robolectric.buildActivity(Activity::class.java).setup()
        activity = controller.get()
    }

    /**
     * The loader holds ads as weak references keyed by instance id. The result is null when there
     * is no entry or the ad has been collected, as after resetSession.
     */
    private fun ad(loader: KPFullScreenAdLoader, instanceId: String): KPFullScreenAd? =
        loader.field<ConcurrentHashMap<String, WeakReference<KPFullScreenAd>>>("adInstances")[instanceId]?.get()

    /**
     * Follows the private chain ad → FullScreenAdManager → IntrstWrapper → HtmlViewWrapper by
     * reflection, so a renamed field makes these tests fail with NoSuchFieldException.
     */
    private fun wrapper(ad: KPFullScreenAd): HtmlViewWrapper =
        ad.field<FullScreenAdManager>("fullScreenAdManager").field<IntrstWrapper>("mInterstitialView").htmlViewWrapper

    private fun page(ad: KPFullScreenAd): HtmlViewWrapper.Bridge = wrapper(ad).bridge

    /**
     * The page opens and is asked to load, reports ready and loaded; show opens CymeViaActivity and
     * asks the page to show; Back asks it to close, and it closes.
     */
    private fun playThrough(ad: KPFullScreenAd, rewarded: Boolean) {
        val page = page(ad)
        val webView = shadowOf(wrapper(ad).webView)
        val type = if (rewarded) "rewarded" else "interstitial"
        assertEquals(SdkTestSupport.server.url() + "/pages/fullscreen.html", webView.lastLoadedUrl)
        page.onViewReady()
        // Unlike the banner's one-second poll, a single idle after onViewReady is enough here for
        // the load script to be sent.
        idle()
        assertTrue(webView.lastEvaluatedJavascript.startsWith("window.cymevia.load("))
        page.onLoadSuccess()
        idle()
        ad.show()
        // Robolectric only records started activities, so the ad activity is built and set up by
        // hand from the host's next started intent. The show script is checked only after that.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(CymeViaActivity::class.java.name, intent.component!!.className)
        val adActivity = Robolectric.buildActivity(CymeViaActivity::class.java, intent).setup().get()
        assertEquals("window.cymevia.show(\"$type\")", webView.lastEvaluatedJavascript)
        page.onShowSuccess()
        page.onImpression()
        if (rewarded) page.onRewardReceived()
        // Back does not finish the activity at once: it sends the close script, and the activity
        // is finishing only after the page's onClose.
        adActivity.onBackPressed()
        assertEquals("window.cymevia.close(\"$type\")", webView.lastEvaluatedJavascript)
        page.onClose()
        idle()
        assertTrue(adActivity.isFinishing)
    }

    @Test
    fun interstitialsLoadShowAndClose() {
        PradoInterstitialAd.load(activity, recorder(PradoInterstitialAdCallback::class.java, events))
        playThrough(ad(PradoInterstitialAdLoader.instance, "PradoInterstitialDefaultInstanceId")!!, false)
        // The interstitial order is loaded, shown, impression, closed, with no reward callback.
        assertEquals(listOf("onAdLoaded", "onAdShown", "onAdImpression", "onAdClosed"), events)

        events.clear()
        DorlebexInterstitialAd.load(activity, recorder(DorlebexInterstitialAdCallback::class.java, events))
        playThrough(ad(net.dorlebex.ads.fullscreen.interstial.DorlebexInterstitialAdLoader.instance, "DorlebexInterstitialDefaultInstanceId")!!, false)
        assertEquals(listOf("onAdLoaded", "onAdShown", "onAdImpression", "onAdClosed"), events)
    }

    @Test
    fun rewardedAdsGiveTheReward() {
        PradoRewardedAd.load(activity, recorder(PradoRewardedAdCallback::class.java, events))
        playThrough(ad(PradoRewardedAdLoader.instance, "PradoRewardedDefaultInstanceId")!!, true)
        // In the rewarded order, the reward comes after the impression and before the close.
        assertEquals(listOf("onAdLoaded", "onAdShown", "onAdImpression", "onRewardReceived", "onAdClosed"), events)

        events.clear()
        DorlebexRewardedAd.load(activity, recorder(DorlebexRewardedAdCallback::class.java, events))
        playThrough(ad(net.dorlebex.ads.fullscreen.rewarded.DorlebexRewardedAdLoader.instance, "DorlebexRewardedDefaultInstanceId")!!, true)
        assertEquals(listOf("onAdLoaded", "onAdShown", "onAdImpression", "onRewardReceived", "onAdClosed"), events)
    }

    @Test
    fun errorPathsAndSessionClearing() {
        val first = mutableListOf<String>()
        PradoInterstitialAd.load(activity, recorder(PradoInterstitialAdCallback::class.java, first))
        val ad = ad(PradoInterstitialAdLoader.instance, "PradoInterstitialDefaultInstanceId")!!
        // Showing straight after load, before the page has opened, fails with 10500 on the first
        // callback.
        ad.show()
        idle()
        assertEquals("onAdFailedToShow code::10500 message::Ad not loaded, please load before showing.", first.last())

        // A second load on the same instance supersedes the first, whose callback gets 10414. The
        // ad object stays the same, so page(ad) now drives the newer load, and its failure reaches
        // only events.
        PradoInterstitialAd.load(activity, recorder(PradoInterstitialAdCallback::class.java, events))
        assertEquals("onAdFailedToLoad code::10414 message::A newer load request is processed", first.last())
        page(ad).onViewReady()
        idle()
        page(ad).onLoadFailed("no fill")
        idle()
        assertEquals(listOf("onAdFailedToLoad code::10400 message::no fill"), events)

        PradoRewardedAd.load(activity, recorder(PradoRewardedAdCallback::class.java, events))
        val rewarded = ad(PradoRewardedAdLoader.instance, "PradoRewardedDefaultInstanceId")!!
        // Destroying the host activity closes the rewarded ad that was loading in it.
        controller.pause().stop().destroy()
        assertTrue(rewarded.isClosed())

        PradoRewardedAd.load(activity, recorder(PradoRewardedAdCallback::class.java, events))
        // Resetting the session drops the loader's entry for the default rewarded instance, so the
        // lookup returns null.
        co.galvodex.sdk.PradoMemoryManager().resetSession()
        assertEquals(null, ad(PradoRewardedAdLoader.instance, "PradoRewardedDefaultInstanceId"))

        // A load that fails before the page opens leaves the instance to be loaded again.
        val retried = mutableListOf<String>()
        val storage = ServerConfigStorage.getInstance()
        val properties = storage.loadAppProperties()
        // Empty properties leave no configuration URL, so the next load fails at once with 10400
        // before any page opens. The saved properties are restored before the retry, which opens
        // the full-screen page. The retry adds no event, because its page never answers.
        storage.insertAppProperties(PropertiesObj(JSONObject()))
        PradoRewardedAd.load(activity, recorder(PradoRewardedAdCallback::class.java, retried))
        storage.insertAppProperties(properties)
        PradoRewardedAd.load(activity, recorder(PradoRewardedAdCallback::class.java, retried))
        assertEquals(listOf("onAdFailedToLoad code::10400 message::Cannot load ad content. Configuration url is empty."), retried)
        val again = ad(PradoRewardedAdLoader.instance, "PradoRewardedDefaultInstanceId")!!
        assertEquals(SdkTestSupport.server.url() + "/pages/fullscreen.html", shadowOf(wrapper(again).webView).lastLoadedUrl)
    }
}
