/* Stand-in for the Open Measurement session configuration (see Omid). */
package com.iab.omid.library.kidoznet.adsession;

public final class AdSessionConfiguration {

    public static AdSessionConfiguration createAdSessionConfiguration(CreativeType creativeType,
            ImpressionType impressionType, Owner impressionOwner, Owner mediaEventsOwner, boolean isolateVerificationScripts) {
        return new AdSessionConfiguration();
    }
}
