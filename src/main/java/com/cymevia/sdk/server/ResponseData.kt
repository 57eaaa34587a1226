package com.cymevia.sdk.server

/**
 * A raw answer of the ad server: its code, its body, and the force-GDPR header when it was read.
 */
class ResponseData {

    var responseCode: Int = 0

    var data: String? = null

    var forceGdprApplies: Int? = null
}
