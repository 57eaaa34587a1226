package com.cymevia.general.assets_handling

import android.content.Context
import com.cymevia.general.database.ServerConfigStorage
import com.cymevia.general.utils.KPAsyncTask
import com.cymevia.general.utils.KPLogger

/**
 * The ad styles: the components' properties in the stored app properties.
 */
object AssetUtil {

    /**
     * Reads the stored app properties off the main thread; the callback, on the main thread, gets
     * whether they hold the components' styles (an object for each) and decode.
     */
    @JvmStatic
    fun parseStyleAsync(context: Context, callback: (Boolean) -> Unit) {
        object : KPAsyncTask<Boolean>() {
            override fun doInBackground(): Boolean = try {
                val json = ServerConfigStorage.getInstance().loadAppProperties().json
                json.keys().asSequence().any { json.optJSONObject(it) != null }
            } catch (e: Exception) {
                KPLogger.e("AssetUtil", "Styles failed to parse: " + e.message)
                false
            }

            override fun onPostExecute(result: Boolean) = callback(result)
        }.execute()
    }
}
