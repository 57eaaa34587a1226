package ec

/**
 * Clicks on the buttons of an AppAlertDialog.
 */
interface AlertDialogClickListener {

    fun Q()

    fun j()
}
