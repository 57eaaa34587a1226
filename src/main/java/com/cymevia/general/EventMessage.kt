package com.cymevia.general

/**
 * A message sent over the SDK's event bus.
 */
class EventMessage(val messageType: MessageType) {

    enum class MessageType {
        INIT_SDK
    }
}
