/*
 * Receives a banner's load, show, impression and close events, plus load and show failures with
 * their error.
 */
package co.galvodex.ads.banners;

import co.galvodex.sdk.PradoError;

import androidx.annotation.NonNull;

public interface PradoBannerAdCallback {
    void onAdLoaded();

    void onAdFailedToLoad(@NonNull PradoError error);

    void onAdClosed();

    void onAdImpression();

    void onAdShown();

    void onAdFailedToShow(@NonNull PradoError error);
}
