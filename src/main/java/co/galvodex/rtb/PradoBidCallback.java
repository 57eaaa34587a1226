package co.galvodex.rtb;

import co.galvodex.sdk.PradoError;

import annotations.NeverNull;

/**
 * Reports either a bid or an error; neither argument is ever null.
 */
public interface PradoBidCallback {
    void onBidResponse(@NeverNull PradoBid bid);

    void onError(@NeverNull PradoError error);
}
