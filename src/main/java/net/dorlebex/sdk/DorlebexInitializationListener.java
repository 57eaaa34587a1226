/*
 * Reports whether SDK initialization succeeded or failed, with the error on failure.
 */
package net.dorlebex.sdk;

import androidx.annotation.NonNull;

public interface DorlebexInitializationListener {
    void onInitSuccess();

    void onInitError(@NonNull DorlebexError error);
}
