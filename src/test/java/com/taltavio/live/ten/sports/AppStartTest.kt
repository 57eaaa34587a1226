/*
 * Starts the app under Robolectric and checks what the splash screen does. Online, it signs in
 * anonymously with Firebase, starts MainActivity and finishes itself. Offline, it shows its
 * offline layout, and the retry button opens MainActivity once a network is back. Other tests
 * check that the stored mode preference sets the night mode on the next start, and that back
 * presses in MainActivity move through its nav host before finishing.
 */
package com.taltavio.live.ten.sports

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.gms.ads.MobileAds
import com.google.firebase.auth.FirebaseAuth
import com.taltavio.live.ten.sports.ui.SplashActivity
import com.taltavio.live.ten.sports.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import utils.PrefsStore

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Runs the main looper until the sign-in, answered on a background thread, starts the next screen. */
    private fun nextScreen(): Intent? {
        // Sign-in is answered on a background thread, so the main looper is idled and checked up
        // to 100 times, 20 ms apart (about 2 s in all). Null means no activity was started in that
        // time.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun onlineStartSignsInAndOpensMainOnItsStartScreen() {
        assertTrue(app is MyApplication)
        // Exactly this one test device id is expected, so the application class has already set
        // the Mobile Ads request configuration when the test starts.
        assertEquals(listOf("EC998CEB29F7FD40237CF18014BCBD44"), MobileAds.getRequestConfiguration().testDeviceIds)
        // Only create() is run, so the loading image is checked in the state onCreate leaves it.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        assertEquals(View.VISIBLE, splash.binding!!.loadingImage.visibility)
        val next = nextScreen()!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        assertTrue(FirebaseAuth.getInstance().currentUser!!.isAnonymous)

        // MainActivity is built from the intent the splash started, so it gets the same extras.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals(R.id.moreFragment, main.navController!!.currentDestination!!.id)
        assertTrue(MainActivity.u1(main))
    }

    @Test
    fun offlineStartShowsRetryAndRetryOpensMainOnceOnline() {
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // With no active network, the splash takes the offline path.
        connectivity.setActiveNetworkInfo(null)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, splash.binding!!.offlineLayout.visibility)
        // Offline, polling finds no next screen at all.
        assertNull(nextScreen())

        // A connected Wi-Fi network is installed before retrying, so the retry sees the device
        // online.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // The click reruns the start path that the offline state blocked.
        splash.binding!!.retryButton.performClick()
        assertEquals(MainActivity::class.java.name, nextScreen()!!.component!!.className)
    }

    @Test
    fun storedDarkModeIsAppliedAtTheNextStart() {
        // The mode is written before the splash is created, because create() alone applies it:
        // "dark" gives MODE_NIGHT_YES and "light" gives MODE_NIGHT_NO.
        PrefsStore(app).putString("mode", "dark")
        Robolectric.buildActivity(SplashActivity::class.java).create()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        PrefsStore(app).putString("mode", "light")
        Robolectric.buildActivity(SplashActivity::class.java).create()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun backNavigatesInsideTheHostThenFinishesAtTheStart() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // moreFragment is also the start destination, so this pushes a second entry, and the first
        // back press pops it instead of finishing.
        main.navController!!.navigate(R.id.moreFragment)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(MainActivity.u1(main))

        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(main.isFinishing)
        assertTrue(MainActivity.u1(main))

        main.onBackPressedDispatcher.onBackPressed()
        // With only the start destination left, the next back press finishes the activity.
        assertTrue(main.isFinishing)
    }
}
