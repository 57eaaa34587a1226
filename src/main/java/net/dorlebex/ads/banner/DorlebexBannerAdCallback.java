/*
 * Receives banner lifecycle events with no ad argument; load and show failures each arrive with a
 * DorlebexError.
 */
package net.dorlebex.ads.banner;

import androidx.annotation.NonNull;

import net.dorlebex.sdk.DorlebexError;

public interface DorlebexBannerAdCallback {

    void onAdShown();

    void onAdImpression();

    void onAdClosed();

    void onAdFailedToShow(@NonNull DorlebexError error);

    void onAdLoaded();

    void onAdFailedToLoad(@NonNull DorlebexError error);
}
