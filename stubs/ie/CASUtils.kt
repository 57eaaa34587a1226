/*
 * Stand-in for the mediation SDK's utilities (the mediation SDK is the host that loads the adapters): its version
 * and the user and debug settings that the host app sets.
 */
package ie

object CASUtils {

    class UserSettings(var age: Int = 0, var gender: Int = 0) {
        fun age() = age
        fun gender() = gender
    }

    class Settings(var debugMode: Boolean = false)

    val userSettings = UserSettings()

    val settings = Settings()

    fun getSDKVersion() = "4.0.0"
}
