package com.cymevia.general.utils

import org.json.JSONObject

/**
 * The app properties the ad server answers at init: the debug flag, the RTB bidder page and, under
 * each component's tag, that component's own properties (its ad page link as "html_url").
 */
class PropertiesObj(json: JSONObject?) {

    val json: JSONObject = json ?: JSONObject()

    val shouldEnableChromeDebug: Boolean
        get() = json.optBoolean("chrome_debug", false)

    fun getRtbBidderHtmlLink(): String = json.optString("rtb_bidder_html_link")

    /** The properties stored under a component's tag, or null. */
    fun getProperties(tag: String): JSONObject? = json.optJSONObject(tag)
}
