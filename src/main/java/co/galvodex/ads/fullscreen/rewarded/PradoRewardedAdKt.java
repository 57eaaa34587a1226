package co.galvodex.ads.fullscreen.rewarded;

import annotations.NeverNull;

public final class PradoRewardedAdKt {
    /**
     * Fixed non-null instance id; private, so only this class can read it.
     */
    @NeverNull
    private static final String defaultInstanceId = "PradoRewardedDefaultInstanceId";
}
