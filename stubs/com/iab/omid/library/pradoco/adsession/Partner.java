/* Stand-in for the Open Measurement partner (see Omid). */
package com.iab.omid.library.pradoco.adsession;

public final class Partner {

    public static Partner createPartner(String name, String version) {
        return new Partner();
    }
}
