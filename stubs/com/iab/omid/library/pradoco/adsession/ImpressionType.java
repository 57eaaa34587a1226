/* Stand-in for an Open Measurement enum (see Omid). */
package com.iab.omid.library.pradoco.adsession;

public enum ImpressionType {
    DEFINED_BY_JAVASCRIPT
}
