/*
 * Serializes every key and value of a ContentValues into a JSONObject string, indented two spaces
 * when pretty is true.
 */
package com.cymevia.sdk.extensions

import android.content.ContentValues
import org.json.JSONException
import org.json.JSONObject

/**
 * jsonString of a ContentValues object
 *
 * @param pretty
 */
@Throws(JSONException::class)
internal fun ContentValues.toJsonString(pretty: Boolean = false): String {
    val jsonObject = JSONObject()
    for (key in this.keySet()) {
        jsonObject.put(key, this.get(key))
    }
    return if (pretty) jsonObject.toString(2) else jsonObject.toString()
}
