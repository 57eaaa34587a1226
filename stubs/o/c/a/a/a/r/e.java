/*
 * Stand-in for an obfuscated library call in MyApplication (e.l.i(application)) that names no identifiable
 * library: accepts the application and does nothing.
 */
package o.c.a.a.a.r;

import android.app.Application;

public class e {

    public static final e l = new e();

    public void i(Application application) {
    }
}
