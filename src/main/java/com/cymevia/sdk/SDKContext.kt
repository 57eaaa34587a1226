/*
 * Coordinates SDK initialization for all callers. initialize records the APIManager and the
 * listener and moves state from notInitialized to initializing. It then validates the publisher id
 * and token, resets session storage and memory, registers lifecycle callbacks and asks the server
 * for app properties. After a successful response the properties are stored and styles are parsed
 * asynchronously; only when parsing succeeds does state become initialized and the cookie handler
 * get installed. Each listener waiting on a run is told success or error once and removed, while
 * callers after initialization are answered at once.
 */
package com.cymevia.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import com.cymevia.general.MemoryManager
import com.cymevia.general.assets_handling.AssetUtil
import com.cymevia.general.database.ServerConfigStorage
import com.cymevia.general.utils.ConstantDef
import com.cymevia.general.utils.KPLogger
import com.cymevia.general.utils.PropertiesObj
import com.cymevia.general.utils.SdkCookieManager
import com.cymevia.general.utils.StorageLife
import com.cymevia.general.utils.Utils
import com.cymevia.sdk.server.APIManager
import com.cymevia.sdk.server.APIResultCallback
import com.cymevia.sdk.server.ResultData
import java.net.CookiePolicy
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The memoryManager is reset at the start of each run and is told about every destroyed activity
 * through the registered lifecycle callbacks.
 */
class SDKContext(private val memoryManager: MemoryManager) {

    val TAG = SDKContext::class.java.simpleName

    /**
     * Written from server and parsing callbacks as well as from initialize; volatile so later
     * callers see those writes. Any failure sets it back to notInitialized.
     */
    @Volatile
    internal var state: SDKState = SDKState.notInitialized

    /**
     * Listeners waiting on the current run; the notify loops remove entries while iterating, which
     * CopyOnWriteArraySet allows by iterating a snapshot, and adding the same listener twice keeps
     * one entry.
     */
    internal val listeners = CopyOnWriteArraySet<SDKInitializationListener>()

    /**
     * Replaced on every initialize call, even when the SDK is already initialized.
     */
    lateinit var apiManager: APIManager

    enum class SDKState {
        initialized,
        initializing,
        notInitialized
    }

    /**
     * Each entry bundles a display label with its API, waterfall and analytics base URLs.
     */
    enum class SDKType(var label: String, var envUrl: String, var waterfallUrl: String, var analyticsUrl: String) {
        dorlebex("Dorlebex", "https://sdk-api.alpha.example", "https://v.alpha.example/api/waterfall", "https://a.alpha.example/api/vast/"),

        prado("Prado", "https://sdk-api.beta.example", "https://v.beta.example/api/waterfall", "https://a.beta.example/api/vast/");

        companion object {
            /**
             * This matches the enum name such as "prado", not the label "Prado". An unknown or
             * differently cased key falls back to dorlebex.
             */
            fun fromString(key: String): SDKType {
                return try {
                    SDKType.valueOf(key)
                } catch (e: Exception) {
                    dorlebex
                }
            }

            /**
             * Returns the labels in declaration order, here ["Dorlebex", "Prado"].
             */
            fun getSdkLabels(): ArrayList<String> {
                val list = ArrayList<String>()
                for (sdkType in SDKType.values()) {
                    list.add(sdkType.label)
                }
                return list
            }
        }
    }

    /**
     * Installs a process-wide default CookieHandler that accepts all cookies; called here once
     * style parsing succeeds.
     */
    internal fun initCookieManager() {
        val cookies = java.net.CookieManager()
        cookies.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
        java.net.CookieHandler.setDefault(cookies)
    }

    private fun notifyUserUsingDemoPublisherID(context: Context, publisherId: String?) {
        KPLogger.d(TAG, "notifyUserUsingDemoPublisherID")
        // Returns unless the id equals one of the four listed strings exactly, so "05" does not
        // match "5".
        if (!("5" == publisherId || "7" == publisherId || "8" == publisherId || "14428" == publisherId)) {
            return
        }
        // A Toast has to be shown on the UI thread, so an Activity context posts it there; any
        // other context only gets an error log.
        if (context is Activity) {
            context.runOnUiThread {
                Toast.makeText(context, "Notice ! You are using Demo PUBLISHER ID ! ${context.getPackageName()}", Toast.LENGTH_LONG).show()
            }
        } else {
            KPLogger.e("Notice ! You are using Demo PUBLISHER ID ! , Package Name :" + context.getPackageName())
        }
    }

    /**
     * Holds the callbacks registered by the latest run so the next run can remove them first.
     */
    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null

    private fun registerActivityLifecycleCallbacks(application: Application) {
        // A run after a failed one replaces the callbacks it registered instead of adding more.
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activityPaused: Activity) {
            }

            override fun onActivityResumed(activityResumed: Activity) {
            }

            override fun onActivityStarted(activityStarted: Activity) {
            }

            // Only destroy events are forwarded; every other callback is empty.
            override fun onActivityDestroyed(activityDestroyed: Activity) {
                memoryManager.onActivityDestroyed(activityDestroyed)
            }

            override fun onActivitySaveInstanceState(activitySaved: Activity, bundle: Bundle) {
            }

            override fun onActivityStopped(activityStopped: Activity) {
            }

