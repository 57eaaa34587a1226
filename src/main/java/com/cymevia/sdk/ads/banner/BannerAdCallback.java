/*
 * Banner lifecycle callback with the same events as the generic ad callback, but no ad object is
 * passed back.
 */
package com.cymevia.sdk.ads.banner;

import com.cymevia.sdk.KPError;

import androidx.annotation.NonNull;

public interface BannerAdCallback {

    void onAdLoaded();

    void onAdFailedToLoad(@NonNull KPError kpError);

    void onAdShown();

    void onAdImpression();

    void onAdFailedToShow(@NonNull KPError error);

    void onAdClosed();
}
