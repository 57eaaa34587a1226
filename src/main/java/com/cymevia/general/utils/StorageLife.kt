package com.cymevia.general.utils

/**
 * How long the SDK's stored web data lives.
 */
enum class StorageLife {
    SESSION,
    PERSISTENT
}
