package co.galvodex.ads.banners;

import co.galvodex.sdk.PradoError;

import annotations.NeverNull;

/**
 * Banner events carry no ad object; only the two failure events pass a non-null error.
 */
public interface PradoBannerAdCallback {
    void onAdLoaded();

    void onAdFailedToLoad(@NeverNull PradoError error);

    void onAdClosed();

    void onAdImpression();

    void onAdShown();

    void onAdFailedToShow(@NeverNull PradoError error);
}
