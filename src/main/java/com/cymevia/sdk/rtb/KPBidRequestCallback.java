package com.cymevia.sdk.rtb;

import com.cymevia.sdk.KPError;

import k00.l_2;

/**
 * Receives the outcome of a bid request, either a bid or an error.
 */
public interface KPBidRequestCallback {
    void onBidResponse(@l_2 KPBid bid);
    void onError(@l_2 KPError error);
}
