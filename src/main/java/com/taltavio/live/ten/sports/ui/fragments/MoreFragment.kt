/*
 * Builds a settings-and-links screen. onCreateView inflates and binds the layout, then loads
 * stored preferences into the notification and dark-mode switches. It then attaches click handlers
 * that send the user to other apps through intents. The two switch listeners save the user's
 * choice to PrefsStore under "message" and "mode" and copy it into AppSettings fields; the update
 * methods read those same keys, so each new view shows the last saved choice. Most link handlers
 * catch a missing handling app and only log it.
 */
package com.taltavio.live.ten.sports.ui.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.taltavio.live.ten.sports.R
import com.google.firebase.messaging.FirebaseMessaging
import databinding.FragmentMoreBinding
import settings.AppSettings
import utils.Logger2
import utils.PrefsStore

class MoreFragment : Fragment() {

    private val tag = "MoreFragment"
    /**
     * Receives the messages of caught launch exceptions, tagged with tag.
     */
    val logger = Logger2()
    /**
     * Null until onCreateView binds the inflated view. Every access uses safe calls, so a null
     * binding leaves the switches and handlers unwired rather than crashing.
     */
    var binding: FragmentMoreBinding? = null
    /**
     * While this is null, both update methods take their off/light branches, because only an
     * explicit true or a "dark" match selects the on styling.
     */
    var prefs: PrefsStore? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_more, container, false)

        binding = DataBindingUtil.bind(view)
        // Must be assigned before the two update calls below, since they read from it.
        prefs = PrefsStore(requireContext())
        // The switches are restored here, before their change listeners are attached further down.
        // Restoring a checked state therefore does not re-run the topic subscription or the
        // night-mode switch.
        updateNotificationSwitch()
        updateDarkModeSwitch()
        binding?.rateApp?.setOnClickListener {
            try {
                // The market: URI opens the store app directly. If nothing handles it, the web
                // store page for the same package is tried, and a second failure is only logged.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "market://details?id=" +
                                    requireContext().packageName
                        )
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=" +
                                        requireContext().packageName
                            )
                        )
                    )
                } catch (ex: ActivityNotFoundException) {
                    logger.log(tag, "exception : ${ex.localizedMessage}")
                }
            }
        }
        binding?.contactUs?.setOnClickListener {
            // ACTION_SENDTO with a bare mailto: URI limits matches to email apps. The recipient
            // and subject travel as extras, and the chooser lets the user pick among those apps.
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:")
            intent.putExtra(
                Intent.EXTRA_EMAIL, arrayOf("android.developer@developer.example")
            )
            intent.putExtra(Intent.EXTRA_SUBJECT, "Live Ten Sports New")
            startActivity(Intent.createChooser(intent, "Send Email..."))
        }
        binding?.shareApp?.setOnClickListener {
            try {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                // Appending packageName makes the shared link point at this app's own store
                // listing.
                sendIntent.putExtra(
                    Intent.EXTRA_TEXT, "Please download this app for live " +
                            " streaming.\nhttps://play.google.com/store/apps/details?id=" +
                            requireContext().packageName
                )
                sendIntent.type = "text/plain"
                // The catch below takes any Exception, not only ActivityNotFoundException.
                startActivity(sendIntent)
            } catch (anfe: Exception) {
                logger.log(tag, "exception : ${anfe.localizedMessage}")
            }
        }
        // This and the social links below share one pattern: a VIEW intent for a fixed web
        // address, with a missing handler logged.
        binding?.privacyPolicy?.setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://developer.example/privacy.php")
                startActivity(intent)
            } catch (anfe: ActivityNotFoundException) {
                logger.log(tag, "exception : ${anfe.localizedMessage}")
            }
        }
        binding?.facebook?.setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://www.facebook.com/ExampleDeveloper/")
                startActivity(intent)
            } catch (anfe: ActivityNotFoundException) {
                logger.log(tag, "exception : ${anfe.localizedMessage}")
            }
        }
        binding?.twitter?.setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://twitter.com/ExampleDeveloper")
                startActivity(intent)
            } catch (anfe: ActivityNotFoundException) {
                logger.log(tag, "exception : ${anfe.localizedMessage}")
            }
        }
        // Masking with UI_MODE_NIGHT_MASK keeps only the night bits of uiMode. If context is null
        // the value is null, neither branch runs, and darkModeLayout keeps its current visibility.
        val currentNightMode =
            context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
        when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_NO -> {
                // Night mode is not active, we're using the light theme
            }

            // In night mode the dark mode row stays, as its switch is the way back to light mode.
            Configuration.UI_MODE_NIGHT_YES -> {
                // Night mode is active, we're using dark theme
                binding?.darkModeLayout?.visibility = View.VISIBLE
            }
        }
        binding?.instagram?.setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://www.instagram.com/exampledeveloper/")
                startActivity(intent)
            } catch (anfe: ActivityNotFoundException) {
                logger.log(tag, "exception : ${anfe.localizedMessage}")
            }
        }
        // Each branch updates the switch styling, AppSettings.notificationcheck, the Firebase
        // topic "event" and the "message" preference in one step. This keeps the stored value in
        // line with the subscription for the next updateNotificationSwitch.
        binding?.notificationSwitch?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // setNotificationOn sets isChecked to the value it already has. CompoundButton
                // only notifies listeners on an actual change, so this does not call the listener
                // again.
                setNotificationOn()
                AppSettings.notificationcheck = true
                FirebaseMessaging.getInstance().subscribeToTopic("event")
                prefs?.putBoolean("message", true)
            } else {
                setNotificationOff()
                AppSettings.notificationcheck = false
                prefs?.putBoolean("message", false)
                FirebaseMessaging.getInstance().unsubscribeFromTopic("event")
            }
        }
        // setDefaultNightMode applies to the app's AppCompat activities and can recreate them. The
        // "mode" string saved here is what updateDarkModeSwitch reads when the view is built
        // again.
        binding?.darkModeSwitch?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                AppSettings.from_more_screen = true
                // Turning dark mode on also makes its row visible, matching the night-mode branch
                // above.
                binding?.darkModeLayout?.visibility = View.VISIBLE
                binding?.darkModeSwitch?.isChecked = true
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                prefs?.putString("mode", "dark")
                AppSettings.modeCheckValue = "dark"
                AppSettings.modecheck = true
            } else {
                AppSettings.from_more_screen = true
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                binding?.darkModeSwitch?.isChecked = false
                prefs?.putString("mode", "light")
                AppSettings.modeCheckValue = "light"
                AppSettings.modecheck = false
            }
        }


        return view
    }

    /**
     * Restores the switch from the "message" boolean; only an explicit true counts as on. In both
     * states the thumb is tinted by multiplying. The off track uses SRC_IN, which replaces its
     * colour instead of blending it.
     */
    fun updateNotificationSwitch() {
        if (prefs?.getBoolean("message") == true) {

            // requireActivity throws if the fragment is detached. Here it is reached from
            // onCreateView and from switch listeners.
            binding?.notificationSwitch?.thumbDrawable?.setColorFilter(
                ContextCompat.getColor(requireActivity(), R.color.switch_on_thumb),
                PorterDuff.Mode.MULTIPLY
            )
            binding?.notificationSwitch?.trackDrawable?.setColorFilter(
                ContextCompat.getColor(requireActivity(), R.color.switch_track),
                PorterDuff.Mode.MULTIPLY
            )
            binding?.notificationSwitch?.isChecked = true
        } else {
            binding?.notificationSwitch?.thumbDrawable?.setColorFilter(
                ContextCompat.getColor(requireActivity(), R.color.switch_off_thumb),
                PorterDuff.Mode.MULTIPLY
            )
            binding?.notificationSwitch?.trackDrawable?.setColorFilter(
                ContextCompat.getColor(requireActivity(), R.color.switch_track),
                PorterDuff.Mode.SRC_IN
            )
            binding?.notificationSwitch?.isChecked = false
        }
    }

    /**
     * Unchecks the switch, then applies the off thumb colour and the SRC_IN track, the same look
     * as the off branch of updateNotificationSwitch.
     */
    fun setNotificationOff() {
        binding?.notificationSwitch?.isChecked = false
        binding?.notificationSwitch?.thumbDrawable?.setColorFilter(
            ContextCompat.getColor(requireActivity(), R.color.switch_off_thumb),
            PorterDuff.Mode.MULTIPLY
        )
        binding?.notificationSwitch?.trackDrawable?.setColorFilter(
            ContextCompat.getColor(requireActivity(), R.color.switch_track),
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * Checks the switch and applies the on thumb colour. Unlike the on branch of
     * updateNotificationSwitch, the track here is painted with SRC_IN.
     */
    fun setNotificationOn() {
        binding?.notificationSwitch?.isChecked = true
        binding?.notificationSwitch?.thumbDrawable?.setColorFilter(
            ContextCompat.getColor(requireActivity(), R.color.switch_on_thumb),
            PorterDuff.Mode.MULTIPLY
        )
        binding?.notificationSwitch?.trackDrawable?.setColorFilter(
            ContextCompat.getColor(requireActivity(), R.color.switch_track),
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * String?.equals returns false for a null result, so a missing value or a missing prefs object
     * shows the light styling. The match ignores case, so "Dark" or "DARK" also counts as dark.
     */
    fun updateDarkModeSwitch() {
        if (prefs?.getString("mode").equals("dark", ignoreCase = true)) {

            binding?.darkModeSwitch?.thumbDrawable?.setColorFilter(
                ContextCompat.getColor(requireActivity(), R.color.switch_on_thumb),
                PorterDuff.Mode.MULTIPLY
            )
            binding?.darkModeSwitch?.trackDrawable?.setColorFilter(
                ContextCompat.getColor(requireActivity(), R.color.switch_track),
                PorterDuff.Mode.MULTIPLY
            )
            binding?.darkModeSwitch?.isChecked = true
        } else {
            binding?.darkModeSwitch?.thumbDrawable?.setColorFilter(
                ContextCompat.getColor(requireActivity(), R.color.switch_off_thumb),
                PorterDuff.Mode.MULTIPLY
            )
            binding?.darkModeSwitch?.trackDrawable?.setColorFilter(
                ContextCompat.getColor(requireActivity(), R.color.switch_track),
                PorterDuff.Mode.SRC_IN
            )
            // Assigning isChecked here does not re-trigger night-mode handling on restore, because
            // the listener is attached only after this method runs.
            binding?.darkModeSwitch?.isChecked = false
        }
    }


}
