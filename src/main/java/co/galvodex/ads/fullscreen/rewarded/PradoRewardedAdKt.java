package co.galvodex.ads.fullscreen.rewarded;

import androidx.annotation.NonNull;

public final class PradoRewardedAdKt {
    /**
     * Fixed non-null instance id; private, so only this class can read it.
     */
    @NonNull
    private static final String defaultInstanceId = "PradoRewardedDefaultInstanceId";
}
