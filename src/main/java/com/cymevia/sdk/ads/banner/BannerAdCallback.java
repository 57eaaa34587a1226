package com.cymevia.sdk.ads.banner;

import com.cymevia.sdk.KPError;

import annotations.NonNullParam;

/**
 * Carries the same events as KPAdCallback but does not pass the ad instance.
 */
public interface BannerAdCallback {

    void onAdLoaded();

    void onAdFailedToLoad(@NonNullParam KPError kpError);

    void onAdShown();

    void onAdImpression();

    void onAdFailedToShow(@NonNullParam KPError error);

    void onAdClosed();
}
