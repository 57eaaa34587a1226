/* Stand-in for Firebase Analytics, which needs the Google Play services app: MainActivity holds one as a type. */
package com.google.firebase.analytics;

public class FirebaseAnalytics {
}
