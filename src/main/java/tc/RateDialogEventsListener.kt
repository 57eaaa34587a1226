package tc

/**
 * Events of the rate dialog, received by MainActivity.
 */
interface RateDialogEventsListener {

    fun d0(text: String)

    fun t0(error: String)
}
