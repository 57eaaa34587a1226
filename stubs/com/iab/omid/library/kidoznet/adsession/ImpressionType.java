/* Stand-in for an Open Measurement enum (see Omid). */
package com.iab.omid.library.kidoznet.adsession;

public enum ImpressionType {
    DEFINED_BY_JAVASCRIPT
}
