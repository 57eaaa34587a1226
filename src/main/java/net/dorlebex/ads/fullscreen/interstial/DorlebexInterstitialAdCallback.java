package net.dorlebex.ads.fullscreen.interstial;

import k00.l_2;

import net.dorlebex.sdk.DorlebexError;

public interface DorlebexInterstitialAdCallback {

    void onAdShown(@l_2 DorlebexInterstitialAd ad);

    void onAdImpression(@l_2 DorlebexInterstitialAd ad);

    void onAdClosed(@l_2 DorlebexInterstitialAd ad);

    void onAdFailedToShow(@l_2 DorlebexInterstitialAd ad, @l_2 DorlebexError error);

    void onAdLoaded(@l_2 DorlebexInterstitialAd ad);
    /**
     * Load failure carries only the error, and no ad instance is passed.
     */
    void onAdFailedToLoad(@l_2 DorlebexError error);
}
