package com.cymevia.sdk

import android.os.Looper
import com.cymevia.general.utils.ConstantDef
import com.cymevia.sdk.utils.TestUtils
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.AdServer

/** The stand-in ad server for SDK tests, with the SDK's multi-env settings pointed at it. */
object SdkTestSupport {

    const val PUBLISHER_ID = "2024"
    const val TOKEN = "test-token"

    val server: AdServer by lazy { AdServer(PUBLISHER_ID, TOKEN) }

    fun pointSdkAt(sdk: SDKContext.SDKType) {
        val context = RuntimeEnvironment.getApplication()
        ConstantDef.multiEnv = true
        TestUtils.setEnvironment(context, sdk, TestUtils.Environments.qa)
        TestUtils.setEnvApiUrl(context, server.url())
    }

    /** Puts a front end's SDK (Prado or Dorlebex) back to not initialised, as at a new start. */
    fun resetSdk(frontEnd: Class<*>) {
        val field = frontEnd.getDeclaredField("sdkContext")
        field.isAccessible = true
        (field.get(null) as SDKContext).state = SDKContext.SDKState.notInitialized
    }

    /** Runs the main looper until done() holds, while background work (HTTP) answers. */
    fun waitFor(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
