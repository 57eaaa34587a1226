/*
 * Defines the exception the SDK reports errors with. Each instance carries an integer code and a
 * message, built either directly or from a Type entry whose preset message and code come from the
 * numeric constants in the companion object.
 */
package com.cymevia.sdk

@Suppress("MemberVisibilityCanBePrivate")
class KPError : Exception {

    constructor(code: Int, message: String) : super(message) {
        this.code = code
        this.message = message
    }

    /**
     * Copies the entry's code and message, so KPError(Type.noOffer) has code 10404 and message "No
     * offers".
     */
    constructor(errorType: Type) : this(errorType.code, errorType.message)

    /**
     * Entries reuse the companion constants, so loadFailed and loadFailedBadResponse share the
     * message "Load failed" but differ in code (10400 and 10403).
     */
    enum class Type(var message: String, var code: Int) {
        general("General error", GENERAL_ERROR),
        network("Network error", NETWORK_ERROR),
        loadFailed("Load failed", LOAD_ERROR),
        loadFailedBadResponse("Load failed", LOAD_FAILED_BAD_RESPONSE),
        loadFailedWebViewInit("Failed to init WebView", LOAD_FAILED_WEB_VIEW_INIT),
        noOffer("No offers", NO_FILL),
        showFailed("Show failed", SHOW_ERROR),
        newerLoadRequest("A newer load request is processed", NEWER_LOAD_REQUEST),
        instanceAlreadyLoading("Instance already loading", INSTANCE_ALREADY_LOADING)
    }

    val code: Int

    override val message: String

    /**
     * For KPError(Type.network) this returns "code::101 message::Network error".
     */
    override fun toString(): String {
        return "code::$code message::$message"
    }

    companion object {
        const val GENERAL_ERROR = 100

        const val NETWORK_ERROR = 101

        const val LOAD_ERROR = 10400

        const val NO_FILL = 10404

        const val LOAD_FAILED_BAD_RESPONSE = 10403

        const val LOAD_FAILED_WEB_VIEW_INIT = 10405

        const val SHOW_ERROR = 10500

        const val BID_CLOSED = 10417

        const val BID_EXPIRED = 10416

        const val BID_WIN_NOT_CONFIRMED = 10415

        const val NEWER_LOAD_REQUEST = 10414

        const val INSTANCE_ALREADY_LOADING = 10415

        const val SDK_INIT_ERROR_CODE = 1000

        const val SDK_INIT_PARSING_ERROR_CODE = 1001
    }
}
