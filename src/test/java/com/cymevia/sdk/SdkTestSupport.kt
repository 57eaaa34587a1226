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
        val sdkContext = sdkContext(frontEnd)
        sdkContext.state = SDKContext.SDKState.notInitialized
        sdkContext.listeners.clear()
    }

    fun sdkContext(frontEnd: Class<*>): SDKContext =
        frontEnd.getDeclaredField("sdkContext").apply { isAccessible = true }.get(null) as SDKContext

    /** Prado and Dorlebex initialised anew against the stand-in server, for this test's application. */
    fun initialised() {
        val context = RuntimeEnvironment.getApplication()
        resetSdk(co.galvodex.sdk.Prado::class.java)
        resetSdk(net.dorlebex.sdk.Dorlebex::class.java)
        run {
            pointSdkAt(SDKContext.SDKType.prado)
            co.galvodex.sdk.Prado.initialize(context, PUBLISHER_ID, TOKEN, object : co.galvodex.sdk.PradoInitializationListener {
                override fun onInitSuccess() {}
                override fun onInitError(error: co.galvodex.sdk.PradoError) {}
            })
            waitFor { co.galvodex.sdk.Prado.isInitialized() }
        }
        run {
            pointSdkAt(SDKContext.SDKType.dorlebex)
            net.dorlebex.sdk.Dorlebex.initialize(context, PUBLISHER_ID, TOKEN, object : net.dorlebex.sdk.DorlebexInitializationListener {
                override fun onInitSuccess() {}
                override fun onInitError(error: net.dorlebex.sdk.DorlebexError) {}
            })
            waitFor { net.dorlebex.sdk.Dorlebex.isInitialized() }
        }
    }

    /** A private field of an SDK object, as a page's bridge is reached in tests. */
    @Suppress("UNCHECKED_CAST")
    fun <T> Any.field(name: String): T {
        var type: Class<*>? = javaClass
        while (type != null) {
            try {
                return type.getDeclaredField(name).apply { isAccessible = true }.get(this) as T
            } catch (e: NoSuchFieldException) {
                type = type.superclass
            }
        }
        throw NoSuchFieldException(name)
    }

    /** An instance of the callback interface that records each event's name and error. */
    fun <T> recorder(type: Class<T>, events: MutableList<String>): T =
        type.cast(java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            val error = args?.firstOrNull { it?.javaClass?.simpleName?.endsWith("Error") == true }
            events += method.name + (if (error != null) " $error" else "")
            null
        })

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis))

    /** Runs the main looper until done() holds, while background work (HTTP) answers. */
    fun waitFor(seconds: Int = 5, done: () -> Boolean) {
        repeat(seconds * 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
