/* Stand-in for Firebase Auth's user (see FirebaseAuth). */
package com.google.firebase.auth;

public class FirebaseUser {

    private final boolean anonymous;

    FirebaseUser(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public boolean isAnonymous() {
        return anonymous;
    }
}
