/* Stand-in for the Open Measurement ad session (see Omid): takes the SDK's calls and measures nothing. */
package com.iab.omid.library.pradoco.adsession;

import android.view.View;

public final class AdSession {

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        return new AdSession();
    }

    public void registerAdView(View view) {
    }

    public void start() {
    }

    public void finish() {
    }
}
