package co.galvodex.ads.fullscreen.rewarded;

import co.galvodex.sdk.PradoError;

import annotations.NeverNull;

/**
 * Same events as the interstitial callback plus onRewardReceived, each passing the rewarded ad it
 * concerns.
 */
public interface PradoRewardedAdCallback {
    void onAdLoaded(@NeverNull PradoRewardedAd ad);

    void onAdFailedToLoad(@NeverNull PradoError error);

    void onAdClosed(@NeverNull PradoRewardedAd ad);

    void onAdImpression(@NeverNull PradoRewardedAd ad);

    void onAdShown(@NeverNull PradoRewardedAd ad);

    void onAdFailedToShow(@NeverNull PradoRewardedAd ad, @NeverNull PradoError error);

    void onRewardReceived(@NeverNull PradoRewardedAd ad);
}
