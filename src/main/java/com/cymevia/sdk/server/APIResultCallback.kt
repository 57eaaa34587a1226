package com.cymevia.sdk.server

/**
 * The outcome of a call to the ad server: a 2xx result, or the failing response code (0 when
 * there was no response).
 */
interface APIResultCallback<T> {

    fun onServerResult(results: ResultData<*>)

    fun onFailed(responseCode: Int)
}
