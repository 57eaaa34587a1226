/*
 * Receives interstitial lifecycle events, passing the interstitial ad itself to each event except
 * a load failure, which has no ad yet and carries only the DorlebexError.
 */
package net.dorlebex.ads.fullscreen.interstial;

import androidx.annotation.NonNull;

import net.dorlebex.sdk.DorlebexError;

public interface DorlebexInterstitialAdCallback {

    void onAdShown(@NonNull DorlebexInterstitialAd ad);

    void onAdImpression(@NonNull DorlebexInterstitialAd ad);

    void onAdClosed(@NonNull DorlebexInterstitialAd ad);

    void onAdFailedToShow(@NonNull DorlebexInterstitialAd ad, @NonNull DorlebexError error);

    void onAdLoaded(@NonNull DorlebexInterstitialAd ad);
    void onAdFailedToLoad(@NonNull DorlebexError error);
}
