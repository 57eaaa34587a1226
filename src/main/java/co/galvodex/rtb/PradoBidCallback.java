/*
 * Receives the result of a bid request: either a bid or an error.
 */
package co.galvodex.rtb;

import co.galvodex.sdk.PradoError;

import androidx.annotation.NonNull;

public interface PradoBidCallback {
    void onBidResponse(@NonNull PradoBid bid);

    void onError(@NonNull PradoError error);
}
