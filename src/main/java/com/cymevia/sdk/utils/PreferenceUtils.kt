/*
 * Stores and reads integer values by key in one private shared-preferences file, and writes each
 * change synchronously with commit.
 */
package com.cymevia.sdk.utils

import android.content.Context
import android.content.SharedPreferences

object PreferenceUtils {
    private const val PREFS = "PreferenceUtils"
    private fun getSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun setInt(context: Context, key: String, value: Int) {
        getSharedPreferences(context).edit().putInt(key, value).commit()
    }

    /**
     * Returns defaultVal when the key has never been set.
     */
    fun getInt(context: Context, key: String, defaultVal: Int): Int =
        getSharedPreferences(context).getInt(key, defaultVal)
}
