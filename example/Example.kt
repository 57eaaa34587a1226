/*
 * The library's example: plays the publisher app (and the app's own API client and player screen) against the stand-in servers
 * in stubs/, under Robolectric, and prints what comes back. Run: mvn -B test -Dtest=Example (README).
 */
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.player.sheet.PlayerAudioMedia3Sheet
import app.player.sheet.PlayerAudioSheet
import app.player.sheet.PlayerQualitySheet
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.taltavio.live.ten.sports.R
import com.taltavio.live.ten.sports.models.FormatData
import com.taltavio.live.ten.sports.models.FormatDataAudio
import com.taltavio.live.ten.sports.models.FormatDataAudioMedia3
import com.taltavio.live.ten.sports.network.ApiClient
import android.app.Activity
import android.view.ViewGroup
import com.velvovik.adapters.HyprMXAdapter
import com.velvovik.adapters.PradoAdapter
import com.velvovik.adapters.StartIOAdapter
import com.velvovik.mediation.PrivacySettings
import com.velvovik.mediation.core.AdSize
import com.velvovik.mediation.core.BannerRequest
import com.velvovik.mediation.core.InitRequest
import com.velvovik.mediation.core.RewardedRequest
import com.velvovik.mediation.core.SignalRequest
import com.velvovik.sdk.AdFormat
import co.galvodex.platforms.PradoUnityBridge
import com.unity3d.player.UnityPlayer
import android.util.Base64
import co.galvodex.ads.banners.PradoBannerAdCallback
import co.galvodex.ads.fullscreen.interstitial.PradoInterstitialAd
import co.galvodex.ads.fullscreen.interstitial.PradoInterstitialAdCallback
import co.galvodex.ads.fullscreen.interstitial.PradoInterstitialAdLoader
import co.galvodex.rtb.PradoBid
import co.galvodex.rtb.PradoBidCallback
import co.galvodex.rtb.PradoBidLoader
import com.cymevia.sdk.ads.fullscreen.CymeViaActivity
import com.cymevia.sdk.ads.fullscreen.FullScreenAdManager
import com.cymevia.sdk.ads.fullscreen.KPFullScreenAd
import com.cymevia.sdk.ads.fullscreen.KPFullScreenAdLoader
import com.cymevia.sdk.ads.fullscreen.internal.IntrstWrapper
import com.cymevia.sdk.ads.internal.html_view.HtmlViewWrapper
import java.lang.ref.WeakReference
import net.dorlebex.ads.fullscreen.rewarded.DorlebexRewardedAd
import net.dorlebex.ads.fullscreen.rewarded.DorlebexRewardedAdCallback
import net.dorlebex.ads.fullscreen.rewarded.DorlebexRewardedAdLoader
import co.galvodex.ads.banners.PradoBannerView
import co.galvodex.sdk.Prado
import co.galvodex.sdk.PradoError
import co.galvodex.sdk.PradoInitializationListener
import com.cymevia.general.database.ServerConfigStorage
import com.cymevia.general.utils.ConstantDef
import com.cymevia.sdk.SDKContext
import com.cymevia.sdk.utils.TestUtils
import net.dorlebex.sdk.Dorlebex
import net.dorlebex.sdk.DorlebexError
import net.dorlebex.sdk.DorlebexInitializationListener
import org.robolectric.RuntimeEnvironment
import stubserver.AdServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import repository.FormatDataRepository
import androidx.media3.common.Format as Media3Format
import androidx.media3.common.TrackGroup as Media3TrackGroup
import androidx.media3.common.Tracks as Media3Tracks
import androidx.media3.exoplayer.ExoPlayer as Media3Player
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector as Media3TrackSelector
import stubserver.ApiServer

