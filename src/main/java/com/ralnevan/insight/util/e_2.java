/*
 * Abstract base with a volatile flag c that a(String) sets and b(String) clears, ignoring the
 * string; a() returns false.
 */
package com.ralnevan.insight.util;

import markers.ApiMarker;

public abstract class e_2 {
    public volatile boolean c = false;
    public static long a;
    public static long b;

    public boolean a() {
        return false;
    }

    @ApiMarker
    public void a(String str) {
        this.c = true;
    }

    @ApiMarker
    public void b(String str) {
        this.c = false;
    }
}
