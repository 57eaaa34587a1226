package com.cymevia.sdk;

import annotations.NonNullParam;

/**
 * Results of SDK initialization; on failure a non-null message describes why.
 */
public interface SDKInitializationListener {

    void onInitSuccess();

    void onInitError(@NonNullParam String error);
}
