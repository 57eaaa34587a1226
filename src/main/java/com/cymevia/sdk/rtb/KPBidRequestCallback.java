/*
 * Delivers the outcome of a bid request: either a bid or an error.
 */
package com.cymevia.sdk.rtb;

import com.cymevia.sdk.KPError;

import androidx.annotation.NonNull;

public interface KPBidRequestCallback {
    void onBidResponse(@NonNull KPBid bid);
    void onError(@NonNull KPError error);
}
