package net.dorlebex.sdk;

import k00.l_2;

/**
 * Reports the result of SDK initialization, which is either success or an error.
 */
public interface DorlebexInitializationListener {
    void onInitSuccess();

    void onInitError(@l_2 DorlebexError error);
}
