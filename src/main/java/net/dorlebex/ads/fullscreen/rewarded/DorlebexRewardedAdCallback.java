/*
 * Receives rewarded ad events, including a separate reward event alongside shown, impression and
 * closed; each hands over the ad instance, except load failure, which delivers only a
 * DorlebexError.
 */
package net.dorlebex.ads.fullscreen.rewarded;

import androidx.annotation.NonNull;

import net.dorlebex.sdk.DorlebexError;

public interface DorlebexRewardedAdCallback {

    void onAdLoaded(@NonNull DorlebexRewardedAd ad);

    void onAdFailedToLoad(@NonNull DorlebexError error);

    void onAdShown(@NonNull DorlebexRewardedAd ad);

    void onAdImpression(@NonNull DorlebexRewardedAd ad);

    void onRewardReceived(@NonNull DorlebexRewardedAd ad);

    void onAdClosed(@NonNull DorlebexRewardedAd ad);

    void onAdFailedToShow(@NonNull DorlebexRewardedAd ad, @NonNull DorlebexError error);
}
