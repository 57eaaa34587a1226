/*
 * Stand-in for an obfuscated library call in MyApplication (k.i(context)) that names no identifiable library:
 * accepts the context and does nothing.
 */
package o.g;

import android.content.Context;

public class k {

    public static void i(Context context) {
    }
}
