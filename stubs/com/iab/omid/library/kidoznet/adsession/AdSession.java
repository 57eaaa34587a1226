/* Stand-in for the Open Measurement ad session (see Omid): records its view and whether it runs. */
package com.iab.omid.library.kidoznet.adsession;

import android.view.View;

public final class AdSession {

    private View adView;
    private boolean running;

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        return new AdSession();
    }

    public void registerAdView(View view) {
        adView = view;
    }

    public void start() {
        running = true;
    }

    public void finish() {
        running = false;
    }
}
