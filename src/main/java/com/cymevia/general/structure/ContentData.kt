package com.cymevia.general.structure

import org.json.JSONObject

/**
 * The ad set that the waterfall call answers: its content, as JSON.
 */
class ContentData {

    var content: JSONObject? = null
        private set

    /** Keeps the response as JSON; an empty or undecodable one leaves no content. */
    fun decodeResponse(data: String?) {
        content = try {
            if (data.isNullOrEmpty()) null else JSONObject(data)
        } catch (e: Exception) {
            null
        }
    }
}
