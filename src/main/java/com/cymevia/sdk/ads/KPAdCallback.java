/*
 * Generic ad lifecycle callback whose events pass back the ad of type T, while load and show
 * failures carry a KPError.
 */
package com.cymevia.sdk.ads;

import com.cymevia.sdk.KPError;

import androidx.annotation.NonNull;

public interface KPAdCallback<T> {

    void onAdLoaded(T ad);

    void onAdFailedToLoad(@NonNull KPError kpError);

    void onAdShown(T ad);

    void onAdImpression(T ad);

    void onAdFailedToShow(T ad, @NonNull KPError error);

    void onAdClosed(T ad);
}
