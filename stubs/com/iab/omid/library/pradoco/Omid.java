/*
 * Stand-in for the IAB Open Measurement SDK (partner build "pradoco"), which is not served: activation only marks it
 * active, and the ad sessions it then gives (see adsession.AdSession) measure nothing.
 */
package com.iab.omid.library.pradoco;

import android.content.Context;

public final class Omid {

    private static volatile boolean active;

    public static void activate(Context applicationContext) {
        active = true;
    }

    public static boolean isActive() {
        return active;
    }
}
