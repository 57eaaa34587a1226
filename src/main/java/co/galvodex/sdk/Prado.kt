/*
 * Static entry point of the SDK. initialize stores the publisher id and token and builds an
 * APIManager around a PradoAPIConfiguration. It then hands that manager to a shared SDKContext,
 * which reports back through the caller's listener. PradoAPIConfiguration reads publisherId and
 * token, so initialize must run before any request parameters are built.
 */
package co.galvodex.sdk

import android.content.Context
import co.galvodex.server.PradoAPIConfiguration
import com.cymevia.sdk.KPError
import com.cymevia.sdk.SDKContext
import com.cymevia.sdk.SDKInitializationListener
import com.cymevia.sdk.server.APIManager

class Prado {
    companion object {
        /**
         * One context per process, built with a PradoMemoryManager so session resets and destroyed
         * activities reach both ad loaders.
         */
        private val sdkContext: SDKContext = SDKContext(PradoMemoryManager())

        @JvmStatic
        fun getSDKVersion(): String = PradoConstantDef.SDK_VERSION

        /**
         * These three are set only by initialize, and reading them earlier throws because they are
         * lateinit.
         */
        lateinit var publisherId: String
            private set
        lateinit var token: String
            private set
        lateinit var apiManager: APIManager
            private set

        /**
         * Synchronized on the companion together with isInitialized. A repeated call overwrites
         * publisherId, token and apiManager.
         */
        @JvmStatic
        @Synchronized
        fun initialize(context: Context, publisherId: String, token: String, listener: PradoInitializationListener) {
            this.publisherId = publisherId
            this.token = token

            val applicationContext = context.applicationContext
            val apiConfiguration = PradoAPIConfiguration()
            apiManager = APIManager(applicationContext, apiConfiguration, publisherId, token)

            sdkContext.initialize(context, apiManager, object : SDKInitializationListener {
                override fun onInitSuccess() {
                    listener.onInitSuccess()
                }

                override fun onInitError(error: String) {
                    // Every error reported by the shared context reaches the caller with code
                    // SDK_INIT_ERROR_CODE, and its text is passed through unchanged.
                    listener.onInitError(PradoError(KPError.SDK_INIT_ERROR_CODE, error))
                }
            })
        }

        @JvmStatic
        @Synchronized
        fun isInitialized(): Boolean {
            return sdkContext.isInitialized()
        }

        @JvmStatic
        fun setExtension(extensionType: String, extensionVersion: String) {
            // Unity keeps its plain name, every other extension is prefixed
            val type = if ("unity" == extensionType) extensionType
            else "android_$extensionType"

            PradoConstantDef.EXTENSION_TYPE = type
            PradoConstantDef.EXTENSION_VERSION = extensionVersion
        }
    }
}
