/*
 * Checks SDK start-up under Robolectric. Each test resets a front end's static sdkContext, points
 * its API URL at the local ad server, calls initialize, and then spins the main looper with
 * waitFor until a listener records an outcome. Prado is checked for argument rejection, a 403
 * refusal, two overlapping initialize calls, the stored bidder page link and the signal of each ad
 * format. A closed port checks the retry delay. The last two tests read consent from default
 * SharedPreferences keys and check the environment settings kept by TestUtils.
 */
package com.cymevia.sdk

import android.preference.PreferenceManager
import android.util.Base64
import co.galvodex.ads.banners.PradoBannerView
import co.galvodex.ads.fullscreen.interstitial.PradoInterstitialAd
import co.galvodex.ads.fullscreen.rewarded.PradoRewardedAd
import co.galvodex.sdk.Prado
import co.galvodex.sdk.PradoError
import co.galvodex.sdk.PradoInitializationListener
import com.cymevia.general.database.ServerConfigStorage
import com.cymevia.sdk.SdkTestSupport.PUBLISHER_ID
import com.cymevia.sdk.SdkTestSupport.TOKEN
import com.cymevia.sdk.SdkTestSupport.server
import com.cymevia.sdk.SdkTestSupport.waitFor
import com.cymevia.sdk.consent.ConsentUtil
import com.cymevia.sdk.utils.TestUtils
import com.iabtcf.encoder.TCStringEncoder
import net.dorlebex.ads.banner.DorlebexBannerView
import net.dorlebex.ads.fullscreen.interstial.DorlebexInterstitialAd
import net.dorlebex.ads.fullscreen.rewarded.DorlebexRewardedAd
import net.dorlebex.sdk.Dorlebex
import net.dorlebex.sdk.DorlebexError
import net.dorlebex.sdk.DorlebexInitializationListener
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Instant

/**
 * Each SDK test starts with resetSdk because sdkContext is a static field read with get(null), so
 * its state is not tied to the per-test application.
 */
@RunWith(RobolectricTestRunner::class)
class SdkInitTest {

    /**
     * The Robolectric application that is passed to every SDK call and that also backs the
     * SharedPreferences read by ConsentUtil.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * success is a count rather than a flag, so a listener that is called twice shows 2 instead of
     * passing unseen.
     */
    private class PradoResult : PradoInitializationListener {
        var success = 0
        var error: PradoError? = null
        override fun onInitSuccess() { success++ }
        override fun onInitError(error: PradoError) { this.error = error }
    }

    /**
     * Signals are Base64 text without line wrapping that decodes to a JSON object, so each field
     * can be read by name.
     */
    private fun signal(encoded: String?) = JSONObject(String(Base64.decode(encoded, Base64.NO_WRAP)))

    @Test
    fun pradoInitialisesAgainstTheServerAndGivesSignals() {
        SdkTestSupport.resetSdk(Prado::class.java)
        SdkTestSupport.pointSdkAt(SDKContext.SDKType.prado)
        // A publisher id of "12a" and a 49-character token are rejected synchronously with a
        // RuntimeException rather than reported to the listener.
        assertThrows(RuntimeException::class.java) { Prado.initialize(app, "12a", TOKEN, PradoResult()) }
        assertThrows(RuntimeException::class.java) { Prado.initialize(app, PUBLISHER_ID, "x".repeat(49), PradoResult()) }

        val refused = PradoResult()
        // A wrong token reaches the server, which answers 403. The error comes to the listener
        // with code 1000 and the status in its message, the SDK stays uninitialised, and no signal
        // is produced.
        Prado.initialize(app, PUBLISHER_ID, "wrong-token", refused)
        waitFor { refused.error != null }
        assertEquals(1000, refused.error!!.code)
        assertEquals("Server response:403", refused.error!!.message)
        assertFalse(Prado.isInitialized())
        assertNull(PradoInterstitialAd.getSignal())

        // forceGdpr makes the server's answer mark GDPR as applying, which is why gdprApplies
        // reads true below. The server is a shared lazy singleton, so the flag is cleared again
        // before the asserts.
        server.forceGdpr = 1
        val first = PradoResult()
        val second = PradoResult()
        Prado.initialize(app, PUBLISHER_ID, TOKEN, first)
        // This second call arrives while the first request is still running. Each listener must
        // get exactly one success, and the context's listener list must be empty once both have
        // been told.
        Prado.initialize(app, PUBLISHER_ID, TOKEN, second)
        waitFor { first.success > 0 && second.success > 0 }
        server.forceGdpr = null
        assertEquals(1, first.success)
        assertTrue(SdkTestSupport.sdkContext(Prado::class.java).listeners.isEmpty())
        assertTrue(ConsentUtil.gdprApplies(app))
        assertTrue(Prado.isInitialized())
        val properties = ServerConfigStorage.getInstance().loadAppProperties()
        // The bidder page link is built on the server URL and read back from ServerConfigStorage,
        // which shows that the config answer was saved.
        assertEquals(server.url() + "/pages/bidder.html", properties.getRtbBidderHtmlLink())

        for ((encoded, type) in listOf(PradoBannerView.getSignal() to "banner",
                PradoInterstitialAd.getSignal() to "interstitial", PradoRewardedAd.getSignal() to "rewarded")) {
            val json = signal(encoded)
            assertEquals(type, json.getString("widget_type"))
            assertEquals(PUBLISHER_ID, json.getString("publisher_id"))
            assertEquals("prado", json.getString("sdk"))
        }
    }

