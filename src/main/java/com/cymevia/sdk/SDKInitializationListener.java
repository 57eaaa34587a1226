/*
 * Callback interface that reports whether SDK initialization succeeded or failed with a message.
 */
package com.cymevia.sdk;

import androidx.annotation.NonNull;

public interface SDKInitializationListener {

    void onInitSuccess();

    void onInitError(@NonNull String error);
}
