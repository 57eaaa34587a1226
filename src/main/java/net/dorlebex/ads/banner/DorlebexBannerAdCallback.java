package net.dorlebex.ads.banner;

import k00.l_2;

import net.dorlebex.sdk.DorlebexError;

/**
 * Banner events carry no ad reference, unlike the interstitial and rewarded callbacks.
 */
public interface DorlebexBannerAdCallback {

    void onAdShown();

    void onAdImpression();

    void onAdClosed();

    void onAdFailedToShow(@l_2 DorlebexError error);

    void onAdLoaded();

    void onAdFailedToLoad(@l_2 DorlebexError error);
}
