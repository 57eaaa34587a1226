/*
 * Drives banner views through their page bridge. setUp initialises both front ends against the
 * local server and builds an activity. Each test then calls load, acts as the page by calling
 * bridge methods such as onViewReady and onLoadSuccess, and checks the last script run in the
 * WebView and the callbacks recorded in events. The tests cover a Prado banner placed at bottom
 * centre and then closed, its load and show error paths, and a Dorlebex banner that the host lays
 * out itself and then reloads.
 */
package com.cymevia.sdk.ads.banner

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import co.galvodex.ads.banners.PradoBannerAdCallback
import co.galvodex.ads.banners.PradoBannerView
import co.galvodex.sdk.PradoError
import com.cymevia.sdk.SdkTestSupport
import com.cymevia.sdk.SdkTestSupport.field
import com.cymevia.sdk.SdkTestSupport.idle
import com.cymevia.sdk.SdkTestSupport.idleFor
import com.cymevia.sdk.ads.internal.html_view.HtmlViewWrapper
import net.dorlebex.ads.banner.DorlebexBannerAdCallback
import net.dorlebex.ads.banner.DorlebexBannerView
import net.dorlebex.sdk.DorlebexError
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
class BannerTest {

    private lateinit var activity: Activity
    /**
     * JUnit makes a new test object for each test method, so this list starts empty in every test
     * and holds the callbacks in call order.
     */
    private val events = mutableListOf<String>()

    /**
     * Failure callbacks append the error's string form, which is where the "code::… message::…"
     * text in the asserts comes from.
     */
    private val pradoCallback = object : PradoBannerAdCallback {
        override fun onAdLoaded() { events += "loaded" }
        override fun onAdFailedToLoad(error: PradoError) { events += "failedToLoad $error" }
        override fun onAdClosed() { events += "closed" }
        override fun onAdImpression() { events += "impression" }
        override fun onAdShown() { events += "shown" }
        override fun onAdFailedToShow(error: PradoError) { events += "failedToShow $error" }
    }

