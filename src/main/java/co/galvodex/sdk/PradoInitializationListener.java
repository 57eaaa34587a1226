/*
 * Receives the outcome of SDK initialization: success, or a failure carrying its error.
 */
package co.galvodex.sdk;

import androidx.annotation.NonNull;

public interface PradoInitializationListener {
    void onInitSuccess();
    void onInitError(@NonNull PradoError error);
}
