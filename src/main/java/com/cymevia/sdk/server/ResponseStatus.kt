package com.cymevia.sdk.server

import org.json.JSONObject

/**
 * The status part of an ad server answer: {"status": {"code": 1, "message": "..."}}, where code 1
 * is success. No body (a refused request) is no success; a body that is not such JSON throws.
 */
class ResponseStatus(data: String?) {

    val code: Int

    val message: String

    init {
        val status = if (data == null) null else JSONObject(data).getJSONObject("status")
        code = status?.getInt("code") ?: 0
        message = status?.optString("message") ?: ""
    }

    val isSuccessful: Boolean
        get() = code == 1
}
