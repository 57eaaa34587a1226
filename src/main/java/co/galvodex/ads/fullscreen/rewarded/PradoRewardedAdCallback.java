/*
 * Receives a rewarded ad's lifecycle events, like the interstitial callback but with an added
 * reward event; only a load failure omits the ad, since none exists until loading succeeds.
 */
package co.galvodex.ads.fullscreen.rewarded;

import co.galvodex.sdk.PradoError;

import androidx.annotation.NonNull;

public interface PradoRewardedAdCallback {
    void onAdLoaded(@NonNull PradoRewardedAd ad);

    void onAdFailedToLoad(@NonNull PradoError error);

    void onAdClosed(@NonNull PradoRewardedAd ad);

    void onAdImpression(@NonNull PradoRewardedAd ad);

    void onAdShown(@NonNull PradoRewardedAd ad);

    void onAdFailedToShow(@NonNull PradoRewardedAd ad, @NonNull PradoError error);

    void onRewardReceived(@NonNull PradoRewardedAd ad);
}
