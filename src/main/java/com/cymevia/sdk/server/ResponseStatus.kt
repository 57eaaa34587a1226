package com.cymevia.sdk.server

import org.json.JSONObject

/**
 * The status part of an ad server answer: {"status": {"code": 1, "message": "..."}}, where code 1
 * is success. Throws on a body that is not such JSON.
 */
class ResponseStatus(data: String?) {

    val code: Int

    val message: String

    init {
        val status = JSONObject(data!!).getJSONObject("status")
        code = status.getInt("code")
        message = status.optString("message")
    }

    val isSuccessful: Boolean
        get() = code == 1
}
