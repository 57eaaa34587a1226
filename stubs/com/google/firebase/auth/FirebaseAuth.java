/*
 * Stand-in for Firebase Auth, a sign-in service that can't be had: anonymous sign-in completes on a background
 * thread, as a call to the service would, with a new anonymous user who stays signed in for the process.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final Executor worker = Executors.newSingleThreadExecutor();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInAnonymously() {
        return Tasks.call(worker, () -> {
            synchronized (this) {
                if (currentUser == null || !currentUser.isAnonymous()) {
                    currentUser = new FirebaseUser(true);
                }
                return new AuthResult();
            }
        });
    }
}
