package co.galvodex.ads.fullscreen.interstitial;

import androidx.annotation.NonNull;

public final class PradoInterstitialAdKt {
    /**
     * Fixed non-null instance id; private, so only this class can read it.
     */
    @NonNull
    private static final String defaultInstanceId = "PradoInterstitialDefaultInstanceId";
}
