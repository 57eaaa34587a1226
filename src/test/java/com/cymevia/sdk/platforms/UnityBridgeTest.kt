/*
 * Runs the Unity bridges of both front ends end to end and checks what they send to the game.
 * UnityPlayer.messages collects what each bridge sends, and sent compares the text after the first
 * dot of each message with the expected calls, then clears the list. Each test resets and points
 * one front end, calls the bridge's initialize, and waits for the first message. Ads are then
 * loaded through the bridge, driven through the page bridge found by reflection, and shown through
 * bridge methods or BaseUnityBridge statics.
 */
package com.cymevia.sdk.platforms

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import co.galvodex.ads.fullscreen.interstitial.PradoInterstitialAdLoader
import co.galvodex.ads.fullscreen.rewarded.PradoRewardedAdLoader
import co.galvodex.platforms.PradoUnityBridge
import co.galvodex.sdk.Prado
import com.cymevia.sdk.SDKContext
import com.cymevia.sdk.SdkTestSupport
import com.cymevia.sdk.SdkTestSupport.PUBLISHER_ID
import com.cymevia.sdk.SdkTestSupport.TOKEN
import com.cymevia.sdk.SdkTestSupport.field
import com.cymevia.sdk.SdkTestSupport.idle
import com.cymevia.sdk.SdkTestSupport.idleFor
import com.cymevia.sdk.SdkTestSupport.waitFor
import com.cymevia.sdk.ads.banner.KPBannerView
import com.cymevia.sdk.ads.fullscreen.CymeViaActivity
import com.cymevia.sdk.ads.fullscreen.FullScreenAdManager
import com.cymevia.sdk.ads.fullscreen.KPFullScreenAd
import com.cymevia.sdk.ads.fullscreen.KPFullScreenAdLoader
import com.cymevia.sdk.ads.fullscreen.internal.IntrstWrapper
import com.cymevia.sdk.ads.internal.html_view.HtmlViewWrapper
import com.unity3d.player.UnityPlayer
import net.dorlebex.ads.fullscreen.interstial.DorlebexInterstitialAdLoader
import net.dorlebex.ads.fullscreen.rewarded.DorlebexRewardedAdLoader
import net.dorlebex.platforms.DorlebexUnityBridge
import net.dorlebex.sdk.Dorlebex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class UnityBridgeTest {

    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // messages is held on the UnityPlayer class and outlives a single test, so it is emptied
        // before each one.
        UnityPlayer.messages.clear()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun sent(vararg expected: String) {
        // The text up to the first dot is dropped, so the expected strings name only the callback
        // and its argument. Order and count must match exactly.
        assertEquals(expected.toList(), UnityPlayer.messages.map { it.substringAfter('.') })
        UnityPlayer.messages.clear()
    }

    private fun fullScreenPage(loader: KPFullScreenAdLoader, instanceId: String): Pair<KPFullScreenAd, HtmlViewWrapper.Bridge> {
        // Both !! fail the test when the loader has no live ad under the id, for instance when
        // load was not called first.
        val ad = loader.field<Map<String, WeakReference<KPFullScreenAd>>>("adInstances")[instanceId]!!.get()!!
        return ad to ad.field<FullScreenAdManager>("fullScreenAdManager").field<IntrstWrapper>("mInterstitialView").htmlViewWrapper.bridge
    }

    /** The page loads the ad, the game shows it, the page shows it (with the reward) and closes. */
    private fun playFullScreen(loader: KPFullScreenAdLoader, instanceId: String, show: () -> Unit, rewarded: Boolean) {
        val (_, page) = fullScreenPage(loader, instanceId)
        page.onViewReady()
        idle()
        page.onLoadSuccess()
        idle()
        show()
        // show only starts the ad activity by intent, so the activity is built from the host's
        // next started intent before the page reports shown.
        Robolectric.buildActivity(CymeViaActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        page.onShowSuccess()
        page.onImpression()
        if (rewarded) page.onRewardReceived()
        page.onClose()
        idle()
    }

    @Test
    fun pradoBridgeRunsEachAdAndReportsToTheGameObject() {
        SdkTestSupport.resetSdk(Prado::class.java)
        SdkTestSupport.pointSdkAt(SDKContext.SDKType.prado)
        val bridge = PradoUnityBridge.getInstance(activity)
        bridge.initialize(activity, PUBLISHER_ID, TOKEN, "2022.3", "Ads")
        // waitFor stops at the first message, which for the right token is the init success.
        waitFor { UnityPlayer.messages.isNotEmpty() }
        sent("initSuccessCallback(Init Success)")
        // showRewarded_ before any load sends the failure callback at once, with no looper time
        // needed.
        bridge.showRewarded_()
        sent("rewardedFailedToShowCallBack(Rewarded ad not loaded, please load before showing.)")

        bridge.loadBannerAd_()
        val banner = bridge.field<KPBannerView>("mBannerView")
        val page = banner.field<HtmlViewWrapper>("mHtmlViewWrapper").bridge
        page.onViewReady()
        idleFor(1000)
        page.onLoadSuccess()
        idle()
        // showBannerAd2 is a static on BaseUnityBridge that takes the bridge to act on.
        BaseUnityBridge.showBannerAd2(bridge)
        page.onShowSuccess()
        page.onImpression()
        idle()
        sent("bannerLoadedCallBack(Banner loaded)", "bannerShownCallBack()", "bannerImpressionCallBack()")
        // The bridge places the banner in a container inside the content view. Hiding sends the
        // close, and after onClose the container is emptied.
        val container = banner.parent as ViewGroup
        assertTrue(container.parent === activity.findViewById(android.R.id.content))
        bridge.hideBannerAd()
        page.onClose()
        idle()
        sent("bannerClosedCallBack(Banner Close)")
        assertEquals(0, container.childCount)

        bridge.loadInterstitialAd_()
        playFullScreen(PradoInterstitialAdLoader.instance, "PradoInterstitialDefaultInstanceId", { bridge.showInterstitial() }, false)
        sent("interstitialLoadedCallBack(Interstitial loaded)", "interstitialShownCallBack(Interstitial Opened)",
            "interstitialImpressionCallBack()", "interstitialClosedCallBack(Interstitial Closed)")

        bridge.loadRewardedAd_()
        playFullScreen(PradoRewardedAdLoader.instance, "PradoRewardedDefaultInstanceId", { bridge.showRewarded_() }, true)
        sent("rewardedLoadedCallBack(Rewarded loaded)", "rewardedShownCallBack(Rewarded Opened)", "rewardedImpressionCallBack()",
            "rewardedReceivedCallBack(Rewarded Video)", "rewardedClosedCallBack(Rewarded Closed)")
        // Once the rewarded ad has closed, the bridge no longer reports it as loaded.
        assertFalse(bridge.getIsRewardedLoaded())
    }

    @Test
    fun dorlebexBridgeRunsItsAdsAndPlacesTheBanner() {
        SdkTestSupport.resetSdk(Dorlebex::class.java)
        SdkTestSupport.pointSdkAt(SDKContext.SDKType.dorlebex)
        val bridge = DorlebexUnityBridge.getInstance(activity)
        // A wrong token gives the 403 error message. The same bridge then initialises with the
        // right token, so a failed init leaves it usable.
        bridge.initialize(activity, PUBLISHER_ID, "wrong", "2022.3", "Ads")
        waitFor { UnityPlayer.messages.isNotEmpty() }
        sent("initErrorCallback(Init Error: Server response:403)")
        bridge.initialize(activity, PUBLISHER_ID, TOKEN, "2022.3", "Ads")
        waitFor { UnityPlayer.messages.isNotEmpty() }
        sent("initSuccessCallback(Init Success)")

        bridge.loadInterstitialAd_()
        val (_, page) = fullScreenPage(DorlebexInterstitialAdLoader.instance, "DorlebexInterstitialDefaultInstanceId")
        page.onViewReady()
        idle()
        // The page's failure reaches the game with its message, and the bridge then reports the
        // interstitial as not loaded.
        page.onLoadFailed("no fill")
        idle()
        sent("interstitialFailedToLoadCallBack(no fill)")
        assertFalse(bridge.getIsInterstitialLoaded())

        bridge.loadBannerAd_()
        val banner = bridge.field<KPBannerView>("mBannerView")
        val wrapper = banner.field<HtmlViewWrapper>("mHtmlViewWrapper")
        val webView = shadowOf(wrapper.webView)
        assertEquals(SdkTestSupport.server.url() + "/pages/banner.html", webView.lastLoadedUrl)
        // Position code 3 is set after the banner page opens and before show, and gives the
        // ALIGN_PARENT_TOP and ALIGN_PARENT_RIGHT rules checked below.
        BaseUnityBridge.configureBannerPosition(bridge, 3)
        val bannerPage = wrapper.bridge
        bannerPage.onViewReady()
        idleFor(1000)
        bannerPage.onLoadSuccess()
        idle()
        BaseUnityBridge.showBannerAd2(bridge)
        assertEquals("window.cymevia.show(\"banner\")", webView.lastEvaluatedJavascript)
        bannerPage.onShowSuccess()
        idle()
        sent("bannerLoadedCallBack(Banner loaded)", "bannerShownCallBack()")
        val rules = ((banner.getChildAt(0) as FrameLayout).layoutParams as RelativeLayout.LayoutParams).rules
        assertTrue(rules[RelativeLayout.ALIGN_PARENT_TOP] != 0 && rules[RelativeLayout.ALIGN_PARENT_RIGHT] != 0)

        bridge.loadRewardedAd_()
        // The Dorlebex bridge shows rewarded ads with showRewarded, while the Prado test uses
        // showRewarded_.
        playFullScreen(DorlebexRewardedAdLoader.instance, "DorlebexRewardedDefaultInstanceId", { bridge.showRewarded() }, true)
        sent("rewardedLoadedCallBack(Rewarded loaded)", "rewardedShownCallBack(Rewarded Opened)", "rewardedImpressionCallBack()",
            "rewardedReceivedCallBack(Rewarded Video)", "rewardedClosedCallBack(Rewarded Closed)")
    }
}
