package net.dorlebex.ads.fullscreen.rewarded;

import k00.l_2;

import net.dorlebex.sdk.DorlebexError;

public interface DorlebexRewardedAdCallback {

    void onAdLoaded(@l_2 DorlebexRewardedAd ad);

    void onAdFailedToLoad(@l_2 DorlebexError error);

    void onAdShown(@l_2 DorlebexRewardedAd ad);

    void onAdImpression(@l_2 DorlebexRewardedAd ad);

    /**
     * Reward delivery is reported separately from the impression and close events.
     */
    void onRewardReceived(@l_2 DorlebexRewardedAd ad);

    void onAdClosed(@l_2 DorlebexRewardedAd ad);

    void onAdFailedToShow(@l_2 DorlebexRewardedAd ad, @l_2 DorlebexError error);
}
