/*
 * Finds the Cast options provider the way the manifest declares it, through the
 * OPTIONS_PROVIDER_CLASS_NAME meta-data, and builds it with its no-argument constructor. It then
 * checks the CastOptions it returns: the receiver id, session resume, reconnection and volume
 * step. It also checks the media intent receiver, the notification skip step and actions, and that
 * there are no extra session providers.
 */
package com.taltavio.live.ten.sports.ui

import android.content.pm.PackageManager
import org.robolectric.RuntimeEnvironment
import com.google.android.gms.cast.framework.OptionsProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CastOptionsProviderTest {

    @Test
    fun providerNamedInTheManifestGivesTheOptions() {
        val context = RuntimeEnvironment.getApplication()
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        val name = info.metaData.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME")
        // This reflective call only works if the named class has a no-argument constructor and
        // implements OptionsProvider; otherwise the test fails here.
        val provider = Class.forName(name!!).getDeclaredConstructor().newInstance() as OptionsProvider
        val options = provider.getCastOptions(context)
        assertEquals("CAST_APP_ID", options.receiverApplicationId)
        assertTrue(options.supportedNamespaces.isEmpty())
        assertTrue(options.resumeSavedSession)
        assertTrue(options.enableReconnectionService)
        assertEquals(0.05, options.volumeDeltaBeforeIceCreamSandwich, 1e-6)
        val media = options.castMediaOptions!!
        assertEquals("com.google.android.gms.cast.framework.media.MediaIntentReceiver", media.mediaIntentReceiverClassName)
        // 10000 ms means each notification skip moves 10 s.
        assertEquals(10000L, media.notificationOptions!!.skipStepMs)
        assertEquals(2, media.notificationOptions!!.actions.size)
        assertNull(provider.getAdditionalSessionProviders(context))
    }
}