/**
 * Runs three scenes in one Robolectric test and prints what each returns: the app's API client
 * against ApiServer, the player's three track sheets on an ExoPlayer and a Media3 player, and the
 * ad SDK against AdServer. The ad scenes share the SDK state that adSdk sets up, so both
 * initialize calls come before banner, fullScreen, bid, unity and mediation. Each of these reaches
 * an ad's page bridge by reflection through field and calls it in the order a page would: view
 * ready, loaded, shown, impression, close. Between steps it runs the main looper with idle or
 * waitFor, and printing turns each SDK callback into a printed line.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Example {

    /**
     * Each scene starts and stops its own server if it needs one; all three share the one
     * Robolectric application that app returns.
     */
    @Test
    fun run() {
        apiCalls()
        playerSheets()
        adSdk()
    }

    /**
     * A getter, so each use asks Robolectric for the current test application instead of keeping
     * one.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper until done() holds, while the SDK's background work (HTTP) answers. */
    private fun waitFor(done: () -> Boolean) {
        // Runs up to 250 rounds of idling and a 20 ms sleep, about 5 s in all; if done never
        // holds, the loop ends and the method returns without error, so the caller prints whatever
        // result it has, null included.
        for (i in 0 until 250) {
            // Idling first delivers work that background threads posted to the main looper, such
            // as KPAsyncTask's onPostExecute, before done is checked.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // Idling the looper does not run the background HTTP threads, so the sleep gives them
            // time to answer.
            Thread.sleep(20)
        }
    }

    /** Plays the publisher app: the SDK pointed at the stand-in ad server, both front ends initialised. */
    private fun adSdk() {
        // One server serves the whole ad scene; it is stopped at the end of adSdk, after every ad
        // scene has used it.
        val server = AdServer("2024", "example-token")
        // Turned on so that the SDK reads the environment and the API URL that TestUtils stores
        // just below.
        ConstantDef.multiEnv = true
        for (sdk in listOf(SDKContext.SDKType.prado, SDKContext.SDKType.dorlebex)) {
            // Each front end gets its environment and the server's URL before its initialize call.
            TestUtils.setEnvironment(app, sdk, TestUtils.Environments.qa)
            TestUtils.setEnvApiUrl(app, server.url())
            // Set by whichever listener method fires, on the main looper; waitFor polls it for
            // non-null.
            var result: String? = null
            if (sdk == SDKContext.SDKType.prado) {
                // The first call uses a token other than the one the server was built with, to
                // print the error path; the second uses the server's token.
                Prado.initialize(app, "2024", "wrong-token", object : PradoInitializationListener {
                    override fun onInitSuccess() { result = "onInitSuccess" }
                    override fun onInitError(error: PradoError) { result = "onInitError $error" }
                })
                waitFor { result != null }
                println("[sdk] Prado.initialize with a wrong token -> $result")
                // Cleared so that the next waitFor waits for the second call's answer, not the
                // first's.
                result = null
                Prado.initialize(app, "2024", "example-token", object : PradoInitializationListener {
                    override fun onInitSuccess() { result = "onInitSuccess" }
                    override fun onInitError(error: PradoError) { result = "onInitError $error" }
                })
                waitFor { result != null }
                println("[sdk] Prado.initialize -> $result, isInitialized=${Prado.isInitialized()}")
            } else {
                Dorlebex.initialize(app, "2024", "example-token", object : DorlebexInitializationListener {
                    override fun onInitSuccess() { result = "onInitSuccess" }
                    override fun onInitError(error: DorlebexError) { result = "onInitError $error" }
                })
                waitFor { result != null }
                println("[sdk] Dorlebex.initialize -> $result, isInitialized=${Dorlebex.isInitialized()}")
            }
        }
        // Prints the app properties that the inits left in ServerConfigStorage's SQLite table.
        println("[sdk] stored app properties -> " + ServerConfigStorage.getInstance().loadAppProperties().json)
        // The signal is Base64 text; it is decoded with NO_WRAP and printed as a string.
        println("[sdk] Prado banner signal -> " + String(Base64.decode(PradoBannerView.getSignal(), Base64.NO_WRAP)))
        // This one activity hosts every ad scene below; the intents it starts are read back to
        // open the ad activity.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        banner(activity)
        fullScreen(activity)
        bid(activity)
        unity(activity)
        mediation(activity)
        server.stop()
    }

    /** A private field of an SDK object: the way to the page's bridge, whose methods the example calls as the page would. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Any.field(name: String): T {
        // Looks the field up on the object's own class and then on each superclass in turn, makes
        // it accessible and casts its value to T without a check; if no class in the chain
        // declares it, type becomes null and the !! throws.
        var type: Class<*>? = javaClass
        while (true) {
            try {
                return type!!.getDeclaredField(name).apply { isAccessible = true }.get(this) as T
            } catch (e: NoSuchFieldException) {
                // getDeclaredField sees only a class's own fields, so inherited ones are found by
                // climbing the chain.
                type = type!!.superclass
            }
        }
    }

    /**
     * Runs the main looper's due tasks and advances its clock by millis; the default 0 runs only
     * what is due now, while idle(1000) also lets tasks posted with delays of up to a second run.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis))

    /** Prints each callback event of an SDK callback interface. */
    private fun <T> printing(type: Class<T>, tag: String): T =
        type.cast(java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            println("[$tag] ${method.name}" + (args?.filterNot { it is KPFullScreenAd }?.joinToString(prefix = " ") ?: ""))
            // The printed line leaves out any KPFullScreenAd argument and shows the rest through
            // toString; answering null suits callback methods that return nothing.
            null
        })

    /**
     * Loads a bottom-centred Prado banner, plays its page through the bridge, prints whether the
     * banner got a parent, then closes it.
     */
    private fun banner(activity: Activity) {
        val banner = PradoBannerView(activity)
        banner.setBannerCallback(printing(PradoBannerAdCallback::class.java, "banner"))
        banner.setBannerPosition(PradoBannerView.Position.BOTTOM_CENTER)
        banner.load()
        // The page's bridge is reached through the private mHtmlViewWrapper field, and calling its
        // methods acts as the page would.
        val page = banner.field<HtmlViewWrapper>("mHtmlViewWrapper").bridge
        page.onViewReady()
        // A second of looper time after onViewReady lets tasks posted with delays run before the
        // load is reported.
        idle(1000)
        page.onLoadSuccess()
        idle()
        page.onShowSuccess()
        page.onImpression()
        idle()
        // This checks only that the banner view has a parent, not that it was drawn.
        println("[banner] on screen: " + (banner.parent != null))
        // The SDK-side close comes first, then the page's onClose, and the looper runs the work
        // they post.
        banner.close()
        page.onClose()
        idle()
    }

    /**
     * Each load registers an ad under its loader's default instance id, which playThrough then
     * looks up, so the load must come first or the lookup's !! throws.
     */
    private fun fullScreen(activity: Activity) {
        PradoInterstitialAd.load(activity, printing(PradoInterstitialAdCallback::class.java, "interstitial"))
        playThrough(activity, "interstitial", PradoInterstitialAdLoader.instance, "PradoInterstitialDefaultInstanceId")
        DorlebexRewardedAd.load(activity, printing(DorlebexRewardedAdCallback::class.java, "rewarded"))
        playThrough(activity, "rewarded", DorlebexRewardedAdLoader.instance, "DorlebexRewardedDefaultInstanceId")
    }

    private fun playThrough(activity: Activity, tag: String, loader: KPFullScreenAdLoader, instanceId: String) {
        // The ad is taken from the loader's private adInstances map by instance id; the !!
        // operators throw if the id is absent or the weak reference was cleared.
        val ad = loader.field<Map<String, WeakReference<KPFullScreenAd>>>("adInstances")[instanceId]!!.get()!!
        // The path runs from the ad through its fullScreenAdManager and its interstitial view to
        // the page's bridge.
        val page = ad.field<FullScreenAdManager>("fullScreenAdManager").field<IntrstWrapper>("mInterstitialView").htmlViewWrapper.bridge
        page.onViewReady()
        idle()
        page.onLoadSuccess()
        idle()
        // show starts an activity from the host; Robolectric records the intent instead of
        // launching it, so the activity is built by hand from nextStartedActivity.
        ad.show()
        val intent = shadowOf(activity).nextStartedActivity
        // Building CymeViaActivity from that intent gives the ad its screen before the page
        // reports that it was shown.
        val adActivity = Robolectric.buildActivity(CymeViaActivity::class.java, intent).setup().get()
        println("[$tag] showing in " + adActivity.javaClass.simpleName)
        page.onShowSuccess()
        page.onImpression()
        // onRewardReceived is sent only when the ad reports isRewarded.
        if (ad.isRewarded()) page.onRewardReceived()
        page.onClose()
        idle()
    }

    /** Plays Unity: the game calls the Prado bridge; the messages sent back to its game object are printed. */
    private fun unity(activity: Activity) {
        // Cleared so that only this scene's messages are printed at the end.
        UnityPlayer.messages.clear()
        val bridge = PradoUnityBridge.getInstance(activity)
        // The last argument names the game object that receives the bridge's messages; waitFor
        // then holds until at least one message arrives.
        bridge.initialize(activity, "2024", "example-token", "2022.3", "AdsObject")
        waitFor { UnityPlayer.messages.isNotEmpty() }
        bridge.showRewarded_()
        bridge.loadInterstitialAd_()
        // As in playThrough, the interstitial that the bridge loaded is found under the default
        // instance id, and its page is driven by hand.
        val ad = PradoInterstitialAdLoader.instance.field<Map<String, WeakReference<KPFullScreenAd>>>("adInstances")["PradoInterstitialDefaultInstanceId"]!!.get()!!
        val page = ad.field<FullScreenAdManager>("fullScreenAdManager").field<IntrstWrapper>("mInterstitialView").htmlViewWrapper.bridge
        page.onViewReady()
        idle()
        page.onLoadSuccess()
        idle()
        bridge.showInterstitial()
        // The ad activity is built from the host's started intent, as in playThrough, before the
        // page reports itself shown.
        Robolectric.buildActivity(CymeViaActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        page.onShowSuccess()
        page.onImpression()
        page.onClose()
        idle()
        UnityPlayer.messages.forEach { println("[unity] UnitySendMessage $it") }
    }

    /**
     * Plays the mediation SDK: it starts each adapter, asks for a signal and an ad, and shows it; a
     * banner's view it places in its activity first.
     */
    private fun mediation(activity: Activity) {
        val prado = PradoAdapter()
        // The Prado adapter gets its token through extras; init.events collects what the adapter
        // reports, and waitFor holds until that list is non-empty.
        val init = InitRequest(app, "2024", extras = mapOf("token" to "example-token"))
        prado.initialize(init)
        waitFor { init.events.isNotEmpty() }
        val signal = SignalRequest(AdFormat.REWARDED, "unit", activity)
        prado.collectSignals(signal)
        // signal?.length prints null if no signal was collected.
        println("[mediation] Prado init -> ${init.events}, rewarded signal of ${signal.signal?.length} characters")
        val bannerRequest = BannerRequest("banner-1", activity, AdSize(320, 50))
        // loadAd's result is taken as non-null, and so is its view below.
        val banner = prado.loadAd(bannerRequest)!!
        val page = banner.view!!.field<HtmlViewWrapper>("mHtmlViewWrapper").bridge
        page.onViewReady()
        // As for the Prado banner, a second of looper time lets delayed work from the view-ready
        // step run before the load is reported.
        idle(1000)
        page.onLoadSuccess()
        idle()
        // The view is placed in the activity before show is called, so the print below can report
        // whether it is attached to the window.
        activity.addContentView(banner.view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        banner.show(activity)
        page.onShowSuccess()
        page.onImpression()
        idle()
        println("[mediation] Prado banner -> ${bannerRequest.events}, view attached: ${banner.view!!.isAttachedToWindow}")
        // The banner is destroyed before the other adapters run.
        banner.destroy()
        for (adapter in listOf(HyprMXAdapter(), StartIOAdapter())) {
            // Each of the two other adapters gets its own init, not age-restricted and with flag
            // 16 set to true; nothing waits for these inits, so the rewarded load follows at once.
            val request = InitRequest(app, "distributor-1", privacy = PrivacySettings(ageRestricted = false, flags = mapOf(16 to true)))
            adapter.initialize(request)
            val rewarded = RewardedRequest("rewarded-1", activity)
            // If loadAd gives null, show is skipped and only the request's events are printed.
            adapter.loadAd(rewarded)?.show(activity)
            println("[mediation] ${adapter.logTag} init -> ${request.events}, rewarded -> ${rewarded.events}")
        }
    }

    private fun bid(activity: Activity) {
        var bid: PradoBid? = null
        // The callback stores the bid answer in bid, or prints the error.
        PradoInterstitialAd.requestBid(activity, object : PradoBidCallback {
            override fun onBidResponse(response: PradoBid) { bid = response }
            override fun onError(error: PradoError) { println("[bid] onError $error") }
        })
        idle()
        // The bid request's instance sits under the default id, and the bridge of its bid
        // manager's web view plays the bidder page.
        val bidder = PradoBidLoader.instance.bidInstances["PradoInterstitialDefaultInstanceId"]!!.bidManager!!
            .field<HtmlViewWrapper>("webViewWrapper").bridge
        bidder.onViewReady()
        idle()
        // A response with one seat and one bid at price 1.5 and exp 300; the print below reads
        // those two values back through PradoBid.
        bidder.onBidResponse("""{"id":"bid-1","bidid":"b-1","cur":"USD","seatbid":[{"seat":"stub","group":0,"bid":[{"price":1.5,"exp":300}]}]}""")
        idle()
        println("[bid] onBidResponse price=${bid!!.price} exp=${bid.bidResponse!!.exp}s")
        // The win is confirmed before the ad is loaded with the bid, and that ad is then found
        // under the response's id, bid-1, not under the default instance id.
        bid.confirmWin()
        PradoInterstitialAd.load(activity, bid, printing(PradoInterstitialAdCallback::class.java, "bid-interstitial"))
        playThrough(activity, "bid-interstitial", PradoInterstitialAdLoader.instance, "bid-1")
    }

    /** Plays the player screen: a player with two audio languages and two qualities, and its three sheets. */
    private fun playerSheets() {
        // The sheets are shown through supportFragmentManager, which needs an AppCompatActivity.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val player = ExoPlayer.Builder(activity).build()
        // The audio group holds en and de formats and is not adaptive; each track has support
        // level 4 (ExoPlayer's FORMAT_HANDLED), and neither track is selected.
        val audio = Tracks.Group(TrackGroup(*listOf("en", "de").map {
            Format.Builder().setSampleMimeType("audio/mp4a-latm").setLanguage(it).build() }.toTypedArray()),
            false, intArrayOf(4, 4), BooleanArray(2))
        // The video group holds 360 and 720 heights and is adaptive, with the same support levels
        // and no selection.
        val video = Tracks.Group(TrackGroup(*listOf(360, 720).map {
            Format.Builder().setSampleMimeType("video/avc").setHeight(it).build() }.toTypedArray()),
            true, intArrayOf(4, 4), BooleanArray(2))
        // The sheets list what these repository lists hold: both audio rows share one group, and
        // the quality list has an Auto row with no group before 360p and 720p.
        FormatDataRepository.dataFormatsAudio = listOf(FormatDataAudio("en", "a", audio), FormatDataAudio("de", "a", audio))
        FormatDataRepository.dataFormats = listOf(FormatData("Auto", null, null), FormatData("360p", "v", video), FormatData("720p", "v", video))
        val media3 = Media3Player.Builder(activity).build()
        FormatDataRepository.dataFormatsAudioMedia3 = listOf(FormatDataAudioMedia3("fr", "a", Media3Tracks.Group(
            Media3TrackGroup(Media3Format.Builder().setSampleMimeType("audio/mp4a-latm").setLanguage("fr").build()),
            false, intArrayOf(4), BooleanArray(1))))
        // Each triple gives a sheet's name, the sheet and the row to tap: de (row 1) in the
        // ExoPlayer audio sheet, fr (row 0) in the Media3 one, and 720p (row 2) in the quality
        // sheet.
        for ((name, sheet, row) in listOf(Triple("audio", PlayerAudioSheet(player, 2), 1),
                Triple("audio-media3", PlayerAudioMedia3Sheet(media3, 2), 0), Triple("quality", PlayerQualitySheet(player, 2), 2))) {
            sheet.show(activity.supportFragmentManager, name)
            // Idling runs the fragment transaction, so the dialog and its window exist on the next
            // line.
            shadowOf(Looper.getMainLooper()).idle()
            val window = sheet.dialog!!.window!!
            println("[sheet] $name -> " + snapshot(window, "sheet-$name"))
            val list = window.decorView.findViewById<RecyclerView>(if (name == "quality") R.id.qualityList else R.id.audioList)
            // The list is measured and laid out by hand at 1000 px square so that its rows get
            // view holders the tap can find.
            list!!.measure(0, 0)
            list.layout(0, 0, 1000, 1000)
            // findViewHolderForAdapterPosition gives null for a row that was not laid out, and the
            // !! turns that into an exception.
            list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Reads back the overrides that the taps left; each is shown as its first track's
        // language, or as its height plus p when it has no language, so an audio tap prints as de
        // and a quality tap as 720p.
        println("[sheet] ExoPlayer overrides -> " + (player.trackSelector as DefaultTrackSelector).parameters.overrides.values
            .map { it.mediaTrackGroup.getFormat(it.trackIndices[0]).let { f -> f.language ?: "${f.height}p" } })
        println("[sheet] Media3 overrides -> " + (media3.trackSelector as Media3TrackSelector).parameters.overrides.values
            .map { it.mediaTrackGroup.getFormat(it.trackIndices[0]).language })
        // Both players are released once their overrides have been read.
        player.release()
        media3.release()
    }

    private fun apiCalls() {
        // The server is stopped in finally, so a failing call does not leave it running.
        val server = ApiServer()
        try {
            // The IP call gets its own base URL: the server's URL plus ip.
            val api = ApiClient.create(server.url(), server.url() + "ip")
            println("[api] getIP -> " + api.getIP().execute().body())
            // execute runs the call on this thread; body can be null on an error status, hence the
            // ?. before events.
            val details = api.getEvents("31", "example-token", "42").execute()
            println("[api] getEvents -> HTTP ${details.code()}: " + details.body()?.events)
            // With an empty token, the refusal's text is read from errorBody, because Retrofit
            // leaves body null for a non-2xx answer.
            val refused = api.getEvents("31", "", "42").execute()
            println("[api] getEvents without token -> HTTP ${refused.code()} " + refused.errorBody()?.string())
        } finally {
            server.stop()
        }
    }
}
