package co.galvodex.ads.fullscreen.interstitial;

import co.galvodex.sdk.PradoError;

import annotations.NeverNull;

/**
 * Every event except load failure passes the interstitial it concerns; failure events also pass a
 * non-null error.
 */
public interface PradoInterstitialAdCallback {
    void onAdLoaded(@NeverNull PradoInterstitialAd ad);

    void onAdFailedToLoad(@NeverNull PradoError error);

    void onAdClosed(@NeverNull PradoInterstitialAd ad);

    void onAdImpression(@NeverNull PradoInterstitialAd ad);

    void onAdShown(@NeverNull PradoInterstitialAd ad);

    void onAdFailedToShow(@NeverNull PradoInterstitialAd ad, @NeverNull PradoError error);
}
