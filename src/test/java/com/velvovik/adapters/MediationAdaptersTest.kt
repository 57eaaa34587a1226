/*
 * Exercises three mediation adapters under Robolectric through the velvovik request types, whose
 * events lists record each callback as text. PradoAdapter is taken through failing and succeeding
 * initialisation, signal collection for every format, and interstitial, rewarded and banner loads.
 * For those loads the test plays each ad's HTML page through its bridge. HyprMXAdapter is checked
 * for start-up, consent mapping, placement checks, a full rewarded show, and refusal on Android
 * below API 28. StartIOAdapter is checked for user preferences, privacy extras, test mode and
 * loads.
 */
package com.velvovik.adapters

import android.app.Activity
import co.galvodex.ads.fullscreen.interstitial.PradoInterstitialAdLoader
import co.galvodex.ads.fullscreen.rewarded.PradoRewardedAdLoader
import co.galvodex.sdk.Prado
import com.cymevia.sdk.SDKContext
import com.cymevia.sdk.SdkTestSupport
import com.cymevia.sdk.SdkTestSupport.PUBLISHER_ID
import com.cymevia.sdk.SdkTestSupport.TOKEN
import com.cymevia.sdk.SdkTestSupport.field
import com.cymevia.sdk.SdkTestSupport.idle
import com.cymevia.sdk.SdkTestSupport.waitFor
import com.cymevia.sdk.ads.fullscreen.CymeViaActivity
import com.cymevia.sdk.ads.fullscreen.FullScreenAdManager
import com.cymevia.sdk.ads.fullscreen.KPFullScreenAd
import com.cymevia.sdk.ads.fullscreen.KPFullScreenAdLoader
import com.cymevia.sdk.ads.fullscreen.internal.IntrstWrapper
import com.cymevia.sdk.ads.internal.html_view.HtmlViewWrapper
import com.hyprmx.android.sdk.consent.ConsentStatus
import com.hyprmx.android.sdk.core.HyprMX
import com.startapp.sdk.adsbase.SDKAdPreferences
import com.startapp.sdk.adsbase.StartAppSDK
import com.velvovik.mediation.PrivacySettings
import com.velvovik.mediation.core.AdSize
import com.velvovik.mediation.core.BannerRequest
import com.velvovik.mediation.core.InitRequest
import com.velvovik.mediation.core.InterstitialRequest
import com.velvovik.mediation.core.RewardedRequest
import com.velvovik.mediation.core.SignalRequest
import com.velvovik.sdk.AdFormat
import ie.CASUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import android.os.Build
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class MediationAdaptersTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Reaches by reflection from the loader's weakly held ad under instanceId, through its
     * FullScreenAdManager and interstitial view, to its page's bridge. It fails if no ad is
     * registered under that id or the ad was already collected.
     */
    private fun page(loader: KPFullScreenAdLoader, instanceId: String): HtmlViewWrapper.Bridge =
        loader.field<Map<String, WeakReference<KPFullScreenAd>>>("adInstances")[instanceId]!!.get()!!
            .field<FullScreenAdManager>("fullScreenAdManager").field<IntrstWrapper>("mInterstitialView").htmlViewWrapper.bridge

    @Test
    fun pradoAdapterInitialisesCollectsSignalsAndLoads() {
        // resetSdk clears the Prado SDK so the next initialize starts from scratch; it is repeated
        // before each later initialize for the same reason.
        SdkTestSupport.resetSdk(Prado::class.java)
        SdkTestSupport.pointSdkAt(SDKContext.SDKType.prado)
        val adapter = PradoAdapter()
        // ageRestricted true makes initialize fail with error 2 and the COPPA message before any
        // network wait, which is why no waitFor is needed.
        val coppa = InitRequest(app, PUBLISHER_ID, privacy = PrivacySettings(ageRestricted = true))
        adapter.initialize(coppa)
        assertEquals(listOf("fail InitError(2, Blocked under COPPA restrictions)"), coppa.events)
        val signal = SignalRequest(AdFormat.INTERSTITIAL, "u", activity)
        adapter.collectSignals(signal)
        // Signals can't be collected before initialisation; the error is the shared
        // NOT_INITIALIZED instance, checked with assertSame.
        assertSame(he.InitError.NOT_INITIALIZED, signal.error)

        // A publisher id that is not a number throws, instead of being reported through the
        // request's events.
        val badId = assertThrows(RuntimeException::class.java) {
            adapter.initialize(InitRequest(app, "not-a-number", extras = mapOf("token" to TOKEN)))
        }
        assertEquals("Invalid publisher id! Please check you publisher id..", badId.message)
        SdkTestSupport.resetSdk(Prado::class.java)
        // The wrong token is only rejected by the server's reply, which arrives asynchronously as
        // error 10 Configuration forbidden; that is why waitFor is needed.
        val forbidden = InitRequest(app, PUBLISHER_ID, extras = mapOf("token" to "wrong"))
        adapter.initialize(forbidden)
        waitFor { forbidden.events.isNotEmpty() }
        assertEquals(listOf("fail InitError(10, Configuration forbidden)"), forbidden.events)

        SdkTestSupport.resetSdk(Prado::class.java)
        val init = InitRequest(app, PUBLISHER_ID, extras = mapOf("token" to TOKEN))
        adapter.initialize(init)
        waitFor { init.events.isNotEmpty() }
        assertEquals(listOf("success"), init.events)
        for (format in listOf(AdFormat.BANNER, AdFormat.INTERSTITIAL, AdFormat.REWARDED)) {
            val request = SignalRequest(format, "u", activity)
            adapter.collectSignals(request)
            assertTrue(request.signal!!.isNotEmpty())
        }

        val interstitial = InterstitialRequest("u", activity)
        // Without bid JSON, the interstitial ad is registered under the loader's default instance
        // id, which is where page() looks for it.
        val ad = adapter.loadAd(interstitial)!!
        val interstitialPage = page(PradoInterstitialAdLoader.instance, "PradoInterstitialDefaultInstanceId")
        // The page reports ready and then a successful load; idling after each step lets the SDK
        // post its callbacks, so the request records loaded.
        interstitialPage.run { onViewReady(); idle(); onLoadSuccess(); idle() }
        assertEquals(listOf("loaded"), interstitial.events)
        ad.show(activity)
        // show starts CymeViaActivity, and the test builds that activity from the started intent
        // before the page reports a successful show, which the request records as shown.
        Robolectric.buildActivity(CymeViaActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        interstitialPage.onShowSuccess()
        idle()
        assertEquals(listOf("loaded", "shown"), interstitial.events)

        // With bid JSON, the rewarded ad is registered under the response id rw-1 instead of the
        // default instance id.
        val rewarded = RewardedRequest("u", activity,
            """{"id":"rw-1","bidid":"b","cur":"USD","seatbid":[{"seat":"s","group":0,"bid":[{"price":1.0,"exp":60}]}]}""")
        adapter.loadAd(rewarded)
        page(PradoRewardedAdLoader.instance, "rw-1").run { onViewReady(); idle(); onLoadSuccess(); idle() }
        assertEquals(listOf("loaded"), rewarded.events)

        val bannerRequest = BannerRequest("b", activity, AdSize(320, 50))
        val banner = adapter.loadAd(bannerRequest)!!
        // A second banner request for placement b, while the first is alive, returns null, and
        // collecting signals for b then fails with error 0 Not supported format.
        assertNull(adapter.loadAd(BannerRequest("b", activity, AdSize(320, 50))))
        val taken = SignalRequest(AdFormat.BANNER, "b", activity).also { adapter.collectSignals(it) }
        assertEquals("InitError(0, Not supported format)", taken.error.toString())
        // A 300x50 size is refused with null, while 320x50 above is accepted.
        assertNull(adapter.loadAd(BannerRequest("small", activity, AdSize(300, 50))))
        // The banner's bridge is reached by reflection; idleFor(1000) lets one second of looper
        // time pass between ready and load success.
        banner.view!!.field<HtmlViewWrapper>("mHtmlViewWrapper").bridge.run { onViewReady(); SdkTestSupport.idleFor(1000); onLoadSuccess(); idle() }
        assertEquals("loaded", bannerRequest.events.first())
    }

    @Test
    fun hyprMXAdapterStartsTheSdkAppliesPrivacyAndLoadsPlacements() {
        val adapter = HyprMXAdapter()
        // With ageRestricted false and flag 16 true, initialize leaves HyprMX with CONSENT_GIVEN
        // and not age-restricted.
        val init = InitRequest(app, "distributor-1", privacy = PrivacySettings(ageRestricted = false, flags = mapOf(16 to true)))
        adapter.initialize(init)
        assertEquals(listOf("success"), init.events)
        assertTrue(adapter.isInitialized)
        assertEquals(ConsentStatus.CONSENT_GIVEN, HyprMX.consentStatus)
        assertEquals(false, HyprMX.ageRestrictedUser)
        // The mediation provider is set to the name, the CAS SDK version and this adapter's
        // version, in that order.
        assertEquals(listOf("cas_ai", CASUtils.getSDKVersion(), adapter.adapterVersion), HyprMX.mediationProvider)

        // Traced consent cases: ccpaConsent true declines even with flag 16 true, flag 16 false
        // also declines, and settings with neither give unknown.
        assertEquals(ConsentStatus.CONSENT_DECLINED, adapter.getConsentStatus(PrivacySettings(ccpaConsent = true, flags = mapOf(16 to true))))
        assertEquals(ConsentStatus.CONSENT_DECLINED, adapter.getConsentStatus(PrivacySettings(flags = mapOf(16 to false))))
        assertEquals(ConsentStatus.CONSENT_STATUS_UNKNOWN, adapter.getConsentStatus(PrivacySettings()))

        // rewarded-1 is a rewarded placement, so an interstitial request for it fails with error
        // 10 and returns null.
        val wrongType = InterstitialRequest("rewarded-1", activity)
        assertNull(adapter.loadAd(wrongType))
        assertEquals(listOf("fail InitError(10, Placement type is not match)"), wrongType.events)
        // A placement id the SDK doesn't have fails with error 0 and returns null.
        val invalid = RewardedRequest("unknown", activity)
        assertNull(adapter.loadAd(invalid))
        assertEquals(listOf("fail InitError(0, Placement is invalid)"), invalid.events)

        val rewarded = RewardedRequest("rewarded-1", activity)
        // The rewarded show runs through loaded, shown, reward and closed without any idling.
        adapter.loadAd(rewarded)!!.show(activity)
        assertEquals(listOf("loaded", "shown", "reward", "closed"), rewarded.events)
    }

    @Test
    fun hyprMXAdapterRefusesOldAndroid() {
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is set to 27, one below the required 28, and restored in finally so later tests
        // see the real value even if an assert fails.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 27)
        try {
            val init = InitRequest(app, "distributor-1")
            HyprMXAdapter().initialize(init)
            assertEquals(listOf("fail InitError(2, HyprMX requires Android OS version API 28 or newer)"), init.events)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun startIOAdapterAppliesPreferencesPrivacyAndLoads() {
        // Age 30 and gender 2 in CASUtils.userSettings are copied into StartAppSDK's ad
        // preferences, where gender 2 comes out as FEMALE.
        CASUtils.userSettings.age = 30
        CASUtils.userSettings.gender = 2
        val adapter = StartIOAdapter()
        // isTestMode turns on StartAppSDK test ads, and the privacy settings become extras: flag 7
        // true gives medPas true, ccpaConsent false gives medCCPA false, and ageRestricted gives
        // medAgeRestrict true.
        val init = InitRequest(app, "start-app", isTestMode = true,
            privacy = PrivacySettings(ageRestricted = true, ccpaConsent = false, flags = mapOf(7 to true)))
        adapter.initialize(init)
        assertEquals(listOf("success"), init.events)
        assertEquals(30, StartAppSDK.adPreferences!!.age)
        assertEquals(SDKAdPreferences.Gender.FEMALE, StartAppSDK.adPreferences!!.gender)
        assertTrue(StartAppSDK.testAdsEnabled)
        val extras = StartAppSDK.getExtras(app)
        // Each default given to getBoolean is the opposite of the expected value, so a missing key
        // makes the assert fail.
        assertEquals(true, extras.getBoolean("medPas", false))
        assertEquals(false, extras.getBoolean("medCCPA", true))
        assertEquals(true, extras.getBoolean("medAgeRestrict", false))

        val rewarded = RewardedRequest("r", activity)
        adapter.loadAd(rewarded)!!.show(activity)
        assertEquals(listOf("loaded", "shown", "reward", "closed"), rewarded.events)
        val small = BannerRequest("s", activity, AdSize(320, 32))
        // For this 320x32 banner, loadAd returns the request object itself.
        assertSame(small, adapter.loadAd(small))
    }
}
