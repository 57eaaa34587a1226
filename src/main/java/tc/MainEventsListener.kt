package tc

/**
 * Events of the main screen's work, received by MainActivity.
 */
interface MainEventsListener {

    fun onSuccess()

    fun onFailure(error: String)

    fun y(text: String)
}
