package com.cymevia.general

/**
 * The ad formats as the ad server and the ad pages name them.
 */
enum class WidgetType(val stringValue: String) {
    WIDGET_TYPE_BANNER("banner")
}
