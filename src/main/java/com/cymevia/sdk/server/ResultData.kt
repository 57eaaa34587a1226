package com.cymevia.sdk.server

/**
 * A parsed answer of the ad server.
 */
class ResultData<T> {

    var responseCode: Int = 0

    var responseStatus: ResponseStatus? = null

    var data: T? = null
}
