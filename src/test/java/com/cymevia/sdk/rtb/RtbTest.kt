/*
 * Drives the Prado bidding flow under Robolectric, from request to outcome. A requestBid call
 * makes PradoBidLoader load a bidder page in a web view, and the test plays the page's side
 * through its bridge. The answers then arrive at pradoCallback. A won bid must be confirmed before
 * its ad loads, a confirmed loss removes the pending instance and closes the bid, and an expired
 * bid is refused. The error test covers a repeated request, an undecodable answer and a timeout.
 * setUp initialises the SDK and resets the loader's session before every test.
 */
package com.cymevia.sdk.rtb

import android.app.Activity
import co.galvodex.ads.banners.PradoBannerView
import co.galvodex.ads.fullscreen.interstitial.PradoInterstitialAd
import co.galvodex.ads.fullscreen.interstitial.PradoInterstitialAdCallback
import co.galvodex.ads.fullscreen.interstitial.PradoInterstitialAdLoader
import co.galvodex.ads.fullscreen.rewarded.PradoRewardedAd
import co.galvodex.ads.fullscreen.rewarded.PradoRewardedAdCallback
import co.galvodex.rtb.PradoBid
import co.galvodex.rtb.PradoBidCallback
import co.galvodex.rtb.PradoBidLoader
import co.galvodex.sdk.PradoError
import com.cymevia.sdk.SdkTestSupport
import com.cymevia.sdk.SdkTestSupport.field
import com.cymevia.sdk.SdkTestSupport.idle
import com.cymevia.sdk.SdkTestSupport.recorder
import com.cymevia.sdk.SdkTestSupport.waitFor
import com.cymevia.sdk.ads.internal.html_view.HtmlViewWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RtbTest {

    private lateinit var activity: Activity
    /**
     * Records every callback result in order: the PradoBid on success, or the error's toString
     * text, which the tests compare with code::N message::... strings.
     */
    private val answers = mutableListOf<Any>()

    private val pradoCallback = object : PradoBidCallback {
        override fun onBidResponse(bid: PradoBid) { answers += bid }
        override fun onError(error: PradoError) { answers += error.toString() }
    }

    @Before
    fun setUp() {
        SdkTestSupport.initialised()
        PradoBidLoader.instance.resetSession()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Builds a response with one seat and one bid, using the id as the response id and, with a b-
     * prefix, as the bidid. For example, response("won-1", 3.0, 300) gives a bid with price 3.0
     * and exp 300.
     */
    private fun response(id: String, price: Double, exp: Int) =
        """{"id":"$id","bidid":"b-$id","cur":"USD","seatbid":[{"seat":"s","group":0,"bid":[{"price":$price,"exp":$exp}]}]}"""

    /** The script the bid's bidder page was last asked to run. */
    private fun lastScript(bid: KPBid): String =
        shadowOf(bid.bidManager!!.field<HtmlViewWrapper>("webViewWrapper").webView).lastEvaluatedJavascript

    /** The bidder page of the bid pending under instanceId, once the loader has started it. */
    private fun bidder(loader: KPBidLoader, instanceId: String): HtmlViewWrapper.Bridge {
        // Runs queued main-looper work so the loader has created the bid instance and its manager
        // before they are read by reflection.
        idle()
        val manager = loader.bidInstances[instanceId]!!.bidManager!!
        val wrapper = manager.field<HtmlViewWrapper>("webViewWrapper")
        // Confirms that the manager's web view was pointed at bidder.html on the test server, so
        // the returned bridge belongs to that page.
        assertEquals(SdkTestSupport.server.url() + "/pages/bidder.html", shadowOf(wrapper.webView).lastLoadedUrl)
        return wrapper.bridge
    }

    /** The bidder page of that loader's pending bid gets ready, is asked for a bid and answers. */
    private fun answer(loader: KPBidLoader, instanceId: String, type: String, response: String) {
        val page = bidder(loader, instanceId)
        // Readiness has to come first, because only after it has the requestBid script for the
        // given ad type been evaluated, as the next assert checks.
        page.onViewReady()
        idle()
        assertTrue(lastScript(loader.bidInstances[instanceId]!!).startsWith("window.cymevia.requestBid(\"$type\","))
        // The string goes back as the page's answer; after idling, pradoCallback has received
        // either a PradoBid or an error.
        page.onBidResponse(response)
        idle()
    }

    @Test
    fun wonBidsLoadAdsAndLostBidsAreFreed() {
        PradoInterstitialAd.requestBid(activity, pradoCallback)
        // The interstitial default instance id is where the loader keeps the pending request, and
        // the answer with price 3.0 becomes the bid taken from answers.
        answer(PradoBidLoader.instance, "PradoInterstitialDefaultInstanceId", "interstitial", response("won-1", 3.0, 300))
        val bid = answers.last() as PradoBid
        val events = mutableListOf<String>()
        PradoInterstitialAd.load(activity, bid, recorder(PradoInterstitialAdCallback::class.java, events))
        // Loading a bid whose win was never confirmed fails at once with 10415 and the message in
        // the assert.
        assertEquals(listOf("onAdFailedToLoad code::10415 message::Bid win not confirmed"), events)
        // Confirming the win sends the bid price to the bidder page as a quoted string.
        bid.confirmWin()
        assertEquals("window.cymevia.confirmWin(\"3.0\")", lastScript(bid))
        PradoInterstitialAd.load(activity, bid, recorder(PradoInterstitialAdCallback::class.java, events))
        // adInstances is read by reflection; after a confirmed win the ad sits under the response
        // id, here won-1.
        val loaded = PradoInterstitialAdLoader.instance.field<Map<String, *>>("adInstances")
        assertTrue(loaded.containsKey("won-1"))

        PradoRewardedAd.requestBid(activity, pradoCallback)
        answer(PradoBidLoader.instance, "PradoRewardedDefaultInstanceId", "rewarded", response("lost-1", 1.0, 300))
        val lost = answers.last() as PradoBid
        // The loss is reported with 3.0 and 7, and both reach the page as strings. Afterwards the
        // rewarded default instance is no longer pending in bidInstances.
        lost.confirmLoss(3.0, 7)
        assertEquals("window.cymevia.confirmLoss(\"3.0\",\"7\")", lastScript(lost))
        assertNull(PradoBidLoader.instance.bidInstances["PradoRewardedDefaultInstanceId"])
        // A bid after confirmLoss can no longer load: the rewarded loader reports 10417 Bid
        // closed.
        PradoRewardedAd.load(activity, lost, recorder(PradoRewardedAdCallback::class.java, events))
        assertEquals("onAdFailedToLoad code::10417 message::Bid closed", events.last())

        val banner = PradoBannerView(activity)
        // Built straight from JSON with exp 1; the 1100 ms sleep that follows is what makes
        // banner.load report 10416 Bid expired.
        val expired = PradoBid(response("old", 1.0, 1))
        Thread.sleep(1100)
        val failures = mutableListOf<String>()
        // The callback is set before load, so the synchronous failure is recorded.
        banner.setBannerCallback(recorder(co.galvodex.ads.banners.PradoBannerAdCallback::class.java, failures))
        banner.load(expired)
        assertEquals(listOf("onAdFailedToLoad code::10416 message::Bid expired"), failures)
    }

    @Test
    fun bidErrorPaths() {
        PradoBannerView.requestBid(activity, pradoCallback)
        // A second request for the banner default instance while the first is still pending is
        // refused with 10415. The first request carries on, as the bidder lookup below shows.
        PradoBannerView.requestBid(activity, pradoCallback)
        val page = bidder(PradoBidLoader.instance, "PradoBannerDefaultInstanceId")
        assertEquals("code::10415 message::Instance PradoBannerDefaultInstanceId bid already requested", answers.last())
        page.onViewReady()
        idle()
        // Text that is not JSON fails to decode with 10400, and the banner instance is dropped
        // from bidInstances.
        page.onBidResponse("not a bid")
        idle()
        assertEquals("code::10400 message::Failed to decode bid response", answers.last())
        assertNull(PradoBidLoader.instance.bidInstances["PradoBannerDefaultInstanceId"])

        PradoInterstitialAd.requestBid(activity, pradoCallback)
        // This page is started but never made ready or answered, so the only result can come from
        // the loader giving up; waitFor(12) allows time for the 10400 TimeOut error.
        bidder(PradoBidLoader.instance, "PradoInterstitialDefaultInstanceId")
        waitFor(12) { answers.lastOrNull() == "code::10400 message::TimeOut" }
    }
}
