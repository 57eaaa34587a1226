package net.dorlebex.rtb;

import k00.l_2;

import net.dorlebex.sdk.DorlebexError;

/**
 * Receives either a bid or an error for a Dorlebex bid request.
 */
public interface DorlebexBidCallback {
    void onBidResponse(@l_2 DorlebexBid bid);

    void onError(@l_2 DorlebexError error);
}
