/*
 * Receives an interstitial ad's lifecycle events; a load failure carries only the error, because
 * no ad object exists yet, while each later event passes the ad itself.
 */
package co.galvodex.ads.fullscreen.interstitial;

import co.galvodex.sdk.PradoError;

import androidx.annotation.NonNull;

public interface PradoInterstitialAdCallback {
    void onAdLoaded(@NonNull PradoInterstitialAd ad);

    void onAdFailedToLoad(@NonNull PradoError error);

    void onAdClosed(@NonNull PradoInterstitialAd ad);

    void onAdImpression(@NonNull PradoInterstitialAd ad);

    void onAdShown(@NonNull PradoInterstitialAd ad);

    void onAdFailedToShow(@NonNull PradoInterstitialAd ad, @NonNull PradoError error);
}
