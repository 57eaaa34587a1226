/*
 * Stand-in for the IAB Open Measurement SDK (partner build "pradoco"), which is not served: it is never
 * activated here, so the SDK's OM service hands out no-op sessions.
 */
package com.iab.omid.library.pradoco;

public final class Omid {

    public static boolean isActive() {
        return false;
    }
}
