/*
 * Hosts MoreFragment in a plain FragmentActivity and checks its buttons and switches. Each link
 * starts the intent it should. Rate falls back to the web store listing when nothing handles the
 * market link. The notification and dark mode switches write PrefsStore, AppSettings, the
 * messaging topic and the night mode. Both switches show their stored state when the fragment is
 * opened again.
 */
package com.taltavio.live.ten.sports.ui.fragments

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.AppSettings
import utils.PrefsStore

@RunWith(RobolectricTestRunner::class)
class MoreFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun open(): Pair<FragmentActivity, MoreFragment> {
        // A bare FragmentActivity is enough, because the fragment goes into android.R.id.content.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MoreFragment()
        // commitNow, then idling the main looper, makes the binding available and lets posted view
        // work run before any click.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to fragment
    }

    private fun clickAndSee(activity: FragmentActivity, click: () -> Unit): Intent {
        click()
        // Each call takes the oldest started intent not yet read, so clicks must be checked one at
        // a time and in order.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun linksSendTheirIntents() {
        val (activity, fragment) = open()
        val binding = fragment.binding!!
        val rate = clickAndSee(activity) { binding.rateApp.performClick() }
        // checkActivities is off here, so Robolectric records the market intent as started even
        // though no store app is installed.
        assertEquals("market://details?id=" + app.packageName, rate.dataString)
        val contact = clickAndSee(activity) { binding.contactUs.performClick() }
        assertEquals(Intent.ACTION_CHOOSER, contact.action)
        // Contact goes through a chooser, and the mail intent inside it has a bare mailto: URI.
        val mail = contact.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto:", mail.dataString)
        val share = clickAndSee(activity) { binding.shareApp.performClick() }
        assertEquals("text/plain", share.type)
        // The shared text ends with the app's own package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=" + app.packageName))
        // Each of the four link views must open its own URL with ACTION_VIEW.
        for ((view, url) in listOf(binding.privacyPolicy to "https://developer.example/privacy.php",
                binding.facebook to "https://www.facebook.com/ExampleDeveloper/",
                binding.twitter to "https://twitter.com/ExampleDeveloper",
                binding.instagram to "https://www.instagram.com/exampledeveloper/")) {
            val intent = clickAndSee(activity) { view.performClick() }
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(url, intent.dataString)
        }
    }

    @Test
    fun rateFallsBackToTheWebListingWithoutAMarketApp() {
        // With checkActivities(true), starting an intent that nothing resolves fails. The market
        // link therefore fails, and the fragment has to send the web listing, for which only the
        // browser entry is registered.
        shadowOf(app).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.packageName))
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(web, browser)
        val (activity, fragment) = open()
        val sent = clickAndSee(activity) { fragment.binding!!.rateApp.performClick() }
        assertEquals(web.dataString, sent.dataString)
    }

    @Test
    fun switchesStoreTheirStateAndAreRestored() {
        val (_, fragment) = open()
        val binding = fragment.binding!!
        // Assigning isChecked fires the switch's change listener, so it runs the same code a user
        // toggle would.
        binding.notificationSwitch.isChecked = true
        assertTrue(PrefsStore(app).getBoolean("message"))
        assertTrue(AppSettings.notificationcheck)
        // Turning notifications on subscribes to the event topic.
        assertTrue(FirebaseMessaging.getInstance().topics.contains("event"))
        binding.darkModeSwitch.isChecked = true
        assertEquals("dark", PrefsStore(app).getString("mode"))
        assertEquals("dark", AppSettings.modeCheckValue)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // The +night qualifier puts the reopened fragment in a dark configuration, where it shows
        // the dark mode row and both switches restored on.
        RuntimeEnvironment.setQualifiers("+night")
        val reopened = open().second.binding!!
        assertTrue(reopened.notificationSwitch.isChecked)
        assertTrue(reopened.darkModeSwitch.isChecked)
        assertEquals(View.VISIBLE, reopened.darkModeLayout.visibility)

        // Turning both switches off reverses every effect checked above.
        reopened.notificationSwitch.isChecked = false
        reopened.darkModeSwitch.isChecked = false
        assertFalse(PrefsStore(app).getBoolean("message"))
        assertFalse(AppSettings.notificationcheck)
        assertFalse(FirebaseMessaging.getInstance().topics.contains("event"))
        assertEquals("light", PrefsStore(app).getString("mode"))
        // modecheck is false while the stored mode is "light".
        assertFalse(AppSettings.modecheck)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }
}
