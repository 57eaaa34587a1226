package co.galvodex.ads.fullscreen.interstitial;

import annotations.NeverNull;

public final class PradoInterstitialAdKt {
    /**
     * Fixed non-null instance id; private, so only this class can read it.
     */
    @NeverNull
    private static final String defaultInstanceId = "PradoInterstitialDefaultInstanceId";
}
