/*
 * Stand-in for Unity's UnityPlayer: Unity is the host that loads the bridges. It records each message sent to a
 * game object, as Unity would deliver them.
 */
package com.unity3d.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {

    /** Every message sent, as "gameObject.method(message)", oldest first. */
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        messages.add(gameObject + "." + method + "(" + message + ")");
    }
}
