/* Stand-in for the Open Measurement partner (see Omid). */
package com.iab.omid.library.kidoznet.adsession;

public final class Partner {

    public static Partner createPartner(String name, String version) {
        return new Partner();
    }
}
