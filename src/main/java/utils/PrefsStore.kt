/*
 * Reads and writes typed values in the private "app_prefs" SharedPreferences file. Missing keys
 * read as false or null. Writes go through apply, so they return before the values reach disk.
 */
package utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Key-value settings of the app, kept in SharedPreferences.
 */
class PrefsStore(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun getString(key: String): String? = preferences.getString(key, null)

    fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()
}
