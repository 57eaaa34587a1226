package net.dorlebex.rtb;

import androidx.annotation.NonNull;

import net.dorlebex.sdk.DorlebexError;

/**
 * Receives either a bid or an error for a Dorlebex bid request.
 */
public interface DorlebexBidCallback {
    void onBidResponse(@NonNull DorlebexBid bid);

    void onError(@NonNull DorlebexError error);
}
