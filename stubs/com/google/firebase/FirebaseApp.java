/*
 * Stand-in for Firebase's FirebaseApp (firebase-common): the real one needs the google-services configuration and
 * the Google Play services app. Keeps the one default app of the process.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private FirebaseApp() {
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp();
        }
        return defaultApp;
    }
}
