package settings

/**
 * Settings of the running app, set by the More screen.
 */
object AppSettings {

    var notificationcheck = false

    var from_more_screen = false

    var modeCheckValue = ""

    var modecheck = false
}
