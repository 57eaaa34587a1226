/*
 * Holds the SDK's process-wide state in a companion object and runs start-up. initialize stores
 * the publisher id and token, builds an APIManager around DorlebexAPIConfiguration, and passes it
 * to a shared SDKContext that owns a DorlebexMemoryManager. The SDKContext's callback is
 * translated into the caller's DorlebexInitializationListener. setExtension writes the
 * DorlebexConstantDef fields that later request parameters read.
 */
package net.dorlebex.sdk

import android.content.Context
import com.cymevia.sdk.KPError
import com.cymevia.sdk.SDKContext
import com.cymevia.sdk.SDKInitializationListener
import com.cymevia.sdk.server.APIManager
import net.dorlebex.server.DorlebexAPIConfiguration

class Dorlebex {
    companion object {
        private val TAG: String = Dorlebex::class.java.simpleName
        /**
         * Created once, when the companion is first used, so every initialize call reuses the same
         * SDKContext and memory manager.
         */
        private val sdkContext = SDKContext(DorlebexMemoryManager())
        lateinit var apiManager: APIManager
            private set
        lateinit var token: String
            private set

        lateinit var publisherId: String
            private set

        @JvmStatic
        @Synchronized
        fun initialize(context: Context, publisherId: String, token: String, listener: DorlebexInitializationListener) {
            // Set before the APIManager is built, because DorlebexAPIConfiguration reads these
            // lateinit fields when it builds request parameters. Reading them before this point
            // throws.
            this.publisherId = publisherId
            this.token = token
            // The APIManager gets the application context, while sdkContext.initialize receives
            // the caller's context as given.
            val applicationContext: Context = context.applicationContext
            val apiConfiguration = DorlebexAPIConfiguration()
            apiManager = APIManager(applicationContext, apiConfiguration, publisherId, token);
            sdkContext.initialize(context, apiManager, object : SDKInitializationListener {
                override fun onInitError(error: String) {
                    // Every initialization failure is reported with SDK_INIT_ERROR_CODE, and the
                    // SDK's message is passed through.
                    listener.onInitError(DorlebexError(KPError.SDK_INIT_ERROR_CODE, error))
                }

                override fun onInitSuccess() {
                    listener.onInitSuccess()
                }
            })
        }

        @Synchronized
        @JvmStatic
        fun isInitialized(): Boolean {
            return sdkContext.isInitialized()
        }

        @JvmStatic
        fun getSDKVersion(): String = DorlebexConstantDef.SDK_VERSION

        @JvmStatic
        fun setExtension(extensionType: String, extensionVersion: String) {
            // Non-Unity extensions are reported with an "android_" prefix
            val tmpExtensionType: String = if ("unity" == extensionType) {
                extensionType
            } else {
                "android_$extensionType"
            }
            DorlebexConstantDef.EXTENSION_TYPE = tmpExtensionType
            DorlebexConstantDef.EXTENSION_VERSION = extensionVersion
        }
    }

}
