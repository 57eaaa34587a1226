package com.cymevia.sdk.server

/**
 * The SDK's calls to the ad server, each parsed its own way by RequestAsyncTask.
 */
enum class APIRequestType {
    INIT_SDK,
    LOAD_WATERFALL
}
