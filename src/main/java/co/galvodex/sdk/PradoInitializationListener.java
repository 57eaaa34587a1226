package co.galvodex.sdk;

import annotations.NeverNull;

/**
 * onInitError always receives a non-null error.
 */
public interface PradoInitializationListener {
    void onInitSuccess();
    void onInitError(@NeverNull PradoError error);
}
