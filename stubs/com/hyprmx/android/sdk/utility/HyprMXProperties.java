/* Stand-in for HyprMX's SDK properties (see HyprMX). */
package com.hyprmx.android.sdk.utility;

public final class HyprMXProperties {

    public static final String version = "6.4.3";
}