    @Before
    fun setUp() {
        // Resets and initialises Prado and then Dorlebex, waiting on each, so both can load ads
        // from the local server.
        SdkTestSupport.initialised()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * The wrapper is private, so it is reached by reflection. Its bridge lets the test make the
     * calls the page's script would make.
     */
    private fun page(banner: KPBannerView): HtmlViewWrapper.Bridge = banner.field<HtmlViewWrapper>("mHtmlViewWrapper").bridge

    /** The script the banner's page was last asked to run. */
    private fun lastScript(banner: KPBannerView): String =
        shadowOf(banner.field<HtmlViewWrapper>("mHtmlViewWrapper").webView).lastEvaluatedJavascript

    /** load(): the page opens, reports ready (polled each second), is asked to load, loads. */
    private fun loadThroughPage(banner: KPBannerView): HtmlViewWrapper.Bridge {
        banner.load()
        val page = page(banner)
        val webView = banner.field<HtmlViewWrapper>("mHtmlViewWrapper").webView!!
        // The banner page URL is built on the server URL that pointSdkAt stored.
        assertEquals(SdkTestSupport.server.url() + "/pages/banner.html", shadowOf(webView).lastLoadedUrl)
        page.onViewReady()
        // The ready state is polled once a second, so a full second of looper time must pass
        // before the load script is sent.
        idleFor(1000)
        assertTrue(lastScript(banner).startsWith("window.cymevia.load("))
        page.onLoadSuccess()
        // Lets the loaded callback queued on the main looper run before the caller checks events.
        idle()
        return page
    }

    @Test
    fun pradoBannerLoadsShowsAtItsPositionAndCloses() {
        val banner = PradoBannerView(activity)
        banner.setBannerCallback(pradoCallback)
        banner.setBannerPosition(PradoBannerView.Position.BOTTOM_CENTER)
        val page = loadThroughPage(banner)
        // Auto-show is on unless setAutoShow(false) is called, so a loaded banner is told to show
        // without any show() call.
        assertEquals("window.cymevia.show(\"banner\")", lastScript(banner))
        page.onShowSuccess()
        page.onImpression()
        idle()
        assertEquals(listOf("loaded", "shown", "impression"), events)
        // A positioned banner is added straight to the activity's content view. BOTTOM_CENTER
        // becomes an ALIGN_PARENT_BOTTOM rule on its inner frame, and unset RelativeLayout rules
        // hold 0.
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        assertTrue((0 until content.childCount).any { content.getChildAt(it) === banner })
        val frame = banner.getChildAt(0) as FrameLayout
        val rules = (frame.layoutParams as RelativeLayout.LayoutParams).rules
        assertTrue(rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0)

        // close only sends the close script. The view is detached and "closed" is reported once
        // the page answers with onClose.
        banner.close()
        assertEquals("window.cymevia.close(\"banner\")", lastScript(banner))
        page.onClose()
        idle()
        assertNull(banner.parent)
        assertEquals("closed", events.last())
    }

    @Test
    fun pradoBannerErrorPaths() {
        val noReady = PradoBannerView(activity)
        noReady.setBannerCallback(pradoCallback)
        noReady.load()
        // show before the page has loaded fails at once with 10500, while the load itself stays
        // pending.
        noReady.show()
        idle()
        assertEquals("failedToShow code::10500 message::Banner not loaded, please load before showing.", events.last())
        // With no onViewReady ever sent, the pending load ends within 11 seconds of looper time as
        // a 10400 init timeout.
        idleFor(11_000)
        assertEquals("failedToLoad code::10400 message::Banner init timeout", events.last())

        val failing = PradoBannerView(activity)
        failing.setBannerCallback(pradoCallback)
        failing.load()
        page(failing).onViewReady()
        idleFor(1000)
        // An error from the page while loading arrives as a load failure that carries the page's
        // message.
        page(failing).onError("no fill")
        idle()
        assertEquals("failedToLoad code::10400 message::no fill", events.last())

        val failingShow = PradoBannerView(activity)
        failingShow.setBannerCallback(pradoCallback)
        // With auto-show off the banner waits for show(), so a page error after show() counts as a
        // show failure and the earlier "loaded" stays.
        failingShow.setAutoShow(false)
        val page = loadThroughPage(failingShow)
        failingShow.show()
        page.onError("render failed")
        idle()
        assertEquals(listOf("loaded", "failedToShow code::10500 message::render failed"), events.takeLast(2))
    }

    @Test
    fun dorlebexBannerInTheHostLayoutShowsWhenVisible() {
        val banner = DorlebexBannerView(activity)
        banner.setBannerCallback(object : DorlebexBannerAdCallback {
            override fun onAdShown() { events += "shown" }
            override fun onAdImpression() { events += "impression" }
            override fun onAdClosed() { events += "closed" }
            override fun onAdFailedToShow(error: DorlebexError) { events += "failedToShow $error" }
            override fun onAdLoaded() { events += "loaded" }
            override fun onAdFailedToLoad(error: DorlebexError) { events += "failedToLoad $error" }
        })
        // The banner stays out of the content view. Loading reports only "loaded", and the host
        // attaches the banner itself with setContentView before the page's show is taken.
        banner.setLayoutWithoutShowing()
        val page = loadThroughPage(banner)
        assertEquals(listOf("loaded"), events)
        activity.setContentView(banner)
        idle()
        page.onShowSuccess()
        page.onImpression()
        idle()
        assertEquals(listOf("loaded", "shown", "impression"), events)
        assertTrue(banner.parent === activity.findViewById(android.R.id.content))

        // A second load refreshes it: the first page is destroyed and only the new one is shown.
        val first = banner.field<HtmlViewWrapper>("mHtmlViewWrapper")
        loadThroughPage(banner).onShowSuccess()
        idle()
        assertNull(first.webView)
        assertEquals(1, (banner.getChildAt(0) as FrameLayout).childCount)
    }
}