            override fun onActivityCreated(activityCreated: Activity, bundle: Bundle?) {
            }

        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    private fun validateParameters(context: Context?, publisherId: String?, token: String?) {
        KPLogger.d(TAG, "validateParameters")
        if (context == null) {
            throw RuntimeException("Context can't be null!")
        }
        // Null fails, as does a token longer than 48 characters; one of up to 48 characters, an
        // empty one included, passes.
        if (token?.length ?: 0 > 48 || token == null) {
            throw RuntimeException("Invalid Security Token! Please recheck you security token..")
        }
        if (publisherId == null) {
            throw RuntimeException("Invalid publisher id! Please check you publisher id..")
        }
        // The id must parse as a decimal Long, so "14428" or "-5" passes while "abc", "" or a
        // value above Long.MAX_VALUE throws.
        try {
            java.lang.Long.valueOf(publisherId)
        } catch (ex: NumberFormatException) {
            throw RuntimeException("Invalid publisher id! Please check you publisher id..")
        }
    }

    private fun validateSDK(context: Context) {
        KPLogger.d(TAG, "validateSDK")
        try {
            apiManager.initSDK(object : APIResultCallback<PropertiesObj> {
                override fun onServerResult(results: ResultData<*>) {
                    // A non-successful status, missing data or data of another type all go to
                    // onFailed with the raw response code.
                    if (!(results.responseStatus?.isSuccessful ?: false) || results.data == null || results.data !is PropertiesObj) {
                        onFailed(results.responseCode)
                        return
                    }

                    val appProperties = results.data as PropertiesObj

                    // The properties are applied and stored before style parsing starts, so they
                    // stay stored even if parsing then fails.
                    ConstantDef.setDGM(appProperties.shouldEnableChromeDebug)

                    ServerConfigStorage.getInstance().insertAppProperties(appProperties)

                    // State stays initializing until this callback runs; initialize calls arriving
                    // meanwhile only add their listener.
                    AssetUtil.parseStyleAsync(context) { isParsingSuccessful ->
                        if (isParsingSuccessful) {
                            state = SDKState.initialized
                            initCookieManager()
                            for (listener in listeners) {
                                // As on failure, each listener is told once and then dropped.
                                listeners.remove(listener)
                                listener.onInitSuccess()
                            }
                        } else {
                            // Listeners then receive "Server response:1001", since the parsing
                            // code goes through onFailed.
                            state = SDKState.notInitialized
                            for (listener in listeners) {
                                onFailed(KPError.SDK_INIT_PARSING_ERROR_CODE)
                            }
                        }
                    }
                }

                // Resets state so a later initialize starts a new run, then notifies and drops
                // each waiting listener.
                override fun onFailed(responseCode: Int) {
                    state = SDKState.notInitialized
                    for (listener in listeners) {
                        listeners.remove(listener)
                        listener.onInitError("Server response:$responseCode")
                    }
                }
            })
        } catch (ex: Exception) {
            // Only exceptions thrown directly by the initSDK call land here, not failures reported
            // through the callback.
            KPLogger.e(TAG, "Error when trying to validateSDK: " + ex.message)
            state = SDKState.notInitialized
            for (listener in listeners) {
                listeners.remove(listener)
                listener.onInitError("SDK init failed: Validation exception.")
            }
        }
    }

    /**
     * Synchronized so the state check and transition are atomic; the listener is added first so a
     * caller arriving during a run is notified when that run ends.
     */
    @Synchronized
    fun initialize(context: Context, apiManager: APIManager, listener: SDKInitializationListener) {
        this.apiManager = apiManager
        listeners.add(listener)
        when (state) {
            SDKState.notInitialized -> state = SDKState.initializing
            SDKState.initializing -> return
            // Already initialized: this caller is answered right away with no server request.
            SDKState.initialized -> {
                listeners.remove(listener)
                listener.onInitSuccess()
                return
            }
        }

        val publisherId = apiManager.publisherId
        val token = apiManager.token
        try {
            validateParameters(context, publisherId, token)
        } catch (ex: RuntimeException) {
            // The caller gets the throw; the next call starts a new run.
            state = SDKState.notInitialized
            listeners.remove(listener)
            throw ex
        }
        notifyUserUsingDemoPublisherID(context, publisherId)

        try {
            // From here on an exception, including one from a context whose applicationContext is
            // not an Application, goes to the waiting listeners instead of the caller.
            Utils.preInitiate(context)

            // Session-lived cookies and memoryManager session data are cleared at the start of
            // every run.
            SdkCookieManager.resetStorage(context, null, StorageLife.SESSION)

            memoryManager.resetSession()

            /*
             * Register Activity life cycle callbacks.
             */
            registerActivityLifecycleCallbacks(context.applicationContext as Application)

            // A run that reaches this call has its listeners notified inside validateSDK, by its
            // callback or its own catch.
            validateSDK(context)

        } catch (ex: Exception) {
            KPLogger.e(TAG, "Error when trying to init SDK: " + ex.message)
            state = SDKState.notInitialized
            for (registered in listeners) {
                listeners.remove(registered)
                registered.onInitError("SDK init failed: " + ex.message)
            }
        }
    }

    /**
     * True only after a run got valid server properties and parsed styles successfully.
     */
    @Synchronized
    fun isInitialized(): Boolean {
        return SDKState.initialized == state
    }
}