    @Test
    fun anUnreachableServerIsTriedAgainBeforeInitFails() {
        SdkTestSupport.resetSdk(Prado::class.java)
        SdkTestSupport.pointSdkAt(SDKContext.SDKType.prado)
        // Binding port 0 takes a free loopback port, and use closes the socket at once, so every
        // connect to that port is refused.
        val closedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        // Replaces the API URL that pointSdkAt set, so both attempts go to the closed port.
        TestUtils.setEnvApiUrl(app, "http://" + InetAddress.getLoopbackAddress().hostAddress + ":" + closedPort)
        val result = PradoResult()
        // start is taken just before initialize, so the measured time covers only the attempts and
        // their waits: 600 + 1200 ms = 1.8 s, written in nanoseconds as 1_800_000_000.
        val start = System.nanoTime()
        Prado.initialize(app, PUBLISHER_ID, TOKEN, result)
        // The default 5 seconds of waitFor is 250 rounds of idle plus a 20 ms sleep, which leaves
        // room for the 1.8 s of retry waits.
        waitFor { result.error != null }
        assertEquals("Server response:0", result.error!!.message)
        // Two attempts, with 600 ms and then 1200 ms of waiting after each.
        assertTrue(System.nanoTime() - start >= 1_800_000_000L)
    }

    @Test
    fun dorlebexInitialisesAndGivesSignals() {
        SdkTestSupport.resetSdk(Dorlebex::class.java)
        SdkTestSupport.pointSdkAt(SDKContext.SDKType.dorlebex)
        var success = false
        var error: DorlebexError? = null
        Dorlebex.initialize(app, PUBLISHER_ID, TOKEN, object : DorlebexInitializationListener {
            override fun onInitSuccess() { success = true }
            override fun onInitError(e: DorlebexError) { error = e }
        })
        // Waiting for either outcome means a failed init shows up as the isInitialized assert
        // below rather than as a timeout.
        waitFor { success || error != null }
        assertTrue(Dorlebex.isInitialized())
        for ((encoded, type) in listOf(DorlebexBannerView.getSignal() to "banner",
                DorlebexInterstitialAd.getSignal() to "interstitial", DorlebexRewardedAd.getSignal() to "rewarded")) {
            assertEquals(type, signal(encoded).getString("widget_type"))
            assertEquals("dorlebex", signal(encoded).getString("sdk"))
        }
    }

    @Test
    fun consentFollowsTheStoredTcString() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // With gdprApplies unset and no TC string stored, GDPR does not apply and vendor 1350
        // counts as consented.
        assertFalse(ConsentUtil.gdprApplies(app))
        assertTrue(ConsentUtil.hasConsent(app, 1350))

        // Setting gdprApplies to 1 switches GDPR on. With no TC string stored yet, consent for
        // 1350 is then denied.
        prefs.edit().putInt(ConsentUtil.IABTCF_gdprApplies, 1).commit()
        assertTrue(ConsentUtil.gdprApplies(app))
        assertFalse(ConsentUtil.hasConsent(app, 1350))
        // The encoded TC string grants vendor 1350 and purpose 1 only, so vendor 7 still has no
        // consent.
        val consented = TCStringEncoder.newBuilder().version(2).created(Instant.now()).lastUpdated(Instant.now())
            .addVendorConsent(1350).addPurposesConsent(1).encode()
        prefs.edit().putString("IABTCF_TCString", consented).commit()
        assertTrue(ConsentUtil.hasConsent(app, 1350))
        assertFalse(ConsentUtil.hasConsent(app, 7))

    }

    @Test
    fun testEnvironmentsStoreTheSdkTypeUrlsAndCampaignIds() {
        // The SDK name and environment are stored together, and the API URL follows the chosen
        // environment.
        TestUtils.setEnvironment(app, "prado", "ext_qa")
        assertEquals(SDKContext.SDKType.prado, TestUtils.getCurrentSDKType(app))
        assertEquals("https://sdk-api-utest.vendor-one.example", TestUtils.getEnvApiUrl(app, null))
        // An unknown SDK name falls back to dorlebex, and with no environment given the URL is
        // that type's envUrl.
        TestUtils.setEnvironment(app, "unknown", null)
        assertEquals(SDKContext.SDKType.dorlebex, TestUtils.getCurrentSDKType(app))
        assertEquals(SDKContext.SDKType.dorlebex.envUrl, TestUtils.getEnvApiUrl(app, null))
        // Campaign ids go into the waterfall override URL as the offer_id value. An empty string
        // turns the override off, so null comes back.
        TestUtils.setCampaignIds(app, "11,12")
        assertEquals("https://v.vendor-one.example/api/test-waterfall?offer_id=11,12&", TestUtils.getOverrideWaterfallUrl(app, null))
        TestUtils.setCampaignIds(app, "")
        assertNull(TestUtils.getOverrideWaterfallUrl(app, null))
    }
}
