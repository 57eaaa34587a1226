package com.cymevia.sdk.ads.internal.html_view

import com.cymevia.sdk.KPError

/**
 * What an ad page reports through HtmlViewWrapper's bridge. Every event is optional: a listener
 * overrides the ones it handles.
 */
abstract class IOnHtmlWebViewInterface {

    /** The page has loaded and its script is ready for calls. */
    open fun onViewReady() {}

    open fun onHtmlFinishedLoading() {}

    open fun onErrorReceived(message: String) {}

    open fun onClose() {}

    open fun onRewardReceived() {}

    open fun onBidResponse(bidResponseStr: String) {}

    open fun onBidRequestError(error: KPError) {}

    open fun onFinishBidSession() {}
}
