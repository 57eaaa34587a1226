/*
 * Builds the Google Cast framework configuration for the app. getCastOptions builds the media
 * notification settings first, wraps them in media options, then puts those into the returned
 * CastOptions along with session and reconnection behaviour. getAdditionalSessionProviders adds
 * nothing beyond the framework's own session provider.
 */
package com.taltavio.live.ten.sports.ui

import android.content.Context
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        // Left empty, so no custom message namespaces are declared for the receiver.
        val supportedNamespaces = ArrayList<String>()
        val launchOptions = LaunchOptions()
        // Default actions; the builder looks its drawable and string resources up by name.
        val notificationOptions = NotificationOptions.Builder()
            .setSkipStepMs(10000L)
            .build()
        // The receiver is the framework's own class, so notification and media-session buttons are
        // handled without app code; setMediaSessionEnabled lets system media controls drive the
        // cast.
        val mediaOptions = CastMediaOptions.Builder()
            .setMediaIntentReceiverClassName("com.google.android.gms.cast.framework.media.MediaIntentReceiver")
            .setNotificationOptions(notificationOptions)
            .setMediaSessionEnabled(true)
            .build()
        // With stop-on-end false, ending a session leaves the receiver app running on the device,
        // and resume and reconnection let the sender rejoin it.
        return CastOptions.Builder()
            .setReceiverApplicationId("CAST_APP_ID")
            .setSupportedNamespaces(supportedNamespaces)
            .setStopReceiverApplicationWhenEndingSession(false)
            .setLaunchOptions(launchOptions)
            .setResumeSavedSession(true)
            .setCastMediaOptions(mediaOptions)
            .setEnableReconnectionService(true)
            .setVolumeDeltaBeforeIceCreamSandwich(0.05000000074505806)
            .build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        // Null adds no extra providers, leaving only the default Cast session.
        return null
    }
}
